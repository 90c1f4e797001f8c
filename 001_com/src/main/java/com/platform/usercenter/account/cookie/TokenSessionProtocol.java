/*
 * Exchanges a user token and app key for a web session and writes the returned cookies into the
 * WebView cookie store. sendRequestByJson builds a signed TokenSessionReq and sends it through the
 * SecurityProtocol base; parseData turns the response body into mResult, which getParserResult
 * hands back. On a successful response, syncCookies sets every cookie on every whitelisted host,
 * persists the store, then calls the callback's onSuccess. Failure paths report through onFail
 * with string codes, and network failures also show a toast.
 */
package com.platform.usercenter.account.cookie;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.R;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.UCUtils;
import com.platform.usercenter.utils.NoNetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TokenSessionProtocol extends SecurityProtocol<com.platform.usercenter.support.net.CommonResponse<TokenSessionProtocol.TokenSessionData>> {

    /**
     * Parsed response from the latest parseData call that had a non-empty body; an empty body
     * leaves it unchanged, so it is null on a new instance.
     */
    private CommonResponse<TokenSessionData> mResult;

    @Override
    protected CommonResponse<TokenSessionData> getParserResult() {
        return mResult;
    }

    @Override
    protected void parseData(String data) {
        if (!TextUtils.isEmpty(data)) {
            // The anonymous TypeToken keeps the full generic type
            // CommonResponse<TokenSessionData>, so Gson can build the nested data object.
            mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<TokenSessionData>>() {
            }.getType());
        }
    }

    public void sendRequestByJson(final Context context, String token, String appKey, final SyncCookiesInterface callback) {
        TokenSessionReq req = new TokenSessionReq(token, appKey, context.getPackageName());
        super.sendRequestByJson(hashCode(), req, new INetResult<CommonResponse<TokenSessionData>>() {
            @Override
            public void onSuccess(CommonResponse<TokenSessionData> tokenSessionDataCommonResponse) {
                // Only a non-null, successful response reaches cookie sync; the callback then
                // fires from syncCookies after the cookies are written.
                if (tokenSessionDataCommonResponse != null && tokenSessionDataCommonResponse.isSuccess()) {
                    UCLogUtil.i("TokenSessionRes success");
                    syncCookies(context, tokenSessionDataCommonResponse.data, callback);
                } else if (callback != null && tokenSessionDataCommonResponse != null && tokenSessionDataCommonResponse.error != null){
                    callback.onFail(tokenSessionDataCommonResponse.error.code, tokenSessionDataCommonResponse.error.message);
                } else if (callback != null) {
                    // Fallback when the response is null or carries no error object: both code and
                    // message are empty strings.
                    callback.onFail("", "");
                }
            }

            @Override
            public void onFail(int code) {
                // Code 2 gets the need-login string; any other code is turned into a message by
                // NoNetworkUtil. The toast shows even when callback is null.
                if (code == 2) {
                    CustomToast.showToast(context, R.string.network_status_tips_need_login_no_op);
                } else {
                    CustomToast.showToast(context, NoNetworkUtil.getNetStatusMessage(context, code));
                }
                if (callback != null) {
                    // The int code is passed on as its decimal string, e.g. 2 becomes "2", with an
                    // empty message.
                    callback.onFail(String.valueOf(code), "");
                }
            }
        });
    }

    @Keep
    public static class TokenSessionReq extends INetParam {
        public String userToken;
        public String appKey;
        public long timestamp;
        public String appPackage;
        @NoSign
        public String sign;

        public TokenSessionReq(String userToken, String appKey, String appPackage) {
            // All signed fields, including the current-time timestamp, are set before sign is
            // computed, so the hash covers their final values; a request built later carries a
            // different timestamp and sign.
            this.timestamp = System.currentTimeMillis();
            this.userToken = userToken;
            this.appKey = appKey;
            this.appPackage = appPackage;
            this.sign = UCUtils.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 3000093;
        }

        @Override
        public String getUrl() {
            // The op ID from getOpID selects the HTTPS endpoint.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }
    }

    @Keep
    public static class TokenSessionData {
        public String sessionId;//当前session Id
        public List<String> domainWhiteList;//授权的域名白名单
        public long expireTime;//session 过期时间
        public HashMap<String, String> sessionCookieMap;//map 对应所有的cookie 放入js 页面
        @Override
        public String toString() {
            return "TokenSessionData{" +
                    "sessionId='" + sessionId + '\'' +
                    ", domainWhiteList=" + domainWhiteList +
                    ", expireTime=" + expireTime +
                    ", sessionCookieMap=" + sessionCookieMap +
                    '}';
        }
    }

    /**
     * Result of syncCookies: onSuccess after the cookies are written, onFail with a string code
     * and message when the request fails.
     */
    public interface SyncCookiesInterface {
        void onSuccess();
        void onFail(String code, String message);
    }

    /**
     * 将cookie同步到WebView
     *
     * @param context              上下文
     * @param sessionData          session 数据，含域名白名单和cookie
     * @param syncCookiesInterface 同步结果回调
     */
    private static void syncCookies(Context context, TokenSessionData sessionData, SyncCookiesInterface syncCookiesInterface) {

        if (!Version.hasL()) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // A null whitelist becomes an empty list, so the loop runs zero times and the method still
        // reports success.
        if (sessionData.domainWhiteList == null) {
            sessionData.domainWhiteList = new ArrayList<>();
        }
        for (String domain : sessionData.domainWhiteList) {
            // With no cookies, every domain is skipped, yet the store is still flushed and
            // onSuccess still fires.
            if (sessionData.sessionCookieMap == null || sessionData.sessionCookieMap.size() == 0) {
                continue;
            }
            Uri uri = null;
            try {
                uri = Uri.parse(domain);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri == null || uri.getHost() == null) {
                continue;
            }
            String host = uri.getHost().replace("www", "");
            Set<String> keySet = sessionData.sessionCookieMap.keySet();
           for (String key : keySet) {
               UCLogUtil.i("sync cookie: host:" + host + " key:" + key);
               // Each map entry is written as one key=value cookie for this host; with 3 domains
               // and 2 keys, 6 setCookie calls are made.
               cookieManager.setCookie(host, key + "=" + sessionData.sessionCookieMap.get(key));
            }

        }
        // API 21 and up persist through CookieManager.flush; older versions sync through the
        // CookieSyncManager created at the start.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        if (syncCookiesInterface != null) {
            syncCookiesInterface.onSuccess();
        }

    }

}
