/*
 * Keeps a mall session key for the signed-in account and writes it into the WebView cookie store
 * for two mall cookie domains. requestAccountSession asks the account layer whether a user is
 * logged in. If so, SessionKeyPresenter may fetch a new key; if not, the cookies and the key are
 * cleared. The presenter reports back through sessionCallBack, which records the key and the fetch
 * time and passes the result to every callback registered with addCallback. Account events only
 * mark the key expired, so a new fetch waits for the next requestAccountSession call, and
 * syncSessionKeyToCookie writes nothing until a key has arrived.
 */
package com.heytap.smarthome.ui.mall;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountListener;
import com.heytap.smarthome.opensdk.account.IAccountLoginStatusListener;
import com.heytap.smarthome.ui.mall.presenter.ISessionResultCallBack;
import com.heytap.smarthome.ui.mall.presenter.SessionKeyPresenter;
import com.heytap.smarthome.util.AppPrefUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionKeyManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SessionKeyManager instance;
    private static final String TAG = "SessionKeyManager";
    private Context context;
    private CookieManager cookieManager;
    /**
     * Time in milliseconds of the last successful fetch, loaded from preferences in the
     * constructor so the 12-hour window carries across process restarts.
     */
    private long lastSessionTime;
    /**
     * Set by any account event and cleared on a successful fetch; while it is set,
     * shouldUpdateCookies2 reports true whatever the elapsed time.
     */
    private AtomicBoolean sessionExpired = new AtomicBoolean();
    private SessionKeyPresenter presenter;
    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, which fits in an int.
     */
    private static final int SESSION_EXPIRE_INTERVAL_MS = 12 * 60 * 60 * 1000;

    /**
     * Created lazily by addCallback and keyed by tag, so registering a second callback under the
     * same tag replaces the first.
     */
    private Map<String, ISessionResultCallBack> callbacks;
    private String sessionKey;

    private static final int ZERO_VALUE = 0;

    private SessionKeyManager(Context context) {
        this.context = context;
        presenter = new SessionKeyPresenter();
        lastSessionTime = AppPrefUtil.getSessionKeyTime(context);
        // Subscribes to account events and to presenter results; nothing in this class unregisters
        // either listener.
        AccountManager.getInstance().registerLoginListener(mAccountListener);
        presenter.setCallback(sessionCallBack);
    }

    private boolean shouldUpdateCookies2() {
        if (sessionExpired.get()) {
            return true;
        }
        // Math.abs makes a clock set backwards count toward expiry too. With the last fetch at
        // 10:00, a check at 22:00 gives 43,200,000 ms and returns true, while one at 21:59 returns
        // false.
        return Math.abs(System.currentTimeMillis() - lastSessionTime) >= SESSION_EXPIRE_INTERVAL_MS;
    }

    /**
     * Null or empty keys are ignored, as is a call made before any callback was added.
     */
    public void removeCallback(String key) {
        if (callbacks != null && !TextUtils.isEmpty(key)) {
            callbacks.remove(key);
        }
    }

    public static SessionKeyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionKeyManager.class) {
                if (instance == null) {
                    // Stores the application context, so the singleton never holds on to an
                    // activity passed in by the caller.
                    instance = new SessionKeyManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 设置NEWOPPOSID到部分域名的Cookie值中
     *
     * @param url url路径
     */
    public void syncSessionKeyToCookie(String url) {
        // Nothing is written until sessionCallBack has stored a key; the key is also reset to null
        // when a logged-out check clears cookies.
        if (TextUtils.isEmpty(sessionKey)) {
            LogUtil.warn(TAG, "setSessionKeyToCookie,mCurrentAccountSessionKey is null.return it.");
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        LogUtil.debug(TAG, "setSessionKeyToCookie,host =" + host);
        // The url only gates the write: a url without a host writes nothing, and any url with a
        // host writes the same cookies whichever host it names.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        syncCookie(".mall.example", "NEWOPPOSID=" + sessionKey);
        syncCookie(".mall.example", "path/");

        syncCookie(".shop.example", "NEWOPPOSID=" + sessionKey);
        syncCookie(".shop.example", "path/");
    }

    /**
     * Turns on cookie acceptance, sets one cookie for the given url, then persists the store; an
     * exception from setCookie is logged and the persisting step still runs.
     */
    public void syncCookie(String url, String value) {
        // Before Lollipop, CookieSyncManager must exist before the cookie store is used, and its
        // sync() persists cookies; from Lollipop on, flush() does that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
        }
        cookieManager.setAcceptCookie(true);
        try {
            cookieManager.setCookie(url, value);
        } catch (Exception e) {
            LogUtil.error(TAG, "syncCookie,e = " + e);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    /**
     * Drops every cookie in the WebView store, not only the mall ones.
     */
    public void clearCookies() {
        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
        }
        cookieManager.removeAllCookie();
    }

    //未登录时只清除一次cookie
    private boolean cookiesNeedClear = true;
    /**
     * Login status arrives through a listener, so the fetch or clear may happen after this method
     * returns.
     */
    public void requestAccountSession(final boolean force) {
        AccountManager.getInstance().getLoginStatus(new IAccountLoginStatusListener() {
            @Override
            public void onLoginStatus(boolean onLogin) {
                LogUtil.debug(TAG, "requestAccountSession,force=" + force);
                LogUtil.debug(TAG, "requestAccountSession,AccountManager.getInstance().onLogin()=" + onLogin);
                LogUtil.debug(TAG, "requestAccountSession,shouldUpdateCookies()=" + shouldUpdateCookies2());
                if (onLogin) {
                    // Re-arms the one-time clear so the next logged-out check clears cookies
                    // again.
                    cookiesNeedClear = true;
                    // Fetches when the key is marked expired, when 12 hours have passed since the
                    // last success, or when the caller forces it.
                    if (shouldUpdateCookies2() || force) {
                        presenter.requestSessionKey();
                    }
                } else {
                    // Clears only on the first logged-out check after creation or after a
                    // logged-in check, because the flag starts true and is reset only on login.
                    if (cookiesNeedClear) {
                        clearCookies();
                        sessionKey = null;
                        cookiesNeedClear = false;
                    }
                    // A forced request while logged out reports failure, with a null reason, to
                    // every registered callback.
                    if (force) {
                        sessionCallBack.onSessionFailed(null);
                    }
                }
            }
        });
    }

    /**
     * Every account event only marks the key expired; no fetch or cookie change happens until
     * requestAccountSession runs.
     */
    private IAccountListener mAccountListener = new IAccountListener() {

        @Override
        public void onLogout() {
            LogUtil.debug(TAG, "mAccountListener,onLogout");
            sessionExpired.set(true);
        }

        @Override
        public void onLogin() {
            LogUtil.debug(TAG, "mAccountListener,onLogin");
            sessionExpired.set(true);
        }

        public void onTokenChange(String session) {
            LogUtil.debug(TAG, "mAccountListener,onTokenChange");
            sessionExpired.set(true);
        }

        public void onUcNameChange(String newUcName) {
            LogUtil.debug(TAG, "mAccountListener,onUcNameChange");
            sessionExpired.set(true);
        }
    };


    /**
     * Callbacks stay referenced until removeCallback is called with the same tag.
     */
    public void addCallback(String tag, ISessionResultCallBack callback) {
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(tag, callback);
    }

    private ISessionResultCallBack sessionCallBack = new ISessionResultCallBack() {

        @Override
        public void onSessionSuccess(String sessionkey) {
            // Clearing the flag and stamping the time restart the 12-hour window; the time is also
            // saved to preferences for the constructor to read on the next start.
            sessionExpired.set(false);
            lastSessionTime = System.currentTimeMillis();
            AppPrefUtil.setSessionKeyTime(context, lastSessionTime);
            sessionKey = sessionkey;
            if (callbacks != null) {
                Collection<ISessionResultCallBack> cbs = callbacks.values();
                for (ISessionResultCallBack cb : cbs) {
                    cb.onSessionSuccess(sessionkey);
                }
            }
        }

        // A failure changes no state, so the expiry flag and time stay as they were and the next
        // request decides by the same rules.
        @Override
        public void onSessionFailed(String reason) {
            if (callbacks != null) {
                Collection<ISessionResultCallBack> cbs = callbacks.values();
                for (ISessionResultCallBack cb : cbs) {
                    cb.onSessionFailed(reason);
                }
            }
        }
    };

}
