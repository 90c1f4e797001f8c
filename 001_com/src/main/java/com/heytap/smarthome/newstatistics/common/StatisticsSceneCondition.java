/*
 * Holds one scene trigger condition for statistics reporting and renders it as JSON in toString.
 * Values are collected on the nested Builder, whose setters return the builder so calls chain.
 * build hands the builder to the private constructor, which copies the values into a new instance.
 * The builder is the only way to create a condition, and the class has no setters, so its values
 * are fixed once built.
 */
package com.heytap.smarthome.newstatistics.common;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class StatisticsSceneCondition {
    private String device;//所属设备
    private String deviceId;//所属设备ID
    private String id;//触发条件ID
    private String name;//触发条件名称
    private Byte priority;//该触发条件的优先级
    private String productId;//所属产品ID
    private String sceneId;//所属场景ID
    private int status;//该触发条件运行状态
    /**
     * Gson uses field names as JSON keys, so this value appears under "trigerCondition" in the
     * output even though the builder setter is spelled setTriggerCondition; renaming the field
     * changes the reported key.
     */
    private String trigerCondition;//状态目标值json
    private Byte type;

    @NonNull
    @Override
    public String toString() {
        // Gson reads the private fields by reflection; with a default Gson, null fields such as an
        // unset priority or type are left out, while the primitive status is always written, as 0
        // if never set.
        return new Gson().toJson(this);
    }

    private StatisticsSceneCondition(Builder builder) {
        this.id = builder.id;
        this.sceneId = builder.sceneId;
        this.status = builder.status;
        this.deviceId = builder.deviceId;
        this.productId = builder.productId;
        this.priority = builder.priority;
        this.type = builder.type;
        this.name = builder.name;
        this.trigerCondition = builder.trigerCondition;
        this.device = builder.device;
    }

    public static class Builder {
        private String id;
        private String sceneId;
        private int status;
        private String deviceId;
        private String productId;
        private Byte priority;
        private Byte type;
        private String device;
        private String name;
        private String trigerCondition;

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several conditions, and later setter calls do not change conditions already
         * built.
         */
        public StatisticsSceneCondition build() {
            return new StatisticsSceneCondition(this);
        }

        public Builder setDevice(String device) {
            this.device = device;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(Byte priority) {
            this.priority = priority;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setTriggerCondition(String trigerCondition) {
            this.trigerCondition = trigerCondition;
            return this;
        }

        public Builder setType(Byte type) {
            this.type = type;
            return this;
        }
    }
}
