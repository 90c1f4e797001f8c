/*
 * Builds the common request headers for server calls, computes their signature, adds each header
 * to an OkHttp Request.Builder and returns the same values as a map. The HMacUtil-based builders
 * sign only the entries placed in the map before the sign call; headers added afterwards travel
 * unsigned. When a parameter map is given, the parameter-aware variants sign it too, and the extra
 * variant also lets callers add or replace headers. The JSON variant instead digests a sorted JSON
 * of header fields and body values through computeSignature.
 */
package com.heytap.smarthome.domain.net;

import android.os.Build;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeaderUtil {

    /**
     * Header names used both as map keys and as the names of the HTTP headers sent.
     */
    public static String appIdHeader = "appid";
    public static String brandHeader = "brand";
    public static String timestampHeader = "timestamp";
    public static String signatureHeader = "signature";
    public static String tokenHeader = "token";
    public static String nonceHeader = "nonce";
    public static String imeiHeader = "imei";
    public static String languageHeader = "language";
    public static String versionHeader = "version";
    public static String deviceIdHeader = "deviceid";
    public static final String contentTypeHeader = "Content-Type";
    public static final String timezoneHeader = "timezone";
    public static final String appApiVersionHeader = "app_api_version";
    public static final String manufacturerIdHeader = "manufacturerid";

    public static final String signHeader = "sign";
    public static final String jsonMediaType = "application/json";

    /**
     * Sent only by buildHeadersWithExtra and buildJsonSignedHeaders, always with the value 100.
     */
    private static String directVersionHeader = "directVersion";

    public static final String ssoIdHeader = "ssoId";
    public static final String terminalTypeHeader = "terminalType";
    public static final String platformHeader = "platform";

    /**
     * Sent as the appid header value by every builder.
     */
    public static String appPackageName = "com.heytap.smarthome";

    /**
     * Returns a fixed lowercase brand when DeviceUtil's check matches; otherwise it returns the
     * platform's Build.BRAND in lowercase.
     */
    private static String getBrand() {
        if (DeviceUtil.isOnePlus()) {
            return "oneplus";
        } else {
            return Build.BRAND.toLowerCase();
        }
    }

    private static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * nextInt(Integer.MAX_VALUE) gives a value from 0 to Integer.MAX_VALUE - 1. It is used as the
     * numeric nonce in buildJsonSignedHeaders.
     */
    private static int randomInt() {
        return new Random().nextInt(Integer.MAX_VALUE);
    }

    /**
     * Signs appid, timestamp, token (only when non-empty), a random UUID nonce and the encrypted
     * device identifier, together with body, which callers pass as null when there is none.
     * Version, language, brand and the other headers are put in after signing, so the signature
     * does not cover them. The returned map holds every header added to builder.
     */
    public static HashMap<String, String> buildHeaders(Request.Builder builder, String accessToken, String body) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(appIdHeader, appPackageName);
        headerMap.put(timestampHeader, "" + System.currentTimeMillis());

        if (!TextUtils.isEmpty(accessToken)) {
            headerMap.put(tokenHeader, accessToken);
        }
        headerMap.put(nonceHeader, randomUuid());
        // The device identifier is encrypted with the HMacUtil key before it is sent and signed.
        headerMap.put(imeiHeader, AESEncoder.encrypt(HMacUtil.getKey(), DeviceUtil.getImei(AppUtil.getAppContext())));
        String sign = HMacUtil.sign(headerMap, body);
        headerMap.put(signatureHeader, sign);
        headerMap.put(versionHeader, "" + AppUtil.getVersionCode(AppUtil.getAppContext()));
        // Carries the lowercase country code of the default locale, for example us for a US
        // locale, not the language code.
        headerMap.put(languageHeader, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(brandHeader, getBrand());
        headerMap.put(contentTypeHeader, "application/json");
        // Short standard-time name of the default time zone, such as UTC. Passing false means
        // daylight saving is not reflected.
        headerMap.put(timezoneHeader, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(appApiVersionHeader, "" + Build.VERSION.SDK_INT);
        headerMap.put(terminalTypeHeader, "0");
        headerMap.put(platformHeader, "0");
        // The ssoId header is present only when one is stored in preferences.
        if (BasePrefUtil.hasSsoId(AppUtil.getAppContext())) {
            headerMap.put(ssoIdHeader, BasePrefUtil.getSsoId(AppUtil.getAppContext()));
        }

        // addHeader appends rather than replaces, so a header already on builder with the same
        // name stays alongside. HashMap iteration gives no fixed header order.
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String value = entry.getValue();
            builder.addHeader(entry.getKey(), value);
        }

        return headerMap;
    }

    /**
     * 支持请求参数签名
     */
    public static HashMap<String, String> buildHeadersWithMap(Request.Builder builder, String accessToken, String body, Map<String, String> formParams) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(appIdHeader, appPackageName);
        headerMap.put(timestampHeader, "" + System.currentTimeMillis());

        if (!TextUtils.isEmpty(accessToken)) {
            headerMap.put(tokenHeader, accessToken);
        }
        headerMap.put(nonceHeader, randomUuid());
        headerMap.put(imeiHeader, AESEncoder.encrypt(HMacUtil.getKey(), DeviceUtil.getImei(AppUtil.getAppContext())));
        String sign;
        // With no formParams this makes the same signing call as buildHeaders. Otherwise the
        // parameters are signed together with the header fields and body, matching a caller that
        // signs the same map into its URL.
        if (formParams == null) {
            sign = HMacUtil.sign(headerMap, body);
        } else {
            sign = HMacUtil.signWithParams(headerMap, formParams, body);
        }
        headerMap.put(signatureHeader, sign);
        headerMap.put(versionHeader, "" + AppUtil.getVersionCode(AppUtil.getAppContext()));
        headerMap.put(languageHeader, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(brandHeader, getBrand());
        headerMap.put(contentTypeHeader, "application/json");
        headerMap.put(timezoneHeader, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(appApiVersionHeader, "" + Build.VERSION.SDK_INT);
        headerMap.put(terminalTypeHeader, "0");
        headerMap.put(platformHeader, "0");
        if (BasePrefUtil.hasSsoId(AppUtil.getAppContext())) {
            headerMap.put(ssoIdHeader, BasePrefUtil.getSsoId(AppUtil.getAppContext()));
        }

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String value = entry.getValue();
            builder.addHeader(entry.getKey(), value);
        }
        LogUtil.verbose(NetHelper.TAG, "headerMap=" + headerMap.keySet().toString());
        return headerMap;
    }

    /**
     * 支持请求参数签名，支持自定义 header
     */
    public static HashMap<String, String> buildHeadersWithExtra(Request.Builder builder, String accessToken, String body, Map<String, String> formParams, Map<String, String> extraMap) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(appIdHeader, appPackageName);
        headerMap.put(timestampHeader, "" + System.currentTimeMillis());

        if (!TextUtils.isEmpty(accessToken)) {
            headerMap.put(tokenHeader, accessToken);
        }
        headerMap.put(nonceHeader, randomUuid());
        headerMap.put(imeiHeader, AESEncoder.encrypt(HMacUtil.getKey(), DeviceUtil.getImei(AppUtil.getAppContext())));
        String sign;
        if (formParams == null) {
            sign = HMacUtil.sign(headerMap, body);
        } else {
            sign = HMacUtil.signWithParams(headerMap, formParams, body);
        }
        headerMap.put(signatureHeader, sign);
        headerMap.put(versionHeader, "" + AppUtil.getVersionCode(AppUtil.getAppContext()));
        // Unlike buildHeaders, this variant sends directVersion and leaves out Content-Type and
        // app_api_version.
        headerMap.put(directVersionHeader, "100");
        headerMap.put(languageHeader, Locale.getDefault().getCountry().toLowerCase());
        headerMap.put(brandHeader, getBrand());
        headerMap.put(timezoneHeader, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        headerMap.put(terminalTypeHeader, "0");
        headerMap.put(platformHeader, "0");
        if (BasePrefUtil.hasSsoId(AppUtil.getAppContext())) {
            headerMap.put(ssoIdHeader, BasePrefUtil.getSsoId(AppUtil.getAppContext()));
        }

        // Extra headers are applied last and after signing. A key matching a default, even
        // signature, replaces it, and no extra header is covered by the signature.
        if (extraMap != null) {
            headerMap.putAll(extraMap);
        }

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        LogUtil.verbose(NetHelper.TAG, "headerMap=" + headerMap.keySet().toString());
        return headerMap;
    }

    /**
     * queryParams must not be null, because its manufacturerid entry is read directly. Values go
     * into two maps: hMap holds the string header values that are sent, while allMap, a TreeMap,
     * holds the signed content with its keys in sorted order.
     */
    public static HashMap<String, String> buildJsonSignedHeaders(Request.Builder builder, Map<String, String> queryParams, Map<String, Object> bodyMap, String method) {

        Map<String,Object> allMap = new TreeMap<>();
        HashMap<String, String> hMap = new HashMap<>();

        hMap.put(appIdHeader,appPackageName);
        allMap.put(appIdHeader,appPackageName);


        long timestamp = System.currentTimeMillis();
        hMap.put(timestampHeader, timestamp + "");
        // The timestamp goes into allMap as a number, so it appears unquoted in the signed JSON
        // while the header carries its text. The nonce below is handled the same way.
        allMap.put(timestampHeader, timestamp);

        int nonce = HeaderUtil.randomInt();
        hMap.put(nonceHeader, "" + nonce);
        allMap.put(nonceHeader, nonce);

        String imeiValue = AESEncoder.encrypt(HMacUtil.getKey(), DeviceUtil.getImei(AppUtil.getAppContext()));
        hMap.put(imeiHeader, imeiValue);
        allMap.put(imeiHeader, imeiValue);

        hMap.put(manufacturerIdHeader, queryParams.get(manufacturerIdHeader));
        allMap.put(manufacturerIdHeader, queryParams.get(manufacturerIdHeader));

        // Body entries join the header fields in the signed map. JSONObject and JSONArray values
        // become a map or a list so they serialize as nested JSON. A body key equal to a header
        // field name replaces that value in the signed content only, not in hMap.
        if (bodyMap != null) {
            Iterator<Map.Entry<String, Object>> it = bodyMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                if (entry.getValue() instanceof JSONObject) {
                    allMap.put(entry.getKey(), JsonUtil.jsonObjectToMap((JSONObject) entry.getValue()));
                } else if (entry.getValue() instanceof JSONArray) {
                    allMap.put(entry.getKey(), JsonUtil.jsonArrayToList((JSONArray) entry.getValue()));
                } else {
                    allMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        String sign;

        sign = computeSignature(allMap);

        // The result goes in the sign header, not signature. Only the fields put into allMap above
        // are covered; version, language and the rest are added afterwards.
        hMap.put(signHeader, sign);
        hMap.put(versionHeader, "" + AppUtil.getVersionCode(AppUtil.getAppContext()));
        hMap.put(directVersionHeader, "100");
        hMap.put(languageHeader, Locale.getDefault().getCountry().toLowerCase());
        // Uses Build.BRAND directly rather than getBrand, and this builder adds no token or ssoId
        // header.
        hMap.put(brandHeader, Build.BRAND.toLowerCase());
        hMap.put(timezoneHeader, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        hMap.put(appApiVersionHeader, "" + Build.VERSION.SDK_INT);
        hMap.put(terminalTypeHeader, "0");
        hMap.put(platformHeader, "0");

        for (Map.Entry<String, String> entry : hMap.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        LogUtil.verbose(NetHelper.TAG, "headerMap=" + hMap.toString());

        return hMap;
    }

    /**
     * Serializes the sorted map to JSON with fastjson, appends a fixed suffix and digests the
     * whole string with DigestUtil. For example, appid, imei, manufacturerid, nonce and timestamp
     * appear in that alphabetical order in the text, with any body keys placed among them by name.
     */
    private static String computeSignature(Map paramsMap) {
        String params = JSON.toJSONString(paramsMap);
        String footerStr = "SIGN_SALT_PLACEHOLDER";

        // Both the signed text and the resulting signature are logged at verbose level.
        LogUtil.verbose(NetHelper.TAG+"  sign content", params);
        String sign = DigestUtil.digest(params + footerStr);
        LogUtil.verbose(NetHelper.TAG+"  sign result", sign);
        return sign;
    }
}
