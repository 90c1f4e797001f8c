/*
 * Bound Android service that hands client processes the ProcessServiceCall binder. Each binder
 * method except sendMessage2OtherProcessSync forwards its arguments unchanged to the
 * IPCInstanceManager singleton, which holds the registered callback, the bus observer and the
 * lifecycle. Results flow back only through callbacks. Destroying the service resets that
 * singleton's state rather than removing it.
 */
package com.heytap.smarthome.core.process.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.process.aidl.ProcessServiceCall;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

/**
 * IPC 进程间通信服务类
 */
public class IPCProcessService extends Service {

    private static final String TAG = "IPCProcessService";

    /**
     * 只能async 对方的方法，如果需要返回的数据使用回调方式回调回来
     */
    private IBinder processServiceCall = new ProcessServiceCall.Stub() {
        @Override
        public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws RemoteException {
            // The manager keeps just this one callback, so a second client registering replaces
            // the first.
            IPCInstanceManager.getInstance().registerRemoteCallBack(processServiceCallBack);
        }

        @Override
        public void unRegisterRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws RemoteException {
            // The manager clears its callback whichever object is passed here.
            IPCInstanceManager.getInstance().unRegisterRemoteCallBack(processServiceCallBack);
        }

        @Override
        public String sendMessage2OtherProcessSync(String action, String params) throws RemoteException {
            return null;
        }

        @Override
        public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack processServiceCallBack) throws RemoteException {
            // Remote binder calls arrive on a binder thread; the manager itself posts observer
            // registration and callbacks to the main looper.
            IPCInstanceManager.getInstance().sendMessage2OtherProcess(action, params, processServiceCallBack);
        }

        @Override
        public void syncStateMachine(int key) throws RemoteException {
            // Keys 0 to 5 become lifecycle events on the manager's own registry, dispatched on the
            // main looper.
            IPCInstanceManager.getInstance().syncStateMachine(key);
        }

        @Override
        public void doAction(String action, String params, ProcessServiceCallBack backCall) throws RemoteException {
            // The result of the action comes back through backCall, not through the registered
            // callback.
            IPCInstanceManager.getInstance().doAction(action, params, backCall);
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG, "onBind: ");
        // Every bind receives this same binder instance, so all clients share one manager state.
        return processServiceCall;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy: ");
        // Releases the manager's callback, service and lifecycle; the singleton itself stays, and
        // its next syncStateMachine builds a new lifecycle.
        IPCInstanceManager.getInstance().onDestroy();
    }
}
