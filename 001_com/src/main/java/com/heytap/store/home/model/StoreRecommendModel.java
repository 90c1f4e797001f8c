/*
 * Loads and caches the data behind a store home screen: products, top and super banners, service
 * and home icons, announcements, cart-entry images and several switches and counts. Most loaders
 * call a RetrofitManager service on the io scheduler and deliver on the Android main thread.
 * Network responses with meta code 200 are converted and written to greenDAO tables, while other
 * codes start the matching cached loader instead. Home-screen results go to a RecommendInterface
 * listener with type 2 for network data and 1 for cached data, and image work reports to a
 * TopAnnounce listener. The fields serviceLink, bgUrl and iconTextLink carry values from the
 * merged icon request into later icon loaders, and pairedInfos and mergedInfos serve as scratch
 * state while type-8 products are grouped.
 */
package com.heytap.store.home.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.heytap.http.HttpResultSubscriber;
import com.heytap.http.RetrofitManager;
import com.heytap.store.CodeConstants;
import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.db.entity.home.HomeBannersEntity;
import com.heytap.store.db.entity.home.HomeIconsEntity;
import com.heytap.store.db.entity.home.HomeProductsEntity;
import com.heytap.store.db.entity.home.HomeServiceEntity;
import com.heytap.store.db.entity.home.HomeSuperBannersEntity;
import com.heytap.store.db.entity.main.AnnounceBanners;
import com.heytap.store.db.entity.main.IconsLabelsEntity;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.home.R;
import com.heytap.store.home.api.StoreApiService;
import com.heytap.store.home.presenter.IStoreRecommendContact;
import com.heytap.store.http.GlobalParams;
import com.heytap.store.http.api.AdApiService;
import com.heytap.store.http.api.ServerApiService;
import com.heytap.store.protobuf.BannerDetails;
import com.heytap.store.protobuf.Banners;
import com.heytap.store.protobuf.IconDetails;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.Products;
import com.heytap.store.protobuf.Switches;
import com.heytap.store.protobuf.TypeCount;
import com.heytap.store.protobuf.UserInfo;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.FileUtils;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.SpUtil;
import com.heytap.store.util.TransformUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/**
 * Callers set the two listeners before starting loads: most callbacks check the listener for null
 * and drop the result when none is set.
 */
public class StoreRecommendModel {

    private static final int MAX_COUNT = 200;

    private static final String LOG_TAG = "StoreHomeFragment";
    /**
     * The two user-flag codes are sent unchanged to getUserIcons. loadIconsByUserFlag picks the ON
     * code when the saved flag is true, and the OFF code otherwise, including when no flag was
     * ever saved.
     */
    private static final String USER_FLAG_ON_CODE = "010111";
    private static final String USER_FLAG_OFF_CODE = "010110";
    /**
     * Titles of entries in the merged icon response that carry settings rather than icons.
     * onIconsLoaded compares each title against these with an exact, case-sensitive equals.
     */
    private static final String SERVICE_TEXT_COLOR_KEY = "ServiceTextColor";
    private static final String TWO_KEY = "two";
    private static final String ICON_TEXT_COLOR_KEY = "IconTextColor";
    /**
     * Public keys and schema names used in the maps and file names that loadCartLinkImages and
     * createDrawable build.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_CLICK_URL = "click_url";
    public static final String KEY_DEFAULT_IMG = "DefaultImg";
    public static final String KEY_CLICK_IMG = "ClickImg";
    /**
     * Code sent with the announcement request in fetchAnnounce and nowhere else in this class.
     */
    private static final String ANNOUNCE_CODE = CodeConstants.code800018;
    /**
     * Set by onIconsLoaded from the merged icon response. convertIcons reads serviceLink, and
     * loadLabeledIcons reads bgUrl and iconTextLink. Each later loader sees whatever the latest
     * merged-icon response left here, or null before any response arrives.
     */
    private String serviceLink;
    private String bgUrl;
    private String iconTextLink;
    /**
     * Scratch lists for organizeProduct: pairLattices fills pairedInfos, and mergeBySeq drains it
     * into mergedInfos. Both are replaced with fresh empty lists at the start of each
     * organizeProduct call, so nothing carries over from one type-8 group to the next.
     */
    List<ProductInfosBean> pairedInfos;
    List<ProductInfosBean> mergedInfos;

    /**
     * Receives all home-screen results. The cached loaders pass type 1 and the network loaders
     * pass type 2, so one callback can tell a quick cached fill from a later network refresh.
     */
    RecommendInterface recommendListener;
    /**
     * Receives cart-entry drawables and announcement image paths from the image methods near the
     * end of the class.
     */
    IStoreRecommendContact.TopAnnounce topAnnounceListener;
    /**
     * 获取推荐列表
     *
     * @param subscriber 回调
     */
    public void loadRecommendation(HttpResultSubscriber<StoreRecommendEntity> subscriber) {
        // Icons are requested first because this callback sets serviceLink, bgUrl and
        // iconTextLink, which loadServiceIcons and loadLabeledIcons read. The two dependent
        // loaders therefore start only from inside this callback, on success and on failure alike.
        loadMergedIcons(new HttpResultSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                onIconsLoaded((List<IconsDetailsBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // Even when the merged icon request fails, the dependent loaders still run. They
                // use whatever the three fields held before, which is null on a first load.
                super.onFailure(e);
                loadServiceIcons();
                loadLabeledIcons();
            }

            protected void onIconsLoaded(List<IconsDetailsBean> iconsDetailsBeans){
                // Each setting title keeps its link only when the link contains "#"; any other
                // link clears the field. A later entry with the same title therefore overrides an
                // earlier one. Example: ServiceTextColor with link "#1" followed by
                // ServiceTextColor with link "x" leaves serviceLink null.
                if (iconsDetailsBeans!=null&&iconsDetailsBeans.size()>0){
                    for (int i = 0; i < iconsDetailsBeans.size(); i++) {
                        IconsDetailsBean iconsDetailsBean = iconsDetailsBeans.get(i);
                        if (iconsDetailsBean!=null) {
                            String iconsTitle = iconsDetailsBean.getTitle();
                            if (SERVICE_TEXT_COLOR_KEY.equals(iconsTitle)) {
                                if (iconsDetailsBean.getLink()!=null&&iconsDetailsBean.getLink().contains("#")) {
                                    serviceLink = iconsDetailsBean.getLink();
                                }else {
                                    serviceLink = null;
                                }
                            } else if (TWO_KEY.equals(iconsTitle)) {
                                if (iconsDetailsBean.getLink()!=null&&iconsDetailsBean.getLink().contains("#")) {
                                    bgUrl = iconsDetailsBean.getLink();
                                }else {
                                    bgUrl = null;
                                }
                            }else if (ICON_TEXT_COLOR_KEY.equals(iconsTitle)){
                                if (iconsDetailsBean.getLink()!=null&&iconsDetailsBean.getLink().contains("#")){
                                    iconTextLink = iconsDetailsBean.getLink();
                                }else {
                                    iconTextLink = null;
                                }
                            }
                            // Any entry with a background URL overwrites bgUrl after the title
                            // check, whatever its title. loadMergedIcons stamps the same
                            // background onto every icon, so a non-null background replaces a link
                            // taken from the "two" entry.
                            if (iconsDetailsBean.getBgUrl()!=null) {
                                bgUrl = iconsDetailsBean.getBgUrl();
                            }
                        }
                    }
                }
                // Runs after the loop even for a null or empty list, so the dependent loaders
                // always start once this callback fires.
                loadServiceIcons();
                loadLabeledIcons();
            }
        });
        // These three loaders do not read the icon fields, so they start at once, alongside the
        // icon request, and report independently.
        loadTopBanners();
        loadSuperBanners();
        loadProducts();
    }
    /**
     * 获取类型7的商品数据
     */
    private void loadSpecialProduct() {
        // The function picks the first product group whose type is 7 and stamps type 7 onto each
        // of its items. It returns null when transformProducts yields null or no group has type 7.
        RetrofitManager.getInstance().create(StoreApiService.class).getSpecialProducts().u(new Function<Products, ProductDetailsBean>() {
            @Override
            public ProductDetailsBean apply(Products products) throws Exception {
                List<ProductDetailsBean> productDetailsBeen = TransformUtils.transformProducts(products);
                if (productDetailsBeen==null) {
                    return null;
                }
                ProductDetailsBean productDetailsBean = null;
                for(ProductDetailsBean p:productDetailsBeen){
                    if (p.getType()!=7) {
                        continue;
                    }
                    productDetailsBean = p;
                    if (productDetailsBean.getInfos()!=null){
                        List<ProductInfosBean> infosBeans = productDetailsBean.getInfos();
                        for(ProductInfosBean pb:infosBeans){
                            pb.setType(7);
                        }
                    }
                    // Only the first type-7 group is used; any later ones are ignored.
                    break;
                }
                return productDetailsBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber() {

            @Override
            protected void onSuccess(Object response) {
                onSpecialProductLoaded((ProductDetailsBean) response);
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                if (recommendListener!=null) {
                    recommendListener.onError(e);
                }
            }

            protected void onSpecialProductLoaded(ProductDetailsBean productDetailsBean) {
                // A null group, meaning no type-7 match, is not forwarded; network failures go to
                // onError instead.
                if (recommendListener!=null&&productDetailsBean!=null) {
                    recommendListener.onSpecialProduct(productDetailsBean);
                }
            }
        });
    }

    public void loadServiceIcons(){
        // With meta code 200, the icons are converted using the current serviceLink and cached
        // synchronously on this worker thread. Any other code starts loadCachedServices, which
        // delivers the stored list separately with type 1, and this function returns null.
        RetrofitManager.getInstance().create(StoreApiService.class).getServiceIcons(CodeConstants.code800012).u(new Function<Icons, List<IconsDetailsBean>>() {
            @Override
            public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                List<IconsDetailsBean> iconsBeans = null;
                if (icons.meta.code== 200) {
                    iconsBeans = convertIcons(icons);
                    saveHomeServices(iconsBeans);
                }else {
                    loadCachedServices();
                }
                return iconsBeans;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber(){
                    protected void onServiceIconsLoaded(List<IconsDetailsBean> serviceIcons) {
                        if (recommendListener!=null) {
                            // Type 2 marks these as network results; the cached path reports the
                            // same list kind with type 1.
                            recommendListener.onServiceIcons(serviceIcons, 2);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendListener!=null) {
                            recommendListener.onError(e);
                        }
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        onServiceIconsLoaded((List<IconsDetailsBean>) response);
                    }
                });
    }

    public void loadTopBanners(){
        // Same pattern as the service icons: code 200 converts and caches the banners, and any
        // other code falls back to loadCachedBanners and returns null.
        RetrofitManager.getInstance().create(StoreApiService.class).getTopBanners(CodeConstants.code800011)
                .u(new Function<Banners, List<BannerDetailsBean>>() {
                    @Override
                    public List<BannerDetailsBean> apply(Banners banners) throws Exception {
                        List<BannerDetailsBean> bannerDetailsBeans = null;
                        // The cache is rewritten only from a successful response. A failed code
                        // leaves the stored banners for the fallback reader.
                        if (banners.meta.code == 200) {
                            bannerDetailsBeans = convertBanners(banners);
                            saveBanners(bannerDetailsBeans);
                        }else {
                            loadCachedBanners();
                        }
                        return bannerDetailsBeans;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber(){
                    protected void onTopBannersLoaded(List<BannerDetailsBean> topBanners) {
                        if (recommendListener!=null) {
                            recommendListener.onBanners(topBanners, 2);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendListener!=null) {
                            recommendListener.onError(e);
                        }
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        onTopBannersLoaded((List<BannerDetailsBean>) response);
                    }
                });
    }

    public void loadCachedBanners(){
        // Reads every stored banner row on the io scheduler and flattens the rows' detail lists in
        // row order. A missing DAO or an empty table yields an empty list, which is still
        // delivered.
        Observable.create(new ObservableOnSubscribe<List<BannerDetailsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BannerDetailsBean>> emitter) throws Exception {
                List<BannerDetailsBean> result = new ArrayList<>();
                AbstractDao<HomeBannersEntity, Long> bannerDao = DaoManager.getInstance(ContextGetter.getContext()).getHomeBannersEntityDao();
                if (bannerDao != null) {
                    List<HomeBannersEntity> list = bannerDao.loadAll();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            result.addAll(list.get(i).getDetails());
                        }
                    }
                }
                // Only onNext is emitted, never onComplete. The observer below ignores onError, so
                // a failed read reaches no listener.
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BannerDetailsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<BannerDetailsBean> result) {
                onCachedBannersLoaded(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void onCachedBannersLoaded(List<BannerDetailsBean> banners){
                if (recommendListener!=null) {
                    // Type 1 marks cached data for the listener.
                    recommendListener.onBanners(banners, 1);
                }
            }
        });
    }

    public void loadCachedSuperBanners(){
        Observable.create(new ObservableOnSubscribe<List<BannerDetailsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BannerDetailsBean>> emitter) throws Exception {
                List<BannerDetailsBean> result = new ArrayList<>();
                // Mirrors loadCachedBanners for the super-banner table and reports through
                // onSuperBanners with type 1.
                AbstractDao<HomeSuperBannersEntity, Long> superBannerDao = DaoManager.getInstance(ContextGetter.getContext()).getHomeSuperBannersEntityDao();
                if (superBannerDao != null) {
                    List<HomeSuperBannersEntity> list = superBannerDao.loadAll();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            result.addAll(list.get(i).getDetails());
                        }
                    }
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BannerDetailsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<BannerDetailsBean> result) {
                onCachedSuperBannersLoaded(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void onCachedSuperBannersLoaded(List<BannerDetailsBean> superBanners){
                if (recommendListener!=null) {
                    recommendListener.onSuperBanners(superBanners, 1);
                }
            }
        });
    }

    public void loadSuperBanners(){
        // Code 200 converts and caches super banners. Any other code falls back to the cached
        // super banners and returns null here.
        RetrofitManager.getInstance().create(StoreApiService.class).getSuperBanners(CodeConstants.code800013).u(new Function<Banners, List<BannerDetailsBean>>() {
            @Override
            public List<BannerDetailsBean> apply(Banners banners) throws Exception {
                List<BannerDetailsBean> bannerDetailsBeans = null;
                if (banners.meta.code == 200) {
                    bannerDetailsBeans = convertBanners(banners);
                    saveSuperBanners(bannerDetailsBeans);
                }else {
                    loadCachedSuperBanners();
                }
                return bannerDetailsBeans;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber(){
                    protected void onSuperBannersLoaded(List<BannerDetailsBean> bannerDetailsBeans) {
                        if (recommendListener!=null) {
                            recommendListener.onSuperBanners(bannerDetailsBeans, 2);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendListener!=null) {
                            recommendListener.onError(e);
                        }
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        onSuperBannersLoaded((List<BannerDetailsBean>) response);
                    }
                });

    }

    /**
     * Starts the five cache readers independently. Each posts its own callback to the main thread,
     * and the code does not fix the order in which they arrive.
     */
    public void loadAllCached(){
        loadCachedProducts();
        loadCachedBanners();
        loadCachedIcons();
        loadCachedServices();
        loadCachedSuperBanners();
    }

    /**
     * 获取神策开关(网络)
     *
     * @param subscriber 回调
     */
    public void fetchSensorsSwitch(HttpResultSubscriber<Switches> subscriber) {
        // Passes the raw switch response straight to the caller's subscriber, with no conversion
        // or caching.
        RetrofitManager.getInstance().create(AdApiService.class).getSensorsSwitch()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 获取受限URL配置
     * @param subscriber
     */
    public void fetchRestrictedUrl(HttpResultSubscriber<Operation> subscriber) {
        // Passes the operation response straight to the caller's subscriber.
        RetrofitManager.getInstance().create(ServerApiService.class).getRestrictedUrl()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void fetchApiHostSwitch(HttpResultSubscriber<Switches> subscriber) {
        // Passes the raw switch response straight to the caller's subscriber.
        RetrofitManager.getInstance().create(AdApiService.class).getApiHostSwitch()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void loadCachedProducts(){
        // Reads all stored product rows on io and flattens them, dropping type-5 groups on the
        // way. An empty or missing table gives an empty list.
        Observable.create(new ObservableOnSubscribe<List<ProductDetailsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProductDetailsBean>> emitter) throws Exception {
                List<ProductDetailsBean> result = new ArrayList<>();
                AbstractDao<HomeProductsEntity, Long> bannerDao = DaoManager.getInstance(ContextGetter.getContext()).getHomeProductsEntityDao();
                if (bannerDao != null) {
                    List<HomeProductsEntity> list = bannerDao.loadAll();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            List<ProductDetailsBean> productDetailsBeans = list.get(i).getDetails();
                            // Stepping j back after a removal keeps the next element from being
                            // skipped. Example: types [1,5,5,2] remove index 1, j returns to 1,
                            // the second 5 is now at index 1 and is removed too, leaving [1,2].
                            for (int j = 0; j < productDetailsBeans.size(); j++) {
                                if (productDetailsBeans.get(j).getType() == 5) {
                                    productDetailsBeans.remove(j);
                                    j--;
                                }
                            }
                            result.addAll(productDetailsBeans);
                        }
                    }
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ProductDetailsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ProductDetailsBean> result) {
                onCachedProductsLoaded(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void onCachedProductsLoaded(List<ProductDetailsBean> products){
                if (recommendListener!=null) {
                    recommendListener.onProducts(products, 1);
                }
            }
        });
    }

    private void saveHomeProducts(List<ProductDetailsBean> products) {
        // Runs on its own io subscription, so the write is not ordered with the network callback
        // that delivers the same list.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                AbstractDao<HomeProductsEntity, Long> dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeProductsEntityDao();
                if (dao == null) {
                    return;
                }
                // Null or empty input and a missing DAO return before deleteAll, so an empty
                // response cannot wipe the existing cache. After a save, the table holds one row
                // with the whole list.
                if (products == null || products.size() <= 0) {
                    return;
                }

                //去缓存
                dao.deleteAll();
                //加缓存
                HomeProductsEntity entity = new HomeProductsEntity();
                entity.setDetails(products);
                dao.insert(entity);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void loadProducts(){
        // With code 200, products pass through transformProducts and then filterProducts before
        // being cached. Other codes start loadCachedProducts and yield null here.
        RetrofitManager.getInstance().create(StoreApiService.class).getProducts(CodeConstants.code800016)
                .u(new Function<Products, List<ProductDetailsBean>>() {
                    @Override
                    public List<ProductDetailsBean> apply(Products products) throws Exception {
                        List<ProductDetailsBean> productDetailsBeans = null;
                        // Only the filtered list is saved, so cached products already carry the
                        // grouping and trimming done by filterProducts.
                        if (products.meta.code == 200) {
                            productDetailsBeans = convertProducts(products);
                            saveHomeProducts(productDetailsBeans);
                        }else {
                            loadCachedProducts();
                        }
                        return productDetailsBeans;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber(){
                    protected void onProductsLoaded(List<ProductDetailsBean> productDetailsBeans) {
                        if (recommendListener!=null) {
                            recommendListener.onProducts(productDetailsBeans, 2);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendListener!=null) {
                            recommendListener.onError(e);
                        }
                    }

                    @Override
                    protected void onSuccess(Object response) {
                        onProductsLoaded((List<ProductDetailsBean>) response);
                    }
                });
    }

    public void loadIconsByUserFlag(HttpResultSubscriber<List<IconsDetailsBean>> subscriber){
        // The saved flag is read through SpUtil's callback with a default of false. The icon
        // request starts only once that value arrives, and the caller's subscriber is attached to
        // that inner request.
        SpUtil.getBoolean("save_user_flag", false, new SpUtil.SpResultSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                onFlagLoaded((Boolean) o);
            }

            protected void onFlagLoaded(boolean isLoggedIn) {
                String flag = USER_FLAG_OFF_CODE;
                if (isLoggedIn) {
                    flag = USER_FLAG_ON_CODE;
                }
                RetrofitManager.getInstance().create(StoreApiService.class).getUserIcons(flag)
                        .u(new Function<Icons, List<IconsDetailsBean>>() {
                            @Override
                            public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                                List<IconsDetailsBean> homeIcons = null;
                                // Non-200 responses yield null. Unlike the home loaders, there is
                                // no cache fallback and nothing is saved.
                                if (icons.meta.code == 200) {
                                    homeIcons = convertIcons(icons);

                                }
                                return homeIcons;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
        });
    }

    public void fetchPopupMenu(HttpResultSubscriber<List<IconsDetailsBean>> subscriber){
        // Converts the popup menu with transformIcons without checking the meta code, and does not
        // cache it.
        RetrofitManager.getInstance().create(ServerApiService.class).getPopupMenuApi(CodeConstants.code800017)
                .u(new Function<Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                        return TransformUtils.transformIcons(icons);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void saveHomeServices(List<IconsDetailsBean> services) {
        // Called from inside the network conversion, so this delete-and-insert runs on the same
        // worker thread before the result is delivered.
        AbstractDao<HomeServiceEntity, Long> dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeServiceEntityDao();
        if (dao == null) {
            return;
        }
        // Null input, empty input and a missing DAO all return early, leaving the previous cache
        // in place.
        if (services == null || services.size() <= 0) {
            return;
        }

        //去缓存
        dao.deleteAll();
        //加缓存
        HomeServiceEntity entity = new HomeServiceEntity();
        entity.setDetails(services);
        dao.insert(entity);
    }

    /**
     * 过滤商品入口数据
     *
     * @param products
     * @return
     */
    private List<ProductDetailsBean> filterProducts(List<ProductDetailsBean> products) {
        // Returns null for null input. Otherwise it changes the given list in place and returns
        // that same list.
        if (products == null) {
            return null;
        }
        // emptyData gathers groups that have no items, for removal after the loop. mobileData and
        // emailData keep the last type-7 and type-6 groups seen. examData collects organized
        // copies of type-8 groups in list order.
        List<ProductDetailsBean> emptyData = new ArrayList<>();
        ProductDetailsBean mobileData = null;
        ProductDetailsBean emailData = null;
        List<ProductDetailsBean> examData = null;
        //遍历
        for (int i = 0; i < products.size(); i++) {
            // Emptiness is recorded before the type-2 and type-10 trims below. A group trimmed to
            // no items in this pass therefore stays in the list; for example, a type-10 group with
            // 2 items is cut to 0 but is not in emptyData.
            ProductDetailsBean data = products.get(i);
            //记录没有商品信息的项
            if (NullObjectUtil.isNullOrEmpty(data.getInfos())) {
                emptyData.add(data);
            }

            // Type-7 groups leave the list here, and stepping i back keeps the next group from
            // being skipped. Their items are later moved to the front of the type-6 group.
            if (data.getType() == 7) {
                products.remove(data);
                i--;
                mobileData = data;
            }
            //基数商品的处理
            if (data.getType() == 2 &&
                    data.getInfos() != null && data.getInfos().size() > 0) {
                // Odd-sized type-2 groups lose their last item so that items come in pairs: 5
                // items become 4, while 4 stay 4.
                if (data.getInfos().size() % 2 != 0) {
                    data.getInfos().remove(data.getInfos().size() - 1);
                }
            }
            //移除多余的商品
            if (data.getType() == 4 &&
                    data.getInfos() != null && data.getInfos().size() > 1) {
                // Type-4 groups keep only their first item; one item or none is left as is.
                ProductInfosBean item = data.getInfos().get(0);
                data.getInfos().clear();
                data.getInfos().add(item);
            }
            // If several type-6 groups exist, the last one wins, and the second pass puts it into
            // every type-6 slot.
            if (data.getType() == 6 ) {
                emailData = data;
            }
            if (data.getType() == 8 ) {
                if (examData == null) {
                    examData = new ArrayList<>();
                }
                // organizeProduct builds a new bean; the original group stays in the list until
                // the second pass swaps it out.
                examData.add(organizeProduct(data));
            }

            //三个一组的处理
            if (data.getType() == 10 &&
                    data.getInfos() != null && data.getInfos().size() > 0) {
                // Items are dropped from the end until the count is a multiple of three: 7 becomes
                // 6, 3 stays 3, and 2 becomes 0.
                while (data.getInfos().size() % 3 != 0) {
                    data.getInfos().remove(data.getInfos().size() - 1);
                }
            }
            //不显示的类型
            if (data.getType() == 9) {
                // Type 9 and every type from 11 up are removed by index, with i stepped back as
                // for type 7.
                products.remove(i);
                i--;
            }
            if (data.getType() >= 11) {
                products.remove(i);
                i--;
            }
        }
        //移除空的商品
        if (!NullObjectUtil.isNullOrEmpty(emptyData)) {
            // Empty groups are removed only now, after their type handling. An empty type-6 group
            // is still held in emailData and used below.
            products.removeAll(emptyData);
        }
        if (emailData != null) {
            // Every item of the chosen type-6 group is stamped type 6. Items of the type-7 group
            // are stamped type 7 and each is inserted at the front, which reverses their order:
            // mobile [a,b] and email [x] give [b,a,x]. Without a type-6 group, the type-7 items
            // are dropped.
            List<ProductInfosBean> list = emailData.getInfos();
            if (list != null) {
                for (ProductInfosBean bean : list) {
                    bean.setType(6);
                }
            }
            if (mobileData != null) {
                List<ProductInfosBean> list1 = mobileData.getInfos();
                if (list != null && list1 != null) {
                    for (ProductInfosBean bean : list1) {
                        bean.setType(7);
                        list.add(0, bean);
                    }
                }
            }
        }

        // Second pass: each type-6 slot is replaced by emailData, and each type-8 slot by the next
        // organized bean from examData, in order. Once examData runs out, any remaining type-8
        // groups stay as they are.
        for (int i = 0; i < products.size(); i++) {
            ProductDetailsBean data = products.get(i);
            if (data.getType() == 6) {
                products.remove(data);
                products.add(i, emailData);
            }
            if (data.getType() == 8 && examData != null && examData.size() > 0) {
                products.remove(data);
                products.add(i, examData.remove(0));
            }
        }

        return products;
    }

    public void loadRefreshedIcons(HttpResultSubscriber<List<IconsDetailsBean>> subscriber){
        // Logs the raw details before checking the code. Converted icons are returned only for
        // meta code 200, null otherwise, and nothing is cached.
        RetrofitManager.getInstance().create(StoreApiService.class).getRefreshIcons()
                .u(new Function<Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                        List<IconsDetailsBean> iconsDetailsBeans = null;
                        LogUtil.d("刷新", "apply: " + icons.details.toString());
                        if (icons.meta.code == 200) {
                            iconsDetailsBeans = convertIcons(icons);

                        }
                        return iconsDetailsBeans;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void loadCachedServices(){
        // Reads all stored service rows on io and flattens their details. An empty list is still
        // delivered with type 1, and read errors are ignored.
        Observable.create(new ObservableOnSubscribe<List<IconsDetailsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IconsDetailsBean>> emitter) throws Exception {
                List<IconsDetailsBean> result = new ArrayList<>();
                AbstractDao<HomeServiceEntity, Long> Dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeServiceEntityDao();
                if (Dao != null) {
                    List<HomeServiceEntity> list = Dao.loadAll();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            result.addAll(list.get(i).getDetails());
                        }
                    }
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<IconsDetailsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<IconsDetailsBean> result) {
                onCachedServicesLoaded(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void onCachedServicesLoaded(List<IconsDetailsBean> services){
                if (recommendListener!=null) {
                    recommendListener.onServiceIcons(services, 1);
                }
            }
        });
    }

    private void saveHomeIcons(List<IconsDetailsBean> icons) {
        // Same delete-then-insert rule as the other savers. It is called inside the labeled-icon
        // conversion, so it runs before that result is delivered.
        AbstractDao<HomeIconsEntity, Long> dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeIconsEntityDao();
        if (dao == null) {
            return;
        }
        if (icons == null || icons.size() <= 0) {
            return;
        }

        //去缓存
        dao.deleteAll();
        //加缓存
        HomeIconsEntity entity = new HomeIconsEntity();
        entity.setDetails(icons);
        dao.insert(entity);
    }

    /**
     * 组合整理类型8的商品
     * @param productDetailsBean
     * @return
     */
    private ProductDetailsBean organizeProduct(ProductDetailsBean productDetailsBean){
        // Splits items by configKeyLattice: 401 becomes type 1 (exams) and 402 becomes type 2
        // (sales). Null items and items with other values are left out of the organized bean.
        List<ProductInfosBean> productInfosBeans = productDetailsBean.getInfos();
        List<ProductInfosBean> exams = new ArrayList<>();
        List<ProductInfosBean> sales = new ArrayList<>();
        if (productInfosBeans!=null&&productInfosBeans.size()>0) {
            for(int i=0;i<productInfosBeans.size();i++){
                ProductInfosBean productInfosBean = productInfosBeans.get(i);
                if (productInfosBean==null) {
                    continue;
                }
                if (productInfosBean.getConfigKeyLattice()== 401) {
                    productInfosBean.setType(1);
                    exams.add(productInfosBean);
                }else if (productInfosBean.getConfigKeyLattice()== 402) {
                    productInfosBean.setType(2);
                    sales.add(productInfosBean);
                }
            }
        }
        // Together, this check and the next always leave pairedInfos as a new empty list,
        // discarding anything left from a previous group.
        if (pairedInfos!=null&&pairedInfos.size()>0) {
            pairedInfos = null;
        }
        if (pairedInfos == null) {
            pairedInfos = new ArrayList<>();
        }
        // Pairing must run before merging, because mergeBySeq reads and drains pairedInfos.
        pairLattices(sales);
        // As with pairedInfos, these two checks always leave mergedInfos as a new empty list.
        if (mergedInfos!=null&&mergedInfos.size()>0) {
            mergedInfos = null;
        }
        if (mergedInfos == null) {
            mergedInfos = new ArrayList<>();
        }
        mergeBySeq(exams);
        // Only the listed header fields are copied onto a new bean. The source group is changed
        // only by the item types set above.
        ProductDetailsBean organizedBean = new ProductDetailsBean();
        organizedBean.setBeginAt(productDetailsBean.getBeginAt());
        organizedBean.setEndAt(productDetailsBean.getEndAt());

        organizedBean.setId(productDetailsBean.getId());
        organizedBean.setLink(productDetailsBean.getLink());
        organizedBean.setMoreLink(productDetailsBean.getMoreLink());
        organizedBean.setName(productDetailsBean.getName());
        organizedBean.setMoreText(productDetailsBean.getMoreText());
        organizedBean.setSeq(productDetailsBean.getSeq());
        organizedBean.setShowName(productDetailsBean.getShowName());
        organizedBean.setType(productDetailsBean.getType());
        // Infos are set only when the merge produced something; otherwise the new bean keeps its
        // default infos. mergedInfos is nulled so the next call cannot change the list handed over
        // here.
        if (mergedInfos.size()>0) {
            organizedBean.setInfos(mergedInfos);
            mergedInfos = null;
        }
        organizedBean.setUrl(productDetailsBean.getUrl());
        return organizedBean;
    }

    /**
     * 单项配对
     * @param sales
     */
    private void pairLattices(List<ProductInfosBean> sales){
        // Empty input returns at once. Items that never find a partner simply stay in sales and do
        // not reach pairedInfos.
        if (sales.size()<=0) {
            return;
        }
        // Finds the first item with a partner of equal latticeIndex, bundles the pair, removes
        // both from sales and recurses on what remains. Example: lattice indices [1,2,1,3,2] pair
        // the two 1s, then the two 2s, and stop with [3] left over, giving two entries in
        // pairedInfos.
        for (int i=0;i<sales.size();i++){
            //取出基点
            ProductInfosBean pointer = sales.get(i);
            if (pointer==null) {
                continue;
            }
            //获取基点值
            Long pointerLattice = pointer.getLatticeIndex();
            //遍历拿出另一项配对
            for (int j=0;j<sales.size();j++){
                if (j==i) {
                    continue;
                }
                ProductInfosBean follower = sales.get(j);
                Long followerLattice = follower.getLatticeIndex();
                //基点值和当前另一项相等，则配对存入
                if (pointerLattice.equals(followerLattice)) {
                    // The clone of the first item becomes the entry in pairedInfos, and its
                    // productInfosBean list holds both original items.
                    ProductInfosBean pairedProduct = pointer.clone();
                    if (pairedInfos!=null) {
                        List<ProductInfosBean> pairedInfo = new ArrayList<>();
                        pairedInfo.add(pointer);
                        pairedInfo.add(follower);
                        sales.remove(pointer);
                        sales.remove(follower);
                        pairedProduct.setProductInfosBean(pairedInfo);
                        if (pairedInfos!=null) {
                            pairedInfos.add(pairedProduct);
                        }
                        pairLattices(sales);
                    }
                    // Returns right after the recursive call, because both loops' indices are
                    // stale once sales has shrunk.
                    return;

                }

            }
        }
    }

    /**
     * 第二级，合并配对项步骤
     * @param exams
     */
    private void mergeBySeq(List<ProductInfosBean> exams){
        // Merges exams and pairedInfos into mergedInfos by comparing the front usable items. The
        // larger seq goes first, ties go to the paired item, and the method recurses after each
        // move. Example: exam seqs [5,1] with paired seqs [3] give 5, then 3, then the leftover 1.
        if (exams.size()>0&&pairedInfos.size()>0) {
            for (int i=0;i<exams.size();i++){
                //取出基点
                ProductInfosBean pointer = exams.get(i);
                // Items, and items whose seq is null, are skipped. If no usable exam meets a
                // usable paired item, nothing is moved in that call, and the remaining items of
                // both lists do not reach mergedInfos.
                if (pointer==null) {
                    continue;
                }
                //获取基点值
                Integer pointerSeq = exams.get(i).getSeq();
                if (pointerSeq==null) {
                    continue;
                }
                //遍历拿出另一项配对
                for (int j=0;j<pairedInfos.size();j++){
                    ProductInfosBean follower = pairedInfos.get(j);
                    if (follower==null) {
                        continue;
                    }
                    Integer followerSeq = pairedInfos.get(j).getSeq();
                    if (followerSeq==null) {
                        continue;
                    }
                    if (pointerSeq>followerSeq) {
                        mergedInfos.add(pointer);
                        exams.remove(pointer);
                        mergeBySeq(exams);
                        return;

                    }else{
                        mergedInfos.add(follower);
                        pairedInfos.remove(follower);
                        mergeBySeq(exams);
                        return;
                    }
                }
            }
        }else if (exams.size()<=0&&pairedInfos.size()>0) {
            // Once one side is empty, the rest of the other side is appended in its current order.
            // If both are empty, nothing happens.
            mergedInfos.addAll(pairedInfos);
        } else if (pairedInfos.size()<=0&&exams.size()>0) {
            mergedInfos.addAll(exams);
        }
    }

    /**
     * 加载图标并设置背景图
     * @param subscriber
     */
    public void loadMergedIcons(HttpResultSubscriber<List<IconsDetailsBean>> subscriber) {
        // A BiFunction combines the icon response with the background response. The background
        // loop overwrites bgUrlHolder on each entry, so the last background URL is stamped onto
        // every non-null icon. With no background entries, the holder keeps its previous value,
        // which is null on this function's first call.
        Observable.b(RetrofitManager.getInstance().create(StoreApiService.class).getHomeIcons(CodeConstants.code800014), RetrofitManager.getInstance().create(StoreApiService.class).getIconBackground(CodeConstants.code800020), new BiFunction<Icons, Icons, List<IconsDetailsBean>>() {
            private String bgUrlHolder;
            @Override
            public List<IconsDetailsBean> apply(Icons icons, Icons bgInfo) throws Exception {
                List<IconsDetailsBean> mergedIcons = TransformUtils.transformIcons(icons);
                List<IconsDetailsBean> backgroundBean = TransformUtils.transformIcons(bgInfo);
                if (backgroundBean!=null&&backgroundBean.size()>0) {
                    for (int i=0;i<backgroundBean.size();i++){
                        bgUrlHolder = backgroundBean.get(i).getUrl();
                    }
                }
                if (mergedIcons!=null&&mergedIcons.size()>0) {
                    for (int i=0;i<mergedIcons.size();i++){
                        IconsDetailsBean detailsBean = mergedIcons.get(i);
                        if (detailsBean!=null) {
                            detailsBean.setBgUrl(bgUrlHolder);
                        }
                    }
                }
                return mergedIcons;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    /**
     * 获取购物车入口
     * @param subscriber
     */
    public void fetchCartLinks(HttpResultSubscriber<List<IconsDetailsBean>> subscriber){
        // Converts cart-entry links with transformIcons, without checking the code and without
        // caching; loadCartLinkImages requests the same data for its images.
        RetrofitManager.getInstance().create(ServerApiService.class).getCartLinkApi(CodeConstants.code800019)
                .u(new Function<Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                        return TransformUtils.transformIcons(icons);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取头像信息
     * @param subscriber
     */
    public void fetchOpenAvatar(HttpResultSubscriber<UserInfo> subscriber){
        // Passes the avatar response straight to the caller's subscriber.
        RetrofitManager.getInstance().create(AdApiService.class).getOpenAvatar().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void checkSwitchOn(HttpResultSubscriber<Boolean> subscriber) {
        // The switch is on only when the first detail's link is exactly "1". A null response, or
        // an empty or null details list, gives false.
        RetrofitManager.getInstance().create(StoreApiService.class).getSwitch(CodeConstants.code800075).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).u(new Function<Icons, Boolean>() {
                @Override
                public Boolean apply(Icons icons) throws Exception {
                    Boolean isSwitchOn = false;
                    if(icons == null){
                         return false;
                    }
                    List<IconDetails> detailsBeans = icons.details;
                    if(detailsBeans != null && detailsBeans.size()>0 && icons.details.get(0) != null){
                        if(icons.details.get(0).link.equals("1")){
                            isSwitchOn = true;
                        }
                    }
                    return isSwitchOn;
                }
            }).subscribe(subscriber);
    }

    public void loadLabeledIcons(){
        // Stored labels are emitted only when the DAO exists, and no completion is signalled.
        Observable<List<IconsLabelsEntity>> loadCachedLabels = Observable.create(new ObservableOnSubscribe<List<IconsLabelsEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IconsLabelsEntity>> emitter) throws Exception {
                AbstractDao<IconsLabelsEntity, Long> bannerDao = DaoManager.getInstance(ContextGetter.getContext()).getIconsLabelsEntityDao();
                if (bannerDao != null) {
                    emitter.onNext(bannerDao.loadAll());
                }
            }
        });
        // Joins the stored labels with the network labels. On code 200, it builds labeled icons
        // with the current iconTextLink and bgUrl and caches them; otherwise it starts
        // loadCachedIcons and returns null.
        Observable.b(loadCachedLabels, RetrofitManager.getInstance().create(StoreApiService.class).getIconLabels(CodeConstants.code800015),
                new BiFunction<List<IconsLabelsEntity>, Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(List<IconsLabelsEntity> localTitleBeans, Icons icons) throws Exception {
                        List<IconsDetailsBean> iconsDetailsBeans = null;
                        if (icons.meta.code == 200) {
                            iconsDetailsBeans = TransformUtils.transformLabeledIcons(localTitleBeans, icons,iconTextLink,
                                    bgUrl);
                            saveHomeIcons(iconsDetailsBeans);
                        }else {
                            loadCachedIcons();
                        }
                        return iconsDetailsBeans;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber(){
            protected void onLabeledIconsLoaded(List<IconsDetailsBean> iconsDetailsBeans) {
                if (recommendListener!=null) {
                    recommendListener.onHomeIcons(iconsDetailsBeans, 2);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                if (recommendListener!=null) {
                    recommendListener.onError(e);
                }
            }

            @Override
            protected void onSuccess(Object response) {
                onLabeledIconsLoaded((List<IconsDetailsBean>) response);
            }
        });
    }

    public void loadCachedIcons(){
        // Reads all stored home-icon rows on io, flattens them and reports type 1. Read errors are
        // ignored.
        Observable.create(new ObservableOnSubscribe<List<IconsDetailsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IconsDetailsBean>> emitter) throws Exception {
                List<IconsDetailsBean> result = new ArrayList<>();
                AbstractDao<HomeIconsEntity, Long> bannerDao = DaoManager.getInstance(ContextGetter.getContext()).getHomeIconsEntityDao();
                if (bannerDao != null) {
                    List<HomeIconsEntity> list = bannerDao.loadAll();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            result.addAll(list.get(i).getDetails());
                        }
                    }
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<IconsDetailsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<IconsDetailsBean> result) {
                onCachedIconsLoaded(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void onCachedIconsLoaded(List<IconsDetailsBean> icons){
                if (recommendListener!=null) {
                    recommendListener.onHomeIcons(icons, 1);
                }
            }
        });
    }

    /**
     * Thin wrapper around transformBanners, shared by the top- and super-banner loaders.
     */
    private List<BannerDetailsBean> convertBanners(Banners banners) {
        List<BannerDetailsBean> output = TransformUtils.transformBanners(banners);
        return output;
    }

    /**
     * Skips the write for a missing DAO or empty input. Otherwise it replaces the whole table with
     * one row holding the list.
     */
    private void saveBanners(List<BannerDetailsBean> banners) {
        AbstractDao<HomeBannersEntity, Long> dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeBannersEntityDao();
        if (dao == null) {
            return;
        }
        if (banners == null || banners.size() <= 0) {
            return;
        }

        //去缓存
        dao.deleteAll();
        //加缓存
        HomeBannersEntity entity = new HomeBannersEntity();
        entity.setDetails(banners);
        dao.insert(entity);
    }

    /**
     * Same replace-the-table rule as saveBanners, applied to the super-banner table.
     */
    private void saveSuperBanners(List<BannerDetailsBean> banners) {
        AbstractDao<HomeSuperBannersEntity, Long> dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeSuperBannersEntityDao();
        if (dao == null) {
            return;
        }
        if (banners == null || banners.size() <= 0) {
            return;
        }

        //去缓存
        dao.deleteAll();
        //加缓存
        HomeSuperBannersEntity entity = new HomeSuperBannersEntity();
        entity.setDetails(banners);
        dao.insert(entity);
    }

    /**
     * Copies the seven fields kept for an announcement into a new DB entity. The banner id becomes
     * announceId, which containsAnnounceId compares.
     */
    private AnnounceBanners toAnnounceBanner(BannerDetails bannerDetails) {
        AnnounceBanners bean = new AnnounceBanners();
        bean.setAnnounceId(bannerDetails.id);
        bean.setUrl(bannerDetails.url);
        bean.setLink(bannerDetails.link);
        bean.setSeq(bannerDetails.seq);
        bean.setIsLogin(bannerDetails.isLogin);
        bean.setBeginAt(bannerDetails.beginAt);
        bean.setEndAt(bannerDetails.endAt);
        return bean;
    }

    /**
     * Reads serviceLink at call time, so icons converted before the merged-icon callback ran use
     * the older value.
     */
    private List<IconsDetailsBean> convertIcons(Icons icons) {
        List<IconsDetailsBean> output = TransformUtils.transformIconsWithTextColor(icons,serviceLink);
        return output;
    }

    /**
     * 获取购物车数量
     *
     * @param subscriber 回调
     */
    public void fetchCartCount(HttpResultSubscriber<TypeCount> subscriber) {
        // Passes the cart count response straight to the caller's subscriber.
        RetrofitManager.getInstance().create(ServerApiService.class).getCartCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private List<ProductDetailsBean> convertProducts(Products products) {
        List<ProductDetailsBean> output = TransformUtils.transformProducts(products);
        output = filterProducts(output);
        return output;
    }

    /**
     * 获取消息数量
     *
     * @param subscriber 回调
     */
    public void fetchMessageCount(HttpResultSubscriber<TypeCount> subscriber) {
        // The request carries a params map with only the label key.
        Map<String, String> params = new HashMap<>();
        params.put("label", "");
        RetrofitManager.getInstance().create(AdApiService.class).getMessageCount(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取HotWords
     */
    public void fetchHotWords(HttpResultSubscriber<List<IconsDetailsBean>> subscriber) {
        // Copies six fields of each detail into a new bean without checking the meta code. With no
        // details, the result is an empty list rather than null.
        RetrofitManager.getInstance().create(ServerApiService.class).getHotWord(CodeConstants.code800070)
                .u(new Function<Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                        List<IconsDetailsBean> iconsDetailsBeans = new ArrayList<>();
                        List<IconDetails> iconDetails = icons.details;
                        if (iconDetails != null && iconDetails.size() > 0) {
                            for (IconDetails detail : iconDetails) {
                                IconsDetailsBean bean = new IconsDetailsBean();
                                bean.setClickUrl(detail.clickUrl);
                                bean.setId(detail.id);
                                bean.setLink(detail.link);
                                bean.setSeq(detail.seq);
                                bean.setTitle(detail.title);
                                bean.setUrl(detail.url);
                                iconsDetailsBeans.add(bean);
                            }
                        }
                        return iconsDetailsBeans;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    /**
     * 获取购物车入口图片
     */
    public void loadCartLinkImages() {

        RetrofitManager.getInstance().create(ServerApiService.class).getCartLinkApi(CodeConstants.code800019)
                .u(new Function<Icons, List<IconsDetailsBean>>() {
                    // Fields of this function, overwritten for each item in the loop, so only the
                    // last cart entry's URLs and link are used.
                    private String url = "";
                    private String clickUrl = "";
                    private String link;
                    @Override
                    public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                        List<IconsDetailsBean> iconsBeans = new ArrayList<>();
                        List<IconsDetailsBean> cart = TransformUtils.transformIcons(icons);
                        if (cart != null) {
                            iconsBeans.addAll(cart);
                            for (int i=0;i<iconsBeans.size();i++){
                                clickUrl = iconsBeans.get(i).getClickUrl();
                                url = iconsBeans.get(i).getUrl();
                                link = iconsBeans.get(i).getLink();
                            }
                            LogUtil.d(LOG_TAG, "apply: 默认的：" + url + "点击的：" + clickUrl);
                            // With no cart entries, url and clickUrl keep their initial values,
                            // and neither image fetch starts.
                            if (!"".equals(url) || !"".equals(clickUrl)) {
                                // The decoded default image is scaled by createDrawable and sent
                                // to onDefaultImageLoaded in a map holding key, link and drawable.
                                // Failures are ignored.
                                ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(url));
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                DataSource<CloseableReference<CloseableImage>> dataSource =
                                        imagePipeline.a(imageRequest, ContextGetter.getContext());
                                DataSubscriber dataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                                    @Override
                                    public void onFailureImpl(DataSource dataSource) {
                                    }

                                    @Override
                                    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                                        CloseableImage image = imageReference.get();
                                        if (image != null && image instanceof CloseableBitmap) {
                                            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                                            Map<String,Object> body = new HashMap<>();
                                            body.put("key",KEY_URL);
                                            body.put("link",link);
                                            body.put("drawable",createDrawable(bitmap,0,KEY_DEFAULT_IMG,false));
                                            if (topAnnounceListener!=null) {
                                                topAnnounceListener.onDefaultImageLoaded(body);
                                            }
                                        }
                                    }


                                };
                                // CallerThreadExecutor runs the subscriber on the thread that
                                // delivers the result, so the listener is called there rather than
                                // posted to the main thread.
                                dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());




                                // The clicked-state image follows the same flow and reports
                                // through onClickImageLoaded. This map stores the link under
                                // "Link", while the default map uses "link". It also passes
                                // KEY_DEFAULT_IMG as the schema, which matters only when
                                // createDrawable saves.
                                ImageRequest imageRequest2 = ImageRequest.fromUri(Uri.parse(clickUrl));
                                ImagePipeline imagePipeline2 = Fresco.getImagePipeline();
                                DataSource<CloseableReference<CloseableImage>> dataSource2 =
                                        imagePipeline2.a(imageRequest2, ContextGetter.getContext());
                                DataSubscriber dataSubscriber2 = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                                    @Override
                                    public void onFailureImpl(DataSource dataSource) {
                                    }

                                    @Override
                                    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                                        CloseableImage image = imageReference.get();
                                        if (image != null && image instanceof CloseableBitmap) {
                                            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                                            Map<String,Object> body = new HashMap<>();
                                            body.put("key",KEY_URL);
                                            body.put("Link",link);
                                            body.put("drawable",createDrawable(bitmap,0,KEY_DEFAULT_IMG,false));
                                            if (topAnnounceListener!=null) {
                                                topAnnounceListener.onClickImageLoaded(body);
                                            }
                                        }
                                    }


                                };
                                dataSource2.subscribe(dataSubscriber2, CallerThreadExecutor.getInstance());
                            }
                        }
                        // subscribe() with no observer discards the returned list; the chain is
                        // run for the image requests started inside.
                        return iconsBeans;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void fetchOppostoreHostSwitch(HttpResultSubscriber<Switches> subscriber) {
        RetrofitManager.getInstance().create(AdApiService.class).getOppostoreHostSwitch()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Replaces the single listener; results delivered afterwards go to the new one.
     */
    public void setRecommendInterface(RecommendInterface listener){
        this.recommendListener = listener;
    }

    public void setTopAnnounceListener(IStoreRecommendContact.TopAnnounce announceListener){
        topAnnounceListener = announceListener;
    }

    private Drawable createDrawable(Bitmap bitmap, int columnId,String schema, boolean isSave) {

        // The bundled cart icon serves only as a size reference. Its smaller intrinsic dimension
        // goes through dpToPx to give the target edge, and the bitmap is scaled on each axis to
        // that edge, giving a square. Example: if dpToPx yields 216 and the bitmap is 108×54, the
        // scales are 2 and 4 and the result is 216×216.
        Drawable drawable = ContextGetter.getContext().getResources().getDrawable(R.drawable.heytap_store_util_cart_icon);
        int height = drawable.getIntrinsicHeight();

        int width = drawable.getIntrinsicWidth();
        LogUtil.d(LOG_TAG, "createDrawable: drawable.height:" + height + "  drawable.width:" + width);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleSize = Math.min(width,height);
        float scaleWidth = ((float) DisplayUtil.dpToPx(ContextGetter.getContext(), scaleSize)) / w;
        float scaleHeight = ((float) DisplayUtil.dpToPx(ContextGetter.getContext(), scaleSize)) / h;
        matrix.postScale(scaleWidth, scaleHeight);
        DisplayMetrics dm = new DisplayMetrics();
        Resources resources = new Resources(ContextGetter.getContext().getAssets(), dm, null);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // When isSave is set, the scaled bitmap is saved under "Tab" + columnId + schema, for
        // example Tab0DefaultImg.
        if (isSave) {
            FileUtils.saveBitmap(newbmp, "Tab" + columnId + schema);
        }
        return new BitmapDrawable(newbmp);
    }

    public void downloadAnnounceImage(String url, BannerDetails details,boolean useDefault) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // fetchEncodedImage yields the still-encoded bytes, so the saved file holds the
                // downloaded image data as received.
                ImageRequest imageRequest = ImageRequest.fromUri(url);
                DataSource<CloseableReference<PooledByteBuffer>> encodedJPEGImageDataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, null);
                final DataSubscriber dataSubscriber = new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        LogUtil.d(LOG_TAG, "onCancellation: ");
                    }

                    @Override
                    public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        LogUtil.d(LOG_TAG, "onFailure: ");
                    }

                    @Override
                    public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        LogUtil.d(LOG_TAG, "onNewResult: ");
                        if (!dataSource.c()) {
                            return;
                        }
                        // 当在内存里找到或新建一个有效结果并返回，则返回用于访问此结果的引用
                        CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                        if (imageReference != null) {
                            try {
                                PooledByteBuffer pooledByteBuffer = imageReference.get();
                                PooledByteBufferInputStream pooledByteBufferInputStream =
                                        new PooledByteBufferInputStream(pooledByteBuffer);
                                try {
                                    // Copies the pooled buffer into a byte array in 1000-byte
                                    // chunks, saves it through FileUtils.saveFile keyed by the
                                    // URL, and emits the returned path. An exception during the
                                    // copy or save is swallowed, so nothing is emitted.
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
                                    byte[] b = new byte[1000];
                                    int n;
                                    while ((n = pooledByteBufferInputStream.read(b)) != -1) {
                                        bos.write(b, 0, n);
                                    }
                                    pooledByteBufferInputStream.close();
                                    bos.close();
                                    bos.toByteArray();

                                    String ruleCodePath = FileUtils.saveFile(url, bos.toByteArray());
                                    emitter.onNext(ruleCodePath);
                                } catch (Exception e) {
                                } finally {
                                    // The stream and the image reference are closed in finally
                                    // blocks whatever happens, releasing the pooled buffer that
                                    // the pipeline handed over.
                                    Closeables.closeQuietly(pooledByteBufferInputStream);
                                }
                            } finally {
                                CloseableReference.closeSafely(imageReference);
                            }
                        }
                    }

                    @Override
                    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        LogUtil.d(LOG_TAG, "onProgressUpdate: ");
                    }
                };
                // The emitter fires from the pipeline's callback thread, and completion is never
                // signalled.
                encodedJPEGImageDataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                onImageSaved(result);
            }

            @Override
            public void onError(Throwable e) {
                // An error reports a null path and null details with useDefault false.
                topAnnounceListener.onAnnounceImageSaved(null,null,false);
            }

            @Override
            public void onComplete() {

            }

            public void onImageSaved(String path){
                // A path equal to "" is dropped. Any other path goes to the listener with the
                // original details and useDefault flag.
                if (!"".equals(path)) {
                    if (topAnnounceListener!=null) {
                        topAnnounceListener.onAnnounceImageSaved(path,details,useDefault);
                    }
                }

            }
        });


    }

    public void loadBitmap(String url, HttpResultSubscriber<Bitmap> subscriber) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(url));
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                DataSource<CloseableReference<CloseableImage>> dataSource =
                        imagePipeline.a(imageRequest, ContextGetter.getContext());
                DataSubscriber dataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // A pipeline failure becomes an error for the caller's subscriber.
                        emitter.onError(new Throwable("下载数据失败"));
                    }

                    @Override
                    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                        CloseableImage image = imageReference.get();
                        if (image != null && image instanceof CloseableBitmap) {
                            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();

                            Bitmap secondBitmap;
                            // Bitmaps taller than 390 dp, converted to pixels, are resized to
                            // exactly 280 dp by 390 dp, ignoring aspect ratio. Shorter ones go
                            // through Bitmap.createBitmap(bitmap) at their own size.
                            int containerHeight = (int) DisplayUtil.dpToPx(ContextGetter.getContext(), 390f);
                            if (bitmap.getHeight()>containerHeight) {
                                secondBitmap = scaleBitmap(bitmap,(int) DisplayUtil.dpToPx(ContextGetter.getContext(), 280f),containerHeight);
                            }else {
                                secondBitmap = Bitmap.createBitmap(bitmap);
                            }
                            emitter.onNext(secondBitmap);

                        }
                    }


                };
                dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Scales each axis independently to reach the exact target size, without filtering. Example:
     * 560×1200 to 280×390 uses scales 0.5 and 0.325. Null input returns null.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        Matrix matrix = new Matrix();
        float scaleWidth = width / ((float) w);
        float scaleHeight = height / ((float) h);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        return newBitmap;
    }

    public void fetchAnnounce(HttpResultSubscriber<Map<String, Banners>> subscriber, boolean first) {
        Observable<Banners> banners = RetrofitManager.getInstance().create(ServerApiService.class).getAnnounce(ANNOUNCE_CODE);
        // Reads all stored announcements on subscription, emits them once and completes.
        Observable<List<AnnounceBanners>> dbAnnounce = Observable.create(new ObservableOnSubscribe<List<AnnounceBanners>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AnnounceBanners>> emitter) throws Exception {
                AbstractDao<AnnounceBanners, Long> bannersDao = DaoManager.getInstance(ContextGetter.getContext()).getAnnounceBannersDao();
                List<AnnounceBanners> localAnnounce = bannersDao.loadAll();
                emitter.onNext(localAnnounce);
                emitter.onComplete();
            }
        });
        // The BiFunction decides whether the network announcement is new. Output holds it under
        // "announce" only when the first detail is non-null and its id is not already stored, or
        // when nothing is stored yet; otherwise the map is empty.
        Observable.b(
                banners,
                dbAnnounce,
                new BiFunction<Banners, List<AnnounceBanners>, Map<String, Banners>>() {
                    @Override
                    public Map<String, Banners> apply(Banners banners, List<AnnounceBanners> dbBanners) throws Exception {
                        Map<String, Banners> output = new HashMap<>();
                        if (dbBanners != null && dbBanners.size() != 0) {
                            if (banners!=null&&banners.details!=null&&banners.details.size()>0){
                                BannerDetails bannerDetails = banners.details.get(0);

                                // containsAnnounceId removes entries from dbBanners as it
                                // searches; this list is not read again afterwards.
                                if (bannerDetails == null || containsAnnounceId(dbBanners, bannerDetails.id)) {

                                }else {
                                    output.put("announce", banners);
                                }
                            }
                        } else {
                            if (banners!=null&&banners.details!=null&&banners.details.size()>0&&banners.details.get(0)!=null){
                                output.put("announce", banners);
                            }
                        }
                        return output;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Carries the search result back up through containsAnnounceId's recursion, because the return
     * values of the recursive calls are ignored.
     */
    private boolean announceFound = false;
    /**
     * Returns whether id matches any stored announceId, and removes from the list each
     * non-matching entry ahead of the match. Example: ids [3,5,9] searching for 5 removes 3, finds
     * 5 in the recursive call and returns true, leaving [5,9]. Searching for 7 empties the list
     * and returns false.
     */
    private boolean containsAnnounceId(List<AnnounceBanners> dbAnnounce, long id) {
        announceFound = false;
        if (dbAnnounce.size()==0) {
            announceFound = false;
            return false;
        }
        for (int i=0;i<dbAnnounce.size();i++){
            long otherId = dbAnnounce.get(i).getAnnounceId();
            if ( !announceFound) {
                if (otherId == id) {
                    announceFound = true;
                    return true;
                }else {
                    dbAnnounce.remove(i);
                    containsAnnounceId(dbAnnounce,id);
                }
            }
        }
        return announceFound;
    }

    public void saveAnnounce(BannerDetails bannerDetails){
        // Loads stored announcements on io. With no observeOn, the observer, and so the insert
        // below, also runs on that io thread.
        Observable.create(new ObservableOnSubscribe<List<AnnounceBanners>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AnnounceBanners>> emitter) throws Exception {
                AbstractDao<AnnounceBanners, Long> bannersDao = DaoManager.getInstance(ContextGetter.getContext()).getAnnounceBannersDao();
                List<AnnounceBanners> localAnnounce = bannersDao.loadAll();
                emitter.onNext(localAnnounce);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<List<AnnounceBanners>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AnnounceBanners> announceBanners) {
                onAnnounceListLoaded(announceBanners);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void onAnnounceListLoaded(List<AnnounceBanners> dbBanners){
                if (dbBanners != null && dbBanners.size() != 0) {
                    if (bannerDetails!=null){
                        // Inserts the banner only when its id is set and not already stored, and
                        // logs the insert result.
                        if (bannerDetails.id == null||containsAnnounceId(dbBanners, bannerDetails.id)) {

                        } else {
                            LogUtil.d(LOG_TAG, "onNext: 存储成功:" + DaoManager.getInstance(ContextGetter.getContext()).getAnnounceBannersDao().insert(toAnnounceBanner(bannerDetails)));
                        }
                    }
                } else {
                    // With an empty table, any non-null banner is inserted without an id check.
                    if (bannerDetails!=null&&bannerDetails!=null&&bannerDetails!=null){
                        LogUtil.d(LOG_TAG, "onNext: 存储成功:" + DaoManager.getInstance(ContextGetter.getContext()).getAnnounceBannersDao().insert(toAnnounceBanner(bannerDetails)));
                    }
                }
            }
        });
    }

    public void fetchAppSecret(String appId,String version,String code) {
        // On success, the response is handed to onOperationLoaded. Failures get only the base
        // HttpResultSubscriber handling, since onFailure is not overridden here.
        RetrofitManager.getInstance().create(AdApiService.class).getAppSecret(appId,version,code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber(){
            @Override
            protected void onSuccess(Object response) {
                onOperationLoaded((Operation) response);
            }

            protected void onOperationLoaded(Operation operation){
                // A non-empty msg replaces the global appSecret. An empty msg leaves the previous
                // value in place.
                if (!TextUtils.isEmpty(operation.msg)) {
                    GlobalParams.appSecret = operation.msg;
                }
            }
        });
    }
    /**
     * type is 1 for data read from the local cache and 2 for data from the network, as the loaders
     * above pass it. onError receives network failures, and onSpecialProduct receives the type-7
     * group from loadSpecialProduct.
     */
    public interface RecommendInterface{
        void onProducts(List<ProductDetailsBean> result, int type);
        void onBanners(List<BannerDetailsBean> result, int type);
        void onHomeIcons(List<IconsDetailsBean> result, int type);
        void onServiceIcons(List<IconsDetailsBean> result, int type);
        void onSuperBanners(List<BannerDetailsBean> result, int type);
        void onError(Throwable t);
        void onSpecialProduct(ProductDetailsBean result);
    }
}
