/*
 * Adds nothing to AbstractResponse; only the type itself differs.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DefaultResultResponse extends AbstractResponse {
}
