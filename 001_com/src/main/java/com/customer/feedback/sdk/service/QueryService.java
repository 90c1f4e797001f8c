/*
 * Bound service exposing the IQueryService binder, through which client apps read their stored
 * new-reply counts and register one-shot callbacks keyed by app code. enableNotify gives
 * NotificationHelper a callback that forwards a reply count to the callback registered for that
 * app code and then drops the registration. The helper is built in onCreate, which runs before
 * onBind, so binder calls always find it. onStartCommand returns START_STICKY so the system
 * recreates the service after it is killed.
 */
package com.customer.feedback.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.customer.feedback.sdk.aidl.IGetReplyCallback;
import com.customer.feedback.sdk.aidl.IQueryService;
import com.customer.feedback.sdk.util.LogUtil;
import com.customer.feedback.sdk.util.NewReplyUtil;
import com.customer.feedback.sdk.util.NotificationHelper;
import com.customer.feedback.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class QueryService extends Service {
    private String TAG = "QueryService";

    private NotificationHelper mNotificationHelper;
    /**
     * One callback per app code; registering again for the same code replaces the earlier one.
     */
    private Map<String, IGetReplyCallback> mCallbackMap = new HashMap<String, IGetReplyCallback>();
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private IQueryService.Stub mBinder = new IQueryService.Stub() {
        @Override
        public void enableNotify(String appCode) throws RemoteException {
            LogUtil.i(TAG, "enableNotify CALL!");
            // Each call replaces the helper's single callback, so only the latest one is kept.
            mNotificationHelper.setNewReplyCallback(new NotificationHelper.NewReplyCallback() {
                @Override
                public void onNewReplyCallback(String appCode, int num, boolean count) {
                    if (mCallbackMap == null || mCallbackMap.size() == 0) return;
                    if (count) {
                        try {
                            LogUtil.d(TAG, "onNewRelpycallback" + ", mCallbackMap.size=" + mCallbackMap.size() + ", num = " + num + ", app=" + appCode);
                            IGetReplyCallback callback = mCallbackMap.get(appCode);
                            if (callback != null) {
                                callback.onReplyCallback(num);
                            }
                        } catch (RemoteException e) {
                        }
                    }
                    // Runs whether or not count is set or the remote call threw, so each
                    // registration receives at most one reply.
                    mCallbackMap.remove(appCode);
                }
            });
            Utils.getNetworkReminderFlag(QueryService.this);
        }

        @Override
        public int getNewReplyCount(String appCode) throws RemoteException {
            // Reads the count stored under "<appCode>_count" by NewReplyUtil, or 0 if none was
            // saved.
            return NewReplyUtil.getCount(QueryService.this, appCode);
        }

        @Override
        public void registerGetReplyCallback(IGetReplyCallback callback, String appCode) {
            if (mCallbackMap != null) {
                mCallbackMap.put(appCode, callback);
            }
        }

        @Override
        public void unregisterGetReplyCallback(String appCode) {

            if (mCallbackMap == null || mCallbackMap.size() == 0) {
                return;
            }
            try {
                // Removing a code that is not in the map is a no-op.
                mCallbackMap.remove(appCode);
            } catch (java.lang.UnsupportedOperationException e) {
                //Expected Exception,do nothing
            }
        }

    };

    public void onCreate() {
        super.onCreate();
        mNotificationHelper = new NotificationHelper(this);
    }

    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
