/*
 * Singleton that forwards the three location calls to the delegate set through setBaiduLocation;
 * while no delegate is set, each call returns without doing anything.
 */
package com.platform.usercenter.support.location;

import android.content.Context;

public class BaiduLocationManager implements IBaiduLocation {

    private IBaiduLocation baiduLocation;

    private static class SingletonHolder {
        private static BaiduLocationManager INSTANCE = new BaiduLocationManager();
    }

    public static BaiduLocationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true when no delegate is set, and each forwarding method returns early on true.
     */
    public boolean existInstance() {
        if (baiduLocation == null) {
            return true;
        }
        return false;
    }

    public void setBaiduLocation(IBaiduLocation baiduLocation) {
        this.baiduLocation = baiduLocation;
    }

    @Override
    public void setLocationCompleteListener(LocationCompletedListener listener) {
        if (existInstance()) {
            return;
        }
        baiduLocation.setLocationCompleteListener(listener);
    }

    @Override
    public void startLocationIfNeed(Context context) {
        if (existInstance()) {
            return;
        }
        baiduLocation.startLocationIfNeed(context);
    }

    @Override
    public void stopLocation() {
        if (existInstance()) {
            return;
        }
        baiduLocation.stopLocation();
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private BaiduLocationManager() {

    }
}
