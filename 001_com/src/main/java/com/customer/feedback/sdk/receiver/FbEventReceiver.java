/*
 * Dispatches broadcasts to the matching registered listener or log-file task, chosen by the
 * callback type under intent_fb_callback_key. The listener cases only log when no listener is
 * registered. The upload and customer-log cases first copy the server and REST base addresses from
 * the extras into UrlProvider, so later URL building uses the sender's values. File deletion runs
 * on a new thread, while the other cases run on the receiver's calling thread.
 */
package com.customer.feedback.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.log.FbLogFile;
import com.customer.feedback.sdk.log.FbUploadLogTask;
import com.customer.feedback.sdk.provider.UrlProvider;
import com.customer.feedback.sdk.util.HeaderInterface;
import com.customer.feedback.sdk.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 反馈事件Receiver，用于接收来自外部的Receiver
 */
public class FbEventReceiver extends BroadcastReceiver {

    private static final String TAG = "FbEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the analytics tracking helper before any early return.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        final BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            LogUtil.d(TAG, "[onReceive()]: bundle is null");
            return;
        }
        String type = bundle.getString("intent_fb_callback_key");
        LogUtil.d(TAG, "[onReceive()]:type = " + type);
        // Kept in a field so the network-status case can reach its instance-level listener; the
        // other listeners are fetched statically.
        feedbackHelper = FeedbackHelper.getInstance(context.getApplicationContext());
        if (feedbackHelper == null) {
            LogUtil.e(TAG, "[onReceive()]:feedbackHelper is null");
            return;
        }
        // Switching on a null String throws NullPointerException, so a missing type is mapped to
        // an empty string and reaches default.
        switch (type == null ? "" : type) {
            case "intent_h5_callback":
                LogUtil.d(TAG, "[onReceive()] getH5Callback() == null： " + ((HeaderInterface.getH5Callback() == null)));
                if (HeaderInterface.getH5Callback() != null) {
                    // Missing extras fall back to code 0 and to a null message and null data.
                    HeaderInterface.getH5Callback().callback(bundle.getInt("intent_h5_callback_code", 0),
                                                             bundle.getString("intent_h5_callback_msg"),
                                                             bundle.getString("intent_h5_callback_data"));
                }
                break;

            case "intent_upload_callback":

                LogUtil.d(TAG, "[onReceive()] getUploadListener() == null： " + ((HeaderInterface.getUploadListener() == null)));
                // Set before notifying so the listener sees the current bases; if the keys are
                // absent, null bases are stored.
                UrlProvider.setServerUrl(bundle.getString("SERVER_URL"), bundle.getString("REST_URL"));
                if (HeaderInterface.getUploadListener() != null) {
                    HeaderInterface.getUploadListener()
                                   .onUploaded(bundle.getBoolean("intent_fb_callback_value", false));
                }
                break;
            case "intent_network_status":
                LogUtil.d(TAG, "[onReceive()]getNetworkStatusListener() == null： " + ((feedbackHelper.getNetworkStatusListener() == null)));
                // A missing flag is reported as false.
                if (feedbackHelper.getNetworkStatusListener() != null) {
                    feedbackHelper.getNetworkStatusListener()
                                  .returnNetworkStatus(bundle.getBoolean("intent_fb_callback_value", false));
                }
                break;
            case "intent_customer_log_callback":
                LogUtil.d(TAG, "[onReceive()] getCustomerLogCallback() == null： " + ((FeedbackHelper.getCustomerLogCallback() == null)));
                // Updated before the customer-log callback starts, for the same reason as in the
                // upload case.
                UrlProvider.setServerUrl(bundle.getString("SERVER_URL"), bundle.getString("REST_URL"));
                if (FeedbackHelper.getCustomerLogCallback() != null) {
                    FeedbackHelper.getCustomerLogCallback().startUploadCustomerLog();
                }
                break;

            case "intent_generate_compressed_file":
                LogUtil.d(TAG, "[onReceive()]:type  INTENT_GENERATE_COMPRESSED_FILE");
                FbUploadLogTask.generateCompressedFile(context.getApplicationContext());
                break;
            case "intent_delete_gz_file":
                LogUtil.d(TAG, "[onReceive()]:type INTENT_DELETE_GZ_FILE");
                // onReceive runs on the main thread by default, so file deletion is moved to a
                // background thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a custom log path the default zip is deleted; otherwise the gz
                        // file at FeedbackHelper's log path is deleted.
                        if (TextUtils.isEmpty(FeedbackHelper.getCustomLogPath())) {
                            FbLogFile.deleteFBLogZipFile();
                        } else {
                            FbLogFile.deleteFileByPath(FeedbackHelper.getLogGzPath());
                        }
                    }
                }).start();
                break;
            default:
                LogUtil.d(TAG, "[onReceive]: No broadcast of the specified type was matched");
                break;
        }
    }

    /**
     * Overwritten on every onReceive and read only by the network-status case.
     */
    FeedbackHelper feedbackHelper;


}
