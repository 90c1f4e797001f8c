/*
 * AbstractResponse with nothing added; only the type name sets it apart.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceMacBindResponse extends AbstractResponse {
}
