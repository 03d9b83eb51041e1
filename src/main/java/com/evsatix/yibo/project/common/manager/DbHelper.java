/*
 * Holds one greenDAO session over the yibo.db SQLite file and offers user and material reads and
 * writes on it. initDb must run before the first getInstance. The holder builds the singleton
 * lazily, and its constructor throws if the session is still null. A failed class initialization
 * then makes later getInstance calls fail too.
 */
package com.evsatix.yibo.project.common.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.ObjectUtils;
import com.evsatix.yibo.project.db.DbOpenHelper;
import com.evsatix.yibo.project.gen.DaoMaster;
import com.evsatix.yibo.project.gen.DaoSession;
import com.evsatix.yibo.project.model.data.MaterialData;
import com.evsatix.yibo.project.model.data.UserData;

import java.util.List;

public class DbHelper {

    /**
     * Static so initDb can set it before any instance exists; calling initDb again replaces the
     * session the existing singleton uses.
     */
    private static DaoSession mDaoSession;

    private DbHelper() {
        if (mDaoSession == null) {
            throw new RuntimeException("mDaoSession must not be null!!!");
        }
    }

    private static class Holder {
        /**
         * Created on the first getInstance call, when the JVM initializes Holder.
         */
        public static final DbHelper DP_HELPER = new DbHelper();
    }

    public static void initDb(Context context) {
        DbOpenHelper dbOpenHelper = new DbOpenHelper(context, "yibo.db");
        // Opening the writable database runs DbOpenHelper's create or upgrade steps before the
        // session is built.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public static DbHelper getInstance() {
        return Holder.DP_HELPER;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /***************************************************用户Data*******************************************/

    /**
     * 更新用户数据
     */
    public void saveUserData(UserData userData) {
        // Deleting first keeps the table to a single user record, which the unique() lookup in
        // queryUserData relies on.
        getDaoSession().getUserDataDao().deleteAll();
        getDaoSession().insert(userData);
    }


    /**
     * 取出用户主要信息
     */
    public UserData queryUserData() {
        // unique() gives null on an empty table; when a row exists it is read a second time for
        // the return.
        if (ObjectUtils.isEmpty(getDaoSession().getUserDataDao().queryBuilder().unique())) {
            return null;
        }
        return getDaoSession().getUserDataDao().queryBuilder().unique();
    }

    /**
     * 清除用户数据
     */
    public void clearUserData() {
        getDaoSession().getUserDataDao().deleteAll();
    }


    /***************************************************素材数据*******************************************/


    public List<MaterialData> queryMaterialData() {
        return getDaoSession().getMaterialDataDao().loadAll();
    }

    public void clearMaterialData() {
        getDaoSession().getMaterialDataDao().deleteAll();
    }

    public void insertMaterialData(List<MaterialData> list) {
        // Inserts the whole list in one transaction; existing rows are not cleared first.
        getDaoSession().getMaterialDataDao().insertInTx(list);
    }


}
