/*
 * DeviceResponse typed to DeviceListAndStatusResult, whose toString puts a fixed label in front of
 * the parent's text.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceListAndStatusResponse extends DeviceResponse<DeviceListAndStatusResult> {
    public String toString() {
        return "DeviceListAndStatusResponse{} " + super.toString();
    }
}
