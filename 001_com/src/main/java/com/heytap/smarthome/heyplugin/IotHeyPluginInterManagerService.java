/*
 * Exposes one binder call to bound clients. resolveJumpHeyPlugin logs, then posts event 511
 * through EventNotify. The callback argument is accepted but never called, so clients get no
 * reply. onBind hands every client the same stub instance, and no other state is kept between
 * calls.
 */
package com.heytap.smarthome.heyplugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginInterServerAidl;

public class IotHeyPluginInterManagerService extends Service {
    private static final String TAG = "IotHeyPluginInter";


    private final IBinder binder =
            new IotHeyPluginInterServerAidl.Stub() {


                @Override
                public void resolveJumpHeyPlugin(IotHeyPluginCallback iotHeyPluginCallback) throws RemoteException {
                    LogUtil.log(TAG, "getToken called");
                    // The event carries nothing from the caller, so every call posts the same
                    // notification.
                    EventNotify.getInstance().notifyEvent(511);
                }

            };

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return binder;
    }


    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }


}
