/*
 * Keeps a URI-like description in one map: scheme, host and path under reserved keys, and every
 * other entry as a parameter. The Builder fills its own map and create copies it into a new
 * SchemeManager, while getParams and setParams filter out the three reserved keys so parameters
 * never overwrite or expose them.
 */
package com.heytap.smarthome.bridge;

import java.util.HashMap;
import java.util.Map;

public class SchemeManager {

    public static final String KEY_HOST = "host";
    public static final String KEY_PATH = "path";
    public static final String KEY_SCHEME = "scheme";

    private Map<String, Object> mMap;

    public SchemeManager() {
        mMap = new HashMap<>();
    }

    /**
     * Entries are copied into a new map, so later changes to the passed map, such as a Builder's,
     * do not reach this instance; a null map throws on putAll.
     */
    public SchemeManager(Map<String, Object> map) {
        mMap = new HashMap<>();
        mMap.clear();
        mMap.putAll(map);
    }

    public String getScheme() {
        // The cast throws ClassCastException if a non-String value was stored under this key
        // through put.
        return (String) mMap.get(KEY_SCHEME);
    }

    public void setScheme(String value) {
        mMap.remove(KEY_SCHEME);
        mMap.put(KEY_SCHEME, value);
    }

    public String getHost() {
        return (String) mMap.get(KEY_HOST);
    }

    public void setHost(String value) {
        mMap.remove(KEY_HOST);
        mMap.put(KEY_HOST, value);
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    public void put(String key, Object value) {
        mMap.remove(key);
        mMap.put(key, value);
    }

    public String getPath() {
        return (String) mMap.get(KEY_PATH);
    }

    public void setPath(String value) {
        mMap.remove(KEY_PATH);
        mMap.put(KEY_PATH, value);
    }

    public Object getParam(String key) {
        // Builds a full filtered copy on every call.
        return getParams().get(key);
    }

    public Map<String, Object> getParams() {
        // For {scheme=iot, host=ohome, path=/launch, id=5} this returns {id=5}; changing the
        // returned map does not change this instance.
        Map<String, Object> map = new HashMap<>();
        if (null != mMap) {
            for (Map.Entry<String, Object> entry : mMap.entrySet()) {
                if (entry.getKey().equals(KEY_SCHEME) || entry.getKey().equals(KEY_HOST) || entry.getKey().equals
                        (KEY_PATH)) {

                } else {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return map;
    }

    public void setParams(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().equals(KEY_SCHEME) || entry.getKey().equals(KEY_HOST) || entry.getKey().equals
                    (KEY_PATH)) {

            } else {
                // Merges rather than replaces: existing parameters not in the given map are kept.
                mMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<String, Object> getMap() {
        // Returns the live backing map, so edits through it skip the reserved-key filtering.
        return mMap;
    }

    public static class Builder {
        private Map<String, Object> builderMap;

        public Builder() {
            builderMap = new HashMap<>();
        }

        public Map<String, Object> getMap() {
            return builderMap;
        }

        public final Builder setScheme(String value) {
            builderMap.remove(KEY_SCHEME);
            builderMap.put(KEY_SCHEME, value);
            return this;
        }

        public final Builder setHost(String value) {
            builderMap.remove(KEY_HOST);
            builderMap.put(KEY_HOST, value);
            return this;
        }

        public final Builder put(String key, Object value) {
            builderMap.remove(key);
            builderMap.put(key, value);
            return this;
        }

        public final Builder setPath(String value) {
            builderMap.remove(KEY_PATH);
            builderMap.put(KEY_PATH, value);
            return this;
        }

        public SchemeManager create() {
            return new SchemeManager(builderMap);
        }
    }
}
