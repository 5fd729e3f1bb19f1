/*
 * Owns the database schema for the three DAOs: it creates or drops their tables, registers their
 * configs, and opens sessions. An OpenHelper subclass opens the database at SCHEMA_VERSION and
 * creates every table on first creation. The constructor registers each DAO class, and newSession
 * builds a DaoSession from those configs.
 */
package cn.synevel.community.android.persistence.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.synevel.android.common.log.Logger;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper, so a version higher than the one stored on the device triggers
     * onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO creates its own table; ifNotExists is passed through to the CREATE statement.
        FrequentPublicPhoneDao.createTable(db, ifNotExists);
        ExpressHistoryDao.createTable(db, ifNotExists);
        AddressLocalDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FrequentPublicPhoneDao.dropTable(db, ifExists);
        ExpressHistoryDao.dropTable(db, ifExists);
        AddressLocalDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixes the helper's version to SCHEMA_VERSION.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the database is first created.
            Logger.info("greenDAO", "Creating tables for schema version {}", SCHEMA_VERSION);
            // false is passed because the database is new, so no table can exist yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * This onUpgrade makes no schema changes, so after a version change the existing tables
         * and rows are left as they were.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Each registerDaoClass call adds a config to daoConfigMap, which the sessions clone. A DAO
     * not registered here cannot be used by a session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FrequentPublicPhoneDao.class);
        registerDaoClass(ExpressHistoryDao.class);
        registerDaoClass(AddressLocalDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session caches entities per session through IdentityScopeType.Session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
