package com.lordavia.fakecall.javabean;

import a.a.a.c_2;

import java.util.Map;

public class FakerDaoSession extends c_2 {

    private final a.a.a.c.a_2 fakerInfoDaoConfig;

    private final FakerInfoDao fakerInfoDao;

    /**
     * daoConfigMap must hold an entry for FakerInfoDao.class. A missing one throws
     * NullPointerException at the get(...) call.
     */
    public FakerDaoSession(a.a.a.a.a_2 db, a.a.a.b.d type,
            Map<Class<? extends a.a.a.a_2<?, ?>>, a.a.a.c.a_2> daoConfigMap) {
        super(db);

        fakerInfoDaoConfig = daoConfigMap.get(FakerInfoDao.class).a();
        fakerInfoDaoConfig.a(type);

        fakerInfoDao = new FakerInfoDao(fakerInfoDaoConfig, this);

        a(FakerInfo.class, fakerInfoDao);
    }

    public FakerInfoDao getFakerInfoDao() {
        return fakerInfoDao;
    }

}
