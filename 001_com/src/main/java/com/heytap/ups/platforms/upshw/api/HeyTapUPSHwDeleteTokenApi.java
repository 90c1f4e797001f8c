package com.heytap.ups.platforms.upshw.api;

import com.heytap.ups.platforms.upshw.api.callback.CallbackCodeRunnable;
import com.heytap.ups.platforms.upshw.api.callback.DeleteTokenHandler;

/** Asks HMS to drop the push token. */
public class HeyTapUPSHwDeleteTokenApi {
    public void deleteToken(final String token, final DeleteTokenHandler handler) {
        HeyTapUPSHwApiManager.instance.connect((result, client) -> {
            int code = result;
            if (client != null) {
                // 0 means deleted and -1 means HMS refused. With no client, the connect failure
                // code is passed on.
                code = client.deleteToken(token) ? 0 : -1;
            }
            new CallbackCodeRunnable(handler, code).run();
        });
    }
}
