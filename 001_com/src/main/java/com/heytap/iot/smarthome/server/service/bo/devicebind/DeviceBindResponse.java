/*
 * Adds no members to AbstractResponse, giving devicebind replies their own type.
 */
package com.heytap.iot.smarthome.server.service.bo.devicebind;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class DeviceBindResponse extends AbstractResponse {

}
