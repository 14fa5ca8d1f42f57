/*
 * Holds the FakerInfoDao for one session: the constructor copies the master's config for
 * FakerInfoDao, gives the copy this session's identity scope, builds the DAO on it and registers
 * it, so generic session calls for FakerInfo entities reach this DAO.
 */
package com.lordavia.fakecall.javabean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class FakerDaoSession extends AbstractDaoSession {

    private final DaoConfig fakerInfoDaoConfig;

    private final FakerInfoDao fakerInfoDao;

    public FakerDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the config shared in the master's
        // map; if FakerInfoDao was never registered, get returns null and this line throws.
        fakerInfoDaoConfig = daoConfigMap.get(FakerInfoDao.class).clone();
        fakerInfoDaoConfig.initIdentityScope(type);

        fakerInfoDao = new FakerInfoDao(fakerInfoDaoConfig, this);

        registerDao(FakerInfo.class, fakerInfoDao);
    }

    public FakerInfoDao getFakerInfoDao() {
        return fakerInfoDao;
    }

}
