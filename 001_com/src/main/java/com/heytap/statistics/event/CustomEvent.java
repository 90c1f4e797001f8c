package com.heytap.statistics.event;

import android.content.Context;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.dao.StatKeep;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件，除了事件分类、事件名称和计数外，还可设置扩展数据
 */
@StatKeep
public class CustomEvent extends BaseEvent {
    /**
     * @param category 事件分类
     * @param name     事件名
     * @param extra    事件扩展数据
     */
    public CustomEvent(String category, String name, Map<String, String> extra) {
        this(category, name, BaseEvent.DEFAULT_COUNT, extra);
    }

    /**
     * @param category 事件分类
     * @param name     事件名
     * @param count    事件计数
     * @param extra    事件扩展数据
     */
    public CustomEvent(String category, String name, int count, Map<String, String> extra) {
        this(category, name, count, BaseEvent.DEFAULT_DURATION, extra);
    }

    /**
     * @param category 事件分类
     * @param name     事件名
     * @param count    事件计数
     * @param duration 事件时长
     * @param extra    事件扩展数据
     */
    public CustomEvent(String category, String name, int count, long duration, Map<String, String> extra) {
        super(category, name, count, duration);
        // Copies the caller's map, so adding dcsMsgId and any later edits on either side do not
        // affect the other.
        this.extra = extra == null ? null : new HashMap<String, String>(extra);
        ensureAddDcsMsgId();
    }

    /**
     * These instance methods ignore this event's own fields. Each one builds and submits a new
     * CustomEvent from its arguments.
     */
    public void fire(Context context, String category, String name, Map<String, String> extra) {
        NearMeStatistics.onBaseEvent(context, new CustomEvent(category, name, extra));
    }

    public void fire(Context context, String category, String name, int count, Map<String, String> extra) {
        NearMeStatistics.onBaseEvent(context, new CustomEvent(category, name, count, extra));
    }

    public void fire(Context context, String category, String name, int count, long duration, Map<String, String> extra) {
        NearMeStatistics.onBaseEvent(context, new CustomEvent(category, name, count, duration, extra));
    }

    /**
     * 获取事件扩展数据
     *
     * @return 事件扩展数据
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
        // Unlike BaseEvent, a null extra makes this event invalid.
        if (name == null || category == null || extra == null) {
            return "name,category or extra is null!";
        }
        return "true";
    }

    /**
     * 设置事件扩展数据
     *
     * @param extra 事件扩展数据
     */
    public void setExtra(Map<String, Object> extra) {
        // Unlike the constructor, this keeps the given map itself, so dcsMsgId is written into the
        // caller's map. A null map makes isValidData fail.
        this.extra = extra;
        ensureAddDcsMsgId();
    }
}
