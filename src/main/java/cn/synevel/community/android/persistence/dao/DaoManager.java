/*
 * Hands out the three DAOs from one lazily opened database and session. Whichever getter runs
 * first opens the database and creates the DaoMaster and DaoSession. Later getters reuse that
 * session, so all DAOs from one DaoManager share a connection and an identity scope.
 */
package cn.synevel.community.android.persistence.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoManager {

    /**
     * Kept so the database can be opened on the first getter call instead of in the constructor.
     */
    private Context context;
    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    /**
     * Created once by whichever getter runs first, then shared by all three.
     */
    private DaoSession daoSession;

    private FrequentPublicPhoneDao frequentPublicPhoneDao;

    private ExpressHistoryDao expressHistoryDao;

    private AddressLocalDao addressLocalDao;

    /**
     * Stores only the context; no database is opened until a DAO is requested.
     */
    public DaoManager(Context context) {
        this.context = context;
    }

    public FrequentPublicPhoneDao getFrequentPublicPhoneDao() {
        if (this.frequentPublicPhoneDao == null) {
            // This check is repeated in each getter, so the getters can be called in any order.
            if (daoSession == null) {
                // Opens or creates the named database file in writable mode, which runs the
                // helper's onCreate when the file is new.
                db = new DaoMaster.DevOpenHelper(context, "kkou.community", null).getWritableDatabase();
                daoMaster = new DaoMaster(db);
                daoSession = daoMaster.newSession();
            }
            // The DAO comes from the shared session and is cached, so later calls return the same
            // object.
            this.frequentPublicPhoneDao = daoSession.getFrequentPublicPhoneDao();
            return this.frequentPublicPhoneDao;
        }

        return this.frequentPublicPhoneDao;
    }

    public ExpressHistoryDao getExpressHistoryDao() {
        if (this.expressHistoryDao == null) {
            if (daoSession == null) {
                db = new DaoMaster.DevOpenHelper(context, "kkou.community", null).getWritableDatabase();
                daoMaster = new DaoMaster(db);
                daoSession = daoMaster.newSession();
            }
            this.expressHistoryDao = daoSession.getExpressHistoryDao();
            return this.expressHistoryDao;
        }

        return this.expressHistoryDao;
    }

    public AddressLocalDao getAddressLocalDao() {
        if (addressLocalDao == null) {
            if (daoSession == null) {
                db = new DaoMaster.DevOpenHelper(context, "kkou.community", null).getWritableDatabase();
                daoMaster = new DaoMaster(db);
                daoSession = daoMaster.newSession();
            }
            this.addressLocalDao = daoSession.getAddressLocalDao();
            return this.addressLocalDao;
        }

        return this.addressLocalDao;
    }
}
