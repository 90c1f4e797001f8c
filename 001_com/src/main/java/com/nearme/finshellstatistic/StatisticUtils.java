package com.nearme.finshellstatistic;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nearme.finshellstatistic.bean.StatisticsEventBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Device facts and the request body of the finshell statistics uploads (the device helpers are shared with
 * {@link com.qualevel.statistic.StatisticUtils}).
 */
public final class StatisticUtils {

    private StatisticUtils() {
    }

    /**
     * These delegate to the qualevel StatisticUtils, so both statistics uploads report the same
     * device facts.
     */
    public static int getApnType(Context context) {
        return com.qualevel.statistic.StatisticUtils.getApnType(context);
    }

    public static String getAppVersionName(Context context) {
        return com.qualevel.statistic.StatisticUtils.getAppVersionName(context);
    }

    public static String getBSSID(Context context) {
        return com.qualevel.statistic.StatisticUtils.getBSSID(context);
    }

    public static int getPhoneOs(Context context) {
        return com.qualevel.statistic.StatisticUtils.getPhoneOs(context);
    }

    public static JSONObject mapToJson(Map<String, String> map) {
        return com.qualevel.statistic.StatisticUtils.mapToJson(map);
    }

    /** Apps may not read the hardware address since Android 6: the platform answers this constant. */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public static String getNetworkOperatorName(Context context) {
        // A missing telephony service, a null name or any thrown error gives an empty string,
        // never null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
        } catch (Throwable t) {
            return "";
        }
    }

    /** The upload body: the device facts once, then one object per event. */
    public static String getRequestBody(String features, String networkOperatorName, String osid, String oaid,
            String nettype, String pkg, String imei, List<StatisticsEventBean> events) {
        // A JSONException yields "{}" rather than a partly built body.
        try {
            JSONObject body = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null features, carrier, osid,
            // nettype or pkg is left out of the body.
            body.put("features", features);
            body.put("carrier", networkOperatorName);
            body.put("osid", osid);
            // oaid and imei are always present and are sent as empty strings when null.
            body.put("oaid", oaid == null ? "" : oaid);
            body.put("nettype", nettype);
            body.put("pkg", pkg);
            body.put("imei", imei == null ? "" : imei);
            JSONArray list = new JSONArray();
            // Null or no events still send an "events" key holding an empty array.
            if (events != null) {
                for (StatisticsEventBean e : events) {
                    JSONObject o = new JSONObject();
                    // Per-event fields only: id, ssid, lat, lng, lbs and uid are stored but not
                    // sent. Event fields that are null are left out of their object.
                    o.put("eventid", e.getEventid());
                    // clttime is a long and goes out as a JSON number.
                    o.put("clttime", e.getClttime());
                    o.put("label", e.getLabel());
                    o.put("ssoid", e.getSsoid());
                    o.put("sysid", e.getSysid());
                    o.put("appver", e.getAppver());
                    o.put("chan", e.getChan());
                    o.put("schan", e.getSchan());
                    o.put("ctype", e.getCtype());
                    o.put("cver", e.getCver());
                    o.put("region", e.getRegion());
                    o.put("countrycode", e.getCountryCode());
                    o.put("bssid", e.getBssid());
                    o.put("detail", e.getDetail());
                    list.put(o);
                }
            }
            body.put("events", list);
            return body.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
