/*
 * Wraps one query row as a map from column name to value; the map passed in is held and returned
 * as the same object.
 */
package com.beldaria.library.db;

import java.util.HashMap;

/**
 * One row of a raw SQL query made through DatabaseHelper: column name to value.
 */
public class DbModel {

    private HashMap<String, Object> mDataMap;

    public DbModel(HashMap<String, Object> dataMap) {
        mDataMap = dataMap;
    }

    public HashMap<String, Object> getDataMap() {
        return mDataMap;
    }
}
