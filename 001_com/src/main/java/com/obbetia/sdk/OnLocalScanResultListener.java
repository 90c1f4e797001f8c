package com.obbetia.sdk;

import com.obbetia.sdk.entity.ObbetiaResponse;

/**
 * Receives the devices a LAN scan finds; asked between replies whether to stop.
 */
public interface OnLocalScanResultListener {

    /**
     * Checked at each loop turn, so at least every 500 ms. Returning true ends the scan.
     */
    boolean isTerminate();

    void onScan(ObbetiaResponse response);
}
