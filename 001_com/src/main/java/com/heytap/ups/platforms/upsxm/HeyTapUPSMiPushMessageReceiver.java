/*
 * Receives Xiaomi command results and forwards register and unregister outcomes to the UPS result
 * callback held by HeyTapUPSMiPushManager. A result code of 0 counts as success. A successful
 * register passes the first command argument on as the token, and any other command is ignored.
 */
package com.heytap.ups.platforms.upsxm;

import android.content.Context;

import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Xiaomi push receiver.
 * When register , unregister operation ,
 * receiver command result from xiaomi push.
 **/
public class HeyTapUPSMiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "HeyTapUPSMiPushMessageReceiver";

    @Override
    public void onCommandResult(Context context,
                                MiPushCommandMessage miPushCommandMessage) {
        HeyTapUPSDebugLogUtils.d(TAG, "onCommandResult() begin");
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // For arguments ["abc"], cmdArg1 is "abc" and cmdArg2 is null; a null or empty list gives
        // null for both.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ?
                arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ?
                arguments.get(1) : null);
        HeyTapUPSDebugLogUtils.d(TAG, "onCommandResult()" +
                " cmdArg1 : " + cmdArg1 + " cmdArg2 :" + cmdArg2);
        HeyTapUPSResultCallback ups = HeyTapUPSMiPushManager.getInstance()
                .getHeyTapUPSResultCallback();
        // If init has not run in this process, the manager holds no callback and the result is
        // dropped.
        if (ups == null) {
            HeyTapUPSDebugLogUtils.d(TAG, "UPS call back is null and return .");
            return;
        }
        // Putting the constant first means a null command throws nothing; it matches neither
        // branch and is ignored.
        if ("register".equals(command)) {
            long resultCode = miPushCommandMessage.getResultCode();
            if (resultCode == 0L) {
                HeyTapUPSDebugLogUtils.d(TAG, "onCommandResult() " +
                        "callback register cmdArg1 : " + cmdArg1);
                // cmdArg1 is passed as the platform registration id, and is null when Xiaomi sent
                // no arguments.
                ups.onRegisterSuccess(OplusConstants.PLATFORM_XM, cmdArg1);
            } else {
                String reason = miPushCommandMessage.getReason();
                HeyTapUPSDebugLogUtils.d(TAG, "onCommandResult() " +
                        "callback register failed ." + reason);
                // The failure text is the Xiaomi reason after a fixed prefix, for example
                // "register reason :" followed by the reason.
                ups.onRegisterFailed("register reason :" + reason);
            }
        } else if ("unregister".equals(command)) {
            long resultCode = miPushCommandMessage.getResultCode();
            if (resultCode == 0L) {
                HeyTapUPSDebugLogUtils.d(TAG, "onCommandResult() " +
                        "callback unRegister success ");
                ups.onUnregisterSuccess(OplusConstants.PLATFORM_XM);
            } else {
                HeyTapUPSDebugLogUtils.d(TAG, "onCommandResult() " +
                        "callback unRegister failed ");
                // The reason is not read for unregister, so the failure message is always empty.
                ups.onUnregisterFailed("");
            }
        }
    }

}
