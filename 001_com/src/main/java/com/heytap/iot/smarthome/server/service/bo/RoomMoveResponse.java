/*
 * Response type that adds no fields to AbstractResponse.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class RoomMoveResponse extends AbstractResponse {}
