/*
 * Android Service for push delivery. Each start Intent is passed to PushParseHelper.a together
 * with the application context, with this service as the MessageCallback. Of the three callback
 * overloads, only the CommandMessage one has a body: it logs and then calls PushParseHelper.a with
 * PushManager.v().
 */
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.callback.MessageCallback;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.heytap.mcssdk.utils.LogUtil;

public class AppPushService extends Service implements MessageCallback {


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is reached only through start
        // requests.
        return null;
    }

    @Override
    public void a(Context context, SptDataMessage sptDataMessage) {

    }

    @Override
    public void a(Context context, AppMessage message) {

    }

    @Override
    public void a(Context context, CommandMessage message) {
        LogUtil.a("mcssdk-processMessage:" + message.g());
        PushParseHelper.a(getApplicationContext(), message, PushManager.v());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushParseHelper.a(getApplicationContext(), intent, this);
        // Returns the superclass result, which keeps the platform's default restart behaviour for
        // this service.
        return super.onStartCommand(intent, flags, startId);
    }

}
