/*
 * Exposes the plugin process to other processes as a bound Android service. Its binder stub
 * forwards each ProcessServiceCall method unchanged to the IotPluginInstanceManager singleton,
 * which holds all state. Destroying the service also destroys the manager's plugin link.
 */
package com.heytap.smarthome.core.process.iotplugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.process.aidl.ProcessServiceCall;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

public class IotPluginProcessService extends Service {
    private static final String TAG = "IotPluginProcessService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG,"onBind: ");
        // Every client receives the same stub instance, so all bindings share one manager.
        return processServiceCall;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG,"onCreate: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG,"onDestroy: ");
        // Releases the loaded plugin so that no command reaches it after the service ends.
        IotPluginInstanceManager.getInstance().onDestroy();
    }

    /**
     * Remote calls on this stub run on binder threads, not the main thread, so manager methods can
     * run alongside the main-looper posts made by processCallBack.
     */
    private IBinder processServiceCall = new ProcessServiceCall.Stub(){


        @Override
        public void doAction(String params1, String params2, ProcessServiceCallBack serviceCallBack) throws RemoteException {
            IotPluginInstanceManager.getInstance().doAction(params1,params2,serviceCallBack);
        }

        @Override
        public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws RemoteException {
            IotPluginInstanceManager.getInstance().registerRemoteCallBack(processServiceCallBack);
        }

        @Override
        public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack serviceCallBack) throws RemoteException {
            IotPluginInstanceManager.getInstance().sendMessage2OtherProcess(action,params,serviceCallBack);
        }

        @Override
        public String sendMessage2OtherProcessSync(String action, String params) throws RemoteException {
            return IotPluginInstanceManager.getInstance().sendMessage2OtherProcessSync(action,params);
        }


        @Override
        public void syncStateMachine(int stateMachine) throws RemoteException {
            IotPluginInstanceManager.getInstance().syncStateMachine(stateMachine);
        }

        @Override
        public void unRegisterRemoteCallBack(ProcessServiceCallBack serviceCallBack)throws RemoteException {
            IotPluginInstanceManager.getInstance().unRegisterRemoteCallBack(serviceCallBack);
        }

    };

}
