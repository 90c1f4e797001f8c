/*
 * Performs a GET against domain, version and path joined together, with an optional query map and
 * extra headers, and hands the response body to the listener. The constructor copies both maps
 * with their values turned into strings. onTask builds the token headers through NetHeaderUtil and
 * adds an Inner-Ssoid header when the account SDK test environment is on and a test ssoid is
 * stored. It then runs the call synchronously. Only HTTP 200 counts as success; every other
 * outcome is reported with code -1 and a text message.
 */
package com.heytap.smarthome.jsbridge.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkGetTransaction extends BasicTransaction {
    private static String TAG = "NetworkGetTransaction";
    private final String INNER_SSOID_HEADER = "Inner-Ssoid";
    private final String mToken;
    private Map<String, String> mExtrHeaderMap;

    private Map<String, String> mGetMap;
    private String mDomain;
    private String mUrlInter;
    private String mUrlVersion;

    /**
     * The parameter order differs from NetworkDeviceTransaction: the query map comes first and the
     * token last.
     */
    public NetworkGetTransaction(Map getMap, Map extHeaderMap, String domain, String urlVersion, String urlInter, String token) {
        mUrlInter = urlInter;
        mToken = token;
        mDomain = domain;
        mUrlVersion = urlVersion;
        if (getMap != null) {
            mGetMap = new HashMap();
            // A null value in either map throws NullPointerException from toString.
            for (Map.Entry entry : (Set<Map.Entry>) getMap.entrySet())
                mGetMap.put((String) entry.getKey(), entry.getValue().toString());

        }
        if (extHeaderMap != null) {
            mExtrHeaderMap = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) extHeaderMap.entrySet())
                mExtrHeaderMap.put((String) entry.getKey(), entry.getValue().toString());

        }
    }

    /**
     * The pieces are joined without separators, so domain, version and path must carry their own
     * slashes.
     */
    private String getUrl() {
        StringBuilder stringbuilder = new StringBuilder(mDomain);
        stringbuilder.append(mUrlVersion);
        stringbuilder.append(mUrlInter);
        if (mGetMap == null)
            return stringbuilder.toString();
        else
            return UrlConfig.generateUrl(stringbuilder.toString(), mGetMap);
    }

    protected Object onTask() {
        String result;
        result = null;
        try {
            OkHttpClient okhttpclient;
            okhttpclient = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            NetHeaderUtil.getHeaderMapWithExtHeader(builder, mToken, null, mGetMap, mExtrHeaderMap);
            builder.url(getUrl());
            // getUrl is rebuilt here only for the log line and gives the same string as the one
            // set above.
            LogUtil.v(TAG, "onTask getUrl() = " + getUrl());
            if (BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
                String ssoid = BasePrefUtil.getSdkTestSsoid(AppUtil.getAppContext());
                if (!TextUtils.isEmpty(ssoid)) {
                    builder.addHeader("Inner-Ssoid", ssoid);
                }
            }
            if (LogUtil.isDebuggable()) {
                Gson gson = new Gson();
                String builderJson = gson.toJson(builder.build());
                LogUtil.v(TAG, "onTask builder:" + builderJson);
            }
            Response response = okhttpclient.newCall(builder.build()).execute();
            if (response != null) {
                // The body is read before the status check, so a non-200 reply still has its text
                // returned from onTask, while the listener gets only the status and message.
                result = new String(response.body().bytes());
                LogUtil.v(TAG, "onTask result:" + result);
                // Stricter than isSuccessful: a 201 or 204 reply is reported as a failure.
                if (response.code() == 200) {
                    notifySuccess(result, response.code());
                } else {
                    notifyFailed(-1, "httpCode:" + response.code() + ", message:" + response.message());
                }
            } else {
                notifyFailed(-1, "response is null");
            }

        } catch (Throwable throwable) {
            // Only the message reaches the listener, and it is null for throwables created without
            // one.
            notifyFailed(-1, throwable.getMessage());
        }
        // Null unless a response body was read.
        return result;
    }
}
