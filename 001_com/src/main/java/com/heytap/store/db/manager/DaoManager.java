package com.heytap.store.db.manager;

import android.content.Context;

import com.heytap.store.db.entity.dao.AccountDao;
import com.heytap.store.db.entity.dao.DaoMaster;
import com.heytap.store.db.entity.dao.DaoSession;
import com.heytap.store.db.entity.dao.ProductClickEntityDao;
import com.heytap.store.db.entity.dao.SearchSkuIDEntityDao;
import com.heytap.store.db.entity.dao.HomeProductsEntityDao;
import com.heytap.store.db.entity.dao.SearchTabEntityDao;
import com.heytap.store.db.entity.dao.UserInfoDao;

/** The store's local database (store.db): one greenDAO session for the process. */
public class DaoManager {
    private static final String DB_NAME = "heytap_store.db";
    /**
     * volatile makes the double-checked locking below work: without it, another thread could see a
     * half-built instance.
     */
    private static volatile DaoManager instance;
    private final DaoSession session;

    private DaoManager(Context context) {
        // This keeps the application context, so passing an Activity does not keep that activity
        // alive. greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // The database is opened here, on whichever thread first calls getInstance.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * context is only used by the first call. Later calls return the same instance and ignore it.
     */
    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) instance = new DaoManager(context);
            }
        }
        return instance;
    }

    public static DaoSession getDaoSession(Context context) {
        return getInstance(context).session;
    }

    public DaoSession getSession() {
        return session;
    }

    public AccountDao getAccountDao() {
        return session.getAccountDao();
    }

    public UserInfoDao getUserInfoDao() {
        return session.getUserInfoDao();
    }

    public SearchSkuIDEntityDao getSearchSkuIDEntityDao() {
        return session.getSearchSkuIDEntityDao();
    }

    public ProductClickEntityDao getProductClickEntityDao() {
        return session.getProductClickEntityDao();
    }

    public SearchTabEntityDao getSearchTabEntityDao() {
        return session.getSearchTabEntityDao();
    }

    public HomeProductsEntityDao getHomeProductsEntityDao() {
        return session.getHomeProductsEntityDao();
    }
}
