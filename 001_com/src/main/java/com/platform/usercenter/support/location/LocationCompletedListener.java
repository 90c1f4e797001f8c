package com.platform.usercenter.support.location;

import com.platform.usercenter.support.network.LocationInfoEntity;

/**
 * Location Completed Listener
 *
 */
public interface LocationCompletedListener {
    /**
     * Get location interface
     *
     * @param info entity for location info
     */
    void onCompleted(LocationInfoEntity info);
}
