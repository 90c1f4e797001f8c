/*
 * Reply giving a quick app URL, a product name, a room id, a gateway flag and a list of jump
 * targets on top of AbstractResponse.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class DeviceQuickAppInfoResponse extends AbstractResponse {
    private List<DeviceJumpResult> deviceJumpResultList;
    /**
     * A primitive boolean, read through isGatewayOrItsSub(), that stays false until set.
     */
    private boolean gatewayOrItsSub;
    private String productName;
    private String quickAppUrl;
    private String roomId;

    public List<DeviceJumpResult> getDeviceJumpResultList() {
        return this.deviceJumpResultList;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getQuickAppUrl() {
        return this.quickAppUrl;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public boolean isGatewayOrItsSub() {
        return this.gatewayOrItsSub;
    }

    public void setDeviceJumpResultList(List<DeviceJumpResult> deviceJumpResultList) {
        this.deviceJumpResultList = deviceJumpResultList;
    }

    public void setGatewayOrItsSub(boolean gatewayOrItsSub) {
        this.gatewayOrItsSub = gatewayOrItsSub;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuickAppUrl(String quickAppUrl) {
        this.quickAppUrl = quickAppUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Appends super.toString() after the closing "} ", so the parent's text follows this class's
     * own. roomId, the flag and the jump list are not printed.
     */
    public String toString() {
        return "DeviceQuickAppInfoResponse{quickAppUrl='" + this.quickAppUrl + '\'' + ", productName='" + this.productName + '\'' + "} " + super.toString();
    }
}
