/*
 * Formats an error message and its numeric code into a localized string resource, choosing one of
 * two templates by whether the message is null or empty.
 */
package com.platform.usercenter.support.network;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.data.R;

@Deprecated
public class ErrorStringProvider {

    public static String getErrorMsg(Context context, int code, String errorMsg){
        if(TextUtils.isEmpty(errorMsg)){
            return context.getString(R.string.error_tips_from_server, errorMsg, code);
        }else {
            return context.getString(R.string.error_tips_unknow, errorMsg,String.valueOf(code));
        }
    }
}
