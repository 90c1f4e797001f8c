/*
 * Subscription response built on the client-to-server DeviceResponse with DeviceSubscribeResult
 * items, named in full because this package has its own DeviceResponse.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceSubscribeResponse
        extends com.heytap.iot.smarthome.server.service.bo.client2server.DeviceResponse<
                DeviceSubscribeResult> {}
