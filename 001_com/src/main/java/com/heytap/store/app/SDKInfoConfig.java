/*
 * Keeps app-wide feature switches (detail-page recommendation slot, product detail, data
 * collection, ad personalization, H5 domain whitelist, cart link) on one shared object, first
 * loading them from a JSON cache file and then refreshing them from remote endpoints. getInstance
 * binds the holder's object and loads the cached values on its first call. init sets up the
 * context, HTTP client, login receiver, statistics and activity tracking, then calls getSDKConfig.
 * That method fires a switch request, a zipped batch of five requests and a secret request, and
 * registers a login listener that rebinds the statistics user id. The zip callback and the setters
 * persist fields through saveToLocal, which keeps the file write off the main thread.
 */
package com.heytap.store.app;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.http.HttpResultSubscriber;
import com.heytap.http.RetrofitManager;
import com.heytap.openid.sdk.HeytapIDSDK;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.http.GlobalParams;
import com.heytap.store.http.StoreHttpClient;
import com.heytap.store.http.api.AdApiService;
import com.heytap.store.protobuf.AppSwitchForm;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.Switches;
import com.heytap.store.protobuf.UserInfo;
import com.heytap.store.usercenter.OnLoginStateChangedListenerImp;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.ILoginCallback;
import com.heytap.store.usercenter.login.LoginStateChangedReceiver;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.FileUtils;
import com.heytap.store.platform.tools.GsonUtils;
import com.heytap.store.util.HostDomainCenter;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.util.statistics.StatisticsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * @Description:sdk初始化信息配置
 */
public class SDKInfoConfig {

    private static final String TAG = "SDKInfoConfig";
    /**
     * Set from recommendSwitch == 1 in the switch response; goodsDetailSwitch needs both this and
     * goodsDetail_recommend_switch to be true.
     */
    public boolean recommends_witch = false;//商品详情页推荐版位
    public boolean goodsDetail_recommend_switch = false;//商详cps开关
    public boolean product_detail_switch = true;//商品详情页开关，默认开启
    public boolean sensors_on = true;//数据采集开关，默认开启
    /**
     * No remote request here changes this; only the cache file and setPersonalized do.
     */
    public int personalized = 1;//广告个性化开关
    /**
     * Built by splitting the first H5 entry's comma-separated remark; when non-empty it is also
     * handed to HostDomainCenter as the dynamic domain whitelist.
     */
    public List<String> h5WhiteList;//域名校验白名单
    public String cartUrl = "https://store.example/cn/app/cart/index?us=gouwuche";//购物车入口，默认线下
    /**
     * Set on the first getSDKConfig call and never reset here, so the remote requests and the
     * receiver registration run once per process.
     */
    public boolean isRequestConfig = false;
    private LoginStateChangedReceiver mLoginChangedReceiver;
    /**
     * Null until getInstance runs; the remote callbacks and saveTask read and write through this
     * static, so they act on the holder's object.
     */
    public static SDKInfoConfig instance;
    public boolean isInitialized = false;

    /**
     * The holder supplies the object; the null check only decides whether the cached config still
     * has to be loaded, so initDefaultConfig runs on the first call alone.
     */
    public static SDKInfoConfig getInstance() {
        if (instance == null) {
            instance = SDKHolder.sHolder;
            initDefaultConfig();
        }
        return instance;
    }

    public static void initDefaultConfig() {
        // Without a context the field initializers stay in place, and a later getInstance does not
        // retry because instance is already set.
        if (ContextGetter.getContext() == null) {
            return;
        }
        String appConfig = FileUtils.readJson(ContextGetter.getContext().getCacheDir() + "/appconfig.dat");
        AppConfigBean appConfigBean = null;
        if (!TextUtils.isEmpty(appConfig)) {
            // A null parse result is handled by the check below.
            appConfigBean = GsonUtils.jsonToObject(appConfig, AppConfigBean.class);
        }
        // A missing, empty or unparseable file yields a fresh AppConfigBean, so the fields below
        // take that bean's defaults rather than keeping this class's initializers.
        if (appConfigBean == null) {
            appConfigBean = new AppConfigBean();
        }
        instance.recommends_witch = appConfigBean.recommendsWitch;
        instance.product_detail_switch = appConfigBean.productDetailSwitch;
        instance.h5WhiteList = appConfigBean.h5WhiteList;
        instance.personalized = appConfigBean.personalized;
        instance.sensors_on = appConfigBean.sensorsOn;
        instance.cartUrl = appConfigBean.cartUrl;
        instance.goodsDetail_recommend_switch = appConfigBean.goodsDetailRecommendSwitch;
        // An empty or null cached whitelist leaves HostDomainCenter's list untouched.
        if (!NullObjectUtil.isNullOrEmpty(instance.h5WhiteList)) {
            HostDomainCenter.setDynamicDomainWhiteList(instance.h5WhiteList);
        }
    }

    /**
     * The context and HTTP client checks run on every call, even after initialization, so they can
     * be restored later; everything after the isInitialized gate runs once.
     */
    public void init(Context context) {
        if (ContextGetter.checkContextIsNull()) {
            ContextGetter.init(context);
        }
        if (RetrofitManager.getInstance().okHttpIsNull()) {
            RetrofitManager.initialize(StoreHttpClient.createClient());
        }
        if (isInitialized) {
            LogUtil.d(TAG, "init: ");
            return;
        }
        isInitialized = true;
        UserCenterProxy.getInstance().registerLoginReceiver(context);
        HeytapIDSDK.init(context);
        DeviceInfoUtil.initConfig(context);
        setRxJavaErrorHandler();
        StatisticsUtil.initStatistics(context, GlobalParams.APP_CHANNEL, true);
        // The cast requires the caller to pass the Application object; any other Context throws
        // ClassCastException.
        ActivityCollectionManager.getInstance().init((Application) context);
        // Runs last, after the HTTP client is set, because it issues requests through
        // RetrofitManager.
        getSDKConfig();
    }

    private static void getShareAppId() {
    }

    /**
     * Stores a non-empty msg as GlobalParams.APP_KEY on the main thread; an empty msg keeps the
     * previous key.
     */
    private static void getAppSecret() {
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getAppSecret(GlobalParams.APP_ID, GlobalParams.APP_CHANNEL, GlobalParams.PACKAGE_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onSuccess(Operation operation) {
                        if (!TextUtils.isEmpty(operation.msg)) {
                            GlobalParams.APP_KEY = operation.msg;
                        }
                    }
                });
    }

    /**
     * Creates and registers one receiver at most; login success rebinds the statistics user id,
     * logout passes an empty id to StatisticsUtil.login.
     */
    private void registerLoginStateChangeReceiver() {
        if (mLoginChangedReceiver == null) {
            mLoginChangedReceiver = new LoginStateChangedReceiver();
            mLoginChangedReceiver.reg(ContextGetter.getContext(), new OnLoginStateChangedListenerImp() {

                @Override
                public void onLoginSuccess() {
                    bindUserId();
                }

                @Override
                public void onLogout() {
                    StatisticsUtil.login("");
                }
            });
        }
    }

    /**
     * Mirrors initDefaultConfig: copies the same seven fields into a bean and writes its JSON to
     * the same cache path, doing nothing when no instance or context exists.
     */
    private static void saveTask() {
        if (instance == null || ContextGetter.getContext() == null) {
            return;
        }
        String path = ContextGetter.getContext().getCacheDir() + "/appconfig.dat";
        AppConfigBean appConfigBean = new AppConfigBean();
        appConfigBean.recommendsWitch = instance.recommends_witch;
        appConfigBean.productDetailSwitch = instance.product_detail_switch;
        appConfigBean.h5WhiteList = instance.h5WhiteList;
        appConfigBean.personalized = instance.personalized;
        appConfigBean.sensorsOn = instance.sensors_on;
        appConfigBean.cartUrl = instance.cartUrl;
        appConfigBean.goodsDetailRecommendSwitch = instance.goodsDetail_recommend_switch;
        FileUtils.writeToJsonFile(GsonUtils.toJsonString(appConfigBean), path);
    }

    private static void saveToLocal() {
        // On the main looper the write runs on an IO thread through a one-shot Observable; on any
        // other thread, such as the zip callback below, it runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                    saveTask();
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            saveTask();
        }
    }

    private void setRxJavaErrorHandler() {
        // Process-wide handler for errors RxJava cannot deliver; its body does nothing with them.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //Rxjava处理异常
            }
        });
    }

    /**
     * 绑定神策ID
     */
    public void bindUserId() {
        // The ssoId from the callback is not used; the oid comes from the open avatar request, and
        // only a non-empty oid is passed to StatisticsUtil.login. Login failure does nothing.
        UserCenterProxy.getInstance().isLogin(false, new ILoginCallback<String>() {
            /**
             * 登录成功
             * @param ssoId 无用，oid在open接口里获取
             */
            @Override
            public void onLoginSuccessed(String ssoId) {
                RetrofitManager.getInstance().getApiService(AdApiService.class)
                        .getOpenAvatar()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResultSubscriber<UserInfo>() {
                            @Override
                            protected void onSuccess(UserInfo userInfo) {
                                if (!TextUtils.isEmpty(userInfo.oid)) {
                                    LogUtil.d("SDKConfig", "绑定神策ID: " + userInfo.oid);
                                    StatisticsUtil.login(userInfo.oid);
                                }
                            }
                        });
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * 商品详情开关灰度
     */
    public void getSDKConfig() {
        // Guard so repeated calls, for example from init and from outside, send the requests only
        // once.
        if (isRequestConfig) {
            return;
        }
        isRequestConfig = true;
        getShareAppId();
        bindUserId();
        // No observeOn, so this callback runs on the IO thread; it does not call saveToLocal, so
        // its values reach the file only when a later save runs.
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getAppSwitch()
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpResultSubscriber<AppSwitchForm>() {
                    @Override
                    protected void onSuccess(AppSwitchForm appSwitchForm) {
                        LogUtil.d("SDKInfoConfig", "SDK商详开关: " + appSwitchForm.toString());
                        // A missing meta or any code other than 200 leaves all three switches
                        // unchanged.
                        if (appSwitchForm.meta == null || appSwitchForm.meta.code != 200) {
                            return;
                        }
                        // Example: goodsPageConfigs 1 gives true, 0 or any other value gives
                        // false; a null goodsDetailRecommendSwitch gives false.
                        if (appSwitchForm.goodsPageConfigs == 1) {
                            instance.product_detail_switch = true;
                        } else {
                            instance.product_detail_switch = false;//默认线下
                        }
                        instance.recommends_witch = appSwitchForm.recommendSwitch == 1; //商品详情页推荐版位
                        instance.goodsDetail_recommend_switch = appSwitchForm.goodsDetailRecommendSwitch != null && appSwitchForm.goodsDetailRecommendSwitch == 1;
                    }
                });

        // zip calls apply once, after all five responses arrive; if any request fails, apply is
        // skipped, nothing below is updated or saved, and the error goes to the handler from
        // setRxJavaErrorHandler.
        Observable.zip(RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getOppostoreHostSwitch(), RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getApiHostSwitch(), RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getPackageWhite(), RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getCartPageLink(), RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getSensorsSwitch(), new Function5<Switches, Switches, Switches, Icons, Switches, Object>() {
            @Override
            public Object apply(Switches h5, Switches server, Switches deviceInfo, Icons cart, Switches sensor) throws Exception {
                LogUtil.d("SDKInfoConfig", "H5域名校验域名: " + h5.details.toString());
                // Only the first detail entry is read; example: remark "a.com,b.com" becomes the
                // list [a.com, b.com].
                if (h5.details != null && h5.details.size() > 0 && !TextUtils.isEmpty(h5.details.get(0).remark)) {
                    instance.h5WhiteList = Arrays.asList(h5.details.get(0).remark.split(","));
                    HostDomainCenter.setDynamicDomainWhiteList(instance.h5WhiteList);
                }
                LogUtil.d("SDKInfoConfig", "服务端校验域名: " + server.details.toString());
                if (server.details != null && server.details.size() > 0 && !TextUtils.isEmpty(server.details.get(0).remark)) {
                    HostDomainCenter.setApiHostWhiteList(Arrays.asList(server.details.get(0).remark.split(",")));
                }
                LogUtil.d("SDKInfoConfig", "包名白名单: " + deviceInfo.details.toString());
                if (deviceInfo.details != null && deviceInfo.details.size() > 0 && !TextUtils.isEmpty(deviceInfo.details.get(0).remark)) {
                    HostDomainCenter.setPackageWhiteList(Arrays.asList(deviceInfo.details.get(0).remark.split(",")));
                }
                // The cart link is replaced only by a non-empty link; otherwise the cached or
                // default value stays.
                if (cart != null && cart.details != null && cart.details.size() > 0 && !TextUtils.isEmpty(cart.details.get(0).link)) {
                    instance.cartUrl = cart.details.get(0).link;
                }
                // Missing details or an empty remark turn collection off; "SENSORS_OFF" also turns
                // it off, and any other text turns it on.
                if (NullObjectUtil.isNullOrEmpty(sensor.details) || TextUtils.isEmpty(sensor.details.get(0).remark)) {
                    instance.sensors_on = false;
                } else {
                    instance.sensors_on = !"SENSORS_OFF".equals(sensor.details.get(0).remark);//开关内容出现其他文案默认开启
                }
                // Reads the field through this, which is the same object as instance when reached
                // via getInstance.
                if (!sensors_on) {
                    StatisticsUtil.setCloseNetWork();
                }
                // Runs on the IO thread here, so saveToLocal writes inline.
                saveToLocal();
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        getAppSecret();
        registerLoginStateChangeReceiver();
    }

    /**
     * The JVM initializes this class on first access to sHolder, so the object is created lazily
     * and once.
     */
    public static class SDKHolder {
        private static final SDKInfoConfig sHolder = new SDKInfoConfig();
    }

    /**
     * Changes are persisted right away, so initDefaultConfig restores them on the next start.
     */
    public void setSensors_on(boolean on) {
        this.sensors_on = on;
        saveToLocal();
    }

    public void setPersonalized(int personalized) {
        this.personalized = personalized;
        saveToLocal();

    }

    /**
     * Omits h5WhiteList and goodsDetail_recommend_switch.
     */
    @Override
    public String toString() {
        return "AppConfig{" +
                "recommends_witch=" + recommends_witch +
                ", product_detail_switch=" + product_detail_switch +
                ", sensors_on=" + sensors_on +
                ", personalized=" + personalized +
                ", cartUrl='" + cartUrl + '\'' +
                '}';
    }

    /**
     * True when either the HTTP client or the context, the two things init sets up first, is
     * missing; isInitialized is not consulted.
     */
    public boolean isNotSDKInitialized() {
        return RetrofitManager.getInstance().okHttpIsNull() || ContextGetter.checkContextIsNull();
    }

    public boolean goodsDetailSwitch() {
        return instance.goodsDetail_recommend_switch && instance.recommends_witch;
    }
}
