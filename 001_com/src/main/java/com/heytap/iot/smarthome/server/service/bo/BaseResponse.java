package com.heytap.iot.smarthome.server.service.bo;

/**
 * A cloud answer that may be read on its own (the transactions parse into subclasses of this).
 */
public class BaseResponse extends AbstractResponse {
}
