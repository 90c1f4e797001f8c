/*
 * Holds one advertisement entry: whether it can be closed, click target, description, id, image,
 * title, a display interval in days and several time values kept as strings. The INTERVAL_
 * constants are day counts in the same unit as intervalDays. INTERVAL_ONLY_ONE equals
 * Integer.MAX_VALUE, so adding even 1 to it in int arithmetic wraps to Integer.MIN_VALUE.
 * BannerModuleBo groups these entries into a list, and BannerDialogResponse carries a single one.
 */
package com.heytap.iot.smarthome.server.service.bo.operations;

import java.io.Serializable;

/**
 * Banner广告栏对象,保存显示类型、资源信息及展示时间
 *
 */
public class AdvertisingBo implements Serializable {
    /**
     * 一天
     */
    public static final int INTERVAL_ONE_DAY = 1;
    /**
     * 一周
     */
    public static final int INTERVAL_ONE_WEEK = 7;
    /**
     * 只显示一次
     */
    public static final int INTERVAL_ONLY_ONE = Integer.MAX_VALUE;
    /**
     * Three-day interval, the same day unit as the other INTERVAL_ constants.
     */
    public static final int INTERVAL_THRER_DAY = 3;

    /**
     * 是否可关闭，false为不能关闭，true为能关闭
     */
    private boolean isCanClose;
    /**
     * 跳转与描述信息，可为链接地址、标题、文章等信息
     */
    private String clickUrl;
    /**
     * 描述，商品、文章等
     */
    private String description;
    /**
     * 广告位唯一标识ID
     */
    private String advertisingId;
    /**
     * banner图片url
     */
    private String imageUrl;
    /**
     * 展示间隔天数
     */
    private int intervalDays;

    /**
     * Stored as a String like the other time fields; this class neither parses nor validates it.
     */
    private String onlineTime;
    /**
     * banner title
     */
    private String title;
    /**
     * 显示的结束时间，非毫秒时间
     */
    private String showEndMills;
    /**
     * banner当前显示时间，非毫秒时间
     */
    private String showMills;
    /**
     * 显示开始时间，非毫秒时间
     */
    private String showStartMills;

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIntervalDays() {
        return intervalDays;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getShowEndMills() {
        return showEndMills;
    }

    public String getShowMills() {
        return showMills;
    }

    public String getShowStartMills() {
        return showStartMills;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The field is named isCanClose, but the accessors are isCanClose and setCanClose. Tools that
     * read fields directly see the name isCanClose, while tools using bean accessors see a
     * property named canClose.
     */
    public boolean isCanClose() {
        return isCanClose;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setCanClose(boolean canClose) {
        isCanClose = canClose;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * No range check: zero or negative day counts are stored as given.
     */
    public void setIntervalDays(int intervalDays) {
        this.intervalDays = intervalDays;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setShowEndMills(String showEndMills) {
        this.showEndMills = showEndMills;
    }

    public void setShowMills(String showMills) {
        this.showMills = showMills;
    }

    public void setShowStartMills(String showStartMills) {
        this.showStartMills = showStartMills;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
