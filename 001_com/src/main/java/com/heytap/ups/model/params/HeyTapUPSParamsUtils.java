package com.heytap.ups.model.params;

import android.content.Context;

import com.heytap.ups.storage.HeyTapUPSPreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Builds the register / unregister requests; each carries a sign (md5 of its sorted fields and the key). */
public class HeyTapUPSParamsUtils {

    /**
     * The platform comes from stored preferences, not from the caller. The timestamp is taken at
     * build time, so each build gets a different sign.
     */
    public static HeyTapUPSRegisterParam constructRegisterParam(Context context, String brandRegisterId, String region, boolean supportOpush) {
        HeyTapUPSRegisterParam p = new HeyTapUPSRegisterParam();
        p.appPackage = context.getPackageName();
        p.platform = HeyTapUPSPreferenceManager.getInstance().getPlatFormCode();
        p.brandRegisterId = brandRegisterId;
        p.region = region;
        p.supportOpush = supportOpush;
        p.timestamp = System.currentTimeMillis();
        return p;
    }

    public static HeyTapUPSUnRegisterParam constructUnRegisterParam(Context context, String brandRegisterId, String region, boolean supportOpush) {
        HeyTapUPSUnRegisterParam p = new HeyTapUPSUnRegisterParam();
        p.appPackage = context.getPackageName();
        p.platform = HeyTapUPSPreferenceManager.getInstance().getPlatFormCode();
        p.brandRegisterId = brandRegisterId;
        p.region = region;
        p.supportOpush = supportOpush;
        p.timestamp = System.currentTimeMillis();
        return p;
    }

    public static HashMap<String, String> registerParamsToMap(HeyTapUPSRegisterParam p, String signKey) {
        // The sign covers exactly these six fields. A field put into the map later is sent but not
        // signed.
        return signed(fields(p.appPackage, p.platform, p.brandRegisterId, p.region, p.supportOpush, p.timestamp), signKey);
    }

    public static HashMap<String, String> unRegisterParamsToMap(HeyTapUPSUnRegisterParam p, String signKey) {
        return signed(fields(p.appPackage, p.platform, p.brandRegisterId, p.region, p.supportOpush, p.timestamp), signKey);
    }

    private static HashMap<String, String> fields(String appPackage, String platform, String registerId, String region,
                                                  boolean supportOpush, long timestamp) {
        HashMap<String, String> map = new HashMap<>();
        // Nulls become empty strings, so the sign and the posted form both see the same value.
        map.put("appPackage", appPackage == null ? "" : appPackage);
        map.put("platform", platform == null ? "" : platform);
        // Sent as "registrationId", while the param's field is named brandRegisterId.
        map.put("registrationId", registerId == null ? "" : registerId);
        map.put("region", region == null ? "" : region);
        map.put("supportOpush", String.valueOf(supportOpush));
        map.put("timestamp", String.valueOf(timestamp));
        return map;
    }

    private static HashMap<String, String> signed(HashMap<String, String> map, String signKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys so the sign string doesn't depend on map order, e.g.
        // appPackage=com.a&platform=p&region=CN&registrationId=r&supportOpush=true&timestamp=1700000000000&key=k
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // key is appended last and is never a form field itself. A null key is signed as empty.
        sb.append("key=").append(signKey == null ? "" : signKey);
        // sign is added after hashing, so it isn't part of its own input.
        map.put("sign", md5(sb.toString()));
        return map;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Two lower-case hex digits per byte, which gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the sign is an empty string.
            return "";
        }
    }
}
