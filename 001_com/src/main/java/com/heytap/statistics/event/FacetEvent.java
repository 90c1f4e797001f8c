package com.heytap.statistics.event;

import android.content.Context;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.dao.StatKeep;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义互动事件类，可添加扩展数据
 */
@StatKeep
public class FacetEvent extends BaseEvent {
    /**
     * 分面事件扩展数据最大容量
     */
    public final int MAX_EXTRA_DATA_SIZE = 10;

    /**
     * @param category 互动事件分类
     * @param name     互动事件名
     */
    public FacetEvent(String category, String name) {
        this(category, name, BaseEvent.DEFAULT_COUNT);
    }

    /**
     * @param category 互动事件分类
     * @param name     互动事件名
     * @param count    互动事件计数
     */
    public FacetEvent(String category, String name, int count) {
        this(category, name, count, BaseEvent.DEFAULT_DURATION);
    }

    /**
     * @param category 互动事件分类
     * @param name     互动事件名
     * @param count    互动事件计数
     * @param duration 互动事件时长
     */
    public FacetEvent(String category, String name, int count, long duration) {
        super(category, name, count, duration);
        // Every event starts with its own map already holding dcsMsgId. setExtra ignores null, so
        // extra is never null in the shown code and add/put/get need no null check.
        extra = new HashMap<String, String>();
        ensureAddDcsMsgId();
    }

    /**
     * setExtra swaps in the caller's map, dropping the constructor's map and its id, and adds a
     * new id to the caller's map if it has none. A null map keeps the default map.
     */
    public static void fire(Context context, String category, String name, Map<String, String> extra) {
        FacetEvent event = new FacetEvent(category, name);
        event.setExtra(extra);
        NearMeStatistics.onBaseEvent(context, event);
    }

    public static void fire(Context context, String category, String name, int count, Map<String, String> extra) {
        FacetEvent event = new FacetEvent(category, name, count);
        event.setExtra(extra);
        NearMeStatistics.onBaseEvent(context, event);
    }

    public static void fire(Context context, String category, String name, int count, long duration, Map<String, String> extra) {
        FacetEvent event = new FacetEvent(category, name, count, duration);
        event.setExtra(extra);
        NearMeStatistics.onBaseEvent(context, event);
    }

    /**
     * 向分面事件添加扩展数据，同key值的扩展数据先添加的生效，后添加的失效
     *
     * @param key   分面数据key值，key不可以重复添加
     * @param value 分面数据value值
     */
    public void add(String key, String value) {
        // The first value for a key wins, dcsMsgId included. Use put to overwrite.
        if (!extra.containsKey(key)) {
            extra.put(key, value);
        }
    }

    /**
     * 清除分面事件添加的扩展数据
     */
    public void clear() {
        // This also removes dcsMsgId. Only setExtra adds it again.
        extra.clear();
    }

    /**
     * 获取互动事件扩展数据中某个key对应的value值
     *
     * @param key 扩展数据key值
     * @return key对应的value值
     */
    public String get(String key) {
        // The cast assumes every stored value is a String.
        return (String) extra.get(key);
    }

    /**
     * 获取互动事件扩展数据
     *
     * @return 互动事件扩展数据
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * 判断数据是否可用
     *
     * @return 如果不可用，返回错误信息
     */
    @Override
    public String isValidData() {
        if (name == null || category == null || extra == null) {
            return "name,category or extra is null!";
        }
        return "true";
    }

    /**
     * 覆盖式向分面事件添加扩展数据
     *
     * @param key   分面数据key值
     * @param value 分面数据value值
     */
    public void put(String key, String value) {
        extra.put(key, value);
    }

    /**
     * 删除互动事件扩展数据中某个key对应的数据
     *
     * @param key 扩展数据key值
     * @return 被删除key对应的value值
     */
    public String remove(String key) {
        return (String) extra.remove(key);
    }

    /**
     * 覆盖式设置互动事件扩展数据，为null时忽略
     *
     * @param extra 互动事件扩展数据
     */
    public void setExtra(Map<String, String> extra) {
        // The caller's map is used directly, not copied, so later add/put/remove calls change it.
        if (extra != null) {
            this.extra = extra;
            ensureAddDcsMsgId();
        }
    }

    /**
     * 获取互动事件扩展数据大小
     *
     * @return 互动事件扩展数据大小
     */
    public int size() {
        // The count includes the dcsMsgId entry.
        return extra.size();
    }
}
