/*
 * A BaseResponse subclass that adds no fields or methods of its own.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class EmptyResultResponse extends BaseResponse {
}
