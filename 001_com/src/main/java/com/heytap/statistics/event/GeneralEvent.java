package com.heytap.statistics.event;

import android.content.Context;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.dao.StatKeep;

/**
 * 通用事件，通用事件统计次数，不可以设置扩展数据，不建议使用
 */
@Deprecated
@StatKeep
public class GeneralEvent extends BaseEvent {
    /**
     * @param category 事件分类
     * @param name     事件名
     */
    public GeneralEvent(String category, String name) {
        // No extra map is created, so this event never carries dcsMsgId. Validity only needs name
        // and category.
        super(category, name);
    }

    /**
     * @param category 事件分类
     * @param name     事件名
     * @param count    事件计数
     */
    public GeneralEvent(String category, String name, int count) {
        super(category, name, count);
    }

    /**
     * @param category 事件分类
     * @param name     事件名
     * @param count    事件计数
     * @param duration 事件时长
     */
    public GeneralEvent(String category, String name, int count, long duration) {
        super(category, name, count, duration);
    }

    /**
     * These static shortcuts build and submit an event in one call. Count defaults to 1 and
     * duration to 0.
     */
    public static void fire(Context context, String category, String name) {
        NearMeStatistics.onBaseEvent(context, new GeneralEvent(category, name));
    }

    public static void fire(Context context, String category, String name, int count) {
        NearMeStatistics.onBaseEvent(context, new GeneralEvent(category, name, count));
    }

    public static void fire(Context context, String category, String name, int count, long duration) {
        NearMeStatistics.onBaseEvent(context, new GeneralEvent(category, name, count, duration));
    }
}
