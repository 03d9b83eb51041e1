/*
 * Builds this session's two DAOs from the master's config map. Each DAO gets its own clone of its
 * config, set to the identity scope chosen for the session. Both are then registered by entity
 * class.
 */
package com.evsatix.yibo.project.gen;

import com.evsatix.yibo.project.model.data.MaterialData;
import com.evsatix.yibo.project.model.data.UserData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one session, in the form greenDAO's generator writes.
 */
public class DaoSession extends AbstractDaoSession {

    private final UserDataDao userDataDao;
    private final MaterialDataDao materialDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set here on this session's copy rather than on the
        // shared map entry; a DAO class absent from the map makes get return null and the clone
        // call throw.
        DaoConfig userDataDaoConfig = daoConfigMap.get(UserDataDao.class).clone();
        userDataDaoConfig.initIdentityScope(type);
        DaoConfig materialDataDaoConfig = daoConfigMap.get(MaterialDataDao.class).clone();
        materialDataDaoConfig.initIdentityScope(type);

        userDataDao = new UserDataDao(userDataDaoConfig, this);
        materialDataDao = new MaterialDataDao(materialDataDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update and query methods
        // find the DAO for an entity.
        registerDao(UserData.class, userDataDao);
        registerDao(MaterialData.class, materialDataDao);
    }

    public UserDataDao getUserDataDao() {
        return userDataDao;
    }

    public MaterialDataDao getMaterialDataDao() {
        return materialDataDao;
    }
}
