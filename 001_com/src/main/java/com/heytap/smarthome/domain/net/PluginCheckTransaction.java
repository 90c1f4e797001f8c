/*
 * Asks the server for the latest plugin package for a manufacturer, product and jump type, then
 * decides locally what the caller should do with it. onTask posts the request with signed headers
 * and the supported protocol version from SdkUtil. It then checks the reply against test settings
 * and the compatibility of the package installed on the device. The outcome is stored as code 0, 1
 * or 2 in a PluginResponseWrapper, which is sent to the listener through notifySuccess. Network,
 * server and parse failures go to notifyFailed.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.PluginCheckRequest;
import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PluginCheckTransaction extends BaseTokenTransaction<PluginResponseWrapper> {

    private String mManufactureCode;
    private int mJumpType;
    private String mPid;
    private static final String TAG = NetHelper.TAG + ".PluginCheckTransaction";

    /**
     * The second argument is stored as the jump type. Code 8 later switches the compatibility
     * check.
     */
    public PluginCheckTransaction(String mManufactureCode, int mphoneLinkPlat, String Pid) {
        this.mManufactureCode = mManufactureCode;
        this.mJumpType = mphoneLinkPlat;
        this.mPid = Pid;
        LogUtil.d(TAG, "mManufactureCode = " + mManufactureCode + " mJumpType = "
                + mJumpType + " mPid = " + mPid);
    }

    @Override
    protected PluginResponseWrapper onTask() {
        PluginResponseWrapper wrapper = new PluginResponseWrapper();
        PluginCheckResponse responseBo;
        try {

            PluginCheckRequest request = new PluginCheckRequest();
            request.setJumpType(mJumpType);
            request.setManufacturerCode(mManufactureCode);
            request.setProtocolVersion(SdkUtil.getSupportHardVersion());
            request.setProductId(mPid);
            final MediaType MEDIA_TYPE = MediaType
                    .parse("application/json; charset=UTF-8");

            Gson gson = new Gson();
            String json = gson.toJson(request);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance()
                    .getRequestBuilder(true);
            NetHeaderUtil.getHeaderMap(builder, getToken(), json);
            builder.url(getUrl());
            builder.post(RequestBody.create(MEDIA_TYPE, json));
            Call call = client.newCall(builder.build());
            Response response = call.execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.d(TAG, "onTask body:" + body + ",requestBody=" + json);
                responseBo = gson.fromJson(body,
                        PluginCheckResponse.class);
                if (responseBo != null && responseBo.getCode() == NetHelper.CODE_SUCCESS) {
                    // An empty package name skips every local check: code 1 with the raw response,
                    // then an early return.
                    String pkgName = responseBo.getPackageName();

                    if (StringUtil.isNullOrEmpty(pkgName)) {
                        wrapper.setCode(1);
                        wrapper.setPluginCheckResponse(responseBo);
                        notifySuccess(wrapper, HttpURLConnection.HTTP_OK);
                        return wrapper;
                    }

                    String testMemVer = SdkManager.getInstance().getTestSupportMemVersion(responseBo.getPackageName());

                    // Any test version setting other than "0" also short-circuits to code 1,
                    // before the installed package is examined at all.
                    if (!testMemVer.equals("0")) {
                        wrapper.setCode(1);
                        wrapper.setPluginCheckResponse(responseBo);
                        notifySuccess(wrapper, HttpURLConnection.HTTP_OK);
                        return wrapper;
                    }

                    // A version string that does not parse, such as "12a" or null, leaves version
                    // at 0 and is passed on to the compatibility check.
                    int version = 0;
                    try {
                        version = Integer.parseInt(responseBo.getVersion());
                    } catch (Exception e) {
                    }

                    boolean isCompat = false;
                    boolean isDownVaild = false;
                    // 跳转类型8走HeyPlugin直连原生的兼容检查
                    if (mJumpType == 8) {
                        isCompat = SdkUtil.checkApkHeyPluginDirectNative(
                                responseBo.getPackageName(), version,
                                responseBo.getProtocolVersion());
                    } else {
                        isCompat = SdkUtil.checkApk(
                                responseBo.getPackageName(), version,
                                responseBo.getProtocolVersion());
                    }
                    // Not compatible: code 2 when SdkUtil reports version 0 for the package and
                    // protocol, otherwise code 1.
                    if (!isCompat) {
                        int cloudVersonCode = SdkUtil.getSdkVersion(responseBo.getPackageName(),
                                responseBo.getProtocolVersion());
                        if (cloudVersonCode == 0) {
                            isDownVaild = true;
                        }
                        if (isDownVaild) {
                            wrapper.setCode(2);
                        } else {
                            wrapper.setCode(1);
                        }

                    } else {
                        // 有可下载的安装包时需要下载
                        if (responseBo.getFileLength().intValue() != 0 && !TextUtils.isEmpty(responseBo.getDownloadUrl())) {
                            wrapper.setCode(0);
                            LogUtil.v(TAG, "SdkRequestTransaction-CODE_NEEDDOWN,version="+version);
                        } else {
                            wrapper.setCode(2);
                        }
                    }

                    // The server response rides along in the wrapper whatever code was chosen, so
                    // the listener can read the package and download details.
                    wrapper.setPluginCheckResponse(responseBo);
                    notifySuccess(wrapper, HttpURLConnection.HTTP_OK);

                } else if (responseBo != null) {
                    // Failure mapping matches the bind transaction: server code and message, or 0
                    // with the HTTP status when the body does not parse.
                    notifyFailed(responseBo.getCode(), responseBo.getMsg());
                } else {
                    notifyFailed(NetHelper.CODE_SUCCESS, response.code());
                }
            } else {
                notifyFailed(NetHelper.CODE_SUCCESS, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "exception : " + e.getMessage()
                    + ", url=" + getUrl());
            notifyFailed(NetHelper.CODE_SUCCESS, e);
        }
        // The main path returns null even after notifySuccess. Only the two early exits return the
        // wrapper, so results should be read from the listener.
        return null;
    }

    private String getUrl() {

        // The URL is rebuilt and logged on each call, including from the catch block.
        String url = UrlConfig.URL_BASE + UrlConfig.URL_VERSION + "/sdk/latest";
        LogUtil.v(TAG, "request url=" + url);
        return url;
    }
}
