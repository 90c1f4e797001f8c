// Part of the stand-in for the HeyTap smart-home cloud (see CloudStandIn): what a vendor quick app asks through the
// app's IPC service. /external/getToken gives the signed-in user's access token for the quick app's client id:
// the same one until it expires (two hours), a new one after; refused (no user) when no one is signed in.
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class QuickAppEndpoints {
    static final long TOKEN_LIFE_MS = 2 * 60 * 60 * 1000L;
    private final Map<String, JsonObject> mTokens = new HashMap<>();   // ssoid + "/" + clientId -> token data

    QuickAppEndpoints(CloudStandIn cloud) {
        cloud.register("/external/getToken", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                String user = CloudStandIn.caller(call);
                String clientId = call.param("clientId");
                if (user == null) {
                    return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "not signed in");
                }
                if (clientId == null || clientId.isEmpty()) {
                    return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "no client id");
                }
                JsonObject token;
                synchronized (QuickAppEndpoints.this) {
                    token = mTokens.get(user + "/" + clientId);
                    if (token == null || token.get("effectiveAt").getAsLong() <= System.currentTimeMillis()) {
                        token = new JsonObject();
                        token.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
                        token.addProperty("effectiveAt", System.currentTimeMillis() + TOKEN_LIFE_MS);
                        mTokens.put(user + "/" + clientId, token);
                    }
                }
                JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
                out.add("data", token.deepCopy());
                return out;
            }
        });
    }
}
