/*
 * Response with no fields of its own; it returns only what the base response carries.
 */
package com.heytap.iot.smarthome.server.service.bo.auth;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class DeviceSynExternalResponse extends AbstractResponse {
}
