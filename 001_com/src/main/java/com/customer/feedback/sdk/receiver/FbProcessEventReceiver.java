/*
 * Handles broadcasts sent within the feedback process: a log-upload request or a changed account
 * token. The upload runs on a background thread and then sends an intent_delete_gz_file broadcast,
 * the type FbEventReceiver handles by deleting the compressed log. The server reply is only
 * logged. A token change is stored and forwarded only when a token listener is registered.
 */
package com.customer.feedback.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.log.FbUploadLogTask;
import com.customer.feedback.sdk.util.FbUtils;
import com.customer.feedback.sdk.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.UnsupportedEncodingException;

/**
 * 反馈进程内事件Receiver，用于接收来自反馈内部的Receiver
 */
public class FbProcessEventReceiver extends BroadcastReceiver {

    private static final String TAG = "FbProcessEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tracked before the extras check so every broadcast is reported.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // 获取广播类型
        String type = FbUtils.getStringFromIntent(intent, "intent_fb_callback_key", "");
        // Guards a null result from FbUtils despite the empty default; an empty type falls through
        // to the final else.
        if (type == null) {
            LogUtil.d(TAG, "[FbProcessEventReceiver--onReceive()] broadCastType is null");
            return;
        }
        LogUtil.d(TAG, "[FbProcessEventReceiver--onReceive()]type：" + type);
        if (type.equals("intent_upload_fb_log")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fid and application context are read at upload time on this thread; a
                    // null result skips decoding.
                    byte[] buf = FbUploadLogTask.uploadLogFileCentralized(FeedbackHelper.getFid(), context.getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_fb_callback_key", "intent_delete_gz_file");
                    // Sent before the null check so the compressed log is cleaned up whether or
                    // not the upload returned data.
                    FbUtils.sendBroadcastToFbReceiver(context.getApplicationContext(), bundle);
                    if (buf == null) {
                        LogUtil.d(TAG, "buf after return  = null");
                        return;
                    }
                    String result = null;
                    try {
                        // The decoded reply is only logged; UTF-8 is a charset every Java platform
                        // must support.
                        result = new String(buf, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(TAG, " UnsupportedEncodingException ： " + e.getMessage());
                    }
                    LogUtil.d(TAG, "upload log return json = " + result);
                }
            }).start();

        } else if (type.equals("intent_fb_token")) {
            // Without a registered listener the broadcast is ignored and the stored token stays
            // unchanged.
            if (FeedbackHelper.getOnTokenChangedListener() != null) {
                FeedbackHelper.setAccountToken(bundle.getString("intent_fb_token_value"));
                FeedbackHelper.getOnTokenChangedListener().onTokenChanged(bundle.getString("intent_fb_token_value"));
            }
        } else {
            LogUtil.d(TAG, "[onReceive]: No broadcast of the specified type was matched");
        }
    }
}
