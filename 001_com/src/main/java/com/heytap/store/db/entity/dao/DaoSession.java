package com.heytap.store.db.entity.dao;

import com.heytap.store.db.entity.Account;
import com.heytap.store.db.entity.UserInfo;
import com.heytap.store.db.entity.category.CateProductEntity;
import com.heytap.store.db.entity.category.CategoryIconsEntity;
import com.heytap.store.db.entity.home.HomeProductsEntity;
import com.heytap.store.db.entity.home.HomeSubProductsEntity;
import com.heytap.store.db.entity.main.AnnounceBanners;
import com.heytap.store.db.entity.own.ProductClickEntity;
import com.heytap.store.db.entity.search.SearchSkuIDEntity;
import com.heytap.store.db.entity.search.SearchTabEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

// The session greenDAO generates for the store's database, written in its form.
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig searchSkuIDEntityDaoConfig;
    private final DaoConfig productClickEntityDaoConfig;
    private final DaoConfig searchTabEntityDaoConfig;
    private final DaoConfig homeProductsEntityDaoConfig;
    private final DaoConfig announceBannersDaoConfig;
    private final DaoConfig categoryIconsEntityDaoConfig;
    private final DaoConfig cateProductEntityDaoConfig;
    private final DaoConfig homeSubProductsEntityDaoConfig;

    private final AccountDao accountDao;
    private final UserInfoDao userInfoDao;
    private final SearchSkuIDEntityDao searchSkuIDEntityDao;
    private final ProductClickEntityDao productClickEntityDao;
    private final SearchTabEntityDao searchTabEntityDao;
    private final HomeProductsEntityDao homeProductsEntityDao;
    private final AnnounceBannersDao announceBannersDao;
    private final CategoryIconsEntityDao categoryIconsEntityDao;
    private final CateProductEntityDao cateProductEntityDao;
    private final HomeSubProductsEntityDao homeSubProductsEntityDao;

    /**
     * Each session clones the master's configs so that its identity scope is its own and not
     * shared with other sessions from the same DaoMaster.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone then throws
        // NullPointerException.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // The scope must be set before the DAO is built below, because AbstractDao takes the
        // config's identity scope in its constructor.
        accountDaoConfig.initIdentityScope(type);
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        searchSkuIDEntityDaoConfig = daoConfigMap.get(SearchSkuIDEntityDao.class).clone();
        searchSkuIDEntityDaoConfig.initIdentityScope(type);
        productClickEntityDaoConfig = daoConfigMap.get(ProductClickEntityDao.class).clone();
        productClickEntityDaoConfig.initIdentityScope(type);
        searchTabEntityDaoConfig = daoConfigMap.get(SearchTabEntityDao.class).clone();
        searchTabEntityDaoConfig.initIdentityScope(type);
        homeProductsEntityDaoConfig = daoConfigMap.get(HomeProductsEntityDao.class).clone();
        homeProductsEntityDaoConfig.initIdentityScope(type);
        announceBannersDaoConfig = daoConfigMap.get(AnnounceBannersDao.class).clone();
        announceBannersDaoConfig.initIdentityScope(type);
        categoryIconsEntityDaoConfig = daoConfigMap.get(CategoryIconsEntityDao.class).clone();
        categoryIconsEntityDaoConfig.initIdentityScope(type);
        cateProductEntityDaoConfig = daoConfigMap.get(CateProductEntityDao.class).clone();
        cateProductEntityDaoConfig.initIdentityScope(type);
        homeSubProductsEntityDaoConfig = daoConfigMap.get(HomeSubProductsEntityDao.class).clone();
        homeSubProductsEntityDaoConfig.initIdentityScope(type);

        // Each DAO receives this session so it is tied to the session that created it.
        accountDao = new AccountDao(accountDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        searchSkuIDEntityDao = new SearchSkuIDEntityDao(searchSkuIDEntityDaoConfig, this);
        productClickEntityDao = new ProductClickEntityDao(productClickEntityDaoConfig, this);
        searchTabEntityDao = new SearchTabEntityDao(searchTabEntityDaoConfig, this);
        homeProductsEntityDao = new HomeProductsEntityDao(homeProductsEntityDaoConfig, this);
        announceBannersDao = new AnnounceBannersDao(announceBannersDaoConfig, this);
        categoryIconsEntityDao = new CategoryIconsEntityDao(categoryIconsEntityDaoConfig, this);
        cateProductEntityDao = new CateProductEntityDao(cateProductEntityDaoConfig, this);
        homeSubProductsEntityDao = new HomeSubProductsEntityDao(homeSubProductsEntityDaoConfig, this);

        // This maps each entity class to its DAO, so the session's generic insert, update, delete
        // and load calls find the right DAO from the entity's class alone.
        registerDao(Account.class, accountDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(SearchSkuIDEntity.class, searchSkuIDEntityDao);
        registerDao(ProductClickEntity.class, productClickEntityDao);
        registerDao(SearchTabEntity.class, searchTabEntityDao);
        registerDao(HomeProductsEntity.class, homeProductsEntityDao);
        registerDao(AnnounceBanners.class, announceBannersDao);
        registerDao(CategoryIconsEntity.class, categoryIconsEntityDao);
        registerDao(CateProductEntity.class, cateProductEntityDao);
        registerDao(HomeSubProductsEntity.class, homeSubProductsEntityDao);
    }

    /**
     * This empties only the per-session identity caches; database rows are untouched, and entities
     * already handed out are no longer the ones later loads return.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        searchSkuIDEntityDaoConfig.clearIdentityScope();
        productClickEntityDaoConfig.clearIdentityScope();
        searchTabEntityDaoConfig.clearIdentityScope();
        homeProductsEntityDaoConfig.clearIdentityScope();
        announceBannersDaoConfig.clearIdentityScope();
        categoryIconsEntityDaoConfig.clearIdentityScope();
        cateProductEntityDaoConfig.clearIdentityScope();
        homeSubProductsEntityDaoConfig.clearIdentityScope();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SearchSkuIDEntityDao getSearchSkuIDEntityDao() {
        return searchSkuIDEntityDao;
    }

    public ProductClickEntityDao getProductClickEntityDao() {
        return productClickEntityDao;
    }

    public SearchTabEntityDao getSearchTabEntityDao() {
        return searchTabEntityDao;
    }

    public HomeProductsEntityDao getHomeProductsEntityDao() {
        return homeProductsEntityDao;
    }

    public AnnounceBannersDao getAnnounceBannersDao() {
        return announceBannersDao;
    }

    public CategoryIconsEntityDao getCategoryIconsEntityDao() {
        return categoryIconsEntityDao;
    }

    public CateProductEntityDao getCateProductEntityDao() {
        return cateProductEntityDao;
    }

    public HomeSubProductsEntityDao getHomeSubProductsEntityDao() {
        return homeSubProductsEntityDao;
    }
}
