/*
 * Declares an empty type with no fields or methods.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

public class SharedMessageBo {
}
