package com.heytap.store.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.heytap.store.app.ActivityStartUtil;
import com.heytap.store.app.SDKInfoConfig;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.navigationcallback.NavigationCallback;
import com.heytap.store.entity.CouponsBean;
import com.heytap.store.http.StoreHttpClient;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.htrouter.facade.Postcard;
import com.heytap.store.sdk.service.IStoreDataCallBack;
import com.heytap.store.splash.ui.StoreHomeFragment;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.IHeyTapLoginCallback;
import com.luojilab.component.componentlib.router.Router;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The store SDK's entry for the host app: start it with the app id and channel, give it the
 * account, open its home page, orders and links.
 */
public class OStore {

    public static final OStore INSTANCE = new OStore();
    public static final Companion Companion = new Companion();

    /** The store's components (their IApplicationLike), started by init. */
    private static final String[] COMPONENTS = {
            "com.heytap.store.home.component.applike.HomeAppLike",
            "com.heytap.store.category.component.applike.StoreAppLike",
            "com.heytap.store.search.component.applike.SearchAppLike",
            "com.heytap.store.pay.component.applike.PayAppLike",
    };

    /** The newer store modules (their @AppLike IAppLike: routes and services with the store router), started by init. */
    private static final String[] APP_LIKES = {
            "com.heytap.store.payment.applike.PayAppLike",
            "com.heytap.store.product.common.applike.ProductAppLike",
    };

    public String sAppId = "";
    public String sAppChannel = "";
    public String imei = "";
    private Application application;
    private boolean initialized;
    private int env;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static OStore getINSTANCE() {
        return INSTANCE;
    }

    public static OStore getInstance() {
        return INSTANCE;
    }

    /** Kotlin-style access: OStore.Companion.getINSTANCE(). */
    public static final class Companion {
        public OStore getINSTANCE() {
            return INSTANCE;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initSdk(SDKConfig config) {
        if (config == null || !config.isCtaCheckPass()) return;
        init(config.getContext(), config.getsAppId(), config.getsAppChannel());
        imei = config.getImei() == null ? "" : config.getImei();
    }

    public void init(Application application, String appId, String channel) {
        this.application = application;
        this.sAppId = appId == null ? "" : appId;
        this.sAppChannel = channel == null ? "" : channel;
        if (application != null) {
            com.heytap.store.ContextGetter.init(application);
            com.heytap.store.config.ContextGetter.init(application);
            // the store's network and settings, as the store home sets them up: every store page works from its link
            SDKInfoConfig.getInstance().init(application);
        }
        ActivityStartUtil.initLinkCommand();
        if (com.heytap.network.RetrofitManager.INSTANCE.isOkHttpClientIsNull()) {
            // the newer store modules' network (SdkInitModel's network set-up, with its login check adapter)
            com.heytap.network.RetrofitManager.INSTANCE.init(com.heytap.store.base.core.state.UrlConfig.ENV.serverApiHost,
                    StoreHttpClient.createClient().newBuilder(), com.heytap.store.base.core.http.ResponseLoginCheck.INSTANCE);
        }
        for (String component : COMPONENTS) {
            Router.registerComponent(component);
        }
        for (String appLike : APP_LIKES) {
            try {
                ((IAppLike) Class.forName(appLike).getDeclaredConstructor().newInstance()).onCreate();
            } catch (ReflectiveOperationException e) {
                // a module this build leaves out
            }
        }
        initialized = true;
    }

    public void registerUserCenter(IHeyTapLoginCallback callback) {
        UserCenterProxy.getInstance().registerOpenSDK(callback);
    }

    public void syncLoginStatus() {
        UserCenterProxy.getInstance().syncLoginStatus();
    }

    /** 0 release servers, 1 test servers. */
    public void switchEnv(int env) {
        this.env = env;
    }

    public int getEnv() {
        return env;
    }

    public Fragment getStoreHomeFragment(Activity activity, boolean showBack, boolean showActionBar, int topMargin) {
        return StoreHomeFragment.newInstance(showBack, showActionBar, topMargin);
    }

    /** Opens a store link (deep link or web page); the callback hears how it went. */
    public void deepLinkInterpreter(Context context, String link,
                                    final com.heytap.store.platform.htrouter.facade.callback.NavigationCallback callback) {
        if (!(context instanceof Activity)) return;
        final Postcard postcard = new Postcard(TextUtils.isEmpty(link) ? Uri.EMPTY : Uri.parse(link)).setTag(link);
        new DeepLinkInterpreter(link).operate((Activity) context, callback == null ? null : new NavigationCallback() {
            @Override
            public void onArrival(DeepLinkInterpreter deepLinkInterpreter) {
                callback.onFound(postcard);
                callback.onArrival(postcard);
            }

            @Override
            public void onUnArrival(DeepLinkInterpreter deepLinkInterpreter, String code) {
                callback.onLost(postcard);
            }

            @Override
            public void onInterrupt(DeepLinkInterpreter deepLinkInterpreter) {
                callback.onInterrupt(postcard);
            }
        });
    }

    public void navigate(Activity activity, String link, NavigationCallback callback) {
        new DeepLinkInterpreter(link).operate(activity, callback);
    }

    /** Opens the store home page. */
    public void open(Activity activity) {
        navigate(activity, "oppostore://www.heytap.com/app/store/home", null);
    }

    public void startOrderPageActivity(Activity activity) {
        if (activity == null) return;
        ActivityStartUtil.startInnerWebBrowser(activity, UrlConfig.getH5Url("/orders"), -1);
    }

    /** The user's coupon summary from the store server (answered on the main thread). */
    public void getCouponsData(final IStoreDataCallBack<CouponsBean> callBack) {
        if (callBack == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(UrlConfig.ENV.serverApiHost + "coupons/v1/summary").build();
                try (Response response = StoreHttpClient.createClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("coupons: HTTP " + response.code());
                    }
                    final CouponsBean bean = new Gson().fromJson(response.body().string(), CouponsBean.class);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(bean);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }
            }
        }, "store-coupons").start();
    }
}
