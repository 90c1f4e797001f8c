/*
 * Holds one device found on the local network: address and port, product id, home address and
 * binding state.
 */
package com.heytap.smarthome.api.autoscan.heythings;

public class LanDeviceInfo {
    public static final int ALREADY_BIND = 1;
    public static final int BINDING = 2;
    public static final int NO_BIND = 0;
    public String addr;
    /**
     * Defaults to ALREADY_BIND; discovery sets NO_BIND only when an SOL attribute is present.
     */
    public int bindStatus = 1;
    public String deviceId;
    public long homeAddr;
    public String pid;
    public int port;
    public String sol;

    public String toString() {
        return "LanDeviceInfo{pid='" + this.pid + '\'' + ", addr='" + this.addr + '\'' + ", port=" + this.port + ", homeAddr=" + this.homeAddr + ", bindStatus=" + this.bindStatus + ", sol='" + this.sol + '\'' + ", deviceId='" + this.deviceId + '\'' + '}';
    }
}
