/*
 * Holds one nested DataBean with product and manufacturer details under BaseResponse. The outer
 * class only stores and returns that bean, which stays null until setData is called. Each DataBean
 * field is reached through its own getter and setter, with no checks or conversions.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.google.gson.annotations.SerializedName;
import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class DeviceInfoResponse extends BaseResponse {
    private DataBean data;

    /**
     * Because it is static, a DataBean can be created without an enclosing DeviceInfoResponse
     * instance.
     */
    public static class DataBean {
        /**
         * The Gson annotation binds this field to the JSON key isGateway, whatever the accessor
         * names below are.
         */
        @SerializedName("isGateway")
        private Integer isGateway;
        /**
         * Typed as Object, so any stored value is kept as is, and callers must check its runtime
         * type before they use it.
         */
        private Object mac;
        private String manufacturerCode;
        private String manufacturerName;
        private String productIcon;
        private String productId;
        private String productModel;
        private String productName;
        private String productSN;

        public Object getMac() {
            return this.mac;
        }

        public String getManufacturerCode() {
            return this.manufacturerCode;
        }

        public String getManufacturerName() {
            return this.manufacturerName;
        }

        public String getProductIcon() {
            return this.productIcon;
        }

        public String getProductId() {
            return this.productId;
        }

        public String getProductModel() {
            return this.productModel;
        }

        public String getProductName() {
            return this.productName;
        }

        public String getProductSN() {
            return this.productSN;
        }

        /**
         * Reads the isGateway field and returns null when the field was never set, so unboxing the
         * result straight to int would throw a NullPointerException.
         */
        public Integer get_$IsGateway139() {
            return this.isGateway;
        }

        public void setMac(Object mac) {
            this.mac = mac;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setManufacturerName(String manufacturerName) {
            this.manufacturerName = manufacturerName;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductSN(String productSN) {
            this.productSN = productSN;
        }

        /**
         * Writes the same field that the SerializedName annotation binds; passing null clears it.
         */
        public void set_$IsGateway139(Integer isGateway) {
            this.isGateway = isGateway;
        }
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
