/*
 * Callback that receives a DiscoveryWrapper of scan results, or onDiscoveryFail when discovery
 * fails.
 */
package com.heytap.smarthome.autoscan.listener;

import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper;

public interface ScanDiscoveryListener {
    void onDiscoveryFail();

    void onDiscoveryResponse(DiscoveryWrapper scanDiscoveryBoWrapper);
}
