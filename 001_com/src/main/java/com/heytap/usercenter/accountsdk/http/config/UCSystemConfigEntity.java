/*
 * Parses a JSON config string into a two-level string map held in route, keyed first by each name
 * under "route" and then by each key inside it. fromJson returns null for empty input or any parse
 * failure, and returns an entity whose route is null when "route" is absent.
 */
package com.heytap.usercenter.accountsdk.http.config;

import android.text.TextUtils;

import com.platform.usercenter.annotation.Keep;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class UCSystemConfigEntity {

    /**
     * Example: {"route":{"account":{"CN":"h1","OTHER":"h2"}}} gives route.get("account").get("CN")
     * equal to "h1".
     */
    public Map<String, Map<String, String>> route;

    public static UCSystemConfigEntity fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            UCSystemConfigEntity entity = new UCSystemConfigEntity();

            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject routeObj = jsonObject.optJSONObject("route");
            if (routeObj != null) {
                Map<String, Map<String, String>> map = new HashMap<>();
                Iterator<String> keys = routeObj.keys();
                while (keys.hasNext()) {
                    String typeKey = keys.next();
                    JSONObject typeObj = routeObj.optJSONObject(typeKey);
                    // Entries under "route" whose value is not a JSON object, such as a plain
                    // string, are skipped.
                    if (typeObj != null) {
                        Map<String, String> item = new HashMap<>();
                        buildMap(typeObj, item);
                        map.put(typeKey, item);
                    }
                }

                entity.setRoute(map);
            }

            return entity;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies every key of obj into item, overwriting keys item already holds; item must be
     * non-null.
     */
    public static void buildMap(JSONObject obj, Map<String, String> item) {
        Iterator<String> countryKeys = obj.keys();
        while (countryKeys.hasNext()) {
            String countryKey = countryKeys.next();
            // optString turns non-string values into text, so the number 5 becomes "5".
            String countryVal = obj.optString(countryKey);
            item.put(countryKey, countryVal);
        }
    }

    public Map<String, Map<String, String>> getRoute() {
        return route;
    }

    public void setRoute(Map<String, Map<String, String>> route) {
        this.route = route;
    }
}
