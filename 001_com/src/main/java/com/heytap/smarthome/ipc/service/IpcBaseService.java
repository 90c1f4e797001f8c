/*
 * Bound service base class that exposes an IExtQuickAppRequestService binder and admits only
 * callers whose package and signing certificate appear in mPackageMap. Every incoming transaction
 * first passes onTransact, which maps the calling UID to its packages and checks each one against
 * the map. Only after that check is the call dispatched to the stub, where sendRequest wraps the
 * remote callback and hands the request to the subclass's doAction. Subclasses supply doAction and
 * can reach the shared static map.
 */
package com.heytap.smarthome.ipc.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.smarthome.api.ipc.IExtQuickAppRequestCallback;
import com.heytap.smarthome.api.ipc.IExtQuickAppRequestService;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.util.LogUtil;
import com.heytap.smarthome.ipc.util.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class IpcBaseService extends Service {

    protected static String TAG = "IotIpcClient-iotSDK-server";

    private Binder mBinder = new IExtQuickAppRequestService.Stub() {

        /**
         *
         * @param code 调用方法的标识
         * @param data 请求方传递的数据集合
         * @param replay 请求方接收的数据集合
         * @param flags 表示是单向还是双向，1表示单向调用，0表示双向调用
         * @return
         * @throws RemoteException
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel replay, int flags) throws RemoteException {
            // These values are read inside onTransact while the incoming binder call is still
            // being handled, so they identify the remote caller.
            int callingPid = Binder.getCallingPid();
            int callingUid = Binder.getCallingUid();
            LogUtil.d(TAG, "callingPid = " + callingPid + ",callingUid = " + callingUid);
            PackageManager pm = getPackageManager();
            String[] packages = pm.getPackagesForUid(callingUid);
            // getPackagesForUid returns null for an unknown UID. The length is then 0, pkg stays
            // null, and the call is refused.
            int length = null != packages? packages.length : 0;
            String pkg = null;
            if (length > 0){
                pkg = packages[0];
            }
            if (TextUtils.isEmpty(pkg)){
                Log.w(TAG,"fail packageName = " + pkg);
                return false;
            }
            // Several packages can share one UID, and the caller passes if any one of them
            // matches.
            boolean validPackage = false;
            for (String pn : packages) {
                // A package whose certificate fingerprint cannot be read is skipped before the map
                // is consulted, so even an entry with an empty value cannot admit it.
                String signature = PackageUtil.getCertificateSHA1Fingerprint(IpcBaseService.this,pn);
                if (TextUtils.isEmpty(signature)){
                    Log.w(TAG,"signature empty");
                    continue;
                }
                for (Map.Entry<String, String> entry : mPackageMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key)){
                        continue;
                    }
                    // The package name must equal a map key. An empty value then admits the
                    // package by name alone; otherwise the value must equal the package's SHA1
                    // fingerprint string exactly.
                    if (key.equals(pn)) {
                        if (TextUtils.isEmpty(value)) {
                            validPackage = true;
                            break;
                        }
                        if (value.equals(signature)){
                            validPackage = true;
                            break;
                        }
                    }
                }
                if (validPackage){
                    break;
                }
            }
            if (!validPackage){
                Log.w(TAG,"package or signature fail");
                return false;
            }
            // Returning false refuses the transaction. The call to super dispatches to the
            // generated stub, which in turn runs sendRequest.
            return super.onTransact(code, data, replay, flags);
        }

        @Override
        public void sendRequest(final String action, String json, final IExtQuickAppRequestCallback extQuickAppRequestCallback) throws RemoteException {
            try {
                LogUtil.i(TAG, "server-come-sendRequest-json=" + json);
                // The remote callback is wrapped so that any Throwable raised while delivering a
                // result to the caller is swallowed inside the wrapper and never propagates into
                // doAction's code.
                IQuickAppCallback callback = new IQuickAppCallback() {
                    @Override
                    public void getIotIpcResult(int what, String action, String result) {
                        try {
                            extQuickAppRequestCallback.getIotIpcResult(what, action, result);
                        } catch (Throwable e) {
                        }
                    }
                };
                // doAction runs on the binder thread that carried the request, and it may answer
                // through the callback later.
                doAction(action,json,callback);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Maps each allowed caller package to the colon-separated SHA1 fingerprint its signing
     * certificate must have. The map is static and shared by every instance.
     */
    protected static HashMap<String,String> mPackageMap = new HashMap<>();

    static {
        mPackageMap.put("com.heytap.smarthome","60:C8:AC:AF:3F:1E:1A:0D:34:C8:8E:5D:F8:7B:78:DA:71:F3:08:87");
        mPackageMap.put("com.nearme.instant.platform","8A:30:52:03:10:A7:29:5E:09:B2:43:34:B8:6D:1B:02:33:EC:E2:AC");
    }

    @Override
    public IBinder onBind(Intent i) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles one request and answers through callback, whose what, action and result values reach
     * the remote caller unchanged.
     */
    protected abstract void doAction(String action, String json, IQuickAppCallback callback);
}
