/*
 * Holds one advertising record (ad id, display time, landing-page link and position) as four
 * strings. The constructor is private and copies the values from the nested Builder, so an
 * instance can only be made through Builder.build().
 */
package com.heytap.smarthome.newstatistics.common;

public class StatisticsAdvertising {

    // 广告ID
    private String advertisingId;
    // 展示时间
    private String onlineTime;
    // 落地页链接
    private String link;
    // 位置
    private String position;

    /**
     * Copies the builder's current values; any setter that was never called leaves its field null.
     */
    private StatisticsAdvertising(Builder builder) {
        this.advertisingId = builder.advertisingId;
        this.onlineTime = builder.onlineTime;
        this.link = builder.link;
        this.position = builder.position;
    }

    /**
     * Each setter stores its value and returns the same builder so that calls can be chained. Each
     * build() call makes a new object from the values set so far.
     */
    public static class Builder {
        private String advertisingId;

        private String onlineTime;

        private String link;

        private String position;

        public Builder() {
        }

        public Builder advertisingId(String advertisingId) {
            this.advertisingId = advertisingId;
            return this;
        }

        public Builder onlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder position(String position) {
            this.position = position;
            return this;
        }

        public StatisticsAdvertising build() {
            return new StatisticsAdvertising(this);
        }
    }
}
