/*
 * Holds a binding from the current process to the plugin stub process service. bindService is
 * guarded by a binding flag that is set before the bind request and cleared when the connection
 * arrives, when it is lost, or by unbindService, so only one bind request is outstanding at a
 * time. The singleton owns both flags for the whole process, and the connection callbacks only
 * update them.
 */
package com.heytap.smarthome.heyplugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.plugin.aidl.IotRemoteCall;
import com.heytap.smarthome.plugin.aidl.IotServiceCallback;

/**
 * @Description : hey插件绑定的stup进程服务
 */
public class HeyPluginProcessManager {
    private static String TAG = "HeyPluginProcessManager";
    private static String EXT_SERVICE_ACTION = "com.heytap.smarthome.heyplugin.service";
    private IotRemoteCall iotAllPluginServerAidl;
    private boolean mIsBound = false;
    /**
     * Set when a bind is requested and cleared by either connection callback or unbindService;
     * while true, bindService does nothing.
     */
    private boolean mIsBinding = false;

    private static HeyPluginProcessManager instance;

    public static HeyPluginProcessManager getInstance() {
        if (instance == null) {
            synchronized (HeyPluginProcessManager.class) {
                if (instance == null) {
                    instance = new HeyPluginProcessManager();
                }
            }
        }
        return instance;
    }

    public void bindService() {
        LogUtil.i(TAG, "client-call bindService");
        // A bind already requested and not yet answered makes this a no-op; if the bind call
        // throws, the flag stays set until unbindService clears it.
        if(mIsBinding){
            return;
        }
        mIsBinding = true;
        Intent intent = new Intent(EXT_SERVICE_ACTION);
        intent.setClass(AppUtil.getAppContext(), HeyPluginStupProcessService.class);
        try {
            // When already bound no new bind is made, yet the binding flag set above stays true,
            // so later calls return early until a disconnect or unbindService.
            if (!mIsBound) {
                AppUtil.getAppContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "mBindAidlServiceTask.run().bindService e = " + e);
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        unbindService();
    }

    private IotServiceCallback mAuthCodeCallback = new IotServiceCallback.Stub() {

        @Override
        public void callback(int error, String msg) throws RemoteException {

        }
    };


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            LogUtil.i(TAG, "client-onServiceConnected");
            // Only the flags change here; the binder passed in is not kept.
            mIsBound = true;
            mIsBinding  = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "client-onServiceDisconnected");
            mIsBound = false;
            // Clearing both flags lets the next bindService start a fresh bind.
            mIsBinding  = false;
        }
    };


    public void unbindService() {
        LogUtil.d(TAG, "unbindService");
        // Cleared unconditionally so a pending bind no longer blocks later bindService calls, even
        // when nothing is bound yet.
        mIsBinding  = false;
        try {
            if (mIsBound) {
                mIsBound = false;
                AppUtil.getAppContext().unbindService(mServiceConnection);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "unbindService :Exception e = " + e);
            e.printStackTrace();
        }
    }
}
