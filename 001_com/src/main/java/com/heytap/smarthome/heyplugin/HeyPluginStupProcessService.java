/*
 * Bound service in the plugin stub process that exposes an AIDL entry point to other processes.
 * Binding registers a receiver for system dialog close broadcasts, which records in a static flag
 * whether the recent apps button or the home key was pressed last; destroying the service
 * unregisters it. Each remote call carries an action code. One code answers the callback at once,
 * one preloads plugin info for a package, and one passes this process's activity stack and the
 * caller's string to a close helper, then answers after a short delay on the main thread.
 */
package com.heytap.smarthome.heyplugin;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.HeyPluginLoadTransaction;
import com.heytap.smarthome.jump.NativeUtil;
import com.heytap.smarthome.plugin.aidl.IotRemoteCall;
import com.heytap.smarthome.plugin.aidl.IotServiceCallback;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description : Hey插件进程的stup服务，处理其他进程的远程调用
 */
public class HeyPluginStupProcessService extends Service {
    private static final String TAG = "StupProcessService";
    public static final String EXT_SERVICE_ACTION_UIPLUGIN = "com.heytap.smarthome.heyplugin.process.stup";
    /**
     * Action codes compared against the first argument of callFromService; there is no code 2, and
     * any other value is logged and ignored with no callback.
     */
    public int ACTION_PROCESS = 0;
    public int ACTION_PRELOAD = 1;
    public int ACTION_CLOSE_ACTIVITY = 3;
    /**
     * Non-null only between regitserB and unregisterB, which lets both methods tell whether a
     * receiver is currently registered.
     */
    private MyReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        // Registration runs on every bind but is skipped while a receiver already exists, so
        // repeated binds never register it twice.
        regitserB();
        return iotSendServerAidl;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        unregisterB();
        // Read by the delayed callback in callFromService so that no reply is sent once the
        // service has been destroyed.
        isOnDestroy = true;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    public void regitserB(){
        if (receiver == null) {
            Log.d(TAG, "regitserB");
            receiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Registered with the service as context, so it only receives broadcasts while the
            // service is alive and registered.
            registerReceiver(receiver, intentFilter);
        }
    }

    public void unregisterB(){
        LogUtil.d(TAG, "unregisterB");
        if (receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private boolean isOnDestroy = false;
    private class MyReceiver extends BroadcastReceiver{
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            LogUtil.d(TAG, "mIsClickRecentAppsButton = " + "action");
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A close broadcast without a reason extra leaves the flag unchanged.
                if (reason == null)
                    return;
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // Home key clears the flag and recent apps sets it; any other reason keeps the
                    // previous value, so the flag reflects whichever of the two happened last.
                    mIsClickRecentAppsButton = false;
                    LogUtil.d(TAG, "mIsClickRecentAppsButton " + "SYSTEM_DIALOG_REASON_HOME_KEY");
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    mIsClickRecentAppsButton = true;
                    LogUtil.d(TAG, "mIsClickRecentAppsButton " + "SYSTEM_DIALOG_REASON_RECENT_APPS");
                }
                LogUtil.d(TAG, "mIsClickRecentAppsButton = " + mIsClickRecentAppsButton);
            }
        }
    }

    /**
     * Static and public so it can be read without a reference to the service; it holds the result
     * of the last home or recent apps broadcast seen by the receiver.
     */
    public static boolean mIsClickRecentAppsButton = false;

    /**
     * Binder returned from onBind; its method is invoked from other processes on a binder thread,
     * not on the main thread.
     */
    private final IBinder iotSendServerAidl = new IotRemoteCall.Stub() {
        @Override
        public void callFromService(int action, String pluginPackage, final IotServiceCallback aidlCallback) throws RemoteException {
            LogUtil.d(TAG, "callFromService action = " + action);
            // Replies success with code 0 and an empty message straight away; a null callback
            // means no reply at all.
            if(action == ACTION_PROCESS){
                if (aidlCallback != null){
                    aidlCallback.callback(0,"");
                }
            }else if(action == ACTION_PRELOAD){
                // Preload never uses the callback; the load runs with no listener, so its result
                // is not reported back to the caller.
                requestPluginInfo(pluginPackage);
            }else if(action == ACTION_CLOSE_ACTIVITY){
                LogUtil.d(TAG, "closeAppProcessActivityS isMainThread = " + NativeUtil.isMainThread() + " deviceId = " + pluginPackage);

                // The application's activity stack is logged entry by entry, skipping cleared
                // references, then handed to the close helper with the caller's string, which is
                // logged here as a device id; the list size is logged before and after.
                List<WeakReference<Activity>> activityStackList = ((BaseApplication) AppUtil.getAppContext()).getActivityStackList();
                for (int i = 0; (i < activityStackList.size()); i++) {
                    WeakReference<Activity> wk = activityStackList.get(i);
                    if (wk != null){
                        Activity ty = wk.get();
                        if (ty != null){
                            LogUtil.d(TAG,"close 前" + " activity name = " + ty.getLocalClassName());
                        }
                    }
                }
                LogUtil.d(TAG,"activityStackList 删除前 " + " size = " + activityStackList.size());
                NativeUtil.closeOtherProcessActivityS(activityStackList,pluginPackage);
                LogUtil.d(TAG,"activityStackList 删除后 " + " size = " + activityStackList.size());
                /**
                 * finish activity后延迟50ms回调
                 */
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(aidlCallback != null && !isOnDestroy){
                            try {
                                LogUtil.d(TAG,"activityStackList.size() > 0 callback delay finish " + " NativeUtil.isMainThread() = " + NativeUtil.isMainThread());
                                aidlCallback.callback(0,"");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },50);
            }
        }

    };

    private void requestPluginInfo(final String pluginPackage) {
        // The load runs with a null listener, so its result is not delivered to any caller of this
        // method.
        HeyPluginLoadTransaction.getPluginInfo(pluginPackage, null);
    }


}
