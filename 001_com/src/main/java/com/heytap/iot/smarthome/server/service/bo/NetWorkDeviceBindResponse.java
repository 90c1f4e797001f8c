/*
 * Response for a network device bind that adds nothing to AbstractResponse.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class NetWorkDeviceBindResponse extends AbstractResponse {}
