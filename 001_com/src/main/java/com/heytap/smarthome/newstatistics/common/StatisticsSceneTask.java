/*
 * Holds one executed scene action for statistics reporting. Values are collected on the nested
 * Builder, and build passes the builder to the private constructor, which copies them into a new
 * task. toString renders the task as JSON with Gson. The builder is the only way to create a task
 * and the class has no setters, so a task's values are fixed once built.
 */
package com.heytap.smarthome.newstatistics.common;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class StatisticsSceneTask {
    private String action;//动作
    private String device;//动作所属设备
    private String deviceId;//所属设备Id
    private String id;
    /**
     * Primitive, so it defaults to false and is always present in the JSON even when
     * setInvokeActionResult was never called; a false result cannot be told apart from an unset
     * one.
     */
    private boolean invokeActionResult;//执行结果
    private String name;//执行指令名称
    /**
     * Boxed Byte and Integer fields stay null when not set, and a default Gson then leaves them
     * out of the JSON, unlike the primitive fields.
     */
    private Byte operationType;
    private Integer order;//该任务优先级
    private String productId;//所属产品Id
    private String productName;//产品名称
    private String propertyCode;//指令编号
    private String propertyCodeStr;
    private String sceneId;//所属场景Id
    /**
     * Also primitive: a status that was never set is serialized as 0.
     */
    private int status;//执行状态
    private String subSceneId;//动作所属子场景Id
    private Byte subSceneStatus;//该子场景执行状态
    private String subSceneName;//动作所属子场景名称

    @NonNull
    @Override
    public String toString() {
        // A new Gson is made per call; it reads the private fields directly, so their names are
        // the JSON keys and renaming a field changes the report format.
        return new Gson().toJson(this);
    }

    /**
     * Values are copied field by field from the builder; a field added to both classes must also
     * be copied here, or it keeps its default in every built task.
     */
    private StatisticsSceneTask(Builder builder) {
        this.sceneId = builder.sceneId;
        this.status = builder.status;
        this.subSceneId = builder.subSceneId;
        this.subSceneStatus = builder.subSceneStatus;
        this.productId = builder.productId;
        this.deviceId = builder.deviceId;
        this.propertyCode = builder.propertyCode;
        this.propertyCodeStr = builder.propertyCodeStr;
        this.action = builder.action;
        this.operationType = builder.operationType;
        this.name = builder.name;
        this.invokeActionResult = builder.invokeActionResult;
        this.order = builder.order;
        this.productName = builder.productName;
        this.subSceneName = builder.subSceneName;
        this.device = builder.device;
    }

    public static class Builder {
        private String sceneId;
        private int status;
        private String subSceneId;
        private Byte subSceneStatus;
        private String productId;
        private String deviceId;
        private String propertyCode;
        private String propertyCodeStr;
        private String action;
        private Byte operationType;
        private String name;
        private boolean invokeActionResult;
        private Integer order;
        private String productName;
        private String subSceneName;
        private String device;

        /**
         * Each call creates a new task from the builder's current values, so later setter calls do
         * not change tasks already built.
         */
        public StatisticsSceneTask build() {
            return new StatisticsSceneTask(this);
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setDevice(String device) {
            this.device = device;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setInvokeActionResult(boolean invokeActionResult) {
            this.invokeActionResult = invokeActionResult;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setOperationType(Byte operationType) {
            this.operationType = operationType;
            return this;
        }

        /**
         * Integer rather than int, so passing null is allowed and drops the order key from the
         * JSON.
         */
        public Builder setOrder(Integer order) {
            this.order = order;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setPropertyCode(String propertyCode) {
            this.propertyCode = propertyCode;
            return this;
        }

        public Builder setPropertyCodeStr(String propertyCodeStr) {
            this.propertyCodeStr = propertyCodeStr;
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

        public Builder setSubSceneId(String subSceneId) {
            this.subSceneId = subSceneId;
            return this;
        }

        public Builder setSubSceneName(String subSceneName) {
            this.subSceneName = subSceneName;
            return this;
        }

        public Builder setSubSceneStatus(Byte subSceneStatus) {
            this.subSceneStatus = subSceneStatus;
            return this;
        }
    }
}
