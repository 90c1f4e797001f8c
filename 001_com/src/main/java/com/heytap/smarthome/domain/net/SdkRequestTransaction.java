/*
 * Asks the server whether a manufacturer's quick app needs the device-side SDK and sorts the
 * answer into a code held in SdkResponseWrapper. The constructor records the manufacturer code,
 * the package and the supported protocol version. onTask adds the installed SDK version, POSTs the
 * request as JSON synchronously and reads an SdkResponse. The result goes to notifySuccess or
 * notifyFailed and is also returned. On failure the returned wrapper has no code or response set.
 * SdkManager is updated when the server says no SDK is needed, and it is consulted for a test
 * version override.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.SdkRequest;
import com.heytap.iot.smarthome.server.service.bo.SdkResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SdkRequestTransaction extends BaseTransaction {

    private String mProtocolVersion;
    private String mManufactureCode;
    private String mPkgName;
    /**
     * Rebuilt on every onTask call.
     */
    private SdkRequest mRequest;

    public SdkRequestTransaction(String manufactureCode, String pkgName){
        mManufactureCode = manufactureCode;
        mPkgName = pkgName;
        mProtocolVersion = SdkUtil.getSupportHardVersion();
    }

    private String getUrl(){
        // The URL has no query parameters; everything is sent in the JSON body.
        String url = new StringBuilder(UrlConfig.URL_BASE).append(UrlConfig.URL_VERSION).append("/sdk/check").toString();
        LogUtil.v(NetHelper.TAG, "request url=" + url);
        return url;
    }

    private void printFail(SdkResponse response){
        if (response != null) {
            LogUtil.e(NetHelper.TAG, "code : " +
                    response.getCode() +
                    ", message=" + response.getMsg() +
                    ", url=" + getUrl() +
                    ", fileLength=" + response.getFileLength());
        } else {
            LogUtil.e(NetHelper.TAG, "response null, url=" +getUrl());
        }
    }

    private void printResonse(SdkResponse response){
        if (response != null) {
            String protocol = response.getProtocolVersion();
            String version = response.getVersion();
            String mCode = response.getManufacturerCode();
            String downUrl = response.getDownloadUrl();
            String md5 = response.getMd5();
            long fileLength = response.getFileLength();
            String packageName = response.getQuickAppPackageName();
            int needsdk = response.getNeedSdk();

            LogUtil.v(NetHelper.TAG,
                    "sdk check success-"
                    + "protocalVersion=" +protocol
                    +", version=" + version
                    +", manufactureCode=" + mCode
                    +", DownloadUrl=" + downUrl
                    +", Md5=" + md5
                    + ", fileLength=" + fileLength
                    +", quickAppPackage=" + packageName
                    +", needsdk=" + needsdk);
        }
    }

    @Override
    protected SdkResponseWrapper onTask() {
        SdkResponseWrapper wrapper = new SdkResponseWrapper();
        try {
            mRequest = new SdkRequest();
            mRequest.setManufacturerCode(mManufactureCode);
            mRequest.setProtocolVersion(mProtocolVersion);
            // The SDK version currently installed for the package at the supported protocol
            // version. It is sent as a string, for example 3 becomes "3".
            int mCurHardVer = SdkUtil.getSdkVersion(mPkgName, SdkUtil.getSupportHardVersion());
            mRequest.setVersion(""+mCurHardVer);
            LogUtil.v(NetHelper.TAG, "sdk check request onTask mProtocolVersion:"+mProtocolVersion+",curHardVersion="+mCurHardVer+",mManufactureCode="+mManufactureCode);
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String value = gson.toJson(mRequest);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // The request is serialized once, and that same string is used for the headers and as
            // the POST body.
            NetHeaderUtil.getHeaderMap(builder, null, value);
            builder.url(getUrl());
            builder.post(RequestBody.create(mediaType, value));
            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String returnResult = new String(response.body().bytes());
                SdkResponse res = gson.fromJson(returnResult, SdkResponse.class);
                // Only code 0 is success; a null parse or any other code goes to the failure
                // branch.
                if (res != null && res.getCode() == 0) {
                    printResonse(res);
                    int needsdk = res.getNeedSdk();
                    // needSdk 0 gives code 1 and records the package in SdkManager's no-need list.
                    if (needsdk == 0) {
                        wrapper.setCode(1);
                        wrapper.setSdkResponse(res);
                        SdkManager.getInstance().addNoNeedSdk(mPkgName);
                        notifySuccess(wrapper, 200);
                    } else {
                        // Any test result other than "0" gives code 1 straight away, skipping the
                        // version and download checks.
                        String result = SdkManager.getInstance().getTestSupportMemVersion(res.getQuickAppPackageName());
                        if (!result.equals("0")) {
                            wrapper.setCode(1);
                            wrapper.setSdkResponse(res);
                            notifySuccess(wrapper, 200);
                        } else {
                            int version = 0;
                            try {
                                version = Integer.parseInt(res.getVersion());
                            } catch (Exception e) {
                                // a version that is not a number counts as 0
                            }
                            // Outcomes: if checkApk fails, the code is 2 when no SDK version is
                            // installed for the server's protocol, else 1. If it passes, a zero
                            // file length or empty download URL gives 2. Otherwise the code is 0,
                            // which is the branch logged as needing a download.
                            boolean check = SdkUtil.checkApk(res.getQuickAppPackageName(), version, res.getProtocolVersion());
                            if (!check) {
                                if (SdkUtil.getSdkVersion(mPkgName, res.getProtocolVersion()) == 0) {
                                    wrapper.setCode(2);
                                } else {
                                    wrapper.setCode(1);
                                }
                            } else if (res.getFileLength() == 0 ||
                                    TextUtils.isEmpty(res.getDownloadUrl())) {
                                wrapper.setCode(2);
                            } else {
                                wrapper.setCode(0);
                                LogUtil.v(NetHelper.TAG, "SdkRequestTransaction-CODE_NEEDDOWN,version="+version);
                            }
                            // Every case of the version check attaches the server response and
                            // reports success with status 200.
                            wrapper.setSdkResponse(res);
                            notifySuccess(wrapper, 200);
                        }
                    }
                } else {
                    if (res != null) {
                        notifyFailed(res.getCode(), res.getMsg());
                        printFail(res);
                    } else {
                        // The body parsed to null, so the HTTP status code is reported instead.
                        notifyFailed(0, response.code());
                        printFail(res);
                    }
                }
            } else {
                // Reached only if execute() returned null.
                notifyFailed(0, null);
                printFail(null);
            }
        } catch (Throwable e) {
            // Any Throwable from building the request, the call or parsing ends here. The failure
            // is reported with code 0, and the wrapper is returned without a code.
            e.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception : " +
                    e.getMessage() +
                    ", url=" +
                    getUrl());
            notifyFailed(0, e);
        }
        return wrapper;
    }
}
