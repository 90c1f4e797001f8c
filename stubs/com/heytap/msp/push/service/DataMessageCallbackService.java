// Stand-in for the HeyTap push (OPush) SDK's DataMessageCallbackService (a host service no registry serves):
// the service the push service starts with a message; processMessage gets it.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_RULE = "rule";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CONTENT)) {
            DataMessage message = new DataMessage();
            message.setMessageType(intent.getIntExtra(EXTRA_TYPE, 0));
            message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            message.setRule(intent.getStringExtra(EXTRA_RULE));
            processMessage(getApplicationContext(), message);
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
