/*
 * Binds to the in-app plugin manager service and asks it, over an AIDL interface, to resolve a
 * pending jump into a plugin. A call to requestResolveJumpHeyPlugin either starts the bind, or,
 * when already bound, sends the request straight away. After a bind, the request is sent from
 * onServiceConnected once the binder arrives. The bound flag is shared by the connection
 * callbacks, bindService and unbindService, and onDestroy releases the binding.
 */
package com.heytap.smarthome.heyplugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl;

/**
 * @Description : 插件绑定主进程服务的服务
 */
public class HeyPluginInterPresenter {
    private static String TAG = "HeyPluginInterPresenter";
    private static String EXT_SERVICE_ACTION = "com.heytap.smarthome.heyplugin.inter.service";
    /**
     * Client proxy for the service, set on every connection and not cleared on disconnect, so
     * callers check the bound flag before relying on it.
     */
    private IotHeyPluginServerAidl iotAllPluginServerAidl;
    /**
     * True from onServiceConnected until a disconnect or unbindService; it stays false while a
     * bind is still pending, so a second request before the connection arrives calls bindService
     * again.
     */
    private boolean mIsBound = false;

    public HeyPluginInterPresenter() {

    }

    public void bindService() {
        LogUtil.i(TAG, "client-call bindService");
        Intent intent = new Intent("com.heytap.smarthome.heyplugin.service");
        intent.setClass(AppUtil.getAppContext(), IotHeyPluginManagerService.class);
        try {
            if(!mIsBound){
                // BIND_AUTO_CREATE starts the service if it is not running; any throwable from the
                // bind, such as a missing service, is caught and only logged.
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


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the object we can use to
            // interact with the service. We are communicating with our
            // service through an IDL interface, so get a client-side
            // representation of that from the raw service object.
            LogUtil.i(TAG, "client-onServiceConnected");
            iotAllPluginServerAidl = IotHeyPluginServerAidl.Stub.asInterface(service);
            try {
                if (iotAllPluginServerAidl != null){
                    // The resolve request is sent on each connection, which is how a request made
                    // before binding gets delivered once the binder is available.
                    iotAllPluginServerAidl.resolveJumpHeyPlugin();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mIsBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "client-onServiceDisconnected");
            // Only the flag is cleared, so the next requestResolveJumpHeyPlugin starts a new bind
            // instead of using the old proxy.
            mIsBound = false;
        }
    };

    public void requestResolveJumpHeyPlugin() {
        if(!mIsBound){
            bindService();
        }else {
            try {
                if (iotAllPluginServerAidl != null){
                    iotAllPluginServerAidl.resolveJumpHeyPlugin();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void unbindService() {
        LogUtil.d(TAG, "unbindService");
        try {
            if(mIsBound){
                // The flag is cleared before unbinding, so even if unbindService throws the
                // presenter is left ready to bind afresh.
                mIsBound =false;
                AppUtil.getAppContext().unbindService(mServiceConnection);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "unbindService :Exception e = " + e);
            e.printStackTrace();
        }
    }
}
