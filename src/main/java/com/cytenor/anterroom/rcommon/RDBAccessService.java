/*
 * Lazily holds one AbDBHelper on the application context and hands out a new DAO for each entity
 * class, creating the class's table before the DAO is returned.
 */
package com.cytenor.anterroom.rcommon;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.dao.AbDBDaoImpl;
import com.cytenor.anterroom.MyApplication;

/**
 * The app's local cache database. Each entity class gets its table the first time it is used.
 */
public class RDBAccessService {
    private static final String DB_NAME = "anterroom_cache.db";
    private static final int DB_VERSION = 1;
    private static RDBAccessService sInstance;

    private AbDBHelper dbHelper;
    private Context helperContext;

    public static RDBAccessService getInstance() {
        if (sInstance == null) {
            sInstance = new RDBAccessService();
        }
        return sInstance;
    }

    public synchronized <T> AbDBDaoImpl<T> getDao(Class<T> clazz) {
        Context context = MyApplication.getInstance();
        // The helper is rebuilt if the application instance changes, so it never outlives the
        // context it was made with.
        if (dbHelper == null || helperContext != context) {
            dbHelper = new AbDBHelper(context, DB_NAME, null, DB_VERSION, new Class<?>[0]);
            helperContext = context;
        }
        // createTable is called on every getDao, so each DAO's table exists before it is used.
        AbDBHelper.createTable(dbHelper.getWritableDatabase(), clazz);
        return new AbDBDaoImpl<>(dbHelper, clazz);
    }

    /**
     * Writes the row back under its Id; false when no row has that Id.
     */
    @SuppressWarnings("unchecked")
    public boolean updateInfo(Object info) {
        return getDao((Class<Object>) info.getClass()).update(info) > 0;
    }
}
