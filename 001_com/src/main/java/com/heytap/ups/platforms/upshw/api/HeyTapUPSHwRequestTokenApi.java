package com.heytap.ups.platforms.upshw.api;

import com.heytap.ups.platforms.upshw.api.callback.CallbackCodeRunnable;
import com.heytap.ups.platforms.upshw.api.callback.GetTokenHandler;

/** Asks HMS for a push token; the token arrives at the push receiver (onToken). */
public class HeyTapUPSHwRequestTokenApi {
    public void requestToken(final GetTokenHandler handler) {
        HeyTapUPSHwApiManager.instance.connect((result, client) -> {
            if (client != null) {
                client.requestToken();
            }
            // The code is only the connect result. The token itself arrives later at the receiver.
            new CallbackCodeRunnable(handler, result).run();
        });
    }
}
