/*
 * Reacts to account-logout broadcasts by unregistering the device's push id on the server.
 * onReceive checks the intent action against three logout actions. On a match, handleLogoutAccount
 * runs an async work item whose String result is the register id. A non-empty id is then posted in
 * an unregister request, and the response is not handled.
 */
package com.heytap.smarthome.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.callback.AsyncMainCallbackRx;
import com.heytap.smarthome.async.application.rxjava.helper.DBAsyncIOWorkHelperRx;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.push.RegisterInfoRequest;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AccountLogoutReceiver extends BroadcastReceiver {

    private static final String TAG = "AccountLogoutReceiver";

    /**
     * Any one of these three action strings starts the same unregister path.
     */
    private static final String ACCOUNT_LOG_OUT_ACTION_OPPO = "com.oppo.usercenter.account_logout";
    private static final String ACCOUNT_LOG_OUT_ACTION_HEYTAP = "com.heytap.usercenter.account_logout";
    private static final String ACCOUNT_LOG_OUT_ACTION_MSP = "com.heytap.msp.usercenter.account_logout";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the action check, so it sees every delivered intent,
        // including ones this receiver then ignores.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        LogUtil.d(TAG, "AccountLogoutReceiver onReceive intent:" + intent);

        String action = intent.getAction();

        // The comparison starts from the constant, so a null action matches none of the three and
        // nothing happens.
        if (ACCOUNT_LOG_OUT_ACTION_OPPO.equals(action)
                || ACCOUNT_LOG_OUT_ACTION_HEYTAP.equals(action)
                || ACCOUNT_LOG_OUT_ACTION_MSP.equals(action)) {
            LogUtil.d(TAG, "AccountLogoutReceiver onReceive action:" + action);

            handleLogoutAccount();
        }
    }

    /**
     * Reads the stored push register id and tells the server to unregister it.
     */
    private void handleLogoutAccount() {
        // Both arguments are null here; the registration path in UpsPushCallback passes the new id
        // and the account token to the same helper.
        new AsyncWorkScheduleRxImpl(null).startWork(
                DBAsyncIOWorkHelperRx.getDBAsyncWorkForPushInfo(null, null),
                new AsyncMainCallbackRx<String>() {
                    @Override
                    public void onCall(String registerId) {
                        LogUtil.d(TAG, "handleLogoutAccount getRegisterId:" + registerId);

                        // A null or empty id leaves nothing to unregister, so no request is sent.
                        if (StringUtil.isNotNullOrEmpty(registerId)) {
                            RegisterInfoRequest request = new RegisterInfoRequest();
                            request.setRegisterId(registerId);

                            // The callback is null, so neither success nor failure of the
                            // unregister request is reported anywhere.
                            new RequestHttpRx(null).requestData(
                                    UrlToNetBeanHelper.Push.postNotifyPushUnregister(request), null);
                        }
                    }
                });
    }

}
