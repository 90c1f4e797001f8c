/*
 * Fills SecurityRequest's header hook with a common set of client headers describing the device,
 * app, locale, signed-in account and Android user. buildHttpHeader gathers these values from
 * BaseApp.mContext into a new map on each call, and buildHtml5Header extends that map with extra
 * device fields. The X-Security value put here is the one SecurityRequest encrypts before sending.
 * Each request also stores its map in the static header field, so that field holds whatever map
 * was built most recently.
 */
package com.platform.usercenter.support.network.proto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.Maps;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.MultiUserUtil;
import com.platform.usercenter.common.security.DeviceSecurityHeader;
import com.platform.usercenter.common.util.OpenIDHelper;
import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.repository.SDKAccountConfig;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.net.toolbox.Response;
import com.platform.usercenter.support.network.header.HeaderManager;
import com.platform.usercenter.utils.DensityUtil;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.DeviceIdUtil;
import com.platform.usercenter.utils.NoNetworkUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCenterSecurityRequest extends SecurityRequest {

    private static final int TIMEOUT_MILLS = 30000;

    protected static final String TYPE_UTF8_CHARSET = "charset=UTF-8";
    /**
     * Shared by all instances and overwritten by each buildRequestHeader call, so it reflects the
     * request that built headers last.
     */
    public static Map<String, String> header = Maps.newHashMap();
    public static final String HEADER_X_TOKEN = "X-Token";

    /**
     * Returns a new map per call; X-Token is added only when a default account with a non-empty
     * auth token exists.
     */
    public static Map<String, String> buildHttpHeader() {
        Map<String, String> header = Maps.newHashMap();

        header.put("Ext-System", createExtSystem(BaseApp.mContext));
        header.put("Ext-App", createExtApp(BaseApp.mContext));
        header.put("Ext-Mobile", createExtMobile(false, BaseApp.mContext));
        header.put("accept-language", UCDeviceInfoUtil.getLanguageTag());
        header.put("X-From-HT", "true");
        header.put("X-Client-package", BaseApp.mContext.getPackageName());
        header.put("X-Client-Country", UCDeviceInfoUtil.getCurRegion());
        header.put("X-Client-Device", DeviceIdUtil.getDeviceIdByUrlEncode());
        header.put("X-Client-Locale", Locale.getDefault().toString());
        header.put("X-Client-Timezone",
                Calendar.getInstance().getTimeZone().getID());
        header.put("X-Client-Registerid",
                HeaderManager.getInstance().getRegisterID());
        header.put("X-Client-HTOSVersion", String.valueOf(UCRuntimeEnvironment.mRomVersionCode));
        header.put("X-BusinessSystem", SDKAccountConfig.getxBusinessSystem());
        header.put("Ext-Instant-Version",
                HeaderManager.getInstance().getInstantVersion(BaseApp.mContext));

        // Plain device security value; SecurityRequest.encryptHeader encrypts it, and its presence
        // is what turns on the encrypted headers.
        header.put(HEADER_X_SECURITY,
                DeviceSecurityHeader.getDeviceSecurityHeader(BaseApp.mContext));
        header.put("X-System", createXSystem(BaseApp.mContext));
        DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (account != null && !TextUtils.isEmpty(account.authToken)) {
            header.put(HEADER_X_TOKEN, account.authToken);
        }
        try {
            // Width and height go into a small JSON object that is Base64-encoded into X-Device;
            // on JSONException the header is left out.
            JSONObject screenSize = new JSONObject();
            screenSize.put("wd", DensityUtil.getScreenWidth(BaseApp.mContext));
            screenSize.put("ht", DensityUtil.getScreenHeight(BaseApp.mContext));
            header.put("X-Device",
                    Base64Helper.base64Encode(screenSize.toString()));
        } catch (JSONException e) {
            // ignore...
        }
        return header;
    }

    public static Map<String, String> buildHtml5Header() {
        // Starts from the HTTP header set and overrides Ext-Mobile with the variant that includes
        // serial number and MAC.
        Map<String, String> header = buildHttpHeader();
        header.put("Ext-USER", createExtUser(BaseApp.mContext));
        header.put("X-Client-Wifissid",
                NoNetworkUtil.getWifiSSID(BaseApp.mContext));
        header.put("X-Client-DeviceName",
                URLEncoder.encode(UCDeviceInfoUtil.getDeviceName(BaseApp.mContext)));
        header.put("Ext-Mobile", createExtMobile(true, BaseApp.mContext));
        // Android Q拼入OAID
        if (Version.hasQ()) {
            // Open ID headers are merged in only on Android Q and later.
            header.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));
        }
        return header;
    }

    /**
     * Joins seven fields with "/" and keeps a trailing slash; when UCRuntimeEnvironment.sIsExp is
     * true the network type and manufacturer are empty, giving e.g. "model/rel///osver/op/code/".
     */
    public static String createExtSystem(Context context) {
        StringBuilder extSystem = new StringBuilder();
        extSystem.append(DeviceContext.getInstance(context).getModel());
        extSystem.append("/");
        extSystem.append(DeviceContext.getInstance(context).getOsVerRelease());
        extSystem.append("/");
        extSystem.append(UCRuntimeEnvironment.sIsExp ? ""
                : NetInfoHelper.getNetTypeId(context));
        extSystem.append("/");
        extSystem.append(
                UCRuntimeEnvironment.sIsExp ? "" : SystemInfoHelper.getManufacture());
        extSystem.append("/");
        extSystem.append(SystemInfoHelper.getOsVersion());
        extSystem.append("/");
        extSystem.append(SystemInfoHelper.getOperators(context));
        extSystem.append("/");
        extSystem.append(ApkInfoHelper.getVersionCode(context));
        extSystem.append("/");

        return extSystem.toString();
    }

    /**
     * secret key/app version/package name
     */
    public static String createExtApp(Context context) {
        StringBuilder extApp = new StringBuilder();
        extApp.append(GlobalReqPackageManager.getInstance().getSecreKey());
        extApp.append("/");
        extApp.append(GlobalReqPackageManager.getInstance().getAppVersion());
        extApp.append("/");
        extApp.append(GlobalReqPackageManager.getInstance().getPackageName());
        return extApp.toString();
    }

    /**
     * Five slash-separated fields; without getSN the first two are empty, e.g.
     * "//deviceId/1/region", and the fourth is "0" when sIsExp is true, else "1".
     */
    public static String createExtMobile(boolean getSN, Context context) {
        StringBuilder extMobile = new StringBuilder();
        extMobile.append(getSN ? DeviceContext.getInstance(context).getSerNum() : "");
        extMobile.append("/");
        extMobile.append(getSN ? DeviceContext.getInstance(context).getMac() : "");
        extMobile.append("/");
        extMobile.append(DeviceIdUtil.getDeviceIdByUrlEncode());
        extMobile.append("/");
        extMobile.append(UCRuntimeEnvironment.sIsExp ? "0" : "1");
        extMobile.append("/");
        extMobile.append(UCDeviceInfoUtil.getCurRegion());
        return extMobile.toString();
    }

    public static String createExtUser(Context context) {
        return DeviceContext.getInstance(context).getOsImei();
    }

    /**
     * Builds uid, usn and utype into JSON and Base64-encodes it with NO_WRAP so the result has no
     * line breaks and fits in one header value.
     */
    public static String createXSystem(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("uid",
                String.valueOf(MultiUserUtil.getUserId()));
        headers.put("usn",
                String.valueOf(MultiUserUtil.getSerialNumberForUser(context)));
        headers.put("utype",
                MultiUserUtil.getUserType(context));
        return Base64.encodeToString(new Gson().toJson(headers).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
    }

    /**
     * Requests built with only a URL default to POST.
     */
    public UserCenterSecurityRequest(String url, Response.IResponseListener<String> listener) {
        this("POST", url, listener);
    }

    public UserCenterSecurityRequest(String method, String url,
            Response.IResponseListener<String> listener) {
        super(method, url, listener);
        // Caching is turned off for every user-center request.
        setShouldCache(false);
    }


    @Override
    Map<String, String> buildRequestHeader() {
        header = buildHttpHeader();
        return header;
    }
}
