/*
 * Builds the six-byte UDP discovery request: a fixed header byte, a fixed type byte, then a
 * four-byte transaction id that changes on each call.
 */
package com.heytap.smarthome.api.autoscan.heythings.udp;

public class DiscoveryDeviceReq {

    //包头，固定值0x01
    private static byte sFlag = 1;
    //包类型，固定值0x23
    private static byte sType = 0x23;
    //事务id
    private static volatile long sTransactionId = 0;

    private DiscoveryDeviceReq() {
    }

    /**
     * Counts from 1 up to Integer.MAX_VALUE and then wraps back to 1. The OR sets bit 31 and
     * above, so id 1 returns 0xFFFFFFFF80000001.
     */
    private static synchronized long generateTransactionId() {
        sTransactionId++;
        if (sTransactionId > Integer.MAX_VALUE) {
            sTransactionId = 1;
        }
        return sTransactionId | 0xFFFFFFFF80000000L;
    }

    public static byte[] getMsg() {
        byte[] buffer = new byte[6];
        buffer[0] = sFlag;
        buffer[1] = sType;
        long tid = generateTransactionId();
        // The id is written low byte first, so id 1 gives the bytes 01 00 00 80.
        buffer[2] = (byte) (tid & 0XFF);
        buffer[3] = (byte) (tid >> 8 & 0XFF);
        buffer[4] = (byte) (tid >> 16 & 0XFF);
        buffer[5] = (byte) (tid >> 24 & 0XFF);
        return buffer;
    }
}
