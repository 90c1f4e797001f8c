/*
 * Builds the HTTP headers the app sends with its network requests and returns them as a HashMap,
 * copying them onto an OkHttp Request.Builder where one is given. Most builders first put a shared
 * core: appid, a timestamp, an optional token and a fresh nonce. They then compute a signature
 * over the entries present at that point, and add device, locale, version and debug-only
 * environment headers afterwards. The device-request builder instead signs a sorted TreeMap of
 * header and body values with an MD5 digest. The duid header comes from the device id or, failing
 * that, a UUID that HeaderRandomUtil persists and mRandomUUID caches under a class lock.
 */
package com.heytap.smarthome.network.application.util;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.DigestUtil;
import com.heytap.smarthome.basic.util.HMacUtil;
import com.heytap.smarthome.basic.util.JsonUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.net.sdk.NtpManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetHeaderUtil {
    /**
     * Sent as the appid header and put first in every builder, so it is part of every signature.
     */
    public static String APPID = "com.heytap.smarthome";

    private static final String TAG = "Retrofit.iotnet.";

    public static final String DEVIDE_SIGN = "sign";

    public static final String DEVIDE_MANUFACTURE_ID = "manufacturerid";


    public static String HEADER_VERSION = "version";

    public static String HEADER_DIRECT_VERSION = "directVersion";

    public static String HEADER_LOCALE = "language";

    public static String HEADER_BRAND = "brand";

    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    public static final String HEADER_CONTENT_TYPE_DEFAULT_VALUE = "application/json";

    public static final String HEADER_TIME_ZONE = "timezone";


    //os平台
    public static final String HEADER_CPU_PLATFORM = "cpuPlatform";

    //http请求标识
    public static String HEADER_DUID = "duid";

    // version
    public static final String APP_API_VERSION = "app_api_version";

    // 终端类型标识
    public static final String HEADER_TERMINAL_TYPE = "terminalType";

    // matter version
    public static final String HEADER_MATTER_VERSION = "matterAppVersion";


    public static final String HEADER_PLAT = "platform";

    public static final String HEADER_ENV = "env";

    public static final String HEADER_ENV_DEBUG_KEY_FEATURE_SERVER = "debugServerFeature";

    public static final String HEADER_ENV_VALUE = "test";

    public static final String HEADER_ENV_DEBUG_KEY_FEATURE = "feature";

    public static String HEADER_TIMESTAMP = "timestamp";
    public static String HEADER_DEVICE_ID = "deviceid";
    public static String HEADER_NONCE = "nonce";
    public static String HEADER_SIGNATURE = "signature";
    public static String HEADER_TOKEN = "token";
    public static final String HEADER_SSOID = "ssoId";
    public static String HEADER_IMEI = "imei";
    public static String HEADER_APPID = "appid";


    /**
     * Stays null until checkRandom fills it, then holds one value for the rest of the process and
     * is returned whenever the device duid is not accepted.
     */
    public static String mRandomUUID = null;

    /**
     * Lazily fills mRandomUUID: it reuses the stored value if there is one, otherwise it generates
     * a UUID and stores it, so later launches report the same id. Checking and assigning inside
     * the class lock keeps two concurrent callers from creating and saving two different ids.
     */
    private static void checkRandom() {
        synchronized (NetHeaderUtil.class) {
            if (TextUtils.isEmpty(mRandomUUID)) {
                String random = HeaderRandomUtil.getRandom(AppUtil.getAppContext());
                if (TextUtils.isEmpty(random)) {
                    random = getRandom();
                    HeaderRandomUtil.setRandom(AppUtil.getAppContext(), random);
                }
                mRandomUUID = random;
            }
        }
    }


    /**
     * Only this overload passes appKey to HMacUtil, and only on the params branch; with null
     * params the headers-only signature ignores the key.
     */
    public static HashMap<String, String> getHeaderMap(String appKey,
                                                       Request.Builder builder, String token, String httpMethod, Map<String, String> params) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(HEADER_APPID, APPID);

        // Uses the wall clock when NtpManager has no sample, meaning either stored value is 0.
        // Otherwise it adds the boot time elapsed since the sample to the NTP time. For example,
        // ntpTime 1,000,000, sample elapsed 5,000 and current elapsed 8,000 give 1,003,000.
        // Because elapsedRealtime ignores changes to the device clock, the result follows the NTP
        // reference.
        if (NtpManager.getInstance().getNtpTime() == 0 || NtpManager.getInstance().getElapsedRealtime() == 0) {
            headerMap.put(HEADER_TIMESTAMP, System.currentTimeMillis() + "");
        } else {
            long currentBootTime = SystemClock.elapsedRealtime();
            long nowTimeNet = NtpManager.getInstance().getNtpTime() + (currentBootTime - NtpManager.getInstance().getElapsedRealtime());
            headerMap.put(HEADER_TIMESTAMP, nowTimeNet + "");
        }
        if (!TextUtils.isEmpty(token)) {
            headerMap.put(HEADER_TOKEN, token);
        }
        // A new UUID on every call, separate from the duid header.
        headerMap.put(HEADER_NONCE, getRandom());
        // The signature is computed before the descriptive headers below are put, so it covers
        // only appid, timestamp, token if present and nonce, plus params. Moving any put above
        // this point changes the signed content.
        String signatrue = "";
        if (params == null) {
            signatrue = HMacUtil.getMacSha256(headerMap, httpMethod);
        } else {
            signatrue = HMacUtil.getMacSha256(appKey, headerMap, params, httpMethod);
        }
        headerMap.put(HEADER_SIGNATURE, signatrue);
        headerMap.put(HEADER_CPU_PLATFORM, DeviceUtil.getCpuAbi());
        headerMap.put(HEADER_DUID, getDuidOrRandom());


        headerMap.put(HEADER_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        // Sends the lowercased country of the default locale, for example "cn", not its language.
        headerMap.put(HEADER_LOCALE, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(HEADER_BRAND, getBrand());
        headerMap.put(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_DEFAULT_VALUE);
        // A short standard-time name of the default zone, ignoring daylight saving, such as
        // "GMT+08:00".
        headerMap.put(HEADER_TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        // This header carries the OS SDK level, not the app's own version.
        headerMap.put(APP_API_VERSION, Build.VERSION.SDK_INT + "");
        headerMap.put(HEADER_TERMINAL_TYPE, "0");
        headerMap.put(HEADER_PLAT, "0");


        // The ssoId header is added only when the test-environment flag is on and a non-empty test
        // ssoid is stored.
        if (BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
            String sdkTestSsoid = BasePrefUtil.getSdkTestSsoid(AppUtil.getAppContext());
            if (!TextUtils.isEmpty(sdkTestSsoid)) {
                headerMap.put(HEADER_SSOID, sdkTestSsoid);
            }
        }
        addTestEnv(headerMap);


        // addHeader appends rather than replaces, so a same-named header already on the builder is
        // sent twice.
        Iterator iter = headerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String value = (String) entry.getValue();
            builder.addHeader((String) entry.getKey(),
                    value);
        }
        LogUtil.debugPersonalInfo(TAG, "headerMap=" + headerMap.toString());
        return headerMap;
    }

    /**
     * Does nothing on non-debuggable builds. On debuggable ones it always puts the feature header,
     * and puts env=test only when the account SDK test-environment flag is also set. Callers
     * invoke it after signing, so these headers are never signed.
     */
    public static void addTestEnv(HashMap<String, String> headerMap) {
        if (AppUtil.isDebuggable(AppUtil.getAppContext())) {
            if (BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
                headerMap.put(HEADER_ENV, HEADER_ENV_VALUE);
            }
            headerMap.put(HEADER_ENV_DEBUG_KEY_FEATURE, BasePrefUtil.getDebugServerFeature());
        }
    }


    /**
     * Same header set as the appKey overload, but it always signs the headers alone because there
     * are no params.
     */
    public static HashMap<String, String> getHeaderMap(Request.Builder builder, String token, String httpMethod) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(HEADER_APPID, APPID);

        if (NtpManager.getInstance().getNtpTime() == 0 || NtpManager.getInstance().getElapsedRealtime() == 0) {
            headerMap.put(HEADER_TIMESTAMP, System.currentTimeMillis() + "");
        } else {
            long currentBootTime = SystemClock.elapsedRealtime();
            long nowTimeNet = NtpManager.getInstance().getNtpTime() + (currentBootTime - NtpManager.getInstance().getElapsedRealtime());
            headerMap.put(HEADER_TIMESTAMP, nowTimeNet + "");
        }
        if (!TextUtils.isEmpty(token)) {
            headerMap.put(HEADER_TOKEN, token);
        }
        headerMap.put(HEADER_NONCE, getRandom());
        String signatrue = HMacUtil.getMacSha256(headerMap, httpMethod);
        headerMap.put(HEADER_SIGNATURE, signatrue);
        headerMap.put(HEADER_CPU_PLATFORM, DeviceUtil.getCpuAbi());
        headerMap.put(HEADER_DUID, getDuidOrRandom());

        headerMap.put(HEADER_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        headerMap.put(HEADER_LOCALE, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(HEADER_BRAND, getBrand());
        headerMap.put(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_DEFAULT_VALUE);
        headerMap.put(HEADER_TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(APP_API_VERSION, Build.VERSION.SDK_INT + "");
        headerMap.put(HEADER_TERMINAL_TYPE, "0");
        headerMap.put(HEADER_PLAT, "0");

        if (BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
            String sdkTestSsoid = BasePrefUtil.getSdkTestSsoid(AppUtil.getAppContext());
            if (!TextUtils.isEmpty(sdkTestSsoid)) {
                headerMap.put(HEADER_SSOID, sdkTestSsoid);
            }
        }
        addTestEnv(headerMap);

        Iterator iter = headerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String value = (String) entry.getValue();
            builder.addHeader((String) entry.getKey(),
                    value);
        }
        LogUtil.debugPersonalInfo(TAG, "headerMap=" + headerMap.toString());
        return headerMap;
    }

    /**
     * Delegates with isMatterBindService false, so the duid header is included.
     */
    public static HashMap<String, String> getHeaderMap(Request.Builder builder, String token, String httpMethod, Map<String, String> params) {
        return getHeaderMap(builder, token, httpMethod, params, false);
    }

    /**
     * Null params give a headers-only signature, and no appKey is used here. With
     * isMatterBindService true the duid header is left out. A null builder is accepted: the map is
     * still built, logged and returned.
     */
    public static HashMap<String, String> getHeaderMap(Request.Builder builder, String token, String httpMethod, Map<String, String> params,
                                                       boolean isMatterBindService) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(HEADER_APPID, APPID);

        if (NtpManager.getInstance().getNtpTime() == 0 || NtpManager.getInstance().getElapsedRealtime() == 0) {
            headerMap.put(HEADER_TIMESTAMP, System.currentTimeMillis() + "");
        } else {
            long currentBootTime = SystemClock.elapsedRealtime();
            long nowTimeNet = NtpManager.getInstance().getNtpTime() + (currentBootTime - NtpManager.getInstance().getElapsedRealtime());
            headerMap.put(HEADER_TIMESTAMP, nowTimeNet + "");
        }
        if (!TextUtils.isEmpty(token)) {
            headerMap.put(HEADER_TOKEN, token);
        }
        headerMap.put(HEADER_NONCE, getRandom());
        String signatrue = "";
        if (params == null) {
            signatrue = HMacUtil.getMacSha256(headerMap, httpMethod);
        } else {
            signatrue = HMacUtil.getMacSha256(headerMap, params, httpMethod);
        }
        headerMap.put(HEADER_SIGNATURE, signatrue);
        headerMap.put(HEADER_CPU_PLATFORM, DeviceUtil.getCpuAbi());
        if (!isMatterBindService) {
            headerMap.put(HEADER_DUID, getDuidOrRandom());
        }


        headerMap.put(HEADER_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        headerMap.put(HEADER_LOCALE, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(HEADER_BRAND, getBrand());
        headerMap.put(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_DEFAULT_VALUE);
        headerMap.put(HEADER_TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(APP_API_VERSION, Build.VERSION.SDK_INT + "");
        headerMap.put(HEADER_TERMINAL_TYPE, "0");
        headerMap.put(HEADER_PLAT, "0");
        // The matter version header is added only when AppUtil reports matter support.
        if (AppUtil.supportMatter()) {
            // 添加 matter 的version
            headerMap.put(HEADER_MATTER_VERSION, AppUtil.getMatterAppVersion() + "");
        }

        if (BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
            String sdkTestSsoid = BasePrefUtil.getSdkTestSsoid(AppUtil.getAppContext());
            if (!TextUtils.isEmpty(sdkTestSsoid)) {
                headerMap.put(HEADER_SSOID, sdkTestSsoid);
            }
        }
        addTestEnv(headerMap);

        if (builder != null) {
            Iterator iter = headerMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String value = (String) entry.getValue();
                builder.addHeader((String) entry.getKey(),
                        value);
            }
        }
        LogUtil.debugPersonalInfo(TAG, "headerMap=" + headerMap.toString());
        return headerMap;
    }


    /**
     * Differs from the other builders in four ways. An encrypted IMEI is put before signing, so it
     * is signed. The params signing overload is always used. ssoId is added whenever a stored test
     * ssoid is non-empty, with no test-environment check. directVersion equals the app version
     * code.
     */
    public static HashMap<String, String> getHeaderDirectExtHeader(Request.Builder builder, String token, String httpMethod, Map<String, String> params,
                                                                   Map<String, String> extHeaderMap) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(HEADER_APPID, APPID);

        if (NtpManager.getInstance().getNtpTime() == 0 || NtpManager.getInstance().getElapsedRealtime() == 0) {
            headerMap.put(HEADER_TIMESTAMP, System.currentTimeMillis() + "");
        } else {
            long currentBootTime = SystemClock.elapsedRealtime();
            long nowTimeNet = NtpManager.getInstance().getNtpTime() + (currentBootTime - NtpManager.getInstance().getElapsedRealtime());
            headerMap.put(HEADER_TIMESTAMP, nowTimeNet + "");
        }
        if (!TextUtils.isEmpty(token)) {
            headerMap.put(HEADER_TOKEN, token);
        }
        headerMap.put(HEADER_NONCE, getRandom());
        // Encrypts the IMEI with AES, using the HMAC secret key, before putting it.
        headerMap.put(HEADER_IMEI, AESEncoder.encrypt(HMacUtil.getSecretKey(), DeviceUtil.getIMEI(AppUtil.getAppContext())));
        String signatrue = HMacUtil.getMacSha256(headerMap, params, httpMethod);
        headerMap.put(HEADER_SIGNATURE, signatrue);
        String sdkTestSsoid = BasePrefUtil.getSdkTestSsoid(AppUtil.getAppContext());
        if (!TextUtils.isEmpty(sdkTestSsoid)) {
            headerMap.put(HEADER_SSOID, sdkTestSsoid);
        }
        headerMap.put(HEADER_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        headerMap.put(HEADER_DIRECT_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        headerMap.put(HEADER_LOCALE, Locale.getDefault().getCountry().toLowerCase());
        addTestEnv(headerMap);
        // Applied after addTestEnv and after signing, so extHeaderMap entries replace any computed
        // header with the same name, including signature.
        if (extHeaderMap != null) {
            headerMap.putAll(extHeaderMap);
        }
        Iterator iter = headerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String value = (String) entry.getValue();
            builder.addHeader((String) entry.getKey(),
                    value);
        }
        LogUtil.d("HeaderMap", headerMap.toString());
        return headerMap;
    }


    /**
     * Like the params overload, but directVersion is fixed at "100", and Content-Type and
     * app_api_version are not sent.
     */
    public static HashMap<String, String> getHeaderMapWithExtHeader(Request.Builder builder, String token, String httpMethod, Map<String, String> params,
                                                                    Map<String, String> extHeaderMap) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(HEADER_APPID, APPID);

        if (NtpManager.getInstance().getNtpTime() == 0 || NtpManager.getInstance().getElapsedRealtime() == 0) {
            headerMap.put(HEADER_TIMESTAMP, System.currentTimeMillis() + "");
        } else {
            long currentBootTime = SystemClock.elapsedRealtime();
            long nowTimeNet = NtpManager.getInstance().getNtpTime() + (currentBootTime - NtpManager.getInstance().getElapsedRealtime());
            headerMap.put(HEADER_TIMESTAMP, nowTimeNet + "");
        }
        if (!TextUtils.isEmpty(token)) {
            headerMap.put(HEADER_TOKEN, token);
        }
        headerMap.put(HEADER_NONCE, getRandom());
        String signatrue = "";
        if (params == null) {
            signatrue = HMacUtil.getMacSha256(headerMap, httpMethod);
        } else {
            signatrue = HMacUtil.getMacSha256(headerMap, params, httpMethod);
        }
        headerMap.put(HEADER_SIGNATURE, signatrue);
        headerMap.put(HEADER_CPU_PLATFORM, DeviceUtil.getCpuAbi());
        headerMap.put(HEADER_DUID, getDuidOrRandom());


        headerMap.put(HEADER_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        headerMap.put(HEADER_DIRECT_VERSION, "100");
        headerMap.put(HEADER_LOCALE, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(HEADER_BRAND, getBrand());
        headerMap.put(HEADER_TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(HEADER_TERMINAL_TYPE, "0");
        headerMap.put(HEADER_PLAT, "0");

        if (BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())) {
            String sdkTestSsoid = BasePrefUtil.getSdkTestSsoid(AppUtil.getAppContext());
            if (!TextUtils.isEmpty(sdkTestSsoid)) {
                headerMap.put(HEADER_SSOID, sdkTestSsoid);
            }
        }
        // Put before addTestEnv, so on debuggable builds the env and feature values replace
        // extHeaderMap entries with those keys.
        if (extHeaderMap != null) {
            headerMap.putAll(extHeaderMap);
        }
        addTestEnv(headerMap);

        Iterator iter = headerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String value = (String) entry.getValue();
            builder.addHeader((String) entry.getKey(),
                    value);
        }
        LogUtil.debugPersonalInfo(TAG, "headerMap=" + headerMap.toString());
        return headerMap;
    }


    /**
     * Builds a plain map with no timestamp, nonce or signature, and touches no builder.
     */
    public static HashMap<String, String> getHeaderForFront(String token) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(HEADER_APPID, APPID);
        if (!TextUtils.isEmpty(token)) {
            headerMap.put(HEADER_TOKEN, token);
        }
        headerMap.put(HEADER_DUID, getDuidOrRandom());
        headerMap.put(HEADER_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        headerMap.put(HEADER_LOCALE, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(HEADER_BRAND, getBrand());
        headerMap.put(HEADER_DIRECT_VERSION, "100");
        headerMap.put(HEADER_TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(HEADER_TERMINAL_TYPE, "0");
        headerMap.put(HEADER_PLAT, "0");
        addTestEnv(headerMap);
        return headerMap;
    }

    /**
     * Returns a fixed lowercase brand when DeviceUtil reports that brand, otherwise Build.BRAND
     * lowercased.
     */
    public static String getBrand() {
        if (DeviceUtil.isOnePlusBrand()) {
            return "oneplus";
        }
        return Build.BRAND.toLowerCase();
    }

    /**
     * Returns an empty string while isCtaPass is false, without reading the device id or the
     * stored random. Otherwise it returns the device duid if isValidImei accepts it, else the
     * persisted random UUID.
     */
    public static String getDuidOrRandom() {
        if (!AppUtil.isCtaPass()) {
            LogUtil.e(TAG, "getDuidOrRandom not pass cta error !!!");
            return "";
        }
        String duid = DeviceUtil.getDuid();
        if (DeviceUtil.isValidImei(duid)) {
            return duid;
        } else {
            checkRandom();
            return mRandomUUID;
        }
    }


    /**
     * Signs a TreeMap instead of the header map, so its keys serialize in sorted order. Timestamp
     * and nonce stay numbers in it, so they appear unquoted in the signed JSON while the headers
     * carry strings. deviceHeaderParams must be non-null, and no token header is sent. The result
     * goes in the "sign" header, not "signature".
     */
    public static HashMap<String, String> getHeaderMapForDeviceRequest(Request.Builder builder, Map<String, String> deviceHeaderParams, Map<String, Object> params, String httpMethod) {

        HashMap<String, String> headerMap = new HashMap<String, String>();
        TreeMap<String, Object> signParams = new TreeMap<>();

        headerMap.put(HEADER_APPID, APPID);
        signParams.put(HEADER_APPID, APPID);


        // Read once so the header and the signed value carry the same number.
        long currentTime = System.currentTimeMillis();
        if (NtpManager.getInstance().getNtpTime() == 0 || NtpManager.getInstance().getElapsedRealtime() == 0) {

            headerMap.put(HEADER_TIMESTAMP, currentTime + "");
            signParams.put(HEADER_TIMESTAMP, currentTime);
        } else {
            long currentBootTime = SystemClock.elapsedRealtime();
            long nowTimeNet = NtpManager.getInstance().getNtpTime() + (currentBootTime - NtpManager.getInstance().getElapsedRealtime());
            headerMap.put(HEADER_TIMESTAMP, nowTimeNet + "");
            signParams.put(HEADER_TIMESTAMP, nowTimeNet);
        }

        // An int from 0 to 2147483646, sent as decimal text and signed as a number.
        int random = getRandomInt();
        headerMap.put(HEADER_NONCE, random + "");
        signParams.put(HEADER_NONCE, random);

        headerMap.put(HEADER_DUID, getDuidOrRandom());

        String manufacture_id = deviceHeaderParams.get(DEVIDE_MANUFACTURE_ID);

        headerMap.put(DEVIDE_MANUFACTURE_ID, manufacture_id);
        signParams.put(DEVIDE_MANUFACTURE_ID, deviceHeaderParams.get(DEVIDE_MANUFACTURE_ID));

        // Body entries share the TreeMap with the header values, so a body key such as "nonce"
        // replaces the signed header value.
        if (params != null) {
            Set<Map.Entry<String, Object>> sets = params.entrySet();
            for (Map.Entry<String, Object> entry : sets) {

                // JSONObject and JSONArray values are turned into a Map or List so fastjson
                // serializes their contents.
                if (entry.getValue() instanceof JSONObject) {

                    signParams.put(entry.getKey(), JsonUtil.parseJSONObject2Map(((JSONObject) entry.getValue())));

                } else if (entry.getValue() instanceof JSONArray) {

                    signParams.put(entry.getKey(), JsonUtil.parseJSONArray2List(((JSONArray) entry.getValue())));

                } else {
                    signParams.put(entry.getKey(), entry.getValue());
                }
            }
        }

        String sign = getSign(signParams);

        headerMap.put(DEVIDE_SIGN, sign);

        headerMap.put(HEADER_VERSION, AppUtil.getAppVersionCode(AppUtil.getAppContext()) + "");
        headerMap.put(HEADER_DIRECT_VERSION, "100");
        headerMap.put(HEADER_LOCALE, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(HEADER_BRAND, getBrand());
        headerMap.put(HEADER_TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(APP_API_VERSION, Build.VERSION.SDK_INT + "");
        headerMap.put(HEADER_TERMINAL_TYPE, "0");
        headerMap.put(HEADER_PLAT, "0");
        addTestEnv(headerMap);


        // Every put above is complete here, so the sign header and the headers added after it all
        // reach the builder.
        Iterator iter = headerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            builder.addHeader((String) entry.getKey(),
                    (String) entry.getValue());
        }
        LogUtil.debugPersonalInfo(TAG, "headerMap=" + headerMap.toString());
        return headerMap;
    }

    /**
     * Serializes the map to JSON with fastjson, appends a fixed salt string and returns the MD5
     * hex of the whole text. Because the TreeMap passed in keeps its keys sorted, equal contents
     * give equal JSON text and so the same sign.
     */
    private static String getSign(Map treeMap) {

        String bodyJsonParams = JSON.toJSONString(treeMap);
        LogUtil.debugPersonalInfo(TAG + "  sign content", bodyJsonParams);
        String result = DigestUtil.md5Hex(bodyJsonParams + "YOUR_SIGN_SALT");
        LogUtil.debugPersonalInfo(TAG + "  sign result", result);
        return result;

    }


    /**
     * A random version-4 UUID as a 36-character string.
     */
    public static String getRandom() {
        return UUID.randomUUID().toString();
    }

    /**
     * Creates a new Random on each call. nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the
     * result is never negative.
     */
    public static int getRandomInt() {
        Random random = new Random();
        int ret = random.nextInt(Integer.MAX_VALUE);
        return ret;
    }

}
