/*
 * Runs the app-wide platform startup and shutdown in phases. onCreate does the setup that needs no
 * consent: log switches, the scheduler, big shared-preference storage, the compat adapter helper
 * and the RxJava network layer. initAfterCTA runs only after the privacy (CTA) agreement is
 * accepted. It marks consent, requests configuration, initialises plugins, UI-kit themes and
 * tracking, and starts push registration on an IO thread. It then registers one account listener,
 * which ties login to reporting the push register id and reconnecting the long connection, and
 * ties logout to clearing push messages and closing it. onDestroy releases the listener and the
 * configuration presenter, which both methods reach through shared singleton state.
 */
package com.heytap.smarthome;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.callback.AsyncMainCallbackRx;
import com.heytap.smarthome.async.application.rxjava.helper.DBAsyncIOWorkHelperRx;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.DynamicLogManager;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.basic.util.logUp.LogUpManager;
import com.heytap.smarthome.domain.openprovider.IoTSupportDiscoveryCheckTransaction;
import com.heytap.smarthome.domain.pref.BigSPUtil;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.log.LogRecordManager;
import com.heytap.smarthome.longconnection.LongConnectFactory;
import com.heytap.smarthome.net.sdk.LogUtilSmartHomeNet;
import com.heytap.smarthome.network.application.NetworkAppManager;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.push.RegisterInfoRequest;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.BaseAccountListener;
import com.heytap.smarthome.opensdk.account.IAccountListener;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;
import com.heytap.smarthome.opensdk.statis.TrackHelper;
import com.heytap.smarthome.privacy.PrivacyManager;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.UCIStatisticsDispatcher;
import com.oplus.compat.utils.util.AdapterHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PlatformManager {
    private static final String TAG = "PlatformManager";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile PlatformManager mInstance = null;
    private InitConfigurationPresenter mConfigurationPresenter;

    private PlatformManager() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two racing threads from each building an instance.
     */
    public static PlatformManager getInstance() {
        if (mInstance == null) {
            synchronized (PlatformManager.class) {
                if (mInstance == null) {
                    mInstance = new PlatformManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Calls SystemProperties.getBoolean(key, default) by reflection, because that class cannot be
     * referenced directly from app code. The boxed Boolean it returns is unboxed into the result.
     */
    private boolean getSystemPropertiesBoolean(String key, boolean defaultValue)
    {
        // "persist.sys.assert.panic" 系统变量
        // 通过反射调用系统方法
        boolean value = defaultValue;
        Class<?> classType = ReflectHelp.getClassFromName("android.os.SystemProperties");
        value = (Boolean) ReflectHelp.invokeStatic(classType, "getBoolean", new Class[]{String.class , boolean.class},
                new Object[]{key, defaultValue});
        return value;
    }

    /**
     * Created lazily by initialAccount and unregistered in onDestroy. While it is null, onDestroy
     * skips the unregister.
     */
    private IAccountListener mAccountListener;

    /**
     * The null guard means repeated initAfterCTA calls register the listener with AccountManager
     * only once.
     */
    private void initialAccount() {
        if (mAccountListener == null) {
            mAccountListener = new BaseAccountListener() {
                @Override
                public void onBroadcastLogIn() {
                    // Both the broadcast login and the direct login do the same two steps: report
                    // or re-register the push id, then reopen the long connection.
                    notifyRegister();
                    LongConnectFactory.create().reConnect();
                }

                @Override
                public void onLogin() {
                    notifyRegister();
                    LongConnectFactory.create().reConnect();
                }

                @Override
                public void onLogout() {
                    // Logout clears the shown push messages before closing the long connection, so
                    // nothing stays open for the signed-out account.
                    UpsPushUtil.getInstance().clearAllPushMessage();
                    LongConnectFactory.create().close();
                }
            };
            AccountManager.getInstance().registerLoginListener(mAccountListener);
        }
    }

    /**
     * Reads the stored push register id through the async DB worker and handles it in the
     * callback. An empty id triggers a fresh push registration instead of a report to the server.
     */
    private void notifyRegister() {
        AsyncWorkScheduleRxImpl rxImpl = new AsyncWorkScheduleRxImpl(null);
        rxImpl.startWork(DBAsyncIOWorkHelperRx.getDBAsyncWorkForPushInfo(null, null),
                new AsyncMainCallbackRx<String>() {
                    @Override
                    public void onCall(String registerId) {
                        LogUtil.d(TAG, "notifyRegister onCall RegisterId:" + registerId);
                        // TextUtils.isEmpty treats null and "" the same, so a missing id and a
                        // blank id both lead to registration.
                        if (TextUtils.isEmpty(registerId)) {
                            UpsPushUtil.getInstance().registerUpsPush();
                        } else {
                            //通知 iot 端register id
                            RegisterInfoRequest info = new RegisterInfoRequest();
                            info.setRegisterId(registerId);
                            // The request is sent with a null listener, so its response and any
                            // failure are not handled here.
                            new RequestHttpRx(null).requestData(UrlToNetBeanHelper.Push.postNotifyPushRegister(info), null);
                        }
                    }
                });
    }

    /**
     * Runs only after consent. The CTA flag and privacy manager go first, then configuration,
     * plugins and UI kit, then statistics and tracking. Push registration and the account listener
     * come last.
     */
    public void initAfterCTA(Application context) {
        //做CTA同意之后做的第三方初始化
        AppUtil.setCtaStatus(true);
        PrivacyManager.Companion.getSInstance().initAfterCta();
        IoTSupportDiscoveryCheckTransaction.checkSupportDeviceDiscovery(null);
        LogUtil.i(TAG,"before initConifg");
        initConifg();
        StatisticsUserUtil.getInstance().setForeGroundProcessName(AppUtil.myProcessName(AppUtil.getAppContext()));
        PluginManager.getInstance().init(AppUtil.getAppContext());
        // Catching Throwable means even an Error from the UI kit init is only printed, and the
        // rest of the startup still runs.
        try {
            LogUtil.i(TAG,"before NearManager.init");
            NearManager.init(context, com.heytap.smarthome.platform.R.style.ColorTheme1,
                    com.heytap.smarthome.platform.R.style.ColorTheme2,
                    com.heytap.smarthome.platform.R.style.ColorTheme3);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogUtil.i(TAG,"before SdkManager.getInstance().init");
        // Forwards the account SDK's statistics events into TrackHelper, passing on event, name
        // and record. The from argument is dropped.
        UCDispatcherManager.getInstance().register(null, new UCIStatisticsDispatcher() {
            @Override
            public void onStatistics(String from, String event, String eventName, Map<String, String> record) {
                TrackHelper.getInstance().performEvent(event, eventName, record);
            }
        });
        InstantManager.getInstance().initInstant();
        LogUtil.i(TAG,"before CustomEventUtil.init");
        // Tracking is initialised, then marked as consent-checked, then its listener is attached,
        // in that order.
        TrackHelper.getInstance().init((Application) AppUtil.getAppContext());
        LogUtil.i(TAG,"before setCtaCheckPass");
        TrackHelper.getInstance().setCtaCheckPass(true);
        LogUtil.i(TAG,"before CustomEventUtil.initListener");
        TrackHelper.getInstance().initListener();
        LogUtil.i(TAG,"before initialAccount");
        // The custom source never signals the observer. subscribeOn(Schedulers.io()) only moves
        // push registration, followed by Looper.prepare, onto an IO thread. Nothing keeps the
        // subscription.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Integer integer) throws Exception {
                        return new ObservableSource<String>() {
                            @Override
                            public void subscribe(Observer<? super String> observer) {
                                UpsPushUtil.getInstance().registerUpsPush();
                                Looper.prepare();
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe();
        initialAccount();
    }

    /**
     * The presenter is built once and reused. Each call still starts a new requestData.
     */
    public void initConifg() {
        if (mConfigurationPresenter == null) {
            mConfigurationPresenter = new InitConfigurationPresenter();
        }
        mConfigurationPresenter.requestData();
    }

    /**
     * Always false, so the log-upload branch at the end of initLog is never taken.
     */
    public boolean isCanShowInnerLogUp() {
        return false;
    }

    /**
     * The persist.sys.assert.panic property sets three switches: plugin debug, system log and
     * network system log. Both branches below set them to the property's value.
     */
    public void initLog() {
        //log init
        DynamicLogManager.getInstance().checkLogStatus(AppUtil.getAppContext());
        //判断是否开启assets.panic
        boolean value = getSystemPropertiesBoolean("persist.sys.assert.panic", false);
        if(value)
        {
            com.heytap.smarthome.heyplugin.util.LogUtil.setDebug(value);
            LogUtil.setSystemLogOpen(value);
            LogUtilSmartHomeNet.setSystemLogOpen(value);
        }
        else
        {
            com.heytap.smarthome.heyplugin.util.LogUtil.setDebug(false);
            LogUtil.setSystemLogOpen(false);
            LogUtilSmartHomeNet.setSystemLogOpen(false);
        }

        // A debuggable build also forces plugin debug and network debug on, even when the property
        // is false. The system log switch is left as the property set it.
        if (AppUtil.isDebuggable(AppUtil.getAppContext())){
            com.heytap.smarthome.heyplugin.util.LogUtil.setDebug(true);
            LogUtilSmartHomeNet.setDebug(true);
        }
        // On a ColorOS ROM only the default log-up instance is created. Elsewhere LogRecordManager
        // is forced to upload and installed as the log-up backend.
        if (isCanShowInnerLogUp()) {
            if (DeviceUtil.isColorOSRom()) {
                LogUpManager.Companion.getInstance();
            } else {
                LogRecordManager.getInstance().setForceLogUp(true);
                LogUpManager.Companion.getInstance().setLogUpInstance(LogRecordManager.getInstance());
            }
            LogUpManager.Companion.getInstance().setDebug(true);
        }

    }

    /**
     * initLog runs first so the log switches are set before the other initializers run.
     */
    public void onCreate() {
        initLog();

        SchedluleManager.getInstance().init();
        BigSPUtil.init(AppUtil.getAppContext());

        AdapterHelper.init(AppUtil.getAppContext());

        NetworkAppManager.getInstance().initRxJava();
    }

    /**
     * Runs DUID init on AsyncTask's shared executor. Unlike ProcessInitializer's version, this one
     * does not check CTA consent first.
     */
    public void initOpenIdAsync(final Context iotApplication) {
        //仅仅是获取openID
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.initDUID(iotApplication);
            }
        });
    }

    /**
     * Uses the same fire-and-forget IO-thread pattern as initAfterCTA. It registers push and
     * initialises tracking with its listener, but does not call setCtaCheckPass.
     */
    public void initPushService() {
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Integer integer) throws Exception {
                        return new ObservableSource<String>() {
                            @Override
                            public void subscribe(Observer<? super String> observer) {
                                //监听PUSH
                                UpsPushUtil.getInstance().registerUpsPush();

                                //初始化埋点
                                TrackHelper.getInstance().init((Application) AppUtil.getAppContext());
                                TrackHelper.getInstance().initListener();
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The account listener and presenter are released only if they were created. AccountManager,
     * the boot receiver and the log-up exit hook are called every time.
     */
    public void onDestroy() {
        if (mAccountListener != null) {
            AccountManager.getInstance().unRegisterLoginListener(mAccountListener);
        }
        AccountManager.getInstance().destroy();
        StatisticsUserUtil.getInstance().unregisterBootReceiver();
        if (mConfigurationPresenter != null) {
            mConfigurationPresenter.onDestroy();
        }
        LogUpManager.Companion.getInstance().onExitApp();
    }
}
