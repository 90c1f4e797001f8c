/*
 * An empty subclass of AbstractResponse that serves as its own response type.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceControlResponse extends AbstractResponse {
}
