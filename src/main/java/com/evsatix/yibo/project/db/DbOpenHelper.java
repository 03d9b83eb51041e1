package com.evsatix.yibo.project.db;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.evsatix.yibo.project.gen.DaoMaster;
import com.evsatix.yibo.project.gen.MaterialDataDao;
import com.evsatix.yibo.project.gen.UserDataDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * On a schema version change, MigrationHelper rebuilds every table through the callbacks below
     * and carries the existing rows of the DAO tables passed to it across instead of only dropping
     * them.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, UserDataDao.class, MaterialDataDao.class);
    }
}
