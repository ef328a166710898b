/*
 * Stand-in for afinal's net.tsz.afinal.db.sqlite.DbModel (afinal is not served by any registry):
 * one row of a raw SQL query, column name to value (Long, Double, String, byte[] or null).
 */
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {
    private final HashMap<String, Object> dataMap = new HashMap<String, Object>();

    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    public void set(String column, Object value) {
        dataMap.put(column, value);
    }

    public Object get(String column) {
        return dataMap.get(column);
    }

    public String getString(String column) {
        Object v = dataMap.get(column);
        return v == null ? null : String.valueOf(v);
    }

    public int getInt(String column) {
        return (int) getLong(column);
    }

    public long getLong(String column) {
        Object v = dataMap.get(column);
        if (v == null) return 0;
        if (v instanceof Number) return ((Number) v).longValue();
        return Long.parseLong(String.valueOf(v));
    }
}
