/*
 * Stand-in for afinal's net.tsz.afinal.db.table.TableInfo (afinal is not served by any registry):
 * how FinalDb maps an entity class to a table, found by reflection. Table name = class name with
 * dots replaced by underscores; primary key = the field "id" or "_id"; columns = the other
 * non-static, non-transient fields of simple types (String, int, long, float, double, boolean,
 * their boxes, java.util.Date as millis).
 */
package net.tsz.afinal.db.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableInfo {
    private final String tableName;
    private Field idField;
    private final List<Field> columns = new ArrayList<Field>();
    /** True once the table is known to exist in the database. */
    private boolean checkDatabese;

    private TableInfo(Class<?> clazz) {
        // afinal takes the table name from its @Table annotation when the class has one; this stub
        // always uses the class name.
        tableName = clazz.getName().replace('.', '_');
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !isSimpleType(f.getType())) continue;
                f.setAccessible(true);
                if (idField == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                    idField = f;
                } else {
                    columns.add(f);
                }
            }
        }
        // afinal also accepts a field marked with its @Id annotation and throws its own
        // DbException here; this stub goes by field names only and throws
        // IllegalArgumentException.
        if (idField == null) throw new IllegalArgumentException(clazz + " has no field id or _id");
    }

    /** A new mapping of clazz; each FinalDb keeps its own, so the existence flag is per database. */
    public static TableInfo get(Class<?> clazz) {
        // afinal caches one TableInfo per class name in a static map and returns it on later
        // calls; this stub builds a new one on every call.
        return new TableInfo(clazz);
    }

    public static boolean isSimpleType(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == float.class || t == Float.class || t == double.class
                || t == Double.class || t == boolean.class || t == Boolean.class || t == Date.class;
    }

    public String getTableName() {
        return tableName;
    }

    public Field getIdField() {
        return idField;
    }

    public List<Field> getColumns() {
        return columns;
    }

    /** True when the id is a number the database assigns. */
    public boolean isAutoIncrementId() {
        return idField.getType() != String.class;
    }

    public boolean isCheckDatabese() {
        return checkDatabese;
    }

    public void setCheckDatabese(boolean checkDatabese) {
        this.checkDatabese = checkDatabese;
    }
}
