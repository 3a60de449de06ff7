package com.obneria.talentapp.common.utils;

import com.obneria.talentapp.base.BaseApplication;
import com.obneria.talentapp.source.gen.DaoMaster;
import com.obneria.talentapp.source.gen.DaoSession;

/**
 * Holds the one session on the local icon database. The database is opened on first use and
 * opened again after closeDaoSession.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "talentapp.db";
    private static GreenDaoManager instance;

    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private GreenDaoManager() {
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            helper = new DaoMaster.DevOpenHelper(BaseApplication.getAppContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Drops the session and its cached entities and closes the database.
     */
    public synchronized void closeDaoSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
