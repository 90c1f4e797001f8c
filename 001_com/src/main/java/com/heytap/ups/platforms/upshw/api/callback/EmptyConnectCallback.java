/*
 * A connect callback that only logs the result code, prefixed by the string passed to the
 * constructor, under a fixed log tag; the client argument is ignored.
 */
package com.heytap.ups.platforms.upshw.api.callback;

import com.heytap.ups.platforms.upshw.api.IClientConnectCallback;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.huawei.hms.api.HuaweiApiClient;

public class EmptyConnectCallback implements IClientConnectCallback {

    private static final String logTag = "HeyTapUPS_EmptyConnectCallback";
    private String prefix;

    public EmptyConnectCallback(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void onConnect(int result, HuaweiApiClient client) {
        HeyTapUPSDebugLogUtils.log(logTag,this.prefix+result);
    }
}
