/*
 * Starts and stops a bound service that runs as a helper process. bind and unbind are thin entry
 * points that delegate to bindService2 and unbindService2. Both of those use the application
 * context and the shared serviceConnection. The connected flag decides whether a bind or an unbind
 * call actually reaches the system. It is set only by the connection callbacks and is cleared
 * again on unbind or disconnect.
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

public class HeyPluginProcessPresenter {

   private static String  serviceAction = "com.heytap.smarthome.heyplugin.service";

   private static String logTag = "HeyPluginProcessPresenter";

   private IotRemoteCall remoteCall;
   /**
    * Written by the two connection callbacks and by unbindService2, and read by both service
    * methods to decide whether to act.
    */
   private boolean connected = false;
   private IotServiceCallback callback = new IotServiceCallback.Stub() {
      @Override
      public void callback(int type, String data) throws RemoteException {

      }
   };


   private ServiceConnection serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName componentName, IBinder binder) {
         LogUtil.d(logTag, "client-onServiceConnected");
         connected = true;
      }
      @Override
      public void onServiceDisconnected(ComponentName componentName) {
         LogUtil.d(logTag, "client-onServiceDisconnected");
         connected = false;
      }
   };

   public void bind(){
      bindService2();
   }


   public void unbind(){
      unbindService2();
   }

   /***
    * 停止辅助进程
    */
   public void unbindService2() {
      LogUtil.info(logTag, "unbindService");
      try {
         if (connected) {
            // Cleared before unbinding, so the flag is already false even if unbindService throws
            // and the Throwable is only logged.
            connected = false;
            AppUtil.getAppContext().unbindService(serviceConnection);
         }
      } catch (Throwable e) {
         LogUtil.warn(logTag, "unbindService :Exception e = " + e);
         e.printStackTrace();
      }
   }

   /***
    * 开启辅助进程
    */
   public void bindService2() {
      LogUtil.d(logTag, "client-call bindService");
      Intent intent = new Intent(serviceAction);
      // setClass makes the intent explicit, aimed at the helper service class inside this app; the
      // action string stays on the intent as well.
      intent.setClass(AppUtil.getAppContext(), HeyPluginStupProcessService.class);
      try {
         if (!connected) {
            // BIND_AUTO_CREATE creates the service if it is not running. The return value of
            // bindService is not checked, and connected changes only when onServiceConnected
            // fires.
            AppUtil.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
         }
      } catch (Throwable e) {
         LogUtil.warn(logTag, "mBindAidlServiceTask.run().bindService e = " + e);
         e.printStackTrace();
      }
   }

}
