package com.heytap.smarthome.core.process.uiplugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Service whose onBind returns null, so a bind request gets no binder to call.
 */
public class UiPluginProcessService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
