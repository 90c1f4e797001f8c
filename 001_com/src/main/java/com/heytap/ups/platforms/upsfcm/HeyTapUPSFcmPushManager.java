/*
 * Singleton that links Firebase Cloud Messaging to the shared UPS result callback. init must run
 * first to store the context and callback. register then reads the saved platform code, passes the
 * register listener to that callback, and fetches the FCM instance token asynchronously, reporting
 * success with the platform code and token, or failure when the token is empty. switchPushMessage
 * and unRegister control FCM by turning auto-init back on or by deleting the instance ID on a
 * background thread.
 */
package com.heytap.ups.platforms.upsfcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.ups.app.ThreadHelper;
import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 * @description Fcm的初始化管理类
 */
public class HeyTapUPSFcmPushManager {


    private static final String TAG = "HeyTapUPSFcmPushManager";
    private Context mAppContext;

    private HeyTapUPSResultCallbackImpl mCallBack;


    /**
     * The holder class makes the JVM create the single instance on the first getInstance call,
     * once, without explicit locking.
     */
    private static class HeyTapUPSFcmPushManagerInstanceHolder {
        private static HeyTapUPSFcmPushManager sInstance = new HeyTapUPSFcmPushManager();
    }


    private HeyTapUPSFcmPushManager() {
        // Do nothing
    }


    /**
     * 获取单例
     */
    public static HeyTapUPSFcmPushManager getInstance() {
        return HeyTapUPSFcmPushManagerInstanceHolder.sInstance;
    }


    /**
     * 与上层关联
     */
    public HeyTapUPSResultCallback getHeyTapUPSResultCallback() {
        return mCallBack;
    }


    /**
     * 初始化Push
     *
     * @param context  上下文内容
     * @param callBack 回调
     */
    public void init(Context context, HeyTapUPSResultCallbackImpl callBack) throws Throwable {

        // register reads both fields later. If init has not run, mCallBack is null and register
        // returns early with only a log entry.
        this.mCallBack = callBack;
        mAppContext    = context;
    }


    /**
     * 注册
     *
     * @param appCode  应用Code码
     * @param callBack 回调
     */
    public void register(String appCode, final HeyTapUPSRegisterCallBack callBack) throws Throwable {


        HeyTapUPSDebugLogUtils.d(TAG, "register begin");

        final String platformCode = HeyTapUPSPreferenceManager.getInstance().getPlatFormCode();
        // Without a saved platform code the method returns before any callback is set or called,
        // so the caller never hears a result.
        if (TextUtils.isEmpty(platformCode)) {
            HeyTapUPSDebugLogUtils.d("platformCode is null");
            return;
        }

        if (mCallBack == null) {
            HeyTapUPSDebugLogUtils.d("callBack is null");
            return;
        }

        // The listener must be set before the token request starts, because the completion
        // listener below reports through mCallBack.
        mCallBack.setRegisterCallBack(mAppContext, appCode, callBack);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed task is only logged, and neither success nor failure is passed
                        // to mCallBack.
                        if (!task.isSuccessful()) {
                            HeyTapUPSDebugLogUtils.d("getInstanceId failed", task.getException().toString());
                            return;
                        }

                        // Get new Instance ID token

                        final String token = task.getResult().getToken();


                        HeyTapUPSDebugLogUtils.d("token:"+token);

                        // An empty token is reported as a failure. Otherwise the platform code
                        // read before the request is sent together with the token.
                        if (TextUtils.isEmpty(token)) {

                            mCallBack.onRegisterFailed("Fcm Token 获取为空");

                        } else {
                            mCallBack.onRegisterSuccess(platformCode, token);

                        }
                    }
                });
    }


    /**
     * 开启 关闭 Push
     *
     * @param isHasOpenPush false 关闭 ， true 开启
     */
    public void switchPushMessage(final boolean isHasOpenPush) {
        HeyTapUPSDebugLogUtils.d("switchPushMessage start :" + isHasOpenPush);


        // Opening push only turns FCM auto-init back on. Closing push deletes the instance ID on
        // the pool, because deleteInstanceId blocks and must not run on the main thread.
        if (isHasOpenPush) {

            FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        } else {

            ThreadHelper.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    try {

                        FirebaseInstanceId.getInstance().deleteInstanceId();

                    } catch (Throwable t) {
                        HeyTapUPSDebugLogUtils.d("deleteInstanceId throwable :" + t.toString());
                    }
                }
            });
        }

    }


    /**
     * 注销
     */

    public void unRegister(final HeyTapUPSUnRegisterCallback callBack) throws Throwable {


        final String platformCode = HeyTapUPSPreferenceManager.getInstance().getPlatFormCode();
        if (TextUtils.isEmpty(platformCode)) {
            return;
        }

        // Deletion runs on a new thread while success is reported at once, so the callback can run
        // before the token is gone. Any error during deletion is only logged.
        deleteFcmToken();
        mCallBack.setUnRegisterCallBack(callBack);
        mCallBack.onUnregisterSuccess(platformCode);


    }

    private void deleteFcmToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (Throwable t) {
                    HeyTapUPSDebugLogUtils.d(t.toString());
                }

            }
        }).start();

    }
}
