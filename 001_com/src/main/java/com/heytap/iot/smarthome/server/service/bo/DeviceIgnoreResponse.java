package com.heytap.iot.smarthome.server.service.bo;

/**
 * Carries no payload beyond the fields of the base response.
 */
public class DeviceIgnoreResponse extends AbstractResponse {
}
