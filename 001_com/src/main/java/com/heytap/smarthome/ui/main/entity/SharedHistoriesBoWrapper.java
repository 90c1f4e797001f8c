/*
 * Serializable holder that pairs one shared-history record with a count, a bubble type, a brand
 * and an exposure time. A toString prints all five fields. The four-argument constructor fills
 * every field except expoTime, which stays 0 until setExpoTime is called.
 */
package com.heytap.smarthome.ui.main.entity;

import com.heytap.smarthome.network.application.bo.entity.main.SharedHistoriesBo;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Because this class is Serializable, Java serialization of it only succeeds when the wrapped
 * SharedHistoriesBo is also serializable or is null.
 */
public class SharedHistoriesBoWrapper implements Serializable {
    private SharedHistoriesBo sharedHistoriesBo;
    private int count;//该分享产商有多少条分享的数据
    private int bubbleType;//泡泡类型
    private String brand;//品牌
    private long expoTime;//气泡展示时间记录

    public SharedHistoriesBoWrapper() {
    }

    public SharedHistoriesBoWrapper(SharedHistoriesBo sharedHistoriesBo, int count, int bubbleType, String brand) {
        this.sharedHistoriesBo = sharedHistoriesBo;
        this.count = count;
        this.bubbleType = bubbleType;
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public int getCount() {
        return count;
    }

    public long getExpoTime() {
        return expoTime;
    }

    public SharedHistoriesBo getSharedHistoriesBo() {
        return sharedHistoriesBo;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpoTime(long expoTime) {
        this.expoTime = expoTime;
    }

    public void setSharedHistoriesBo(SharedHistoriesBo sharedHistoriesBo) {
        this.sharedHistoriesBo = sharedHistoriesBo;
    }

    @NotNull
    @Override
    public String toString() {
        // The brand is wrapped in single quotes and the nested record prints through its own
        // toString, while null fields print as the text null.
        return "SharedHistoriesBoWrapper{" +
                "sharedHistoriesBo=" + sharedHistoriesBo +
                ", count=" + count +
                ", bubbleType=" + bubbleType +
                ", brand='" + brand + '\'' +
                ", expoTime=" + expoTime +
                '}';
    }
}
