// Stand-in for the vivo push SDK's VUpsManager (vivo's push is a host service no registry serves): without a
// vivo push service a token request fails (return code 1001).
package com.vivo.push.ups;

import android.content.Context;

public class VUpsManager {
    private static final VUpsManager INSTANCE = new VUpsManager();

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
        if (callback != null) {
            callback.onResult(new TokenResult(1001, null));
        }
    }
}
