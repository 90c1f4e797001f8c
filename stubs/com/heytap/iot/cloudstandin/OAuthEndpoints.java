// Part of the stand-in for the HeyTap cloud (see CloudStandIn): the account's OAuth server (OMS) the OAuth pages
// ask under /oms/. An app (client id) asking with the token the account server issued gets, the first time,
// the consent page (decisionUri + processSessionId, which the OAuth pages open); once the account allowed that app
// there (allow) or the app posted the decision for the session, an authorization code for that account, which a
// brand's cloud then redeems (accountOfCode). Answers in the OMS form
// {"success":..,"data":..,"error":{"code":..,"message":..}}; 3040 for an unknown token, 3004 without a client id.
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class OAuthEndpoints {
    private final AccountServer mAccounts;
    private final Map<String, String> mCodes = new HashMap<>(); // code -> mobile of the account it was granted for
    private final Map<String, String[]> mSessions = new HashMap<>(); // consent session -> {mobile, client id}
    private final java.util.Set<String> mAllowed = new java.util.HashSet<>(); // "mobile client id" the account allowed
    private int mNext = 1;

    OAuthEndpoints(CloudStandIn cloud, AccountServer accounts) {
        mAccounts = accounts;
        cloud.register("/oms/api/oauth2/mobile/app/v1.3/authorize", this::authorize);
        cloud.register("/oms/api/oauth2/mobile/app/v1.3/authorize/decision", this::decision);
        cloud.register("/oms/api/oauth2/mobile/app/v1.4/authorize/decision", this::decision);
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
        JsonObject data;
        if (mAllowed.contains(a.mobile + " " + clientId)) {
            data = code(a.mobile, clientId);
        } else {
            String session = "consent-" + mNext++;
            mSessions.put(session, new String[]{a.mobile, clientId});
            data = new JsonObject();
            data.addProperty("decisionUri", call.request.getRequestUrl().resolve("/oms/authorize/consent").toString());
            data.addProperty("processSessionId", session);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        return out;
    }

    /** The consent page's Allow: the app is allowed for the account; answers the code result the page hands back. */
    public synchronized String allow(String processSessionId) {
        JsonObject code = grant(processSessionId);
        return code == null ? null : code.toString();
    }

    private JsonObject grant(String processSessionId) {
        String[] s = processSessionId == null ? null : mSessions.remove(processSessionId);
        if (s == null) {
            return null;
        }
        mAllowed.add(s[0] + " " + s[1]);
        return code(s[0], s[1]);
    }

    /** The decision the app posts for a consent session (an app with its own consent page: customizeauthurl). */
    private synchronized JsonObject decision(CloudStandIn.Call call) {
        String session = call.param("process_session_id");
        JsonObject data = grant(session != null ? session : call.param("processToken"));
        if (data == null) {
            return error(3004, "unknown process session");
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        return out;
    }

    private JsonObject code(String mobile, String clientId) {
        String code = "oauth-" + clientId + "-" + mNext++;
        mCodes.put(code, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("redirect_uri", "");
        return data;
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
