/*
 * Forwards a log-upload result to FeedbackActivity's Handler as a message whose what is 111 and
 * whose obj is the result string. The activity is held weakly, so a result that arrives after the
 * activity has been collected is dropped.
 */
package com.customer.feedback.sdk.log;

import android.os.Handler;
import android.os.Message;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import java.lang.ref.WeakReference;

public class FbLogUploadReturedListener implements FbUploadLogTask.ResultRetured {

    WeakReference<FeedbackActivity> activityWeakReference;

    public FbLogUploadReturedListener(FeedbackActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void onResponse(String result) {
        try {
            FeedbackActivity activity = activityWeakReference.get();
            if (null != activity) {
                Handler handler = activity.getHandler();
                Message message = Message.obtain();
                message.obj = result;
                message.what = 111;
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
