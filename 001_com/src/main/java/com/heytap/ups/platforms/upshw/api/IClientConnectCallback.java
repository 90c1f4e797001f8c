package com.heytap.ups.platforms.upshw.api;

import com.huawei.hms.api.HuaweiApiClient;

/** Told when the connection to Huawei's mobile services is made (result 0) or not. */
public interface IClientConnectCallback {
    /**
     * client is non-null only when result is 0. Called on the main thread.
     */
    void onConnect(int result, HuaweiApiClient client);
}
