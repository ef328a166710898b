/*
 * Stand-in for afinal's net.tsz.afinal.FinalDb (afinal is not served by any registry), written
 * from com.beldaria.library.db.DatabaseHelper, its one caller: a small object mapper over
 * android.database.sqlite. Entities are mapped by TableInfo; a table is created on first use.
 * Entity values go in as SQL parameters; where-clauses, order-by and raw SQL given by the caller
 * are used as given.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {
    private static final String TAG = "FinalDb";

    /** Called when the database version grows; without one, every table is dropped. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private FinalDb(Context context, String dbName, boolean debug, int version,
                    final DbUpdateListener listener) {
        this.debug = debug;
        db = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) listener.onUpgrade(db, oldVersion, newVersion);
                else dropAllTables(db, tables);
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                 DbUpdateListener dbUpdateListener) {
        // Every call opens a new helper and connection here, where afinal keeps one FinalDb per
        // database name and hands that back.
        return new FinalDb(context, dbName, isDebug, dbVersion, dbUpdateListener);
    }

    // ---- writes ----

    public void save(Object entity) {
        insert(entity);
    }

    /** Inserts the entity and sets the generated id on it. */
    public boolean saveBindId(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        long rowId = insert(entity);
        if (rowId == -1) return false;
        if (table.isAutoIncrementId()) {
            Field id = table.getIdField();
            try {
                Class<?> t = id.getType();
                if (t == int.class || t == Integer.class) id.set(entity, (int) rowId);
                else id.set(entity, rowId);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    private long insert(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = toValues(entity, table);
        if (!table.isAutoIncrementId()) put(values, table.getIdField().getName(), read(table.getIdField(), entity));
        debugSql("INSERT INTO " + table.getTableName() + " " + values);
        return db.insert(table.getTableName(), null, values);
    }

    public void update(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        Object id = read(table.getIdField(), entity);
        debugSql("UPDATE " + table.getTableName() + " WHERE id = " + id);
        db.update(table.getTableName(), toValues(entity, table), table.getIdField().getName() + " = ?",
                new String[]{idArg(id)});
    }

    public void update(Object entity, String strWhere) {
        TableInfo table = checkTable(entity.getClass());
        debugSql("UPDATE " + table.getTableName() + " WHERE " + strWhere);
        db.update(table.getTableName(), toValues(entity, table), strWhere, null);
    }

    public void delete(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        deleteById(entity.getClass(), read(table.getIdField(), entity));
    }

    public void deleteById(Class<?> clazz, Object id) {
        TableInfo table = checkTable(clazz);
        debugSql("DELETE FROM " + table.getTableName() + " WHERE id = " + id);
        db.delete(table.getTableName(), table.getIdField().getName() + " = ?", new String[]{idArg(id)});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        TableInfo table = checkTable(clazz);
        debugSql("DELETE FROM " + table.getTableName() + " WHERE " + strWhere);
        db.delete(table.getTableName(), strWhere, null);
    }

    public void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    public void dropTable(Class<?> clazz) {
        TableInfo table = tableInfo(clazz);
        debugSql("DROP TABLE IF EXISTS " + table.getTableName());
        db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
        table.setCheckDatabese(false);
    }

    /** Drops every table of the database. */
    public void dropDb() {
        dropAllTables(db, tables);
    }

    private static void dropAllTables(SQLiteDatabase db, Map<Class<?>, TableInfo> tables) {
        List<String> names = new ArrayList<String>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        try {
            while (c.moveToNext()) names.add(c.getString(0));
        } finally {
            c.close();
        }
        for (String name : names) db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        for (TableInfo table : tables.values()) table.setCheckDatabese(false);
    }

    // ---- reads ----

    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo table = checkTable(clazz);
        List<T> list = query(clazz, table.getIdField().getName() + " = ?", new String[]{idArg(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Entities here hold only simple columns, so there is no relation to load. */
    public <T> T findWithManyToOneById(Object id, Class<T> clazz) {
        return findById(id, clazz);
    }

    /** Entities here hold only simple columns, so there is no relation to load. */
    public <T> T findWithOneToManyById(Object id, Class<T> clazz) {
        return findById(id, clazz);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        return query(clazz, strWhere, null, orderBy);
    }

    /** The first row of the query, or null when there is none. */
    public DbModel findDbModelBySQL(String strSQL) {
        List<DbModel> list = findDbModelListBySQL(strSQL);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DbModel> findDbModelListBySQL(String strSQL) {
        debugSql(strSQL);
        List<DbModel> list = new ArrayList<DbModel>();
        Cursor c = db.rawQuery(strSQL, null);
        try {
            while (c.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Object v;
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: v = c.getLong(i); break;
                        case Cursor.FIELD_TYPE_FLOAT: v = c.getDouble(i); break;
                        case Cursor.FIELD_TYPE_STRING: v = c.getString(i); break;
                        case Cursor.FIELD_TYPE_BLOB: v = c.getBlob(i); break;
                        default: v = null;
                    }
                    model.set(c.getColumnName(i), v);
                }
                list.add(model);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        TableInfo table = checkTable(clazz);
        // The logged text only sketches the query, with no column list and a literal null for
        // absent parts, whereas afinal logs the SQL it actually runs.
        debugSql("SELECT FROM " + table.getTableName() + " WHERE " + where + " ORDER BY " + orderBy);
        List<T> list = new ArrayList<T>();
        Cursor c = db.query(table.getTableName(), null, where, args, null, null, orderBy);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = constructor.newInstance();
                fill(entity, table.getIdField(), c);
                for (Field f : table.getColumns()) fill(entity, f, c);
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    // ---- mapping ----

    private TableInfo tableInfo(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = TableInfo.get(clazz);
            tables.put(clazz, table);
        }
        return table;
    }

    /** Creates the entity's table when it does not exist yet. */
    private TableInfo checkTable(Class<?> clazz) {
        TableInfo table = tableInfo(clazz);
        if (table.isCheckDatabese()) return table;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName())
                .append(" (").append(table.getIdField().getName())
                .append(table.isAutoIncrementId() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
        for (Field f : table.getColumns()) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        sql.append(')');
        debugSql(sql.toString());
        db.execSQL(sql.toString());
        table.setCheckDatabese(true);
        return table;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    private static ContentValues toValues(Object entity, TableInfo table) {
        ContentValues values = new ContentValues();
        for (Field f : table.getColumns()) put(values, f.getName(), read(f, entity));
        return values;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof String) values.put(key, (String) v);
        else if (v instanceof Integer) values.put(key, (Integer) v);
        else if (v instanceof Long) values.put(key, (Long) v);
        else if (v instanceof Float) values.put(key, (Float) v);
        else if (v instanceof Double) values.put(key, (Double) v);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) values.put(key, ((Date) v).getTime());
    }

    private static Object read(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void fill(Object entity, Field f, Cursor c) throws IllegalAccessException {
        int i = c.getColumnIndex(f.getName());
        if (i < 0 || c.isNull(i)) {
            if (!f.getType().isPrimitive()) f.set(entity, null);
            return;
        }
        Class<?> t = f.getType();
        if (t == String.class) f.set(entity, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
        else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(i));
        else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
        else if (t == Date.class) f.set(entity, new Date(c.getLong(i)));
    }

    private static String idArg(Object id) {
        return String.valueOf(id);
    }

    private void debugSql(String sql) {
        if (debug) Log.d(TAG, sql);
    }
}
