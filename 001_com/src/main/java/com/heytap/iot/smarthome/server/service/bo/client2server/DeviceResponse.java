package com.heytap.iot.smarthome.server.service.bo.client2server;

import com.heytap.iot.smarthome.server.service.bo.DeviceCommandResult;

/**
 * The answer about some devices, under the client-to-server API's name (one result per device).
 */
public class DeviceResponse<T extends DeviceCommandResult> extends com.heytap.iot.smarthome.server.service.bo.DeviceResponse<T> {
}
