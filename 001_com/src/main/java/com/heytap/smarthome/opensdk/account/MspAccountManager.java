/*
 * Tracks the signed-in account through the account SDK and passes account events on to registered
 * IAccountListener objects. A broadcast receiver registered in the constructor and the simulate*
 * methods both feed the single mAccountListener, which forwards each event to every listener in
 * mLoginListenerList. Login-status and token lookups keep a two-second cache in
 * mIsLastLogin/mLastLoginStatusTime and mToken/mLastTokenTime; resetCache, the broadcasts and
 * successful logins expire it by zeroing the timestamps. Several callback-style methods run the
 * SDK call on an io thread and deliver results on the main thread, while getUCToken() returns an
 * Observable instead. Higher-level calls are built on lower ones: getAccountInfo runs getUCToken,
 * which runs getLoginStatus, before reqSignInAccount.
 */
package com.heytap.smarthome.opensdk.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.heytap.msp.account.bean.AccountResponse;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.OAuthSdk;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.base.callback.NoMainThreadCallback;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.schedule.TransactionHelper;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One instance owns one registered receiver and one listener list. It should be released through
 * destroy() so the receiver it registers on the application context is unregistered.
 */
public class MspAccountManager implements IAccountManager {
    /**
     * These status values match the literals that queryAuthorize passes to
     * onThridAuthCodeCallback: 0 for failure and 1 for success.
     */
    public static final int GET_CODE_FAILED = 0;
    public static final int GET_CODE_SUCCESS = 1;

    /**
     * Login, logout and info-change actions are all added to the receiver's filter in register().
     * The three logout actions share one case in onReceive and one dedup timestamp.
     */
    private static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = "oppo.intent.action.usercenter.ACCOUNT_LOGIN";
    private static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = "com.oppo.usercenter.account_logout";
    private static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_HEYTAP_MSP = "com.heytap.msp.usercenter.account_logout";
    private static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_HEYTAP = "com.heytap.usercenter.account_logout";

    private static final String BROADCAST_USERCENTER_ACCOUNT_INFO_CHANGED = "com.usercenter.action.broadcast.USERINFO_CHANGED";

    private static final String TAG = "MspAccountManager";
    /**
     * Last token from the listener-based getUCToken or onLoginCheckExpire. A logout broadcast
     * resets it to "". Its freshness is judged by mLastTokenTime, not by whether it is empty.
     */
    private String mToken = "";
    /**
     * Memoized value for getSsoId. An empty value means "look it up again", and the logout
     * broadcast clears it so the next account's id is fetched.
     */
    private String mSsoId = "";
    /**
     * Copy-on-write, so the fan-out loops below iterate a snapshot and a listener may unregister
     * itself from inside a callback without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<IAccountListener> mLoginListenerList = new CopyOnWriteArrayList<>();

    private Context mAppContext;

    /**
     * Single dispatcher that the receiver, the simulate* methods and the login paths call. Each
     * method forwards the event to the listeners in registration order on the calling thread.
     */
    private IAccountListener mAccountListener = new IAccountListener() {
        @Override
        public void onAccountInfoChange() {
            LogUtil.d(TAG, "mAccountListener onAccountInfoChange");
            for (IAccountListener listener : mLoginListenerList) {
                listener.onAccountInfoChange();
            }
        }

        @Override
        public void onBroadcastLogIn() {
            LogUtil.d(TAG, "mAccountListener onBroadCastLogIn");
            for (IAccountListener listener : mLoginListenerList) {
                listener.onBroadcastLogIn();
            }
        }

        @Override
        public void onLogin() {
            LogUtil.d(TAG, "mAccountListener onLogin");
            for (IAccountListener listener : mLoginListenerList) {
                listener.onLogin();
            }
        }

        @Override
        public void onLogout() {
            LogUtil.d(TAG, "mAccountListener onLogout");
            for (IAccountListener listener : mLoginListenerList) {
                listener.onLogout();
            }
        }
    };

    //忽略短时间内重复收到的同类广播
    private static final long RECEIVE_BROADCAST_COMPARE_MIN_DIFF = 1000;
    /**
     * Each stores the time of the last broadcast of its kind that was handled. A dropped duplicate
     * does not update it, so the window is measured from the last accepted broadcast.
     */
    private AtomicLong mLastReceiveLogOutBroadcastTime = new AtomicLong();
    private AtomicLong mLastReceiveLogInBroadcastTime = new AtomicLong();
    private AtomicLong mLastReceiveChangeBroadcastTime = new AtomicLong();

    /**
     * Every accepted login or logout broadcast zeroes both cache timestamps before notifying
     * listeners, so a listener that reacts by querying status or token reaches the SDK instead of
     * a stale cached answer.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            LogUtil.d(TAG, "onReceive action:" + action);
            switch (action) {
                case BROADCAST_USERCENTER_ACCOUNT_LOGIN:
                    long receiveTimeLogIn = System.currentTimeMillis();
                    // Example: login broadcasts at t=5000, 5600 and 6200 ms. 5600-5000=600 is
                    // under 1000 and is dropped without touching the timestamp. 6200-5000=1200 is
                    // handled and becomes the new reference. The first broadcast always passes,
                    // because the AtomicLong starts at 0.
                    if (receiveTimeLogIn - mLastReceiveLogInBroadcastTime.get() < RECEIVE_BROADCAST_COMPARE_MIN_DIFF) {
                        return;
                    }
                    mLastReceiveLogInBroadcastTime.set(receiveTimeLogIn);
                    resetCache();
                    mAccountListener.onBroadcastLogIn();
                    break;
                case BROADCAST_USERCENTER_ACCOUNT_LOGOUT:
                case BROADCAST_USERCENTER_ACCOUNT_LOGOUT_HEYTAP_MSP:
                case BROADCAST_USERCENTER_ACCOUNT_LOGOUT_HEYTAP:
                    long receiveTimeLogOut = System.currentTimeMillis();
                    if (receiveTimeLogOut - mLastReceiveLogOutBroadcastTime.get() < RECEIVE_BROADCAST_COMPARE_MIN_DIFF) {
                        return;
                    }
                    // The token and ssoid are cleared here, so getToken and getSsoId return "" or
                    // re-query after logout. The login broadcast leaves them in place and only
                    // expires the caches.
                    mToken = "";
                    mSsoId = "";
                    mLastReceiveLogOutBroadcastTime.set(receiveTimeLogOut);
                    resetCache();
                    mAccountListener.onLogout();
                    break;
                case BROADCAST_USERCENTER_ACCOUNT_INFO_CHANGED:
                    long receiveTimeChange = System.currentTimeMillis();
                    // Info changes only notify listeners. They do not expire the status or token
                    // cache.
                    if (receiveTimeChange - mLastReceiveChangeBroadcastTime.get() < RECEIVE_BROADCAST_COMPARE_MIN_DIFF) {
                        return;
                    }
                    mLastReceiveChangeBroadcastTime.set(receiveTimeChange);
                    mAccountListener.onAccountInfoChange();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order matters: needInstallApp reads mAppContext, so it must run after the assignment
     * below. register() works because it uses AppUtil.getAppContext() directly.
     */
    public MspAccountManager() {
        register();
        mAppContext = AppUtil.getAppContext();
        // The test environment is switched only on debuggable builds with the preference set. It
        // is done by reflection, so nothing happens when that class is absent from the build. It
        // runs before BaseSdkAgent and AccountSdk are initialized.
        if (AppUtil.isDebuggable(AppUtil.getAppContext()) && BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
            Class mspClass = ReflectHelp.getClassFromName("com.heytap.msp.sdk.test.MspEnvUtils");
            int account_sdk_test_env = 1;
            ReflectHelp.invokeStatic(mspClass, "setupEnv", new Class[]{int.class}, new Object[]{account_sdk_test_env});
        }

        BaseSdkAgent.getInstance().init(mAppContext); // MSP SdkAgent (its IPC core) stays out of the build
        LogUtil.e(TAG, "MspAccountManager() needInstallApp:" + needInstallApp());

        AccountSdk.init(mAppContext, false);
        // When needInstallApp holds, BaseSdkAgent interception is switched on, except for the
        // three calls named in the list. ensureInit switches it off again once the condition no
        // longer holds.
        if (needInstallApp()) {
            List<String> list = new ArrayList<>();
            list.add("reqToken");
            list.add("reqReSignIn");
            list.add("accountReqReSignIn");
            BaseSdkAgent.setIntercept(true);
            BaseSdkAgent.setNotInterceptList(list);
            LogUtil.e(TAG, "MspAccountManager() setIntercept");
        }
    }

    /**
     * The filter covers five actions: three logout variants, login, and user-info change.
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
        intentFilter.addAction(BROADCAST_USERCENTER_ACCOUNT_LOGOUT_HEYTAP_MSP);
        intentFilter.addAction(BROADCAST_USERCENTER_ACCOUNT_LOGOUT_HEYTAP);
        intentFilter.addAction(BROADCAST_USERCENTER_ACCOUNT_LOGIN);
        intentFilter.addAction(BROADCAST_USERCENTER_ACCOUNT_INFO_CHANGED);
        // The flags overload of registerReceiver exists from API 26. Older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppUtil.getAppContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            AppUtil.getAppContext().registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
     * this should run only once per instance.
     */
    private void unRegister() {
        AppUtil.getAppContext().unregisterReceiver(mReceiver);
    }

    /**
     * Always false unless DeviceUtil.isOtherBrand(). On those devices it is true when
     * isInstallAppCustom reports false or AccountSdk.hasUpgrade() reports true. The result is
     * computed fresh on each call, not cached.
     */
    private boolean needInstallApp() {
        boolean isInstall = false;
        if (DeviceUtil.isOtherBrand()) {
            isInstall = !BaseSdkAgent.getInstance().isInstallAppCustom(mAppContext) || AccountSdk.hasUpgrade();
        }
        return isInstall;
    }

    /**
     * 登录状态缓存的有效时长(ms)
     */
    private long TIME_LOGIN_STATUS_INTER = 2000;

    /**
     * Cold Observable that emits exactly one Boolean and then completes. A non-zero SDK code is
     * turned into false rather than an error, so downstream flatMap always receives a value.
     */
    private Observable<Boolean> getLoginStatusObservable() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                LogUtil.d(TAG, "before getLoginStatus");
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - mLastLoginStatusTime;
                // Example: the last lookup was at t=10000. A call at t=11500 (interval 1500)
                // reuses mIsLastLogin. A call at t=12100 (interval 2100) queries the SDK. After
                // resetCache sets the time to 0, the interval is the whole epoch time, so the
                // cache is always missed. A negative interval from a clock moved back also forces
                // a query.
                if (interval >= 0 && interval <= TIME_LOGIN_STATUS_INTER) {
                    LogUtil.d(TAG, "getLoginStatus-cache come time=" + currentTime + ",mIsLastLogin=" + mIsLastLogin);
                    emitter.onNext(mIsLastLogin);
                    emitter.onComplete();
                    return;
                }
                // Both branches stamp mLastLoginStatusTime, so a failed lookup is also cached for
                // two seconds as "not logged in".
                AccountSdk.isLogin(new NoMainThreadCallback<BizResponse<Boolean>>() {
                    @Override
                    public void callback(BizResponse bizResponse) {
                        LogUtil.d(TAG, "getLoginStatus getCode:" + bizResponse.getCode());
                        if (bizResponse.getCode() == 0) {
                            LogUtil.d(TAG, "getLoginStatus response:" + bizResponse.getResponse());
                            mLastLoginStatusTime = System.currentTimeMillis();
                            mIsLastLogin = (boolean) bizResponse.getResponse();
                            emitter.onNext((boolean) bizResponse.getResponse());
                            emitter.onComplete();
                        } else {
                            mLastLoginStatusTime = System.currentTimeMillis();
                            mIsLastLogin = false;
                            LogUtil.d(TAG, "getLoginStatus false:");
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * token缓存的有效时长(ms)
     */
    private long TIME_TOKEN_INTER = 2000;
    /**
     * Written only by the listener-based getUCToken, together with mToken. getTokenObservable
     * reads both but never updates them.
     */
    private volatile long mLastTokenTime = 0;

    /**
     * 用来判断登录状态和token
     */
    private Observable<AccountTokenEntity> getTokenObservable(final boolean isLogin) {
        // No scheduler is set here. Inside getUCToken() it is subscribed by flatMap on the thread
        // that emitted the login status.
        return Observable.create(new ObservableOnSubscribe<AccountTokenEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AccountTokenEntity> emitter) throws Exception {
                final AccountInfoEntity accountInfoEntity = new AccountInfoEntity();
                accountInfoEntity.setLogin(isLogin);
                // The token starts as "". It stays empty when logged out or when the SDK returns a
                // non-zero code, so callers must check isLogin and the token separately.
                accountInfoEntity.setToken("");
                if (isLogin) {
                    long currentTime = System.currentTimeMillis();
                    long interval = currentTime - mLastTokenTime;
                    // The cache hit returns mToken as last stored by the listener-based path,
                    // within the same 2000 ms inclusive window used for login status.
                    if (interval >= 0 && interval <= TIME_TOKEN_INTER) {
                        LogUtil.d(TAG, "getUCToken-cache return time=" + currentTime);
                        accountInfoEntity.setToken(mToken);
                        emitter.onNext(accountInfoEntity);
                        emitter.onComplete();
                        return;
                    }
                    // A fresh token from this call goes only into the emitted entity. mToken and
                    // mLastTokenTime are left as they were.
                    AccountSdk.getToken(new NoMainThreadCallback<BizResponse<AuthToken>>() {
                        @Override
                        public void callback(BizResponse bizResponse) {
                            if (bizResponse.getCode() == 0) {
                                accountInfoEntity.setToken(((AuthToken) bizResponse.getResponse()).getToken());
                            } else {
                                accountInfoEntity.setToken("");
                            }
                            emitter.onNext(accountInfoEntity);
                            emitter.onComplete();
                        }
                    });
                } else {
                    emitter.onNext(accountInfoEntity);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Undoes the interception that the constructor set once needInstallApp() turns false. When
     * interception is already off, nothing changes.
     */
    @Override
    public void ensureInit() {
        if (BaseSdkAgent.getIntercept().get() && !needInstallApp()) {
            BaseSdkAgent.setIntercept(false);
        }
    }

    /**
     * Starts the login flow only while needInstallApp() is true. Otherwise it does nothing.
     */
    @Override
    public void checkDialog() {
        if (needInstallApp()) {
            startLogin();
        }
    }

    @Override
    public void setRelease(boolean isRelease) {

    }

    /**
     * Unregisters the receiver only. Registered listeners and cached values stay in memory.
     */
    @Override
    public void destroy() {
        unRegister();
    }

    @Override
    public void registerLoginListener(IAccountListener listener) {
        LogUtil.d(TAG, "registerLoginListener");
        // The lock is the AccountManager class object, so these calls also serialize with any
        // other code that synchronizes on that class. The list itself is already safe for
        // concurrent use.
        synchronized (AccountManager.class) {
            mLoginListenerList.add(listener);
        }
    }

    @Override
    public void unRegisterLoginListener(IAccountListener listener) {
        LogUtil.d(TAG, "unRegisterLoginListener");
        synchronized (AccountManager.class) {
            mLoginListenerList.remove(listener);
        }
    }


    /**
     * Fire-and-forget login with no result callback. The subscriber's onNext runs only for a zero
     * code, so a failed or cancelled login produces no event and no onComplete.
     */
    @Override
    public void startLogin() {
        LogUtil.d(TAG, "startLogin");
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<BizResponse<AccountResponse>>>() {
                    @Override
                    public ObservableSource<BizResponse<AccountResponse>> apply(Integer integer) throws Exception {
                        return new ObservableSource<BizResponse<AccountResponse>>() {
                            @Override
                            public void subscribe(Observer<? super BizResponse<AccountResponse>> observer) {
                                AccountSdk.login(new Callback<BizResponse<AccountResponse>>() {
                                    @Override
                                    public void callback(BizResponse<AccountResponse> accountResponseBizResponse) {
                                        Log.i(TAG, "AccountSdk.login callback accountResponseBizResponse:" + new Gson().toJson(accountResponseBizResponse));
                                        // On success the caches are expired and the simulated
                                        // login broadcast is posted on the SDK callback thread,
                                        // before onLogin is delivered on the main thread.
                                        if (accountResponseBizResponse.getCode() == 0) {
                                            resetCache();
                                            simulationBroadcastLogin();
                                            observer.onNext(accountResponseBizResponse);
                                        }
                                    }
                                });
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BizResponse<AccountResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // onLogin reaches listeners only through this main-thread delivery. The
                    // simulated broadcast raises onBroadcastLogIn separately, so a listener may
                    // see both events for one login.
                    @Override
                    public void onNext(BizResponse<AccountResponse> accountResponseBizResponse) {
                        if (mAccountListener != null) {
                            mAccountListener.onLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Throwable e = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On ROMs where DeviceUtil.isColorOSRom() is false, this posts the same onBroadcastLogIn event
     * the receiver raises for the login broadcast, through a main transaction. It bypasses the
     * 1000 ms dedup timestamp and does not reset the caches itself.
     */
    @Override
    public void simulationBroadcastLogin() {
        if (!DeviceUtil.isColorOSRom()) {
            TransactionHelper.getInstance().startMainTransaction(new BaseTransaction() {
                @Override
                protected Object onTask() {
                    mAccountListener.onBroadcastLogIn();
                    return "";
                }
            });
        }
    }

    /**
     * Returns false only when DeviceUtil.isOnePlusBrand() is true.
     */
    @Override
    public boolean canStartAccountSetting() {
        return !DeviceUtil.isOnePlusBrand();
    }

    @Override
    public void startAccountSetting() {
        if (canStartAccountSetting()) {
            AccountSdk.startAccountSettingsActivity();
        }
        // Runs whether or not the settings screen could be opened, so listeners get
        // onAccountInfoChange in either case, subject to the same ROM check as the login
        // simulation.
        simulationBroadcastChange();
    }

    @Override
    public void simulationBroadcastChange() {
        if (!DeviceUtil.isColorOSRom()) {
            TransactionHelper.getInstance().startMainTransaction(new BaseTransaction() {
                @Override
                protected Object onTask() {
                    mAccountListener.onAccountInfoChange();
                    return "";
                }
            });
        }
    }


    /**
     * Uses no cache and no scheduler: the raw SDK result code is passed straight to the listener
     * from the SDK callback.
     */
    @Override
    public void getLoginStatusCode(IAccountResponseCode listener) {
        LogUtil.d(TAG, "getLoginStatusCheckExpire-come time=" + System.currentTimeMillis());
        AccountSdk.getSignInAccount(new Callback<BizResponse<SignInAccount>>() {

            @Override
            public void callback(BizResponse<SignInAccount> bizResponse) {
                if (listener == null) {
                    return;
                }
                if (bizResponse != null) {
                    listener.onResponseCode(bizResponse.getCode());
                } else {
                    // A null response is reported as code 1001 instead of being dropped, so the
                    // listener is called exactly once whenever the SDK calls back.
                    listener.onResponseCode(1001);
                }
                LogUtil.d(TAG, "getLoginStatusCheckExpire signInAccountBizResponse code:" + (bizResponse == null ? null : bizResponse.getCode()));
            }
        });

    }

    /**
     * Reactive counterpart of getUCToken(IAccountTokenListener). The status lookup subscribes on
     * io, and the emitted entity always has its login flag set. It does not update mToken or
     * mLastTokenTime.
     */
    @Override
    @SuppressLint("CheckResult")
    public Observable<AccountTokenEntity> getUCToken() {
        return getLoginStatusObservable().flatMap(new Function<Boolean, Observable<AccountTokenEntity>>() {
            @Override
            public Observable<AccountTokenEntity> apply(@NonNull Boolean aBoolean) throws Exception {
                return getTokenObservable(aBoolean);
            }
        });
    }

    /**
     * Cache hits call the listener synchronously on the caller's thread. Misses call it later on
     * the main thread. A null listener throws on a cache hit but is ignored on a miss.
     */
    @Override
    public void getLoginStatus(IAccountLoginStatusListener listener) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - mLastLoginStatusTime;
        if (interval >= 0 && interval <= TIME_LOGIN_STATUS_INTER) {
            //短时间内重复调用时直接返回缓存结果
            LogUtil.d(TAG, "getLoginStatus-cache come time=" + currentTime + ",mIsLastLogin=" + mIsLastLogin);
            listener.onLoginStatus(mIsLastLogin);
            return;
        }
        LogUtil.d(TAG, "getLoginStatus-come time=" + currentTime);
        // Wraps the callback SDK call as a one-item source so the call is made on an io thread and
        // the answer is observed on the main thread. The inner source never completes.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<BizResponse<Boolean>>>() {
                    @Override
                    public ObservableSource<BizResponse<Boolean>> apply(Integer integer) throws Exception {
                        return new ObservableSource<BizResponse<Boolean>>() {
                            @Override
                            public void subscribe(Observer<? super BizResponse<Boolean>> observer) {
                                AccountSdk.isLogin(new Callback<BizResponse<Boolean>>() {
                                    @Override
                                    public void callback(BizResponse<Boolean> booleanBizResponse) {
                                        observer.onNext(booleanBizResponse);
                                    }
                                });
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BizResponse<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BizResponse<Boolean> bizResponse) {
                        if (listener == null) {
                            return;
                        }
                        LogUtil.d(TAG, "getLoginStatus getCode:" + bizResponse.getCode());
                        // As in the Observable version, a failed lookup is stored and cached as
                        // false for two seconds rather than retried on the next call.
                        if (bizResponse.getCode() == 0) {
                            LogUtil.d(TAG, "getLoginStatus response:" + bizResponse.getResponse());
                            mLastLoginStatusTime = System.currentTimeMillis();
                            mIsLastLogin = bizResponse.getResponse();
                            listener.onLoginStatus(bizResponse.getResponse());
                        } else {
                            mLastLoginStatusTime = System.currentTimeMillis();
                            mIsLastLogin = false;
                            listener.onLoginStatus(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Throwable e = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Chains getLoginStatus with a token fetch. When logged out, the listener gets an entity with
     * isLogin false and token "". When logged in, it gets the cached or freshly fetched token.
     */
    @Override
    public void getUCToken(IAccountTokenListener listener) {
        LogUtil.d(TAG, "getUCToken-come time=" + System.currentTimeMillis());
        getLoginStatus(new IAccountLoginStatusListener() {
            @Override
            public void onLoginStatus(boolean loginStatus) {
                if (listener == null) {
                    LogUtil.d(TAG, "getUCToken-listener == null");
                    return;
                }
                // A new AccountInfoEntity is built per call. getAccountInfo relies on this
                // concrete type when it casts the token entity for the not-logged-in branch.
                final AccountInfoEntity accountInfoEntity = new AccountInfoEntity();
                accountInfoEntity.setLogin(loginStatus);
                accountInfoEntity.setToken("");
                if (loginStatus) {
                    long currentTime = System.currentTimeMillis();
                    // Same inclusive 0..2000 ms window as the status cache. On a hit, mToken is
                    // returned even if it was set by onLoginCheckExpire, which does not stamp
                    // mLastTokenTime.
                    long interval = currentTime - mLastTokenTime;
                    if (interval >= 0 && interval <= TIME_TOKEN_INTER) {
                        LogUtil.d(TAG, "getUCToken-cache return time=" + currentTime);
                        accountInfoEntity.setToken(mToken);
                        listener.onTokenStatus(accountInfoEntity);
                        return;
                    }
                    Observable.just(1)
                            .flatMap(new Function<Integer, ObservableSource<BizResponse<AuthToken>>>() {
                                @Override
                                public ObservableSource<BizResponse<AuthToken>> apply(Integer integer) throws Exception {
                                    return new ObservableSource<BizResponse<AuthToken>>() {
                                        @Override
                                        public void subscribe(Observer<? super BizResponse<AuthToken>> observer) {
                                            AccountSdk.getToken(new Callback<BizResponse<AuthToken>>() {
                                                @Override
                                                public void callback(BizResponse<AuthToken> authTokenBizResponse) {
                                                    observer.onNext(authTokenBizResponse);
                                                }
                                            });
                                        }
                                    };
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BizResponse<AuthToken>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BizResponse<AuthToken> authTokenBizResponse) {
                                    if (listener == null) {
                                        LogUtil.d(TAG, "getUCToken- callback listener == null");
                                        return;
                                    }
                                    LogUtil.d(TAG, "getUCToken getCode:" + authTokenBizResponse.getCode());

                                    // Only a successful fetch updates mToken and its timestamp. On
                                    // failure the listener still receives the entity with an empty
                                    // token, and the previous mToken stays cached under its old
                                    // timestamp.
                                    if (authTokenBizResponse.getCode() == 0) {
                                        accountInfoEntity.setToken(authTokenBizResponse.getResponse().getToken());
                                        mLastTokenTime = System.currentTimeMillis();
                                        mToken = authTokenBizResponse.getResponse().getToken();
                                    }
                                    listener.onTokenStatus(accountInfoEntity);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.e(TAG, "Throwable e = " + e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    listener.onTokenStatus(accountInfoEntity);
                }
            }
        });
    }

    /**
     * Returns the last stored token without any SDK call or expiry check. It may be "" before the
     * first fetch or after a logout broadcast.
     */
    @Override
    public String getToken() {
        return mToken;
    }

    /**
     * Unlike startLogin(), every SDK result is forwarded to onNext, so the listener gets
     * onLoginSuccess or onLoginFail for each completed login.
     */
    @Override
    public void startLogin(final IReLoginListener listener) {
        LogUtil.d(TAG, "startLogin");
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<BizResponse<AccountResponse>>>() {
                    @Override
                    public ObservableSource<BizResponse<AccountResponse>> apply(Integer integer) throws Exception {
                        return new ObservableSource<BizResponse<AccountResponse>>() {
                            @Override
                            public void subscribe(Observer<? super BizResponse<AccountResponse>> observer) {
                                AccountSdk.login(new Callback<BizResponse<AccountResponse>>() {
                                    @Override
                                    public void callback(BizResponse<AccountResponse> accountResponseBizResponse) {
                                        Log.i(TAG, "AccountSdk.login callback accountResponseBizResponse:" + new Gson().toJson(accountResponseBizResponse));
                                        observer.onNext(accountResponseBizResponse);
                                    }
                                });
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BizResponse<AccountResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BizResponse<AccountResponse> accountResponseBizResponse) {
                        // On success the cache is expired before the callbacks, so a listener that
                        // immediately asks for status or a token queries the SDK.
                        if (accountResponseBizResponse.getCode() == 0) {
                            resetCache();
                            if (listener != null) {
                                listener.onLoginSuccess();
                            }
                            if (mAccountListener != null) {
                                mAccountListener.onLogin();
                            }
                            // Called after onLogin on the main thread. Where the ROM check allows,
                            // it queues an extra onBroadcastLogIn.
                            simulationBroadcastLogin();
                        } else {
                            if (listener != null) {
                                listener.onLoginFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Throwable e = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The SDK result code picks the recovery path. 0 stores the sign-in token and reports
     * onHasLogin. 3040 and 2001 try a silent reLogin. Any other code, or a null response, starts
     * the interactive login. A null listener skips everything, including recovery.
     */
    @Override
    public void onLoginCheckExpire(final IAccountLoginListener listener) {
        LogUtil.d(TAG, "onLoginCheckExpire");
        AccountSdk.getSignInAccount(new Callback<BizResponse<SignInAccount>>() {
            @Override
            public void callback(BizResponse<SignInAccount> signInAccountBizResponse) {
                if (listener == null) {
                    return;
                }
                if (signInAccountBizResponse != null && signInAccountBizResponse.getCode() == 0) {
                    // Only mToken is updated here. mLastTokenTime is not, so the token cache still
                    // expires on its previous schedule.
                    mToken = signInAccountBizResponse.getResponse().token;
                    listener.onHasLogin();
                } else if (signInAccountBizResponse != null && signInAccountBizResponse.getCode() == 3040) {
                    reLogin(null);
                } else if (signInAccountBizResponse != null && signInAccountBizResponse.getCode() == 2001) {
                    reLogin(null);
                } else {
                    startLogin();
                    // 1003 gets the no-network toast in addition to the login attempt started just
                    // above.
                    if (signInAccountBizResponse != null && signInAccountBizResponse.getCode() == 1003) {
                        ToastUtil.getInstance().showToast(com.heytap.smarthome.opensdk.R.string.page_view_no_network);
                    }
                }
                LogUtil.d(TAG, "onLoginCheckExpire code:" + (signInAccountBizResponse == null ? null : signInAccountBizResponse.getCode()));
            }
        });
    }

    /**
     * Refreshes the token and then runs login. If the refresh returns a non-zero code, nothing
     * further happens and the listener is never called. Unlike the startLogin variants, this path
     * does not call resetCache.
     */
    @Override
    public void reLogin(final IReLoginListener listener) {
        LogUtil.d(TAG, "reLogin-come time=" + System.currentTimeMillis());
        AccountSdk.refreshToken(new Callback<BizResponse<AccountResponse>>() {
            @Override
            public void callback(BizResponse<AccountResponse> accountResponseBizResponse) {
                LogUtil.d(TAG, "reLogin-callback-code=" + accountResponseBizResponse.getCode());
                if (accountResponseBizResponse.getCode() == 0) {
                    AccountSdk.login(new Callback<BizResponse<AccountResponse>>() {
                        @Override
                        public void callback(BizResponse<AccountResponse> accountResponseBizResponse) {
                            LogUtil.d(TAG, "reLogin-callback-code1=" + accountResponseBizResponse.getCode());
                            if (accountResponseBizResponse.getCode() == 0) {
                                // onLogin is dispatched on the SDK callback thread here, not on
                                // the main thread as in the startLogin variants.
                                mAccountListener.onLogin();
                                if (listener != null) {
                                    listener.onLoginSuccess();
                                }
                                simulationBroadcastLogin();
                            } else {
                                if (listener != null) {
                                    listener.onLoginFail();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Logout state reaches this class only through the logout broadcasts. This method itself does
     * not clear mToken, mSsoId or the caches.
     */
    @Override
    public void logout() {
        AccountSdk.logout();
    }

    /**
     * 上次获取到的登录状态
     */
    private volatile boolean mIsLastLogin;
    /**
     * 上次获取登录状态的时间
     */
    private volatile long mLastLoginStatusTime = 0;


    /**
     * 重置缓存
     */
    @Override
    public void resetCache() {
        // Zeroing the timestamps makes the next interval equal the current epoch time, far beyond
        // both 2000 ms windows, so the next status and token calls go to the SDK. The cached
        // values themselves are kept.
        mLastLoginStatusTime = 0;
        mLastTokenTime = 0;
    }


    /**
     * Two-step lookup. The token entity decides login state, and only a logged-in account triggers
     * reqSignInAccount, whose profile fields are then merged with the token entity's token, login
     * flag and expiry flag.
     */
    @Override
    public void getAccountInfo(IGetAccountListener listener) {
        LogUtil.d(TAG, "getAccountInfo-come time=" + System.currentTimeMillis());
        getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(final AccountTokenEntity accountInfo) {
                if (listener == null) {
                    LogUtil.d(TAG, "getAccountInfo-listener == null");
                    return;
                }
                // The cast holds for entities from getUCToken(IAccountTokenListener), which always
                // builds an AccountInfoEntity.
                if (!accountInfo.isLogin()) {
                    listener.onGetAccountInfoNotLogin((AccountInfoEntity) accountInfo);
                } else {
                    reqSignInAccount(new IGetAccountListener() {
                        @Override
                        public void onGetAccountInfoError() {
                            listener.onGetAccountInfoError();
                        }

                        @Override
                        public void onGetAccountInfoNotLogin(AccountInfoEntity accountInfo) {
                            listener.onGetAccountInfoNotLogin(accountInfo);
                        }

                        @Override
                        public void onGetAccountSuccess(AccountInfoEntity accountInfoEntity) {
                            // The profile from reqSignInAccount has its token left as "" and its
                            // login flags fixed, so the token-step values overwrite them before
                            // the caller sees the entity.
                            accountInfoEntity.setToken(accountInfo.getToken());
                            accountInfoEntity.setLogin(accountInfo.isLogin());
                            accountInfoEntity.setExpired(accountInfo.isExpired());
                            listener.onGetAccountSuccess(accountInfoEntity);
                        }
                    });
                }

            }
        });
    }

    /**
     * 获取登录账号信息
     */
    @Override
    public void reqSignInAccount(IGetAccountListener listener) {
        LogUtil.d(TAG, "reqSignInAccount-come time=" + System.currentTimeMillis());
        // Without a network, no SDK call is made and the listener is never called, so callers such
        // as getAccountInfo receive no callback at all.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            LogUtil.d(TAG, "reqSignInAccount-isNetworkAvailable false");
            return;
        }
        AccountSdk.reqSignInAccount(new Callback<BizResponse<SignInAccount>>() {
            @Override
            public void callback(BizResponse<SignInAccount> signInAccountBizResponse) {
                // Only a non-null response with code 0 reaches the listener. Other codes are only
                // logged, and onGetAccountInfoError and onGetAccountInfoNotLogin are never called
                // from this method.
                if (signInAccountBizResponse == null) {
                    return;
                }
                final AccountInfoEntity accountInfoEntity = new AccountInfoEntity();
                if (signInAccountBizResponse.getCode() == 0) {
                    accountInfoEntity.setLogin(true);
                    accountInfoEntity.setToken("");
                    accountInfoEntity.setExpired(false);
                    // Profile fields are copied only when both the response and its userInfo are
                    // present. Otherwise a logged-in entity with empty profile fields is still
                    // delivered.
                    if (signInAccountBizResponse.getResponse() != null && signInAccountBizResponse.getResponse().userInfo != null) {
                        accountInfoEntity.setUcName(signInAccountBizResponse.getResponse().userInfo.accountName);
                        accountInfoEntity.setUserName(signInAccountBizResponse.getResponse().userInfo.userName);
                        accountInfoEntity.setAvatarUrl(signInAccountBizResponse.getResponse().userInfo.avatarUrl);
                        accountInfoEntity.setValidTime(signInAccountBizResponse.getResponse().userInfo.validTime);
                        accountInfoEntity.setPhone(signInAccountBizResponse.getResponse().userInfo.boundPhone);
                        accountInfoEntity.setClassifyByAge((signInAccountBizResponse.getResponse().userInfo.classifyByAge));
                    }
                    LogUtil.d(TAG, "reqSignInAccount-step1 success time=" + System.currentTimeMillis());
                    if (listener != null) {
                        listener.onGetAccountSuccess(accountInfoEntity);
                    }
                } else {
                    LogUtil.d(TAG, "reqSignInAccount-fail code=" + signInAccountBizResponse.getCode() + ",time=" + System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * 获取用户唯一id
     */
    @Override
    public String getSsoId() {
        // Once a non-empty ssoid is found it is served from memory until a logout broadcast clears
        // it. An empty result is retried on every call.
        if (!StringUtil.isNullOrEmpty(mSsoId)) {
            return mSsoId;
        }

        // Exceptions from the SDK are swallowed, so this returns "" rather than throwing when the
        // account entity is unavailable.
        try {
            LogUtil.v(TAG, "getSsoId");
            if (AccountSdk.getAccountEntity() != null) {
                mSsoId = AccountSdk.getAccountEntity().ssoid;
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "getSsoId-getAccountEntity null");
        }
        return mSsoId;
    }

    /**
     * Gets a token through the AccountManager singleton and, when logged in, requests an OAuth
     * code for clientId with a fixed openid scope and no prompt. The listener gets status 1 with
     * the code, or status 0 with the SDK error code or "-1".
     */
    @Override
    public void queryAuthorize(String clientId, AccountManager.QueqyThirdAuthCodeListener listener) {
        LogUtil.d(TAG, "requestHeytapAuth clientId:" + clientId);

        // Goes through AccountManager.getInstance() rather than this object's own getUCToken, so
        // the token comes from whichever manager that singleton uses.
        AccountManager.getInstance().getUCToken(tokenEntity -> {
            if (tokenEntity.isLogin()) {
                OAuthRequest oAuthRequest = new OAuthRequest();
                oAuthRequest.setAppId(clientId);
                oAuthRequest.setRequestTag("this is request tag for code");
                oAuthRequest.setScope("openid");
                oAuthRequest.setDisplay("popup");
                oAuthRequest.setAppType("H5");
                oAuthRequest.setPrompt("none");
                oAuthRequest.setToken(tokenEntity.getToken());

                OAuthSdk.requestOauthCode(oAuthRequest, response -> {
                    // Only code 0 is treated as success. Every other code is converted to a string
                    // and passed as the failure message.
                    if (response.getCode() == 0) {
                        OAuthCodeResponse oAuthCodeResponse =
                                response.getResponse();
                        listener.onThridAuthCodeCallback(1, oAuthCodeResponse.getCode());
                        LogUtil.d(TAG, "auth success：" + JsonUtil.beanToJson(oAuthCodeResponse));
                    } else {
                        listener.onThridAuthCodeCallback(0, response.getCode() + "");
                        LogUtil.d(TAG, "auth fail：" + response.getCode());
                    }
                });
            } else {
                // "-1" marks the not-logged-in case, as distinct from failure messages that carry
                // an SDK code.
                listener.onThridAuthCodeCallback(0, "-1");
                LogUtil.d(TAG, "auth fail：-1");
            }
        });
    }

    /**
     * Adapts queryAuthorize to the plugin listener. Status 1 delivers the code, and any other
     * status reports failure without the message.
     */
    @Override
    public void queryAuthorizeForPlugin(String clientId, IPluginQueryAuthCodeListener listener) {
        queryAuthorize(
                clientId,
                new AccountManager.QueqyThirdAuthCodeListener() {
                    @Override
                    public void onThridAuthCodeCallback(int status, String msg) {
                        if (status == 1) {
                            listener.onGetQueryAuthCode(msg);
                        } else {
                            listener.getQueryAuthCodeFailed();
                        }
                    }
                });
    }

}
