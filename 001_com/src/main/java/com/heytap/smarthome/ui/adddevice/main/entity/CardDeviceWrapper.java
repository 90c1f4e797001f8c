/*
 * Holds one discovered device wrapper together with a flag saying whether it has been shown; the
 * flag starts false and changes only through setHasShown.
 */
package com.heytap.smarthome.ui.adddevice.main.entity;

import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;

public class CardDeviceWrapper {
    private DiscoveryBoWrapper discoveryBoWrapper;
    private boolean hasShown = false;

    public DiscoveryBoWrapper getDiscoveryBoWrapper() {
        return discoveryBoWrapper;
    }

    public boolean isHasShown() {
        return hasShown;
    }

    public void setDiscoveryBoWrapper(DiscoveryBoWrapper discoveryBoWrapper) {
        this.discoveryBoWrapper = discoveryBoWrapper;
    }

    public void setHasShown(boolean hasShown) {
        this.hasShown = hasShown;
    }
}
