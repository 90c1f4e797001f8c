/*
 * Keeps the app's login state in one shared instance and hands real login and token reads to an
 * IHeyTapLoginCallback registered through registerOpenSDK. Without that callback, login attempts
 * do nothing and tokens come back empty. isLogin either reports the cached flag or starts a login,
 * and a successful login notifies keyed listeners of a token change. registerLoginReceiver wires
 * two outside sources into the same flag. Meta codes 403 or 1000005 posted on RxBus mark the user
 * logged out and may retry login, and login or logout broadcasts resync the flag and fan out to
 * listeners.
 */
package com.heytap.store.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.protobuf.Meta;
import com.heytap.store.usercenter.login.IHeyTapLoginCallback;
import com.heytap.store.usercenter.login.ILoginCallback;
import com.heytap.store.usercenter.login.LoginStateChangedReceiver;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.RxBus;
import com.heytap.store.util.ativitylifecycle.ActivityCollectionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserCenterProxy {
    private static final String TAG = "UserCenterProxy";
    /**
     * Returned by the first getToken call and cleared on logout; otherwise it is read only by the
     * 403 log line.
     */
    private String cacheToken = "";
    /**
     * Makes only the first getToken call cache the token and fire onTokenChange.
     */
    private boolean mFirstSetCacheToken = true;
    /**
     * Listeners are keyed by caller-chosen strings, and adding under an existing key replaces the
     * earlier listener.
     */
    private HashMap<String, OnLoginStateChangedListenerImp> mOnLoginStateChangedListenerImpHashMap = new HashMap<>();
    public static final String APP_CODE = "11001";

    public static final int REQUEST_CODE = 10000;

    private final int mServieceTokenInvalidCode = 403;

    private LoginStateChangedReceiver mLoginChangedReceiver;

    private Disposable subscribe403;

    private IHeyTapLoginCallback iHeyTapLoginCallback;

    /**
     * Set by each isLogin call and cleared when a login starts; it decides whether a 403 triggers
     * gotoLogin.
     */
    private boolean isNeedLogin = false;
    /**
     * A cached flag, not queried from the callback. syncLoginStatus, login results, logout
     * broadcasts and 403 events change it.
     */
    private boolean isLoginStatus = false;

    /**
     * Created eagerly, so getInstance never returns null and all callers share the flags and the
     * listener map.
     */
    private static final UserCenterProxy instance = new UserCenterProxy();

    private UserCenterProxy() {
    }

    public void setLoginStatus(boolean loginStatus ) {
       isLoginStatus = loginStatus;
    }

    public static UserCenterProxy getInstance() {
        return instance;
    }

    /**
     * 注册登录回调结果
     */
    public void registerOpenSDK(IHeyTapLoginCallback iHeyTapLoginCallback) {
        this.iHeyTapLoginCallback = iHeyTapLoginCallback;
    }

    /**
     * 判断用户是否登录，未登录且需要登录时去登录
     */
    public boolean isLogin(boolean isNeedLogin, ILoginCallback loginCallback) {
        // Stored even when the user is already logged in. For example, isLogin(true, cb) while
        // logged in leaves isNeedLogin true, so a later 403 starts a login automatically.
        this.isNeedLogin = isNeedLogin;
        if(!isLoginStatus && isNeedLogin){
            LogUtil.d(TAG, "method:isLogin-----gotoLogin");
            // The value returned below is still false here; the outcome arrives later through
            // loginCallback.
            gotoLogin(loginCallback);

        }else{
            LogUtil.d(TAG, "method:isLogin-----noLogin_Login");
            // Answers at once from the cached flag, and success passes null as data.
            if(loginCallback != null){
                if(isLoginStatus){
                    loginCallback.onLoginSuccessed(null);
                }else{
                    loginCallback.onLoginFailed();
                }
            }
        }
        return isLoginStatus;
    }


    private void gotoLogin(final ILoginCallback loginCallback) {
        // Cleared so later 403 events do not start another login until isLogin sets the flag
        // again.
        isNeedLogin = false;
        // If no callback is registered, nothing happens and loginCallback is never called.
        if(!checkHeyTapLoginCallbackIsNull()){
            LogUtil.d(TAG, "method:gotoLogin-----iHeyTapLoginCallback.goToLogin");
            iHeyTapLoginCallback.goToLogin(new ILoginCallback() {
                @Override
                public void onLoginFailed() {
                    LogUtil.d(TAG, "method:gotoLogin-----iHeyTapLoginCallback.onLoginFailed");
                    if(loginCallback != null){
                        isLoginStatus =false;
                        loginCallback.onLoginFailed();
                    }
                }

                @Override
                public void onLoginSuccessed(Object data) {
                    LogUtil.d(TAG, "method:gotoLogin-----iHeyTapLoginCallback.onLoginSuccessed");
                    // The flag is set before the caller's callback runs, so that callback already
                    // sees the user as logged in; token-change listeners run after it.
                    isLoginStatus =true;
                    if(loginCallback != null){
                        loginCallback.onLoginSuccessed(data);
                    }
                    notificationTokenChange();
                }
            });

        }

    }

    /**
     * Called only after a login broadcast when the resync finds a token.
     */
    private void notificationLogin() {
        Collection<OnLoginStateChangedListenerImp> onLoginStateChangedListenerImps = mOnLoginStateChangedListenerImpHashMap.values();
        for (OnLoginStateChangedListenerImp onLoginStateChangedListenerImp : onLoginStateChangedListenerImps) {
            onLoginStateChangedListenerImp.onLoginSuccess();
        }
    }

    /**
     * 登录token改变
     */
    private void notificationTokenChange() {
        // Used after a successful gotoLogin and on the first getToken call.
        Collection<OnLoginStateChangedListenerImp> onLoginStateChangedListenerImps = mOnLoginStateChangedListenerImpHashMap.values();
        for (OnLoginStateChangedListenerImp onLoginStateChangedListenerImp : onLoginStateChangedListenerImps) {
            onLoginStateChangedListenerImp.onTokenChange();
        }
    }


    /**
     * 服务器返回403无权访问帐号时，更新登录状态，需要登录时自动去登录
     */
    private static long lastTry403Time = 0;

    /**
     * The null check means repeated registerLoginReceiver calls add no second subscription.
     */
    private void register403Code() {
        if (subscribe403 == null) {
            subscribe403 = RxBus.get()
                    .register(Meta.class)
                    .map(new Function<Meta, Boolean>() {
                        @Override
                        public Boolean apply(@NonNull Meta meta) {
                            // Both codes count as a lost login, and any other code maps to false.
                            boolean is403 = meta.code == 403 || meta.code == 1000005 ? true : false;
                            if (is403) {
                                LogUtil.d(TAG, "apply: token present==" + !TextUtils.isEmpty(cacheToken));
                            }
                            LogUtil.d(TAG, "apply: meta.code==" + meta.code);
                            LogUtil.d(TAG, "apply: meta.is403==" + is403);
                            return is403;
                        }
                    })
                    .filter(b -> {
                        if (b) {
                            // Throttle based on the static lastTry403Time, which is stamped only
                            // in the subscriber. For example, a 403 arriving 4 s after the last
                            // handled one is dropped, while one at 11 s passes.
                            long time = System.currentTimeMillis() - lastTry403Time;
                            boolean elapsed10s = time < TimeUnit.SECONDS.toMillis(10);
                            if (elapsed10s) {
                                LogUtil.i(TAG, "后台接口返回了403,但是距离上次403尝试重新登录行为不足10秒, 忽略这次403");
                                return false;
                            }
                            // If any activity listed by getSameSubActivity for DontCheckHttp403
                            // returns true from ignore403, the 403 is dropped. The cast relies on
                            // that list holding only such activities.
                            List<Activity> activities = ActivityCollectionManager.getInstance().getSameSubActivity(DontCheckHttp403.class);
                            if (NullObjectUtil.notNullNotEmpty(activities)) {
                                for (Activity activity : activities) {
                                    if (((DontCheckHttp403) activity).ignore403()) {
                                        LogUtil.i(TAG, "后台接口返回了403,但是有特殊Activity: " + activity.getClass().getSimpleName() + ", 忽略这次403");
                                        return false;
                                    }
                                }
                            }
                        }
                        return b;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> {
                        if (b) {
                            // Runs on the main thread. It marks the user logged out and stamps the
                            // throttle time before any login attempt.
                            setLoginStatus(false);
                            lastTry403Time = System.currentTimeMillis();
                            LogUtil.i(TAG, "服务器返回登录状态失效,重新请求登录");
                            // Retries login only if the last isLogin call asked for it and no
                            // login has started since; no caller callback is passed.
                            if(isNeedLogin){
                                gotoLogin(null);
                            }
                        } else {

                            setLoginStatus(true);
                        }
                    });
        }
    }

    public void startAccountSettingActivity(Context context) {
    }

    public void registerLoginReceiver(Context context) {
        register403Code();
        registerLoginStateChangeReceiver();
    }

    /**
     * 注册uc登录广播事件
     */
    private void registerLoginStateChangeReceiver() {
        // Created once, and later calls reuse the same receiver.
        if (mLoginChangedReceiver == null) {
            mLoginChangedReceiver = new LoginStateChangedReceiver();
            mLoginChangedReceiver.reg(ContextGetter.getContext(), new OnLoginStateChangedListenerImp() {
                @Override
                public void onLoginSuccess() {
                    LogUtil.e(TAG, "在" + TAG + "收到登录成功的广播");
                    /**
                     * 收到登录成功的广播后,去判断一下是否登录成功了
                     */
                    LogUtil.e(TAG, "在" + TAG + "收到登录成功的广播,调用登录判断成功");
                    // Rereads the token from the registered callback, so listeners hear
                    // onLoginSuccess only if a non-empty token is found.
                    UserCenterProxy.getInstance().syncLoginStatus();
                    if(isLoginStatus){
                        notificationLogin();
                    }
                }

                @Override
                public void onLogout() {
                    LogUtil.e(TAG, "在" + TAG + "收到退出成功的广播");
                    // Logout clears the cached token and the flag, then calls onLogout on every
                    // registered listener.
                    setCacheToken("");
                    isLoginStatus = false;
                    Collection<OnLoginStateChangedListenerImp> onLoginStateChangedListenerImps = mOnLoginStateChangedListenerImpHashMap.values();
                    for (OnLoginStateChangedListenerImp onLoginStateChangedListenerImp : onLoginStateChangedListenerImps) {
                        onLoginStateChangedListenerImp.onLogout();
                    }
                }
            });
        }
    }

    public void addLoginStateChangeListener(String key, OnLoginStateChangedListenerImp onLoginStateChangedListenerImp) {
        mOnLoginStateChangedListenerImpHashMap.put(key, onLoginStateChangedListenerImp);
    }

    public void removeLoginStateChangeListener(String key) {
        mOnLoginStateChangedListenerImpHashMap.remove(key);
    }


    /**
     * 读取uc中的token
     */
    public String getToken() {
        // With no callback registered the result is "", and the first-call caching is left for a
        // later call.
        if (checkHeyTapLoginCallbackIsNull()) {
            return "";
        }

        String token = iHeyTapLoginCallback.getToken();
        // Only the first call updates cacheToken and notifies onTokenChange, even if the token is
        // empty. Later calls return the fresh token without touching the cache.
        if (mFirstSetCacheToken) {
            mFirstSetCacheToken = false;
            cacheToken = token;
            notificationTokenChange();
            return cacheToken;
        }

        return token;
    }


    /**
     * 获取UTF-8格式编码的uc的token
     */
    public final String getUrlEncodedToken(Context context) {
        // The context is only checked for null; the token itself comes from getToken.
        if (context == null) {
            return "";
        }

        return getUrlEncodeString(getToken());
    }

    /**
     * 获取UTF-8格式编码的字符串
     */
    public final String getUrlEncodeString(String value) {
        try {
            // Null or empty input becomes "", and anything else gets UTF-8 form encoding; for
            // example, "a b+c" becomes "a+b%2Bc".
            return TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unsupported, and UTF-8 is a charset every Java platform must
        // provide.
        return "";
    }

    /**
     * 判断IHeyTapLoginCallback是否空异常
     */
    public boolean checkHeyTapLoginCallbackIsNull() {
        if (iHeyTapLoginCallback == null) {
            LogUtil.e(TAG, "Please call 'OStore.getInstance().registerUserCenter' method to init 'HeyTapLoginCallback'!");
            return true;
        }
        return false;
    }

    public void setCacheToken(String cacheToken) {
        this.cacheToken = cacheToken;
    }

    public void syncLoginStatus() {
        if (checkHeyTapLoginCallbackIsNull()) {
            isLoginStatus = false;
        } else {
            // The user counts as logged in only when the registered callback returns a non-empty
            // token; with no callback, the user counts as logged out.
            isLoginStatus = !TextUtils.isEmpty(iHeyTapLoginCallback.getToken());
        }
    }

}
