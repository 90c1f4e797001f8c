package com.heytap.statistics.event;

import android.content.Context;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.dao.StatKeep;

import java.util.Map;
import java.util.UUID;

/**
 * 自定义事件基类，自定义事件需继承自该类
 */
@StatKeep
public abstract class BaseEvent {
    /**
     * 默认计数
     */
    public static final int DEFAULT_COUNT = 1;
    /**
     * 默认时长
     */
    public static final int DEFAULT_DURATION = 0;
    private static final String DEFAULT_CATEGORY = "default";
    /**
     * 24 * 60 * 60 = 86400 seconds. end() resets any measured duration above this to 0.
     */
    private static final long TIME_SECONDS_PER_DAY = 24 * 60 * 60L;
    private static final String KEY_DCS_MSG_ID = "dcsMsgId";
    /**
     * 事件名
     */
    protected String name;
    /**
     * 事件分类
     */
    protected String category = DEFAULT_CATEGORY;
    /**
     * 事件计数
     */
    protected int count = DEFAULT_COUNT;
    /**
     * 事件时长，单位秒，若时长为负或大于24小时，则置为0
     */
    protected long duration = DEFAULT_DURATION;
    /**
     * 事件扩展数据
     */
    protected Map extra = null;
    /**
     * Integer.MAX_VALUE means setAppId has not been called.
     */
    private int mAppId = Integer.MAX_VALUE;

    /**
     * @param category 事件分类
     * @param name     事件名
     */
    public BaseEvent(String category, String name) {
        this.name = name;
        this.category = category;
    }

    /**
     * @param category 事件分类
     * @param name     事件名
     * @param count    跟业务相关的计数
     */
    public BaseEvent(String category, String name, int count) {
        this.name = name;
        this.category = category;
        this.count = count;
    }

    /**
     * @param category 事件分类
     * @param name     事件名
     * @param count    跟业务相关的计数
     * @param duration 事件时长，单位 秒
     */
    public BaseEvent(String category, String name, int count, long duration) {
        this.name = name;
        this.category = category;
        this.count = count;
        this.duration = duration;
    }

    /**
     * 事件结束
     */
    public void end() {
        // start() stored the negated start second, so adding the current second gives the elapsed
        // seconds. For example, a start at 1000 and an end at 1030 give -1000 + 1030 = 30. Without
        // start(), the current epoch seconds get added to the old value, which exceeds a day and
        // is reset to 0.
        duration += System.currentTimeMillis() / 1000;
        if (duration < 0 || duration > TIME_SECONDS_PER_DAY) {
            duration = DEFAULT_DURATION;
        }
    }

    /**
     * Adds a random id only when extra exists and has no dcsMsgId yet. An existing id is kept, so
     * repeated calls on the same map do not change it.
     */
    protected void ensureAddDcsMsgId() {
        if (extra != null && !extra.containsKey(KEY_DCS_MSG_ID)) {
            extra.put(KEY_DCS_MSG_ID, String.valueOf(UUID.randomUUID()));
        }
    }

    public void fire(Context context) {
        NearMeStatistics.onBaseEvent(context, this);
    }

    /**
     * 获取事件计数
     *
     * @return 事件计数
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取事件时长
     *
     * @return 事件时长
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 获取事件名称
     *
     * @return 事件名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取事件分类
     *
     * @return 事件分类
     */
    public String getCategory() {
        return category;
    }

    public int getAppId() {
        return mAppId;
    }

    /**
     * 判断数数据是否可用
     *
     * @return 如果不可用，返回错误信息
     */
    public String isValidData() {
        // The literal "true" means valid. Any other string is an error message, so callers must
        // compare with "true".
        if (name == null || category == null) {
            return "name or category is null!";
        }
        return "true";
    }

    /**
     * 设置应用ID
     *
     * @param appID 应用ID
     */
    public void setAppId(int appID) {
        this.mAppId = appID;
    }

    /**
     * 设置事件名
     *
     * @param name 事件名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置事件分类
     *
     * @param category 事件分类
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 设置事件计数
     *
     * @param count 跟业务相关的计数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置事件时长
     *
     * @param duration 事件时长，单位 秒
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 事件开始
     */
    public void start() {
        // Stores the start as negative epoch seconds so that end() can add the end time. It must
        // run before end().
        duration = -(System.currentTimeMillis() / 1000);
    }
}
