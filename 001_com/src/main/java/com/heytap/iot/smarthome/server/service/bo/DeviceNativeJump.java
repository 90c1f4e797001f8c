/*
 * Adds nothing to DeviceJumpResult; only its type distinguishes it.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceNativeJump extends DeviceJumpResult {
}
