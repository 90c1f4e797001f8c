package com.heytap.store.db.entity.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

// The master greenDAO generates for the store's database (schema version 1), written in its form.
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to both AbstractDaoMaster and OpenHelper; raising it makes an existing
     * database run onUpgrade, which in DevOpenHelper drops every table with its rows.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Every DAO listed here must also be listed in dropAllTables, registered in the constructor
     * and set up in DaoSession, or it goes missing from that step.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        SearchSkuIDEntityDao.createTable(db, ifNotExists);
        ProductClickEntityDao.createTable(db, ifNotExists);
        SearchTabEntityDao.createTable(db, ifNotExists);
        HomeProductsEntityDao.createTable(db, ifNotExists);
        AnnounceBannersDao.createTable(db, ifNotExists);
        CategoryIconsEntityDao.createTable(db, ifNotExists);
        CateProductEntityDao.createTable(db, ifNotExists);
        HomeSubProductsEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        SearchSkuIDEntityDao.dropTable(db, ifExists);
        ProductClickEntityDao.dropTable(db, ifExists);
        SearchTabEntityDao.dropTable(db, ifExists);
        HomeProductsEntityDao.dropTable(db, ifExists);
        AnnounceBannersDao.dropTable(db, ifExists);
        CategoryIconsEntityDao.dropTable(db, ifExists);
        CateProductEntityDao.dropTable(db, ifExists);
        HomeSubProductsEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * DaoSession looks up each registered class in daoConfigMap and clones its config, so a DAO
     * left out here gives a null config there.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(SearchSkuIDEntityDao.class);
        registerDaoClass(ProductClickEntityDao.class);
        registerDaoClass(SearchTabEntityDao.class);
        registerDaoClass(HomeProductsEntityDao.class);
        registerDaoClass(AnnounceBannersDao.class);
        registerDaoClass(CategoryIconsEntityDao.class);
        registerDaoClass(CateProductEntityDao.class);
        registerDaoClass(HomeSubProductsEntityDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities per session, keyed by primary key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // With false, a table that already exists raises an error instead of being skipped.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS lets the upgrade run even if a table is absent; all stored rows are lost
            // and the tables are rebuilt empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
