/*
 * DeviceJumpResult subclass adding a quick app URL and a product name.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceQucikappJump extends DeviceJumpResult {
    private String productName;
    private String quickAppUrl;

    public String getProductName() {
        return this.productName;
    }

    public String getQuickAppUrl() {
        return this.quickAppUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuickAppUrl(String quickAppUrl) {
        this.quickAppUrl = quickAppUrl;
    }

    /**
     * Prints only its own two fields, none inherited. The leading separator makes the text open
     * with "{, ".
     */
    public String toString() {
        return "DeviceQucikappJump{" + ", quickAppUrl='" + this.quickAppUrl + '\'' + ", productName='" + this.productName + '\'' + '}';
    }
}
