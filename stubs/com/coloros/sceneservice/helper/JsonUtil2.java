// Stand-in for com.coloros.sceneservice.helper.JsonUtil2 of the ColorOS scene-service SDK (see SceneSDKInit):
// the SDK's JSON helper, here plain Gson.
package com.coloros.sceneservice.helper;

import com.google.gson.Gson;

public final class JsonUtil2 {
    private static final Gson GSON = new Gson();

    private JsonUtil2() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
