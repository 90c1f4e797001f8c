/*
 * Obtains a device open ID from the ID SDK and hands it to a listener.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.openid.sdk.HeytapIDSDK;

public class IdentifierManager {

    public static void getOpenId(Context context, ObtainOpenIdListener obtainOpenIdListener) {
        HeytapIDSDK.init(context);
        LogUtil.d("FeedbackActivity", "HeytapIDSDK.isSupported = " + HeytapIDSDK.isSupported());
        if (HeytapIDSDK.isSupported()) {
            // The SDK calls run on a new thread, so the listener fires there; without SDK support
            // it fires at once with "" on the caller's thread.
            new Thread(() -> {
                String uid = HeytapIDSDK.getDUID(context);
                if (TextUtils.isEmpty(uid)) {
                    uid = HeytapIDSDK.getOUID(context);
                }
                obtainOpenIdListener.getOpenId(uid);
            }).start();
        } else {
            obtainOpenIdListener.getOpenId("");
        }
    }

    public interface ObtainOpenIdListener {
        void getOpenId(String openId);
    }
}
