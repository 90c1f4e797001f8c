/*
 * Parameterizes PageInfoResponse with its own nested Device type. Each Device holds the fields
 * shown for one shared device: icon, owner name, ssoid and originSsoid, manufacturer code, device
 * id, product id, name, creation time and a Byte type code.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.io.Serializable;

public class SharedDevicesListResponse extends PageInfoResponse<SharedDevicesListResponse.Device> {

    /**
     * Serializable, unlike the Device nested in SharedDevicesCancelRequest, and static, so
     * instances need no enclosing response.
     */
    public static class Device implements Serializable {

        private String icon;
        private String ownName;
        private String ssoid;
        private String manufacturerCode;
        private String deviceId;
        private String name;
        /**
         * Creation time is held as text and type as a nullable Byte. Neither setter converts or
         * checks its value.
         */
        private String createTime;
        private Byte type;
        private String originSsoid;

        /**
         * Declared apart from the other fields, and printed last by toString, after originSsoid.
         */
        private String productId;

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getIcon() {
            return icon;
        }

        public String getManufacturerCode() {
            return manufacturerCode;
        }

        public String getName() {
            return name;
        }

        public String getOriginSsoid() {
            return originSsoid;
        }

        public String getOwnName() {
            return ownName;
        }

        public String getProductId() {
            return productId;
        }

        public String getSsoid() {
            return ssoid;
        }

        public Byte getType() {
            return type;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginSsoid(String originSsoid) {
            this.originSsoid = originSsoid;
        }

        public void setOwnName(String ownName) {
            this.ownName = ownName;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSsoid(String ssoid) {
            this.ssoid = ssoid;
        }

        public void setType(Byte type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Builds one line with every field. String fields appear quoted, createTime and type
            // appear bare, and null values print as null without throwing. For example, a device
            // with only deviceId d1 set prints deviceId='d1' and icon='null'.
            return "Device{" +
                    "icon='" + icon + '\'' +
                    ", ownName='" + ownName + '\'' +
                    ", ssoid='" + ssoid + '\'' +
                    ", manufacturerCode='" + manufacturerCode + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", name='" + name + '\'' +
                    ", createTime=" + createTime +
                    ", type=" + type +
                    ", originSsoid='" + originSsoid + '\'' +
                    ", productId='" + productId + '\'' +
                    '}';
        }
    }
}
