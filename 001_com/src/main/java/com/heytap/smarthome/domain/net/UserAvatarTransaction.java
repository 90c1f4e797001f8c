/*
 * Fetches the user detail record from the server's /user/detail endpoint and reports the result
 * through the transaction callbacks. onTask builds a request on the shared HttpsManager client
 * with headers carrying the token from BaseTokenTransaction, runs it synchronously, and parses the
 * JSON body into UserDetailResponse with Gson. It then calls notifySuccess or notifyFailed; the
 * method itself always returns null, so callers get data only through those callbacks.
 */
package com.heytap.smarthome.domain.net;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.UserDetailResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserAvatarTransaction extends BaseTokenTransaction {

    private String logTag = "UserAvatar";

    public UserAvatarTransaction(Context context) {
        // Passes 0 and normal priority to the base transaction along with the Context.
        super(context, 0, BaseTransaction.Priority.NORMAL);
    }

    private void logResponse(AbstractResponse response) {
        if (null != response) {
            LogUtil.error(NetHelper.logTag, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + buildUserDetailUrl());
        } else {
            LogUtil.error(NetHelper.logTag, "response null, url=" + buildUserDetailUrl());
        }
    }

    /**
     * Concatenates the base URL, the client path and /user/detail with no query parameters;
     * logResponse calls it again so error logs show the same URL.
     */
    private String buildUserDetailUrl() {
        StringBuilder url = new StringBuilder(UrlConfig.baseUrl);
        url.append(UrlConfig.c2sPath);
        url.append("/user/detail");
        return url.toString();
    }

    @Override
    protected Object onTask() {
        Gson gson = new Gson();
        OkHttpClient okHttpClient = HttpsManager.getInstance().getClient();
        Request.Builder rb = HttpsManager.getInstance().newRequestBuilder(true);
        HeaderUtil.buildHeaders(rb, getToken(), null);
        rb.url(buildUserDetailUrl());

        try {
            Call call = okHttpClient.newCall(rb.build());
            Response response = call.execute();
            // A missing response or body reports failure code 0 with an empty message instead of
            // throwing.
            if (null == response || null == response.body()) {
                notifyFailed(0, "");
            } else {
                String content = new String(response.body().bytes());
                LogUtil.info(logTag, "body=" + content);
                UserDetailResponse wrapper = gson.fromJson(content, UserDetailResponse.class);
                // Only a parsed body whose code is 0 counts as success. A non-zero code forwards
                // the server's code and message; a body that Gson maps to null reports 0 with the
                // HTTP status code.
                if (null != wrapper && wrapper.getCode() == 0) {
                    notifySuccess(wrapper, 200);
                    LogUtil.info(NetHelper.logTag, "getAvatar success");
                } else {
                    if (null != wrapper) {
                        notifyFailed(wrapper.getCode(), wrapper.getMsg());
                        logResponse(wrapper);
                    } else {
                        notifyFailed(0, response.code());
                        logResponse(wrapper);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from executing the call, reading the body or parsing ends here as a
            // failure with code 0 and the exception itself.
            notifyFailed(0, e);
            e.printStackTrace();
        }
        return null;
    }
}
