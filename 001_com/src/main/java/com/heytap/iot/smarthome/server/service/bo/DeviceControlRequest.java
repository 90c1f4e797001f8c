/*
 * Fixes DeviceRequest's type parameter to DeviceStatus and adds no members of its own.
 */
package com.heytap.iot.smarthome.server.service.bo;

import com.heytap.iot.smarthome.server.service.bo.client2server.DeviceRequest;

public class DeviceControlRequest extends DeviceRequest<DeviceStatus> {
}
