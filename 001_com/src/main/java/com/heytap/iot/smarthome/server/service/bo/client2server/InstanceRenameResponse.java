/*
 * Response with no fields of its own, returning only the base response data.
 */
package com.heytap.iot.smarthome.server.service.bo.client2server;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class InstanceRenameResponse extends AbstractResponse {
}
