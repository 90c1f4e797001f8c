/*
 * Holds a quick app URL, product name, room id, a gateway-or-sub flag and a list of
 * DeviceJumpResult entries on top of BaseResponse, each behind a plain getter and setter.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;

import java.util.List;

public class DeviceQuickAppInfoResponse extends BaseResponse {
    private List<DeviceJumpResult> deviceJumpResultList;
    /**
     * Because this field is primitive, it reads false when never set, while the object fields read
     * null.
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

    @Override
    public String toString() {
        // Prints only the URL and the product name followed by the superclass text; the jump list,
        // room id and flag are not included.
        return "DeviceQuickAppInfoResponse{quickAppUrl='" + this.quickAppUrl + "', productName='" + this.productName + "'} " + super.toString();
    }
}
