// Stand-in for the MSP pay SDK entry point com.heytap.msp.sdk.PaySdk. There is no pay service on
// this host: every order is answered unpaid. The callback gets code 1004 (the pay service's "not
// paid / cancelled"), and the result goes out as the pay app's "nearme.pay.response" broadcast with
// that code and the partner order, as the pay app sends it when the user leaves without paying.
package com.heytap.msp.sdk;

import android.content.Context;
import android.content.Intent;

import com.client.platform.opensdk.pay.PayRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.base.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySdk {

    public static final int CODE_UNPAID = 1004;
    public static final String ACTION_PAY_RESPONSE = "nearme.pay.response";

    public static void pay(PayRequest request, Callback<BizResponse<String>> callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", CODE_UNPAID);
            result.put("msg", "unpaid");
            result.put("partnerOrder", request == null ? null : request.mPartnerOrder);
        } catch (JSONException ignored) {
        }
        String response = result.toString();
        if (callback != null) {
            callback.callback(new BizResponse<>(CODE_UNPAID, "unpaid", response));
        }
        Context context = currentApplication();
        if (context != null) {
            Intent intent = new Intent(ACTION_PAY_RESPONSE);
            intent.putExtra("response", response);
            context.sendBroadcast(intent);
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
