package com.heytap.store;

import com.heytap.iot.cloudstandin.CloudStandIn;

/** Points the store's hosts at the cloud stand-in of the running test (the "heytap.store.host" setting). */
public final class StoreNetwork {

    private StoreNetwork() {
    }

    public static void pointAt(CloudStandIn cloud) throws Exception {
        System.setProperty("heytap.store.host", cloud.start());
    }
}
