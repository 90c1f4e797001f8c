/*
 * Checks whether the mall portal page at UrlConfig.activityBaseUrl responds, without following
 * redirects, and reports the raw HTTP status. Any status below 400, including 3xx redirects,
 * counts as success, and the code itself is passed as the result. A status of 400 or higher fails
 * with the status message. Failure codes separate the causes: 100 for a TLS handshake error, 101
 * for any other Throwable, 102 for a null response. onTask returns null on every path.
 */
package com.heytap.smarthome.domain.net;

import com.heytap.okhttp.extension.util.RequestExtFunc;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 检查微服务上商城的页面是否可以访问
 */

public class CheckMallPortalTransaction extends BaseTokenTransaction {

    private final static int TIMEOUT = 10000;
    private static final String TAG = "CheckMallPortalTransaction";


    public CheckMallPortalTransaction() {
        // Passes fixed values to the base constructor; nothing in this class reads them back.
        super(123 , BaseTransaction.Priority.NORMAL);
    }

    @Override
    protected Object onTask() {

        String url  = UrlConfig.activityBaseUrl ;





        try {
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();

            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            // Only the token goes into the headers; there is no body or parameter map for this
            // request.
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null, null);

            builder.url(url);


            // The User-Agent carries the installed app's version code; if getPackageInfo throws,
            // the Throwable catch reports failure 101.
            builder.addHeader("User-Agent", "STORE/" + AppUtil.getAppContext().getPackageManager().getPackageInfo(AppUtil.getAppContext().getPackageName(), 0).versionCode);
            Request request = builder.build();
            //不跟随重定向，以便拿到实际的返回码

            RequestExtFunc.INSTANCE.followRedirectsKeep(request, false);

            Response response = client.newCall(request).execute();
            if (response != null) {
                int responseCode = response.code();
                LogUtil.debug(NetHelper.TAG, "CheckMallPortalTransaction onTask in if responseCode:" + responseCode);
                // The split is at 400: for example 302 succeeds and 404 fails.
                if (responseCode >= 400) {
                    notifyFailed(responseCode, response.message());
                    LogUtil.error(NetHelper.TAG, "responseCode : " + responseCode + ", response.message="
                            + response.message() + ", url=" + url);
                } else {
                    notifySuccess(responseCode, responseCode);
                }
            } else {
                LogUtil.error(NetHelper.TAG, "CheckMallPortalTransaction onTask fail response is null");
                notifyFailed(102, "response is null");
            }

        }  catch (SSLHandshakeException e) {
            LogUtil.error("CheckMallPortalTransaction", "SSLHandshakeException  跳转本地webview页面，展示wifi授权页面 ");
            notifyFailed(100, "SSLHandshakeException");
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(TAG, "exception : " + e.getMessage() + ", url=" + url);
            notifyFailed(101, e);

        }
        return null;
    }
}
