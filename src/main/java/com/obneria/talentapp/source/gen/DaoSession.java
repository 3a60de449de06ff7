/*
 * Builds one greenDAO session over a database for the three icon tables. The constructor copies
 * each DAO's shared configuration and gives every copy an identity scope of the requested type. It
 * then creates each DAO against its copy and registers it under its entity class. Callers fetch
 * the DAOs through the getters, and clear() empties the per-session entity caches without touching
 * stored rows.
 */
package com.obneria.talentapp.source.gen;

import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.source.bean.IconCustomBean;
import com.obneria.talentapp.source.bean.IconGroupBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iconBeanDaoConfig;
    private final DaoConfig iconCustomBeanDaoConfig;
    private final DaoConfig iconGroupBeanDaoConfig;

    private final IconBeanDao iconBeanDao;
    private final IconCustomBeanDao iconCustomBeanDao;
    private final IconGroupBeanDao iconGroupBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so that the identity scope set up on it belongs to this session
        // alone. The map must hold an entry for every DAO class, or get returns null and the clone
        // call fails.
        iconBeanDaoConfig = daoConfigMap.get(IconBeanDao.class).clone();
        iconBeanDaoConfig.initIdentityScope(type);

        iconCustomBeanDaoConfig = daoConfigMap.get(IconCustomBeanDao.class).clone();
        iconCustomBeanDaoConfig.initIdentityScope(type);

        iconGroupBeanDaoConfig = daoConfigMap.get(IconGroupBeanDao.class).clone();
        iconGroupBeanDaoConfig.initIdentityScope(type);

        iconBeanDao = new IconBeanDao(iconBeanDaoConfig, this);
        iconCustomBeanDao = new IconCustomBeanDao(iconCustomBeanDaoConfig, this);
        iconGroupBeanDao = new IconGroupBeanDao(iconGroupBeanDaoConfig, this);

        // Registering maps each entity class to its DAO so the session's generic entity methods
        // reach the right table.
        registerDao(IconBean.class, iconBeanDao);
        registerDao(IconCustomBean.class, iconCustomBeanDao);
        registerDao(IconGroupBean.class, iconGroupBeanDao);
    }
    
    public void clear() {
        iconBeanDaoConfig.clearIdentityScope();
        iconCustomBeanDaoConfig.clearIdentityScope();
        iconGroupBeanDaoConfig.clearIdentityScope();
    }

    public IconBeanDao getIconBeanDao() {
        return iconBeanDao;
    }

    public IconCustomBeanDao getIconCustomBeanDao() {
        return iconCustomBeanDao;
    }

    public IconGroupBeanDao getIconGroupBeanDao() {
        return iconGroupBeanDao;
    }

}
