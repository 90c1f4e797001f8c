/*
 * Receives Huawei push callbacks and forwards token results to the callback held by
 * HeyTapUPSHwPushManager; events, push-state changes and message payloads are only logged.
 */
package com.heytap.ups.platforms.upshw;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

/**
 * hw push mange receive public class
 */
public class HeyTapUPSHwPushMessageReceiver extends PushReceiver {

    private static final String TAG = HeyTapUPSHwPushMessageReceiver.class.getSimpleName();

    /**
     * 记录推送事件
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (event != null) {
            HeyTapUPSDebugLogUtils.logD(TAG, event.toString());
        }
    }

    /**
     * 华为SDK处理消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle bundle) {
        try {
            // Decodes the payload as UTF-8 only for logging; the bytes and bundle are handed
            // unchanged to the parent, whose return value is passed back.
            String message = new String(msgBytes, "UTF-8");
            HeyTapUPSDebugLogUtils.logD(TAG, " hw with spt message : " + message);
            // 透传消息的内容
        } catch (UnsupportedEncodingException e) {
            HeyTapUPSDebugLogUtils.logD(TAG, "hw receive msg with error .");
        }
        return super.onPushMsg(context, msgBytes, bundle);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        HeyTapUPSDebugLogUtils.logD(TAG, "onPushState :" + pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // If init has not yet stored a callback on the manager, the token is dropped without any
        // report.
        HeyTapUPSResultCallback resultCallBack = HeyTapUPSHwPushManager.getInstance().getCallback();
        if (resultCallBack != null) {
            // A null or empty token counts as a registration failure, reported with an empty
            // message.
            if (!TextUtils.isEmpty(token)) {
                HeyTapUPSDebugLogUtils.logD(TAG, " register call back token :" + token);
                resultCallBack.onRegisterSuccess("huawei", token);
            } else {
                HeyTapUPSDebugLogUtils.logD(TAG, " register failed");
                resultCallBack.onRegisterFailed("");
            }
        }
    }

}
