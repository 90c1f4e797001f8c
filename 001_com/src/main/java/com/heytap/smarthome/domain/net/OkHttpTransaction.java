/*
 * Runs one HTTP call described by a TransactionBo and hands the raw response text to
 * notifySuccess, leaving parsing to the listener. The request is built in the same steps as in
 * ObjectHttpTransaction: shared client, headers with an optional token, and a JSON body only for a
 * POST.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpTransaction extends BaseTokenTransaction {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILED = 0;
    public static final int CODE_ERROR = -1;

    private TransactionBo transactionBo;

    public OkHttpTransaction(TransactionBo bo) {
        this.transactionBo = bo;
    }

    /**
     * Always returns null; callers get the outcome only through notifySuccess or notifyFailed.
     */
    @Override
    protected Object onTask() {
        Response response = null;
        String resJson;
        try {
            OkHttpClient client = HttpsManager.getInstance().getClient();


            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            // A null request body becomes the empty string, which is used for the headers and, for
            // a POST, as the body.
            String requestJson = transactionBo.getRequestBody() == null ? "" : new Gson().toJson(transactionBo.getRequestBody());
            NetHeaderUtil.getHeaderMap(builder, transactionBo.isNeedToken() ? getToken() : null, requestJson, transactionBo.getGetMap());

            builder.url(transactionBo.getUrl());
            if (transactionBo.isPostRequestType()) {

                RequestBody requestBody = RequestBody.create(
                        MediaType.parse(
                                "application/json; charset=UTF-8"
                        )
                        , requestJson
                );
                builder.post(requestBody);
            }
            LogUtil.debug("OkHttpTransaction", "onTask url:" + transactionBo.getUrl());
            response = client.newCall(builder.build()).execute();
            LogUtil.debug("OkHttpTransaction",
                    "onTask response:" + response);
            // Any response that arrives counts as success whatever its HTTP status, so the text of
            // a 404 page is delivered with CODE_SUCCESS.
            if (response != null) {
                resJson = new String(response.body().bytes());
                notifySuccess(resJson, CODE_SUCCESS);
            } else {
                notifyFailed(CODE_FAILED, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage());
            // Network errors and errors reading the body are both reported as CODE_FAILED with the
            // Throwable as payload.
            notifyFailed(CODE_FAILED, e);
        }
        return null;
    }
}
