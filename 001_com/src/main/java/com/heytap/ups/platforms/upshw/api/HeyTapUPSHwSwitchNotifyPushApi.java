package com.heytap.ups.platforms.upshw.api;

import com.heytap.ups.platforms.upshw.api.callback.CallbackCodeRunnable;
import com.heytap.ups.platforms.upshw.api.callback.EnableReceiveNotifyMsgHandler;

/** Turns HMS notification messages on or off. */
public class HeyTapUPSHwSwitchNotifyPushApi {
    public void switchNotifyPush(final boolean enable, final EnableReceiveNotifyMsgHandler handler) {
        HeyTapUPSHwApiManager.instance.connect((result, client) -> {
            int code = result;
            if (client != null) {
                // 0 means done and -1 means HMS refused. With no client, the connect failure code
                // stands.
                code = client.enableReceiveNotifyMsg(enable) ? 0 : -1;
            }
            new CallbackCodeRunnable(handler, code).run();
        });
    }
}
