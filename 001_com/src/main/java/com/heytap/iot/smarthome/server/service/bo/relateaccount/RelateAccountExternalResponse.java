/*
 * Adds no fields or methods of its own and exposes only what AbstractResponse defines.
 */
package com.heytap.iot.smarthome.server.service.bo.relateaccount;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class RelateAccountExternalResponse extends AbstractResponse {
}
