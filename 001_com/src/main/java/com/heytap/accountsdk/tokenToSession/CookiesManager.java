/*
 * Exchanges an account token for server session cookies, installs them in the WebView cookie store
 * and keeps the latest result in a process-wide singleton. token2Session finds a token, falling
 * back to AccountAgent when none is passed, then requests the exchange and parses the body into
 * TokenSessionData. It stores that data, writes each session cookie onto every whitelisted domain
 * and reports through SyncCookiesInterface. cookieValid and the getters read the stored data, so
 * they reflect a new session only after an exchange has succeeded.
 */
package com.heytap.accountsdk.tokenToSession;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.heytap.accountsdk.tokenToSession.callback.Callback;
import com.heytap.accountsdk.tokenToSession.request.TokenSessionProtocol;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.UCCommonResponse;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * WebView Cookies 同步管理类
 */

public class CookiesManager {
    /**
     * Assigned only in init, which never leaves it null; SyncCookieWebViewClient checks it after a
     * failed exchange to choose between this handler and a fresh login.
     */
    public TokenInvaildInterface tokenInvaildInterface;
    /**
     * Starts as a new empty instance rather than null and is replaced whole on each successful
     * exchange.
     */
    private TokenSessionProtocol.TokenSessionData tokenSessionData = new TokenSessionProtocol.TokenSessionData();


    private void checkNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "This method should not be called from the main/UI thread.");
        }
    }


    public static void allowUniversalAccessFromFileURLs(WebSettings webSettings,boolean flag){
        webSettings.setAllowUniversalAccessFromFileURLs(flag);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation makes that happen once even under concurrent calls.
     */
    private static class CookiesManagerBuilder {
        private static final CookiesManager INSTANCE = new CookiesManager();
    }

    public static CookiesManager getInstance() {
        return CookiesManagerBuilder.INSTANCE;
    }

    private CookiesManager() {

    }


    /**
     * Writes every session cookie onto the host of every whitelisted URL, so 2 domains and 3
     * cookies make 6 setCookie calls. A null whitelist is replaced by an empty list on the passed
     * object, so nothing is written but the store is still flushed.
     */
    private static void syncCookies(Context context, TokenSessionProtocol.TokenSessionData response) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (response.domainWhiteList == null) {
            response.domainWhiteList = new ArrayList<>();
        }
        for (String webUrl : response.domainWhiteList) {
            Uri uri = null;
            // A URL that fails to parse or has no host is skipped, and the loop moves on to the
            // next one.
            try {
                uri = Uri.parse(webUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null && uri.getHost() != null) {
                String httpDomain = uri.getHost().replace("www","");

                if (response.sessionCookieMap != null && response.sessionCookieMap.size() >= 0) {
                    for (String key : response.sessionCookieMap.keySet()) {
                        // Each cookie is written as a bare key=value pair, with no path or expiry
                        // attributes added here.
                        String httpValue = key + "=" + response.sessionCookieMap.get(key);
                        cookieManager.setCookie(httpDomain, httpValue);
                        UCLogUtil.i("sync cookie: host:"+httpDomain +" key = :"+ key);
                    }
                }
            }
        }
        // Flushes once after all writes, and this runs before token2Session calls onSuccess.
        CookieManager.getInstance().flush();
    }

    /**
     * 判断 cookies 是否有效
     */
    boolean cookieValid() {
        // Strict comparison against expireTime in epoch milliseconds, so at exactly expireTime the
        // cookies already count as expired.
        return System.currentTimeMillis() < tokenSessionData.expireTime;
    }

    /**
     * 获取对应的 session
     */
    public String getSessionByKey(String key) {
        // Gives "" when no map is stored, but null when the map exists and lacks the key, so
        // callers must handle both.
        if (tokenSessionData != null && tokenSessionData.sessionCookieMap != null) {
            return tokenSessionData.sessionCookieMap.get(key);
        } else {
            return "";
        }
    }

    /**
     * 获取存储 session 的 key
     */
    public String getSessionKey() {
        if (tokenSessionData != null && !TextUtils.isEmpty(tokenSessionData.sessionId)) {
            return tokenSessionData.sessionId;
        } else {
            return "";
        }
    }

    /**
     * 获取所有的 session
     */
    public HashMap<String, String> getSessionMap() {
        if (tokenSessionData != null && tokenSessionData.sessionCookieMap != null) {
            // Hands out the stored map itself, so caller edits change later getSessionByKey
            // results until the next exchange replaces the data.
            return tokenSessionData.sessionCookieMap;
        } else {
            return null;
        }
    }

    /**
     * 初始化；在没有获取到 session 时可自定义处理token失效的错误码
     */
    public void init(TokenInvaildInterface inter) {
        // Writes to the singleton, which is this object because the constructor is private; a null
        // argument installs a handler that only logs the code and message.
        if (inter != null) {
            CookiesManager.getInstance().tokenInvaildInterface = inter;
        } else {
            CookiesManager.getInstance().tokenInvaildInterface = new TokenInvaildInterface() {
                @Override
                public void customHandle(String code, String message) {
                    UCLogUtil.i("token2Session customHandle code = "+code+" , message = "+message);
                }
            };
        }

    }

    public void token2Session(final Context context, String token, String appCode, final SyncCookiesInterface callback) {
        // An empty token is replaced by whatever AccountAgent.getToken returns for appCode; the
        // request is sent even if that is still empty.
        if (TextUtils.isEmpty(token)) {
            UCLogUtil.i("token2Session token = "+token);
            token =  AccountAgent.getToken(context,appCode);
            UCLogUtil.i("token2Session AccountAgent.getToken(context, appCode) empty = "+TextUtils.isEmpty(token));
        }
        TokenSessionProtocol.requestTokenSession(context, token, appCode, new Callback<UCCommonResponse<TokenSessionProtocol.TokenSessionData>>() {

            @Override
            public void onError(Call call, Exception e, String path) {
                if (callback == null) {
                    return;
                }
                callback.onFail("netError", "onError : " + e.getMessage());
            }

            @Override
            public void onResponse(UCCommonResponse<TokenSessionProtocol.TokenSessionData> response, String path) {
                // With no callback the whole response is dropped, so tokenSessionData and the
                // cookie store stay unchanged as well.
                if (callback == null) {
                    return;
                }
                if (response != null && response.success && response.data != null) {
                    // A JSON round trip stores a TokenSessionData rebuilt from the response, and
                    // the cookies are synced before onSuccess so the caller can load pages
                    // straight away.
                    tokenSessionData = TokenSessionProtocol.TokenSessionData.fromJson(TokenSessionProtocol.toJson(response.data));
                    syncCookies(context, tokenSessionData);
                    callback.onSuccess();
                } else if (response != null && response.error != null) {
                    callback.onFail(response.error.code, response.error.message);
                } else {
                    // Reached for a null response, or for one that failed without an error object.
                    callback.onFail("netError", "onResponse : " + "netError");
                }
            }

            @Override
            public UCCommonResponse<TokenSessionProtocol.TokenSessionData> parseNetworkResponse(Response response, String path) throws Exception {
                // The anonymous subclass supplies parserData to turn the JSON it receives into
                // TokenSessionData; the body is read whole as bytes.
                UCCommonResponse<TokenSessionProtocol.TokenSessionData> responseData = new UCCommonResponse<TokenSessionProtocol.TokenSessionData>() {
                    @Override
                    public TokenSessionProtocol.TokenSessionData parserData(JSONObject jsonData) {
                        return TokenSessionProtocol.TokenSessionData.fromJson(jsonData.toString());
                    }
                };
                return responseData.parseNetworkResponse(response.body().bytes());
            }
        });

    }

    /**
     * Result of token2Session: one method is called per completed request, and only when a
     * callback was passed.
     */
    public interface SyncCookiesInterface {
        void onSuccess();

        void onFail(String code, String message);
    }

    public interface TokenInvaildInterface{
        void customHandle(String code, String message);
    }
}
