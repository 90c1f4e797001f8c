/*
 * Groups maps from string keys to values of type V under integer score thresholds, with the outer
 * map held in a ConcurrentHashMap. Writers merge into the group already stored for a score, and
 * getMapByScore flattens every group whose threshold is at or below a given score into one
 * ArrayMap. Most other methods pass straight through to the outer map, and the views they return
 * stay live.
 */
package com.platform.usercenter.uws.data.custom;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UwsScoreMap<V> {
    private Map<Integer, Map<String, V>> map;

    public UwsScoreMap() {
        this.map = new ConcurrentHashMap();
    }

    public void clear() {
        this.map.clear();
    }

    public boolean containsKey(@Nullable Object key) {
        return this.map.containsKey(key);
    }

    public boolean containsValue(@Nullable Object value) {
        return this.map.containsValue(value);
    }

    @NonNull
    public Set<Map.Entry<Integer, Map<String, V>>> entrySet() {
        return this.map.entrySet();
    }

    @Nullable
    public Map<String, V> get(@Nullable Integer key) {
        return this.map.get(key);
    }

    // Merges every entry whose score threshold is not above the given score
    public Map<String, V> getMapByScore(@Nullable int score) {
        Map<String, V> list = new ArrayMap<>();
        if (this.map != null && this.map.keySet().size() > 0) {
            Iterator<Integer> iterator = this.map.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                if (key != null) {
                    // For example, with groups under 60 {a:x} and 90 {b:y}, a score of 80 yields
                    // {a:x} and 95 yields both. If one string key sits in two qualifying groups,
                    // which value wins depends on the unordered ConcurrentHashMap iteration.
                    if (score >= key) {
                        Map<String, V> map = this.map.get(key);
                        if (map != null) {
                            list.putAll(map);
                        }
                    }
                }
            }
        }
        return list;
    }

    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @NonNull
    public Set<Integer> keySet() {
        return this.map.keySet();
    }

    @Nullable
    public Map<String, V> put(Integer key, Map<String, V> values) {
        Map map;
        // Unlike Map.put, this returns the merged group rather than the previous one, and it
        // merges into the stored map in place.
        if (this.containsKey(key)) {
            map = this.get(key);
        } else {
            map = new ArrayMap<>();
        }
        // A null or empty values map stores nothing; the returned map is then the existing group,
        // or a fresh one that is not attached to this map.
        if (values != null && values.keySet().size() > 0) {
            map.putAll(values);
            this.map.put(key, map);
        }
        return map;
    }

    public void putAll(@NonNull Map<? extends Integer, ? extends Map<String, V>> source) {
        Iterator<? extends Integer> iterator = source.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            this.putValueMap(key, source.get(key));
        }
    }

    /**
     * When the key is new, the caller's map itself is stored, so later changes to it show up here;
     * for an existing key, its entries are copied into the stored group. Neither key nor values
     * may be null, because ConcurrentHashMap and putAll both reject null.
     */
    public void putValueMap(Integer key, Map<String, V> values) {
        if (this.containsKey(key)) {
            Map<String, V> tmp = this.get(key);
            if (tmp == null) {
                tmp = new ArrayMap<>();
            }
            tmp.putAll(values);
            values = tmp;
        }
        this.map.put(key, values);
    }

    @Nullable
    public Map<String, V> remove(@Nullable Integer key) {
        return this.map.remove(key);
    }

    public int size() {
        return this.map.size();
    }

    @NonNull
    public Collection<Map<String, V>> values() {
        return this.map.values();
    }
}
