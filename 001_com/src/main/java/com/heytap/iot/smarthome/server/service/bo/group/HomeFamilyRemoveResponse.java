/*
 * Response with no fields of its own, returning only the base response data.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class HomeFamilyRemoveResponse extends AbstractResponse {
}
