/*
 * Response type that adds no fields to AbstractResponse.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class RoomRenameResponse extends AbstractResponse {}
