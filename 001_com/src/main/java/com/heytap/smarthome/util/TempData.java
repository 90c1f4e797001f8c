/*
 * Process-wide holder for a device count, created lazily with double-checked locking; the count
 * starts at 0 and is read and written without synchronisation.
 */
package com.heytap.smarthome.util;

public final class TempData {

    private static volatile TempData sInstance;

    private int mDeviceNum = 0;

    private TempData() {
    }

    public static TempData getInstance() {
        if (sInstance == null) {
            synchronized (TempData.class) {
                if (sInstance == null) {
                    sInstance = new TempData();
                }
            }
        }
        return sInstance;
    }

    public int getDeviceNum() {
        return mDeviceNum;
    }

    public void setDeviceNum(int mDeviceNum) {
        this.mDeviceNum = mDeviceNum;
    }
}
