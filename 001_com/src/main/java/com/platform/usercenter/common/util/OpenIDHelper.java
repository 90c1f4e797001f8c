package com.platform.usercenter.common.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备开放标识 (OUID/DUID/GUID/AUID/APID): 由系统的标识服务给出; 取不到时为空
 */
public class OpenIDHelper {
    private static String sOUID = "";
    private static String sDUID = "";
    private static String sGUID = "";
    private static String sAUID = "";
    private static String sAPID = "";

    public static String getOUID() { return sOUID; }
    public static String getDUID() { return sDUID; }
    public static String getGUID() { return sGUID; }
    public static String getAUID() { return sAUID; }
    public static String getAPID() { return sAPID; }

    /** 请求头里的标识; 空值不放入 */
    public static Map<String, String> getOpenIdHeader(Context context) {
        // Only non-empty identifiers are added, so the map may be empty.
        Map<String, String> header = new HashMap<>();
        put(header, "X-Client-OUID", sOUID);
        put(header, "X-Client-DUID", sDUID);
        put(header, "X-Client-GUID", sGUID);
        put(header, "X-Client-AUID", sAUID);
        put(header, "X-Client-APID", sAPID);
        return header;
    }

    private static void put(Map<String, String> header, String key, String value) {
        if (value != null && !value.isEmpty()) {
            header.put(key, value);
        }
    }
}
