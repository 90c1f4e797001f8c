/*
 * Keeps two private SharedPreferences files for location scenes: one maps scene keys to long
 * timestamps, the other maps subType keys to JSON delay strings. Both are opened once, in the
 * constructor run by the first getInstance call, and kept in static fields that every accessor
 * reads. Reads fall back to 0 or null for a missing key, and writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.heytap.smarthome.scene.locationScene.LocationCore;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.smarthome.basic.util.AppUtil;

public class SPLocationSceneIDCache {
    private static final String SP_CACHE_LOCATION_SECEN_EVENT_DELAY_NAME = "oppo_location_scene_event_delay_sp_";
    private static final String SP_CACHE_LOCATION_SECEN_NAME = "oppo_location_scene_id_sp_";
    private static SharedPreferences spLocationScenceEventDelay;
    private static SharedPreferences spLocationScenceType;
    private static SPLocationSceneIDCache spLocationSceneIDCacheInstacne;

    private SPLocationSceneIDCache() {
        spLocationScenceType = AppUtil.getAppContext().getSharedPreferences(SP_CACHE_LOCATION_SECEN_NAME, Context.MODE_PRIVATE);
        spLocationScenceEventDelay = AppUtil.getAppContext().getSharedPreferences(SP_CACHE_LOCATION_SECEN_EVENT_DELAY_NAME, Context.MODE_PRIVATE);
    }

    public static SPLocationSceneIDCache getInstance() {
        if (spLocationSceneIDCacheInstacne == null) {
            synchronized (SPLocationSceneIDCache.class) {
                if (spLocationSceneIDCacheInstacne == null) {
                    spLocationSceneIDCacheInstacne = new SPLocationSceneIDCache();
                }
            }
        }
        return spLocationSceneIDCacheInstacne;
    }

    public long getLongForLocationScence(String key) {
        // A missing key gives 0, which the trigger handler passes straight to its callers.
        return spLocationScenceType.getLong(key, 0);
    }

    public String getStringForLocationScenceEventDelay(String key) {
        // A missing key gives null, which isAbleExecute treats as no active delay.
        return spLocationScenceEventDelay.getString(key, null);
    }

    public void putLongForLocationScence(String key, long value) {
        spLocationScenceType.edit().putLong(key, value).apply();
    }

    public void putStringForLocationSceneEventDelay(String key, String value) {
        spLocationScenceEventDelay.edit().putString(key, value).apply();
    }
}
