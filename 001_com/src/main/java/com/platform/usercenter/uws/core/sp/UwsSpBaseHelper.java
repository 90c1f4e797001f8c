/*
 * Stores and reads typed values in one private SharedPreferences file, with string maps kept as
 * JSON strings. Each setter opens an editor and finishes with apply(), so the in-memory value
 * changes at once while the disk write happens in the background. Getters fall back to false, 0 or
 * an empty string when no default is given. The file name lives in a static field, so every
 * instance reads and writes whichever file the most recently constructed helper named.
 */
package com.platform.usercenter.uws.core.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UwsSpBaseHelper {
    /**
     * Shared by all instances; each constructor call overwrites it.
     */
    private static String SP_NAME = "";

    public UwsSpBaseHelper(String spName) {
        // A null or empty name selects the file "uc_uws_sp".
        if (StringUtil.isEmpty(spName)) {
            SP_NAME = "uc_uws_sp";
        } else {
            SP_NAME = spName;
        }
    }

    public SharedPreferences getSharedPreference(final Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setInt(final Context context, final String key, final int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public void setString(final Context context, final String key, final String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    public void setBoolean(final Context context, final String key, final boolean value) {
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    public void setLong(final Context context, final String key, final long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public void setStringSet(final Context context, final String key, final Set<String> value) {
        getSharedPreference(context).edit().putStringSet(key, value).apply();
    }

    public boolean getBoolean(final Context context, final String key) {
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(final Context context, final String key, final boolean def) {
        return getSharedPreference(context).getBoolean(key, def);
    }

    public int getInt(final Context context, final String key) {
        return getInt(context, key, 0);
    }

    public int getInt(final Context context, final String key, final int def) {
        return getSharedPreference(context).getInt(key, def);
    }

    public String getString(final Context context, final String key) {
        return getString(context, key, "");
    }

    public String getString(final Context context, final String key, final String def) {
        return getSharedPreference(context).getString(key, def);
    }

    public long getLong(final Context context, final String key) {
        return getLong(context, key, 0);
    }

    public long getLong(final Context context, final String key, final long def) {
        return getSharedPreference(context).getLong(key, def);
    }

    /**
     * The result is cast to HashSet, so the stored set, or def when the key is absent, must be a
     * HashSet or null.
     */
    public HashSet<String> getStringSet(final Context context, final String key,
                                        final Set<String> def) {
        return (HashSet<String>) getSharedPreference(context).getStringSet(key, def);
    }

    public void setStringMap(final Context context, final String key,
                             final Map<String, String> map) {
        // A null or empty map writes nothing, so any earlier value under the key stays in place
        // rather than being cleared.
        if (map == null || map.isEmpty()) {
            return;
        }
        // Gson turns the map into a JSON object; for example a map with key a and value 1 is
        // stored as {"a":"1"}.
        final String listString = new Gson().toJson(map);
        setString(context, key, listString);
    }

    public Map<String, String> getStringMap(final Context context, final String key) {
        final String listString = getString(context, key);
        // getString defaults to an empty string, so a missing key skips parsing altogether.
        if (!StringUtil.isEmpty(listString)) {
            try {
                return new Gson().fromJson(listString, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Exception e) {
                // Malformed JSON is logged and then treated like a missing key.
                UCLogUtil.e(e.getMessage());
            }
        }
        // When the key is missing or cannot be parsed, the result is an empty map rather than
        // null.
        return new ArrayMap<>(0);
    }

}
