/*
 * Holds integer player state codes: 100s for device initialization, 200s for P2P connection and
 * reconnection, 1000s for errors, and 24 for a P2P timeout.
 */
package com.smarthome.player.constant;

public class PlayerSateCode {
    /**
     * P2P连接
     */
    public static final int P2P_CONNECT_SUCCESS = 200;
    /**
     * Like P2P_CONNECT_SUCCESS above, these names also appear in EventID with 6000-range values,
     * so always keep the class qualifier.
     */
    public static final int P2P_CONNECT_FAILED = 201;

    /**
     * P2P重连
     */
    public static final int P2P_RECONNECT_SUCCESS = 202;
    public static final int P2P_RECONNECT_FAILED = 203;

    /**
     * 设备已连接
     */
    public static final int IS_P2P_CONNECT_CLIENT = 209;

    /**
     * 设备初始化
     */
    public static final int DEVICE_INIT_SUCCESS = 100;
    public static final int DEVICE_INIT_FAILED = 101;

    /**
     * Error codes are not in numeric order: 1019 is declared before 1017.
     */
    public static final int ERROR_DEVICE_POWER_OFF = 1002;
    public static final int ERROR_MOBILE_NET_NOALLOW = 1003;
    public static final int ERROR_P2P_NOTCON = 1011;
    public static final int ERROR_P2P_DISSCON = 1012;
    public static final int ERROR_P2P_GETP2PINFO = 1013;
    public static final int ERROR_P2P_NETWORK_NOAVAILABLE = 1015;
    public static final int ERROR_GET_DEVICE_POWE_FAILED = 1019;
    public static final int ERROR_GET_HOME_ID_FAILED = 1017;
    public static final int ERROR_P2P_NOCONNECT = 1020;

    // p2p网络超时
    public static final int HTSS_ERR_CLOSE_BY_TIMEOUT = 24;
}
