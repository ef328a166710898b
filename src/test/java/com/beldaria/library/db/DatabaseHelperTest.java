/*
 * Runs one entity type through the DatabaseHelper singleton on Robolectric. The test covers
 * saving, lookup by id, ordered and filtered queries, updates by entity and by clause, raw SQL
 * rows as DbModel, and the four delete forms. Draft is the entity, and TABLE matches its package
 * and class name joined with underscores. The counts assume the table holds only the rows made
 * here.
 */
package com.beldaria.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static final String TABLE = "com_beldaria_library_db_Draft";

    @Test
    public void savesFindsUpdatesAndDeletesEntities() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        Draft a = new Draft("a", 3);
        Draft b = new Draft("b", 1);
        assertTrue(db.saveBindId(a));
        assertTrue(db.saveBindId(b));
        db.save(new Draft("c", 2));

        assertEquals("a", db.findById(a.id, Draft.class).title);
        // Ordered by score, the rows run b 1, c 2, a 3. The where clause then keeps a 3 and c 2,
        // which are sorted by title.
        assertEquals("[b, c, a]", titles(db.findAll(Draft.class, "score")));
        assertEquals("[a, c]", titles(db.findAllByWhere(Draft.class, "score > 1", "title")));
        a.score = 0;
        db.update(a);
        assertEquals("[a, b, c]", titles(db.findAll(Draft.class, "score, title")));
        // The clause picks c's row, which takes z's title and score 9 but keeps its id, so it
        // still sorts last by id.
        db.update(new Draft("z", 9), "title = 'c'");
        assertEquals("[a, b, z]", titles(db.findAll(Draft.class, "id")));

        DbModel row = db.findDbModelBySQL("SELECT COUNT(*) AS n, MAX(score) AS top FROM " + TABLE);
        // Aggregates come back as Long in the data map. A query with no rows gives null, not an
        // empty DbModel.
        assertEquals(3L, row.getDataMap().get("n"));
        assertEquals(9L, row.getDataMap().get("top"));
        assertEquals(2, db.findDbModelListBySQL("SELECT title FROM " + TABLE + " WHERE score < 5").size());
        assertNull(db.findDbModelBySQL("SELECT title FROM " + TABLE + " WHERE score > 100"));

        db.delete(a);
        db.deleteById(Draft.class, b.id);
        assertEquals("[z]", titles(db.findAll(Draft.class)));
        db.deleteByWhere(Draft.class, "score = 9");
        assertEquals(0, db.findAll(Draft.class).size());
    }

    private static String titles(List<Draft> drafts) {
        List<String> titles = new ArrayList<>();
        for (Draft d : drafts) titles.add(d.title);
        return titles.toString();
    }
}

class Draft {
    int id;
    String title;
    int score;

    Draft() {
    }

    Draft(String title, int score) {
        this.title = title;
        this.score = score;
    }
}
