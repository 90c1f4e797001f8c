/*
 * Checks whether the network configuration endpoint answers with a success code, and reports the
 * outcome to a listener. checkIoTNetwork builds a transaction, attaches the listener and hands it
 * to NetHelper to run. onTask then sends a GET carrying the token headers and the version query
 * map that the constructor fills. The body is parsed with Gson into NetworkConfigurationResponse,
 * and a code of 0 counts as available.
 */
package com.heytap.smarthome.jsbridge.util;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IoTNetworkCheckTransaction extends BaseTokenTransaction {
    private static final String TAG = "IoTNetworkCheckTransaction";
    /**
     * Filled once in the constructor and used both for the query string in getUrl and for the
     * header builder in onTask.
     */
    private Map<String, String> mGetMap = new HashMap();

    public IoTNetworkCheckTransaction() {
        this.mGetMap.put("protocolVersion", SdkUtil.getSupportHardVersion());
        this.mGetMap.put("quickAppVersion", InstantManager.getInstance().getVersion());
    }

    /**
     * The listener is attached before the transaction is started, so it is in place when onTask
     * reports its result.
     */
    public static void checkIoTNetwork(TransactionListener transactionListener) {
        IoTNetworkCheckTransaction transaction=new IoTNetworkCheckTransaction();
        transaction.setListener(transactionListener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    private String getUrl() {
        String url = UrlConfig.generateUrl(UrlConfig.URL_BASE + UrlConfig.URL_VERSION + "/configuration/networkConfiguration", this.mGetMap);
        LogUtil.v(NetHelper.TAG, "request genUrl=" + url);
        return url;
    }

    /**
     * Blocks on synchronous calls, then reports once at the end: success with value true and code
     * 200, or failure.
     */
    @Override
    protected Object onTask() {
        OkHttpClient httpClient = HttpsManager.getInstance().getClient();
        boolean isNetworkAvailable = false;
        Request.Builder axBuilder = HttpsManager.getInstance().getRequestBuilder(false);
        NetHeaderUtil.getHeaderMap(axBuilder, getToken(), null, this.mGetMap);
        axBuilder.url(this.getUrl());
        int ConnectNumber = 0;

        // Up to three attempts; a failed request or a non-zero code counts as one attempt
        while (ConnectNumber < 3) {
            try {
                Response httpResponse = httpClient.newCall(axBuilder.build()).execute();
                Gson gson = new Gson();
                if (httpResponse == null) {
                    continue;
                }
                // Reads the whole body with the default charset. A body that is not valid JSON, or
                // an empty body that yields a null response object, throws and is counted as a
                // failed attempt in the catch.
                NetworkConfigurationResponse mNetworkConfigurationResponse = gson.fromJson(new String(httpResponse.body().bytes()), NetworkConfigurationResponse.class);
                LogUtil.d("IoTNetworkCheckTransaction", "responseDto.getCode() = " + mNetworkConfigurationResponse.getCode() + " responseDto.getMsg() = " + mNetworkConfigurationResponse.getMsg());
                // Only code 0 ends the loop early; any other code falls through to the counter
                // increment below and sends the request again.
                if (mNetworkConfigurationResponse.getCode() == 0) {
                    LogUtil.d("IoTNetworkCheckTransaction", "Success");
                    isNetworkAvailable = true;
                    break;
                }
            } catch (Throwable e) {
                ++ConnectNumber;
                LogUtil.d("IoTNetworkCheckTransaction", "isNetworkAvailable URL不可用，连接第 " + ConnectNumber + " 次 e = " + e.getMessage());
                continue;
            }

            ++ConnectNumber;
        }

        LogUtil.d("IoTNetworkCheckTransaction", "checkIotNetwork isNetworkAvailable=" + isNetworkAvailable);
        // The boolean is both the success payload and the return value. The 404 failure code is
        // fixed here and is not taken from any HTTP response.
        if (isNetworkAvailable) {
            notifySuccess(isNetworkAvailable, 200);
            return isNetworkAvailable;
        } else {
            this.notifyFailed(404, "url openConnection failed");
            return isNetworkAvailable;
        }
    }
}
