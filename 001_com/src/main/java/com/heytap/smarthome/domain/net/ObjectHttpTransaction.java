/*
 * Runs one HTTP call described by a TransactionBo and turns the JSON reply into an instance of
 * tClass. onTask builds the request on the shared client and header helper, attaches the
 * serialized body only for a POST, parses the reply with Gson and reports through notifySuccess or
 * notifyFailed. It returns the parsed object, which is also non-null when the server code is
 * nonzero.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ObjectHttpTransaction<T extends AbstractResponse> extends BaseTokenTransaction<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILED = 0;
    public static final int CODE_ERROR = -1;

    private TransactionBo transactionBo;
    private Class<T> tClass;

    public ObjectHttpTransaction(TransactionBo bo, Class<T> tClass) {
        this.transactionBo = bo;
        this.tClass = tClass;
    }

    /**
     * Called on a nonzero server code; writes the code, message and url at error level.
     */
    private void logResponse(AbstractResponse response) {
        if (null != response) {
            LogUtil.error(NetHelper.TAG, "code : " + response.getCode() + ", message="
                    + response.getMsg() + ", url=" + transactionBo.getUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + transactionBo.getUrl());
        }
    }

    @Override
    protected T onTask() {
        Response response = null;

        T result = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            String body;
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();


            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            // With no request body the JSON is the empty string, which still goes into the header
            // computation and becomes the body if the request is a POST.
            String requestJson = transactionBo.getRequestBody() == null ? "" : new Gson().toJson(transactionBo.getRequestBody());
            // The token is fetched only when the bo asks for it; otherwise null goes to the header
            // helper.
            NetHeaderUtil.getHeaderMap(builder, transactionBo.isNeedToken() ? getToken() : null, requestJson, transactionBo.getGetMap());

            builder.url(transactionBo.getUrl());
            if (transactionBo.isPostRequestType()) {
                RequestBody requestBody = RequestBody.create(
                        JSON
                        , requestJson
                );
                builder.post(requestBody);
            }
            LogUtil.debug("OkHttpTransaction", "onTask url:" + transactionBo.getUrl());
            response = client.newCall(builder.build()).execute();
            LogUtil.debug("OkHttpTransaction",
                    "onTask response:" + response);
            if (response != null) {
                body = new String(response.body().bytes());
                LogUtil.debug("OkHttpTransaction",
                        "onTask body:" + body);
                // Success is decided by the code inside the JSON, not by the HTTP status: a parsed
                // body with code 0 succeeds even on a non-200 status.
                result = gson.fromJson(body, tClass);

                if (null == result) {
                    // When Gson yields null, for example on an empty body, the HTTP status is the
                    // failure payload, so a 502 with an empty body gives notifyFailed(0, 502).
                    notifyFailed(CODE_FAILED, Integer.valueOf(response.code()));
                } else if (result.getCode() == 0) {
                    notifySuccess(result, CODE_SUCCESS);
                } else {
                    notifyFailed(result.getCode(), result.getMsg());
                    logResponse(result);
                }
            } else {
                notifyFailed(CODE_FAILED, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage());
            // Any thrown error, whether in the network call or in parsing, is reported as
            // CODE_FAILED with the Throwable as payload; result stays null unless the error came
            // after parsing.
            notifyFailed(CODE_FAILED, e);
        }
        return result;
    }
}
