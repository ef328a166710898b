/*
 * Holds one lazily created FinalDb opened on a fixed file name at version 1, and forwards saves,
 * updates, deletes, drops and finds to it unchanged. The two raw-SQL finders copy the library's
 * DbModel results into this package's DbModel, built from each data map. The helper passes itself
 * as FinalDb's update listener, so schema version changes reach onUpgrade. tableIsExist checks
 * sqlite_master and remembers a positive answer on the TableInfo.
 */
package com.beldaria.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;

public class DatabaseHelper implements FinalDb.DbUpdateListener {

    private static String DATABASE_FILENAME= "_common_db_file.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper mInstance = null;
    private FinalDb mDb = null;

    private DatabaseHelper(Context context) {
        mDb = FinalDb.create(context, DATABASE_FILENAME, false, DATABASE_VERSION, this);
    }

    /**
     * Builds the helper only when none exists yet; later calls return the same instance and ignore
     * their context.
     */
    public static DatabaseHelper getInstance(Context context){
        if(mInstance == null){
            mInstance = new DatabaseHelper(context);
        }
        return mInstance;
    }


    public void save(Object entity){
        mDb.save(entity);
    }

    public boolean saveBindId(Object entity){
        return mDb.saveBindId(entity);
    }

    public void update(Object entity){
        mDb.update(entity);
    }

    public void update(Object entity,String strWhere){
        mDb.update(entity, strWhere);
    }

    public void delete(Object entity){
        mDb.delete(entity);
    }

    public void deleteById(Class<?> clazz, Object id){
        mDb.deleteById(clazz, id);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere){
        mDb.deleteByWhere(clazz, strWhere);
    }

    public void deleteAll(Class<?> clazz){
        mDb.deleteAll(clazz);
    }

    public void dropTable(Class<?> clazz){
        mDb.dropTable(clazz);
    }

    public void dropDb(){
        mDb.dropDb();
    }

    public <T> T findById(Object id, Class<T> clazz) {
        return mDb.findById(id, clazz);
    }

    public <T> T findWithManyToOneById(Object id, Class<T> clazz){
        return mDb.findWithManyToOneById(id, clazz);
    }

    public <T> T findWithOneToManyById(Object id, Class<T> clazz){
        return mDb.findWithOneToManyById(id, clazz);
    }

    public <T> List<T> findAll(Class<T> clazz){
        return mDb.findAll(clazz);
    }

    public <T> List<T> findAll(Class<T> clazz,String orderBy){
        return mDb.findAll(clazz, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return mDb.findAllByWhere(clazz, strWhere);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        return mDb.findAllByWhere(clazz, strWhere, orderBy);
    }

    /**
     * Returns null when FinalDb finds no row or the row has no data map; otherwise the map is
     * wrapped in this package's DbModel.
     */
    public DbModel findDbModelBySQL(String strSQL){
        net.tsz.afinal.db.sqlite.DbModel model = mDb.findDbModelBySQL(strSQL);
        DbModel returnModel = null;
        if(model != null && model.getDataMap()!=null){
            returnModel = new DbModel(model.getDataMap());
        }
        return returnModel;
    }

    /**
     * Never returns null: a null or empty library list yields an empty list, otherwise one DbModel
     * per row in the library's order.
     */
    public List<DbModel> findDbModelListBySQL(String strSQL){
        List<net.tsz.afinal.db.sqlite.DbModel> list = mDb.findDbModelListBySQL(strSQL);
        List<DbModel> returnList = new ArrayList<DbModel>();
        if(list != null && list.size()>0){
            for(net.tsz.afinal.db.sqlite.DbModel model: list){
                returnList.add(new DbModel(model.getDataMap()));
            }
        }
        return returnList;
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    private boolean tableIsExist(SQLiteDatabase db, TableInfo table) {
        // A TableInfo already marked as checked answers true without querying.
        if (table.isCheckDatabese())
            return true;

        Cursor cursor = null;
        try {
            // Counts sqlite_master entries of type table with this exact name; a count of 1 marks
            // the TableInfo so later calls skip the query.
            String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name ='"
                    + table.getTableName() + "' ";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    table.setCheckDatabese(true);
                    return true;
                }
            }
        } catch (Exception e) {
            // A failed query is printed and falls through to false, as does a zero count.
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including the return inside try.
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

}
