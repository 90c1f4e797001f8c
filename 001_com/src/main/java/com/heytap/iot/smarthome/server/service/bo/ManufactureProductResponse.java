/*
 * Response that lists products, each a ProductInfo with model, series, name, icon, quick app URL,
 * network configuration type, access type, an int support5gwifi value and a list of jump results.
 * A boolean end travels with the list. Every field is a plain holder with no validation, and the
 * nested ProductInfo is the list element.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class ManufactureProductResponse extends AbstractResponse {

    /**
     * Reads false when never set; it is not part of the toString output.
     */
    private boolean end;

    /**
     * Held by reference and null until it is set.
     */
    private List<ProductInfo> productInfoList;

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    @Override
    public String toString() {
        // Prints only productInfoList and the superclass text; end is left out.
        return "ManufactureProductResponse{" + "productInfoList=" + productInfoList + "} " + super.toString();
    }

    /**
     * One product entry; its int fields read 0 and its reference fields read null when they are
     * never set.
     */
    public static class ProductInfo {

        private String quickAppUrl;
        /** 产品型号. */
        private String model;
        /** 配网类型 */
        private int configNetworkType;

        private String series;
        /** 图片 */
        private String icon;

        private String name;
        /** 是否需要配置网络的页面 */
        private int needToWifiPage;

        /**
         * Vendor code string, stored and returned with no format checks.
         */
        private String customManufactureCode;

        /**
         * Int code stored as given; it defaults to 0.
         */
        private int deviceAccessType;

        /**
         * An int rather than a boolean, so callers compare it against numbers; it reads 0 when
         * unset.
         */
        private int support5gwifi;

        /**
         * Jump targets for the product, kept by reference; the list is null until set and can be
         * empty.
         */
        private List<DeviceJumpResult> deviceJumps;

        public int getConfigNetworkType() {
            return configNetworkType;
        }

        public String getCustomManufactureCode() {
            return customManufactureCode;
        }

        public int getDeviceAccessType() {
            return deviceAccessType;
        }

        public List<DeviceJumpResult> getDeviceJumps() {
            return deviceJumps;
        }

        public String getIcon() {
            return icon;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public int getNeedToWifiPage() {
            return needToWifiPage;
        }

        public String getQuickAppUrl() {
            return quickAppUrl;
        }

        public String getSeries() {
            return series;
        }

        public int getSupport5gwifi() {
            return support5gwifi;
        }

        public void setConfigNetworkType(int configNetworkType) {
            this.configNetworkType = configNetworkType;
        }

        public void setCustomManufactureCode(String customManufactureCode) {
            this.customManufactureCode = customManufactureCode;
        }

        public void setDeviceAccessType(int deviceAccessType) {
            this.deviceAccessType = deviceAccessType;
        }

        public void setDeviceJumps(List<DeviceJumpResult> deviceJumps) {
            this.deviceJumps = deviceJumps;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedToWifiPage(int needToWifiPage) {
            this.needToWifiPage = needToWifiPage;
        }

        public void setQuickAppUrl(String quickAppUrl) {
            this.quickAppUrl = quickAppUrl;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public void setSupport5gwifi(int support5gwifi) {
            this.support5gwifi = support5gwifi;
        }

        @Override
        public String toString() {
            // Prints five string fields. The int fields and deviceJumps are not included, so those
            // must be read directly when debugging.
            return "ProductInfo{"
                    + "quickAppUrl='"
                    + quickAppUrl
                    + '\''
                    + ", model='"
                    + model
                    + '\''
                    + ", series='"
                    + series
                    + '\''
                    + ", icon='"
                    + icon
                    + '\''
                    + ", name='"
                    + name
                    + '\''
                    + '}';
        }
    }
}
