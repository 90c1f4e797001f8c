/*
 * Groups integer constants for network configuration modes, handler kinds, connection errors and
 * data errors in nested classes; the values are bare ints, so callers compare them directly.
 */
package com.torrafen.iot;

public class IotPlatform {
  public static class ConfigNetworkType {
    public static final int NETWORK_CONFIG_TYPE_AP = 0;
    public static final int NETWORK_CONFIG_TYPE_SMARTCONFIG = 1;
    public static final int NETWORK_CONFIG_TYPE_BLE = 2;
    public static final int NETWORK_CONFIG_TYPE_VOICE = 3;
    public static final int NETWORK_CONFIG_TYPE_LAN = 4;
    public static final int NETWORK_UNKNOW = -1;
  }

  public static class HandlerType {
    public static final int HANDLER_DEVICE_MANAGER = 0x01;
    @Deprecated
    public static final int HANDLER_VIDEO_MANAGER = 0x02;
  }

  public static class ConnectCode {
    /**
     * Same value as ErrorCode.ERR_JSON_DATA, so a code on its own does not show which group it
     * came from.
     */
    public static final int ERR_DEVICE_NOT_FOUND = -1000;
    public static final int ERR_DEIVCE_NOT_AUTHOR = -10001;
  }

  public static class ErrorCode {
    public static final int ERR_JSON_DATA = -1000;
    public static final int ERR_JSON_INPUT = -1001;
  }
}
