// Stand-in for the account SDK's com.heytap.accountsdk.tokenToSession.request.TokenSessionProtocol: trades the account
// token for the web session cookies (POST to the account server's token-to-session address, where the usercenter's
// own com.platform.usercenter.account.cookie.TokenSessionProtocol sends it) and hands the answer to the callback.
package com.heytap.accountsdk.tokenToSession.request;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.accountsdk.tokenToSession.callback.Callback;
import com.platform.usercenter.support.network.UCURLProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TokenSessionProtocol {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public static <T> void requestTokenSession(Context context, String token, String appCode, final Callback<T> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("userToken", token);
            body.put("appKey", appCode);
            body.put("appPackage", context.getPackageName());
            body.put("timestamp", System.currentTimeMillis());
        } catch (Exception ignored) {
            // keys are fixed strings
        }
        final String url = UCURLProvider.getMobileHttpsUrl(UCURLProvider.OP_TOKEN_2_SESSION);
        final String path = url.substring(UCURLProvider.getUCHTTPSURL().length());
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e, path);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callback.onResponse(callback.parseNetworkResponse(response, path), path);
                } catch (Exception e) {
                    callback.onError(call, e, path);
                } finally {
                    response.close();
                }
            }
        });
    }

    public static String toJson(Object data) {
        return GSON.toJson(data);
    }

    public static class TokenSessionData {
        public String sessionId;
        public List<String> domainWhiteList;
        public long expireTime;
        public HashMap<String, String> sessionCookieMap;

        public static TokenSessionData fromJson(String json) {
            try {
                return GSON.fromJson(json, TokenSessionData.class);
            } catch (Exception e) {
                return new TokenSessionData();
            }
        }
    }
}
