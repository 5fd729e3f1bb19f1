/*
 * Holds one DAO per entity, each with its own copy of the master's config and an identity scope of
 * the requested type. The constructor clones each config, sets up its scope, builds the DAO, and
 * registers it by entity class. clear empties all three caches.
 */
package cn.synevel.community.android.persistence.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own copy, so its identity cache is not shared with other
     * sessions.
     */
    private final DaoConfig frequentPublicPhoneDaoConfig;
    private final DaoConfig expressHistoryDaoConfig;
    private final DaoConfig addressLocalDaoConfig;

    private final FrequentPublicPhoneDao frequentPublicPhoneDao;
    private final ExpressHistoryDao expressHistoryDao;
    private final AddressLocalDao addressLocalDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the master's shared config.
        frequentPublicPhoneDaoConfig = daoConfigMap.get(FrequentPublicPhoneDao.class).clone();
        frequentPublicPhoneDaoConfig.initIdentityScope(type);

        expressHistoryDaoConfig = daoConfigMap.get(ExpressHistoryDao.class).clone();
        expressHistoryDaoConfig.initIdentityScope(type);

        addressLocalDaoConfig = daoConfigMap.get(AddressLocalDao.class).clone();
        addressLocalDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are ready, because each DAO takes its config
        // at construction.
        frequentPublicPhoneDao = new FrequentPublicPhoneDao(frequentPublicPhoneDaoConfig, this);
        expressHistoryDao = new ExpressHistoryDao(expressHistoryDaoConfig, this);
        addressLocalDao = new AddressLocalDao(addressLocalDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic entity operations.
        registerDao(FrequentPublicPhone.class, frequentPublicPhoneDao);
        registerDao(ExpressHistory.class, expressHistoryDao);
        registerDao(AddressLocal.class, addressLocalDao);
    }
    
    /**
     * Drops the cached entity instances, so later loads read from the database and return new
     * objects.
     */
    public void clear() {
        frequentPublicPhoneDaoConfig.getIdentityScope().clear();
        expressHistoryDaoConfig.getIdentityScope().clear();
        addressLocalDaoConfig.getIdentityScope().clear();
    }

    public FrequentPublicPhoneDao getFrequentPublicPhoneDao() {
        return frequentPublicPhoneDao;
    }

    public ExpressHistoryDao getExpressHistoryDao() {
        return expressHistoryDao;
    }

    public AddressLocalDao getAddressLocalDao() {
        return addressLocalDao;
    }

}
