/*
 * An empty abstract base class that declares no fields and no methods.
 */
package com.heytap.iot.smarthome.server.service.bo;

public abstract class BaseNetRequest {

}
