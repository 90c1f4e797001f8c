/*
 * Describes one advertisement: its id, title and description, image and click URLs, two card
 * colours, display-window times, a repeat interval in days and whether it can be closed. The class
 * only stores these values and holds no timing or display logic of its own.
 */
package com.heytap.smarthome.network.application.bo.entity.advertision;

import java.io.Serializable;

public class AdvertisingBo implements Serializable {
    /**
     * Named values for intervalDays: 1, 3 and 7 days, plus INTERVAL_ONLY_ONE as Integer.MAX_VALUE,
     * the largest int, so no day count compared with it can exceed it. setIntervalDays accepts any
     * int, not only these.
     */
    public static final int INTERVAL_ONE_DAY = 1;
    public static final int INTERVAL_ONE_WEEK = 7;
    public static final int INTERVAL_ONLY_ONE = Integer.MAX_VALUE;
    public static final int INTERVAL_THRER_DAY = 3;
    private String advertisingId;
    private String cardBackColor;
    private String cardDarkColor;
    private String clickUrl;
    private String description;
    private String imageUrl;
    private int intervalDays;
    /**
     * The field is named isCanClose but is exposed through isCanClose() and setCanClose(). Under
     * JavaBeans naming the property is therefore canClose, while field-based mapping sees
     * isCanClose. Keep both names in mind when renaming.
     */
    private boolean isCanClose;
    private String onlineTime;
    /**
     * showStartMills, showEndMills and showMills are Strings, not longs. Anything that compares
     * them as times must parse them first and handle null or non-numeric text.
     */
    private String showEndMills;
    private String showMills;
    private String showStartMills;
    private String title;

    public String getAdvertisingId() {
        return this.advertisingId;
    }

    public String getCardBackColor() {
        return this.cardBackColor;
    }

    public String getCardDarkColor() {
        return this.cardDarkColor;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getIntervalDays() {
        return this.intervalDays;
    }

    public String getOnlineTime() {
        return this.onlineTime;
    }

    public String getShowEndMills() {
        return this.showEndMills;
    }

    public String getShowMills() {
        return this.showMills;
    }

    public String getShowStartMills() {
        return this.showStartMills;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCanClose() {
        return this.isCanClose;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setCanClose(boolean isCanClose) {
        this.isCanClose = isCanClose;
    }

    public void setCardBackColor(String cardBackColor) {
        this.cardBackColor = cardBackColor;
    }

    public void setCardDarkColor(String cardDarkColor) {
        this.cardDarkColor = cardDarkColor;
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

    /**
     * Lists every field except cardBackColor and cardDarkColor. intervalDays and isCanClose print
     * unquoted.
     */
    public String toString() {
        return "AdvertisingBo{showStartMills='" + this.showStartMills + '\'' + ", showEndMills='" + this.showEndMills + '\'' + ", intervalDays=" + this.intervalDays + ", advertisingId='" + this.advertisingId + '\'' + ", onlineTime='" + this.onlineTime + '\'' + ", imageUrl='" + this.imageUrl + '\'' + ", clickUrl='" + this.clickUrl + '\'' + ", title='" + this.title + '\'' + ", description='" + this.description + '\'' + ", showMills='" + this.showMills + '\'' + ", isCanClose=" + this.isCanClose + '}';
    }
}
