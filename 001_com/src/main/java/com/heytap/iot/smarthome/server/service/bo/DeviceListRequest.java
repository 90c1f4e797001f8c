/*
 * Adds no fields to BaseNetRequest; it exists only as its own request type.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceListRequest extends BaseNetRequest {
}
