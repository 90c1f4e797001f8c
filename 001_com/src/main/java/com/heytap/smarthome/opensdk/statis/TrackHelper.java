/*
 * Configures the tracking SDK for one fixed app id and keeps its user id in line with the
 * account's SSO token. init applies static and per-app configuration, enables network upload, and
 * on some devices sets a custom client id in the background. initListener reads the current token
 * once and again after every login, logout or account change, passing it through checkSsoId to
 * setSsoId. Events are forwarded to a TrackPointProxy built with the same id. setSsoId,
 * startUpload and setCtaCheckPass return early unless AppUtil.isCtaPass() holds.
 */
package com.heytap.smarthome.opensdk.statis;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.BaseAccountListener;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.TrackApiHelper;
import com.oplus.nearx.track.internal.utils.AppModuleIdHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Map;

public final class TrackHelper {
    public static final String TAG = "statconst";
    /**
     * The same id is given to the proxy, the module-id helper and every TrackApi.getInstance call,
     * so events and user ids all go to one SDK instance.
     */
    private static final long   APP_ID  = 20165;

    private final ITrackManager mTrackProxy ;
    private static TrackHelper sInstance;

    private TrackHelper() {
        mTrackProxy=new TrackPointProxy(APP_ID);

        AppModuleIdHelper.setAppModuleId(APP_ID);
    }

    public static TrackHelper getInstance() {
        if (sInstance == null) {
            synchronized (TrackHelper.class) {
                if (sInstance == null) {
                    sInstance = new TrackHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized wrapper used by the account callbacks, so concurrent token replies run
     * checkSsoId one at a time on this instance.
     */
    private synchronized void setSsoID(String ssoid) {
        checkSsoId(ssoid);
    }


    /**
     * An empty old id or "0" counts as unset. Old "abc" with new null clears it; old "0" with new
     * "abc" sets it; old "abc" with new "abc" makes no call.
     */
    public void checkSsoId(String ssoId) {
        final String oldSsoId = getSsoId();
        if (TextUtils.isEmpty(ssoId)) {//sso没有登录，将ssoid设置为null
            if (!TextUtils.isEmpty(oldSsoId) && !"0".equals(oldSsoId)) {
                setSsoId(null);
            }
        } else {//sso登录ok
            if (TextUtils.isEmpty(oldSsoId) || "0".equals(oldSsoId) || !oldSsoId.equals(ssoId)) {
                setSsoId(ssoId);
            }
        }
    }

    public void enableAppStability(boolean enable) {
        // Type 4 is the flag that isOpenAppStability reads back.
        TrackApi.setTrackTypeEnable(4, enable);
        LogUtil.i(TAG, "enableAppStability " + TrackApi.isTrackTypeEnable(4));
    }

    public void enableExperienceTrack(boolean enable) {
        // Type 2 is the flag that isOpenExperience reads back.
        TrackApi.setTrackTypeEnable(2, enable);
        LogUtil.i(TAG, "enableExperienceTrack " + TrackApi.isTrackTypeEnable(2));
    }

    public void firstUseTrackService() {
        // Type 6 is only ever switched on here, never off.
        TrackApi.setTrackTypeEnable(6, true);
    }

    public String getSsoId() {
        return TrackApi.getInstance(APP_ID).getUserId();
    }

    public ITrackManager getTrackManager() {
        return mTrackProxy;
    }

    /**
     * Static configuration is applied before the per-app Config and init, and only after both is
     * network upload enabled. Here it is enabled unconditionally; setCtaCheckPass can change it
     * later.
     */
    public void init(Application mApplication) {
        final String region = TrackApiHelper.INSTANCE.getRegion();
        LogUtil.i(TAG, "before TrackApi.StaticConfig "+region);

        TrackApi.staticInitIfUninitialized(mApplication, new TrackApi.StaticConfig.Builder
                (region)
                .enableLog(false)//是否开启日志输出
                .enableTrackSdkCrash(false)//是否上传统计SDK的crash
                .enableTrackInCurrentProcess(true)//是否开启跟踪当前process的初始化及退出
                .build());

        LogUtil.i(TAG, "before TrackApi.Config " + region);
        // The cache limit is 64 * 1024 * 1024 = 67,108,864 bytes.
        TrackApi.Config config = new TrackApi.Config.Builder("YOUR_TRACK_APP_ID", "YOUR_TRACK_APP_SECRET")
                .setChannel(AppUtil.getChannel())
                .setMaxCacheSize(64 * 1024 * 1024)//最大可接受的事件缓存最大容量
                
                .build();

        TrackApi.getInstance(APP_ID).init(config);

        LogUtil.i(TAG, "enableNetRequest true");
        TrackApi.enableNetRequest(true);

        if (DeviceUtil.isOtherBrand()) {
            // DUID setup runs off the calling thread, so the custom client id is set some time
            // after init returns.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    DeviceUtil.initDUID(AppUtil.getAppContext());
                    TrackApi.getInstance(APP_ID).setCustomClientId(DeviceUtil.getDuid());
                    LogUtil.d(TAG, "CustomClientId = " + TrackApi.getInstance(APP_ID).getCustomClientId());
                }
            });
        }
    }

    /**
     * 设置sso监听
     */
    public void initListener() {
        // The first token goes straight to checkSsoId without the lock; later updates go through
        // updateSetSsoid and the synchronized setSsoID.
        IAccountManager iAccountManager = AccountManager.getInstance();
        iAccountManager.getUCToken(new IAccountManager.OnRequestSSOTokenCallback() {
            @Override
            public void onRequestSsoTokenSuccess(AccountTokenEntity entity) {
                // The token returned by the account manager is what becomes the tracker's user id.
                checkSsoId(entity.getToken());
            }
        });

        iAccountManager.registerLoginListener(new BaseAccountListener() {
            @Override
            public void onAccountInfoChange() {
                LogUtil.d(TAG, "onAccountInfoChange->");
                updateSetSsoid();
            }

            @Override
            public void onBroadcastLogIn() {
                LogUtil.d(TAG, "onBroadCastLogIn->");
                updateSetSsoid();
            }

            @Override
            public void onLogin() {
                LogUtil.d(TAG, "onLogin->");
                updateSetSsoid();
            }

            @Override
            public void onLogout() {
                LogUtil.d(TAG, "onLogout->");
                updateSetSsoid();
            }
        });
    }

    public boolean isOpenAppStability() {
        return TrackApi.isTrackTypeEnable(4);
    }

    public boolean isOpenExperience() {
        return TrackApi.isTrackTypeEnable(2);
    }

    public void performEvent(String domain, String key, Map<String, String> mapHeaders) {
        mTrackProxy.performEvent(domain, key, mapHeaders);
    }

    public void printEventLog(String domain, String key, Map<String, String> mapHeaders) {
        mTrackProxy.printEventLog(domain, key, mapHeaders);
    }


    /**
     * Has no effect until the CTA check has passed; after that, false turns network upload off and
     * true turns it back on.
     */
    public void setCtaCheckPass(boolean isPass) {
        if (!AppUtil.isCtaPass()) {
            return;
        }

        TrackApi.enableNetRequest(isPass);
    }

    public void setSsoId(String ssoId) {
        if (!AppUtil.isCtaPass()) {
            return;
        }

        // null clears the stored user id instead of setting an empty one.
        if (ssoId == null) {
            TrackApi.getInstance(APP_ID).clearUserId();
        } else {
            TrackApi.getInstance(APP_ID).setUserId(ssoId);
        }
    }

    public void setTrackTypeEnable(int type) {
        // Can only enable a type; disabling goes through the enable methods above, which cover
        // types 4 and 2.
        TrackApi.setTrackTypeEnable(type, true);
    }

    public void startUpload() {
        if (!AppUtil.isCtaPass()) {
            return;
        }

        // The inner source never calls its observer, so nothing is emitted; the chain only runs
        // flush on an io thread. subscribe() has no handlers, and failures are caught inside.
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Integer integer) throws Exception {
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
                        try {
                            LogUtil.i(TAG, "startUpload flush.");
                            TrackApi.getInstance(TrackHelper.APP_ID).flush();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                };
            }
        }).subscribeOn(Schedulers.io()).subscribe();//在子线程运行flush
    }

    public void statDebugOpen(boolean open) {
        try {
            // Reflection sets the SDK log manager's static mEnableLog field; a missing class or
            // field, or a refused write, is printed and ignored.
            Class clazz = ReflectHelp.getClassFromName("com.oplus.nearx.track.internal.log.HLogManager");
            Field filed = clazz.getDeclaredField("mEnableLog");
            filed.setAccessible(true);
            filed.set(null, open);//传入的是静态变量，第一个参数可以写null
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The token arrives asynchronously, and the reply is applied through the synchronized
     * setSsoID.
     */
    public void updateSetSsoid() {
        AccountManager.getInstance().getUCToken(new IAccountManager.OnRequestSSOTokenCallback() {
            @Override
            public void onRequestSsoTokenSuccess(AccountTokenEntity entity) {
                setSsoID(entity.getToken());
            }
        });
    }

    public void performEvent(long appId, String domain, String key, Map<String, String> mapHeaders) {
        // Lets a caller send to an app id other than APP_ID.
        mTrackProxy.performEvent(appId, domain, key, mapHeaders);
    }
}
