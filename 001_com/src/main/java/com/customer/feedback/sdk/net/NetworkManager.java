/*
 * Performs HTTPS requests for the feedback code and looks up a mobile-network proxy.
 * SendAndWaitResponse opens a connection to the given URL with 30-second timeouts and adds a JSON
 * content type and the common headers from HeaderInfoHelper. It then reads the whole response body
 * through BaseHelper.convertStreamToString. detectProxy builds an HTTP proxy from the system
 * default host and port when the active network is mobile.
 */
package com.customer.feedback.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.customer.feedback.sdk.util.HeaderInfoHelper;
import com.customer.feedback.sdk.util.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * @discription:网络管理模块
 */
public class NetworkManager {

    private static final String TAG = NetworkManager.class.getName();
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    Context mContext;
    Proxy mProxy = null;

    public NetworkManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /***
     * 发送信息，并获取服务器的返回数据
     */
    public String SendAndWaitResponse(String url, Context context) {
        // Returns null when the URL is malformed, the connection fails or the response stream
        // cannot be opened, because IOException is caught and only logged.
        String strResult = null;

        HttpsURLConnection httpsURLConnection = null;
        try {
            URL Url = new URL(url);
            // The cast means only https URLs work here; an http URL yields a connection that is
            // not an HttpsURLConnection and throws ClassCastException, which is not caught.
            httpsURLConnection = (HttpsURLConnection) Url.openConnection();
            httpsURLConnection.setConnectTimeout(connectTimeout);
            httpsURLConnection.setReadTimeout(readTimeout);
            httpsURLConnection.setDoOutput(true);

            httpsURLConnection.addRequestProperty("Content-type", "application/json");

            Map<String, String> commonHeadValues = HeaderInfoHelper.getHeader(mContext,true);
            if (commonHeadValues != null) {
                for (String commonHeadKey : commonHeadValues.keySet()) {
                    httpsURLConnection.addRequestProperty(commonHeadKey, commonHeadValues.get(commonHeadKey));
                }
            }

            httpsURLConnection.connect();

            strResult = BaseHelper.convertStreamToString(httpsURLConnection
                    .getInputStream());
        } catch (IOException e) {
            LogUtil.e(TAG, "SendAndWaitResponse IOException");
            e.printStackTrace();
        } finally {
            // disconnect runs on every path once the connection object exists.
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        return strResult;
    }

    /***
     * 检测移动网络下的默认代理
     */
    public Proxy detectProxy() {
        Proxy proxy = null;

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an available mobile network is checked for a proxy; Wi-Fi and other network types
        // leave mProxy untouched.
        if (networkInfo != null && networkInfo.isAvailable()) {
            int networkType = networkInfo.getType();
            if (networkType == ConnectivityManager.TYPE_MOBILE) {

                String host = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (host != null) {
                    InetSocketAddress isa = new InetSocketAddress(host, port);
                    proxy = new Proxy(Proxy.Type.HTTP, isa);
                    mProxy = proxy;
                }
            }
        }
        return mProxy;
    }

}
