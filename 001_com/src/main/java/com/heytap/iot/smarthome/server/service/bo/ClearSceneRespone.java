/*
 * Declares no members, reusing AbstractResponse unchanged as a distinct response type.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class ClearSceneRespone extends AbstractResponse {
}
