/*
 * Holds search results as a list of ProductInfo entries plus a boolean end flag over BaseResponse.
 * Each ProductInfo gathers display fields, brand and category identity, manufacturer codes, an H5
 * URL and a native package name per the field notes, integer network-setup codes, and an optional
 * list of DeviceJumpResult entries. The outer class adds no toString, so only ProductInfo formats
 * itself, flattening its jump list into a one-line bracketed string.
 */
package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;

import java.util.List;

public class SearchProductResponse extends BaseResponse {
    private List<ProductInfo> productInfoList;
    /**
     * Primitive, so it reads false until setEnd is called.
     */
    private boolean end;

    /**
     * Returns the stored reference itself, which stays null until set; entries are not copied.
     */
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

    /**
     * Every setter stores its argument as given, with no checks on the integer codes, so an
     * out-of-range value such as 3 for network passes through unchanged.
     */
    public static class ProductInfo {
        private String id;
        private String icon;
        private String name;
        private String model;
        private String series;
        private String description;
        private String categoryName;
        private String brandName;
        private String brandId;
        /**
         * configNetworkType, network, deviceAccessType, needToWifiPage and support5gwifi all read
         * 0 when unset; for network that is the 2.4G-only code, while for the others it is the
         * 'not shown' or 'not supported/needed' code.
         */
        private int configNetworkType;  //    配网页面参数  0- 不展示    1- 展示扫一扫配网按钮   2-展示热点配网按钮
        private int network;   //    配网网络参数   0-仅2.4g  1-仅5g 2-2.4/5g都支持
        private int deviceAccessType; //是否支持蓝牙配网带（用户态定义）    1-支持     0-不支持
        private int needToWifiPage;             // 是否需要保持当前页面，扫码配网后返回继续配网 0: 不需要    1：需要
        private int support5gwifi;              //  是否支持5g配网   0-不支持  1-支持
        private String manufacturerCode;            // 厂商产品的manufacturerCode
        private String customManufactureCode;       // 自定义的制造商ID
        private String categoryCode;
        private String manufactureCategoryCode;
        /**
         * quickAppUrl and appPackageName are independent fields; either, both or neither may be
         * set, and nothing here chooses between them.
         */
        private String quickAppUrl;                 // h5的URL
        private String appPackageName;              // native的包名
        /**
         * May be null or empty; toString prints nothing after 'deviceJumps=' in both cases.
         */
        private List<DeviceJumpResult> deviceJumps;   //高级配网参数（广告栏参数）

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getConfigNetworkType() {
            return configNetworkType;
        }

        public String getCustomManufactureCode() {
            return customManufactureCode;
        }

        public String getDescription() {
            return description;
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

        public String getId() {
            return id;
        }

        public String getManufactureCategoryCode() {
            return manufactureCategoryCode;
        }

        public String getManufacturerCode() {
            return manufacturerCode;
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

        public int getNetwork() {
            return network;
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

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setConfigNetworkType(int configNetworkType) {
            this.configNetworkType = configNetworkType;
        }

        public void setCustomManufactureCode(String customManufactureCode) {
            this.customManufactureCode = customManufactureCode;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setManufactureCategoryCode(String manufactureCategoryCode) {
            this.manufactureCategoryCode = manufactureCategoryCode;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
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

        public void setNetwork(int network) {
            this.network = network;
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

        /**
         * Builds the jump text first, then joins every field in declaration order into one line.
         * For two jumps A and B the tail reads 'deviceJumps=【{ A}{ B}】}'; with a null or empty
         * list it reads 'deviceJumps=}'.
         */
        @Override
        public String toString() {
            String text = "";
            StringBuilder re = new StringBuilder();

            // Both checks are needed: the null check avoids dereferencing a missing list, and the
            // size check keeps an empty list from printing as 【】.
            if (deviceJumps != null && deviceJumps.size() > 0) {
                re.append("【");
                for (DeviceJumpResult deviceJumpResult : deviceJumps) {
                    // Each element is dereferenced here, so the list must not contain null
                    // entries.
                    re.append("{ ").append(deviceJumpResult.toString()).append("}");
                }
                re.append("】");
                text = re.toString();
            }

            // String fields are wrapped in single quotes and int codes printed bare, so a null
            // string shows as 'null' while an unset code shows as 0.
            return "ProductInfo{" +
                    "id='" + id + '\'' +
                    ", icon='" + icon + '\'' +
                    ", name='" + name + '\'' +
                    ", model='" + model + '\'' +
                    ", series='" + series + '\'' +
                    ", description='" + description + '\'' +
                    ", categoryName='" + categoryName + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", brandId='" + brandId + '\'' +
                    ", configNetworkType=" + configNetworkType +
                    ", network=" + network +
                    ", deviceAccessType=" + deviceAccessType +
                    ", needToWifiPage=" + needToWifiPage +
                    ", support5gwifi=" + support5gwifi +
                    ", manufacturerCode='" + manufacturerCode + '\'' +
                    ", customManufactureCode='" + customManufactureCode + '\'' +
                    ", categoryCode='" + categoryCode + '\'' +
                    ", manufactureCategoryCode='" + manufactureCategoryCode + '\'' +
                    ", quickAppUrl='" + quickAppUrl + '\'' +
                    ", appPackageName='" + appPackageName + '\'' +
                    ", deviceJumps=" + text +
                    '}';
        }
    }
}
