/*
 * Builds an error message string from an error code and an optional message.
 */
package com.platform.usercenter.support.network.proto;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.data.R;

@Deprecated
public class ErrorStringProvider {
    public static String getErrorMsg(Context ctx, int errorCode, String msg) {
        // An empty or null msg selects error_tips_from_server; otherwise error_tips_unknow is
        // used, with the code as text.
        if (TextUtils.isEmpty(msg)) {
            return ctx.getString(R.string.error_tips_from_server, msg, errorCode);
        }

        return ctx.getString(R.string.error_tips_unknow, msg, String.valueOf(errorCode));
    }
}
