/*
 * Probes a fixed check URL to detect whether the current Wi-Fi is behind a captive portal. The
 * request carries the generic headers without a token and a User-Agent built from the app's
 * version code. A status other than 204 and below 400, or an SSL handshake failure, is reported as
 * a portal with notifySuccess(null, 200). A 204 or a status of 400 and above produces no callback.
 * Other exceptions go to notifyFailed, and onTask always returns null, so results arrive only
 * through callbacks.
 */
package com.heytap.smarthome.domain.net;

import android.content.pm.PackageInfo;

import com.heytap.okhttp.extension.util.RequestExtFunc;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CheckWifiPortalTransaction extends BaseTransaction {

    private static final int WALLED_GARDEN_SOCKET_TIMEOUT_MS=10000;

    public CheckWifiPortalTransaction() {
        super(123, BaseTransaction.Priority.NORMAL);
    }

    @Override
    protected Object onTask() {
        try {
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder requestBuilder = HttpsManager.getInstance().getRequestBuilder(true);
            // Empty token and no body or query map, so only the generic headers are added.
            NetHeaderUtil.getHeaderMap(requestBuilder, "",null, null);
            requestBuilder.url(UrlConfig.portalCheckUrl);
            PackageInfo packageInfo = AppUtil.getAppContext().getPackageManager().getPackageInfo(AppUtil.getAppContext()
                    .getPackageName(), 0);
            // The version code is read from the package manager on each run and appended after
            // "STORE/".
            requestBuilder.addHeader("User-Agent","STORE/" + packageInfo.versionCode);
            Request request = requestBuilder.build();
            RequestExtFunc.INSTANCE.followRedirectsKeep(request,false);
            Call call = client.newCall(request);
            Response response = call.execute();
            if (response != null) {
                int statusCode = response.code();
                // Example: 204 gives no callback; 200 or 302 reports success; 404 or 500 gives no
                // callback.
                if (statusCode != 204 && statusCode < 400) {
                    LogUtil.w(NetHelper.TAG, "checkWifiPort go auth");
                    notifySuccess(null, 200);
                }
            }
        } catch (SSLHandshakeException ssl) {
            LogUtil.e(NetHelper.TAG, "SSLHandshakeException  跳转本地webview页面，展示wifi授权页面 ");
            notifySuccess(null, 200);
        }catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + UrlConfig.portalCheckUrl);
            notifyFailed(0, e);
        }
        return null;
    }
}
