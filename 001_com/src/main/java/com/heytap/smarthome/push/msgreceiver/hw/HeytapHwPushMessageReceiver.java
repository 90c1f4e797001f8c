/*
 * Receives push callbacks from the HMS-based base receiver: message payloads are decoded as UTF-8
 * text and handed to UpsPushUtil's dispatcher with the fixed value 103L, while the event and
 * push-state callbacks are only logged.
 */
package com.heytap.smarthome.push.msgreceiver.hw;

import android.content.Context;
import android.os.Bundle;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.ups.platforms.upshw.HeyTapUPSHwPushMessageReceiver;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

public class HeytapHwPushMessageReceiver extends HeyTapUPSHwPushMessageReceiver {
    private static final String TAG = "HwPushMessageReceiver";

    @Override
    public void a(Context context, byte[] msg, String token) {
        LogUtil.log(TAG, "hw message :" + token);
        // Stays null if UTF-8 decoding throws, and that null is then still dispatched below.
        String message = null;
        try {
            message = new String(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        UpsPushUtil.getInstance().dispatchPushMessage(103L,message);
    }

    @Override
    public void a(Context context, PushReceiver.Event event, Bundle bundle) {
        if (event != null) {
            LogUtil.log(TAG, event.toString());
        }
    }

    @Override
    public void a(Context context, boolean state) {
        LogUtil.log(TAG,"onPushState :"+state);
    }
}
