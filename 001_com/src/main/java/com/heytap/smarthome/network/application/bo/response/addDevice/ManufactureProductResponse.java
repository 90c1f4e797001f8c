/*
 * Holds a list of product entries for a manufacturer plus a boolean end flag, extending
 * BaseResponse. Each ProductInfo carries display data (name, icon, model, series), a quick-app
 * URL, integer codes that pick network-setup behavior per the field notes, and an optional list of
 * DeviceJumpResult entries. ProductInfo.toString flattens that jump list into a bracketed string
 * so the whole entry prints on one line.
 */
package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;

import java.util.List;

public class ManufactureProductResponse extends BaseResponse {
    private List<ProductInfo> productInfoList;
    /**
     * Primitive, so it reads false until setEnd is called.
     */
    private boolean end;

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
     * Prints the product list, a space and the parent's text; the end flag is not part of the
     * output.
     */
    @Override
    public String toString() {
        return "ManufactureProductResponse{" +
                "productInfoList=" + productInfoList +
                "} " + super.toString();
    }

    public static class ProductInfo {
        private String quickAppUrl;
        private String model;
        private String series;
        private String icon;
        private String name;
        /**
         * These int codes, together with deviceAccessType below, read 0 when unset, which matches
         * the 'not needed', 'not supported' or 'not shown' code in each field's note.
         */
        private int needToWifiPage;         // 是否需要保持当前页面，扫码配网后返回继续配网 0: 不需要    1：需要
        private int support5gwifi;              //  是否支持5g配网   0-不支持  1-支持
        private int configNetworkType;              //  配网页面参数  0- 不展示    1- 展示扫一扫配网按钮   2-展示热点配网按钮
        private String customManufactureCode;
        private String id;
        /**
         * May be null or empty; toString treats both the same way.
         */
        private List<DeviceJumpResult> deviceJumps;  //高级配网参数（广告栏参数）
        private int deviceAccessType;               //是否支持蓝牙配网带（用户态定义）    1-支持   0-不支持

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

        public String getId() {
            return id;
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

        public void setId(String id) {
            this.id = id;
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

        /**
         * Builds the jump text first: empty when deviceJumps is null or has no elements, otherwise
         * each element wrapped as '{ ' plus its toString plus '}' inside 【 】. For example two
         * jumps A and B give 【{ A}{ B}】; with none, the output shows 'deviceJumps=' directly
         * followed by ', deviceAccessType=...'.
         */
        @Override
        public String toString() {
            String text = "";
            StringBuilder re = new StringBuilder();

            // Every element is dereferenced for toString, so the list must hold no null entries.
            if (deviceJumps != null && deviceJumps.size() > 0) {
                re.append("【");
                for (DeviceJumpResult deviceJumpResult : deviceJumps) {
                    re.append("{ ").append(deviceJumpResult.toString()).append("}");
                }
                re.append("】");
                // Only assigned inside this branch, so the empty default stands for both a null
                // and an empty list.
                text = re.toString();
            }

            // String fields are quoted, int codes are printed as bare numbers, and the jump text
            // is inserted unquoted.
            return "ProductInfo{" +
                    "quickAppUrl='" + quickAppUrl + '\'' +
                    ", model='" + model + '\'' +
                    ", series='" + series + '\'' +
                    ", icon='" + icon + '\'' +
                    ", name='" + name + '\'' +
                    ", needToWifiPage=" + needToWifiPage +
                    ", support5gwifi=" + support5gwifi +
                    ", configNetworkType=" + configNetworkType +
                    ", customManufactureCode='" + customManufactureCode + '\'' +
                    ", id='" + id + '\'' +
                    ", deviceJumps=" + text +
                    ", deviceAccessType=" + deviceAccessType +
                    '}';
        }
    }
}
