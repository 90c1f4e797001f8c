/*
 * Receives the broadcast that ends a VIP purchase started by openBuyVipPage and passes its
 * "response" extra to a PayTaskCallback. An empty or missing response reports failure and leaves
 * the receiver registered. Any other response reports success with the parsed JSON and then
 * unregisters the receiver.
 */
package com.synerel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.tools.UCStatisticsHelper;
import com.heytap.vip.pay.PayTaskCallback;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BroadcastReceiver for pay result
 */
public class PayResultReceiver extends BroadcastReceiver {

    public final PayTaskCallback callback;

    public PayResultReceiver(VipAgentImpl vipAgent, PayTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Stays empty if reading the extra throws; a missing extra yields null, which the empty
        // check below handles the same way.
        String response = "";
        try {
            response = intent.getStringExtra("response");
        } catch (Exception e) {
            UCLogUtil.e("VipAgentWrapper", e);
        }

        new UCStatisticsHelper.StatBuilder().logTag("106")
                .eventId("payResultCallback")
                .putInfo("response", response)
                .statistics();

        if (TextUtils.isEmpty(response)) {
            callback.onPayTaskReusult(false, null, null);
        } else {
            JSONObject resultData = null;
            try {
                // Text that is not valid JSON still reports success, only with null result data.
                resultData = new JSONObject(response);
            } catch (JSONException e) {
                UCLogUtil.e("VipAgentWrapper", e);
            }
            callback.onPayTaskReusult(true, resultData, null);
            try {
                // Unregistering throws if the receiver is no longer registered with this context;
                // the error is only logged.
                context.unregisterReceiver(this);
                UCLogUtil.i("VipAgentWrapper", "unregisterReceiver");
            } catch (Exception e) {
                UCLogUtil.e("VipAgentWrapper", e);
            }
        }
    }
}
