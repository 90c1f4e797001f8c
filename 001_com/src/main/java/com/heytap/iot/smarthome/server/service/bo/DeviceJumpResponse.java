/*
 * Reply carrying a product name and a list of DeviceJumpResult entries, layered over
 * AbstractResponse.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class DeviceJumpResponse extends AbstractResponse {
    private List<DeviceJumpResult> deviceJumps;
    private String productName;

    public List<DeviceJumpResult> getDeviceJumps() {
        return this.deviceJumps;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setDeviceJumps(List<DeviceJumpResult> deviceJumps) {
        this.deviceJumps = deviceJumps;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The list prints through each element's toString; fields inherited from AbstractResponse are
     * not shown.
     */
    public String toString() {
        return "DeviceJumpResponse{deviceJumps=" + this.deviceJumps + ", productName='" + this.productName + '\'' + '}';
    }
}
