// Part of the stand-in for the HeyTap cloud (see CloudStandIn): the account's OAuth server (OMS) the OAuth pages
// ask under /oms/ (J15). An app (client id) asking with the token the account server issued gets an authorization
// code for that account, which a brand's cloud then redeems (accountOfCode). Answers in the OMS form
// {"success":..,"data":..,"error":{"code":..,"message":..}}; 3040 for an unknown token, 3004 without a client id.
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class OAuthEndpoints {
    private final AccountServer mAccounts;
    private final Map<String, String> mCodes = new HashMap<>(); // code -> mobile of the account it was granted for
    private int mNext = 1;

    OAuthEndpoints(CloudStandIn cloud, AccountServer accounts) {
        mAccounts = accounts;
        cloud.register("/oms/api/oauth2/mobile/app/v1.3/authorize", this::authorize);
    }

    /** The account (mobile number) a code was granted for, or null. */
    public synchronized String accountOfCode(String code) {
        return mCodes.get(code);
    }

    private synchronized JsonObject authorize(CloudStandIn.Call call) {
        AccountServer.Account a = mAccounts.byToken(call.param("authenticationToken"));
        String clientId = call.param("appId");
        if (a == null) {
            return error(3040, "token expired");
        }
        if (clientId == null || clientId.isEmpty() || !"code".equals(call.param("responseType"))) {
            return error(3004, "appId and responseType code are required");
        }
        String code = "oauth-" + clientId + "-" + mNext++;
        mCodes.put(code, a.mobile);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("redirect_uri", "");
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        return out;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.add("error", error);
        return out;
    }
}
