/*
 * Wraps the static HeytapPushManager calls of the OPush SDK behind a lazily created singleton.
 * init stores the result callback used for unregistering and offers it to the shared
 * HeyTapUPSOPushCallback, which forwards the SDK's register and unregister results. register
 * passes that same adapter to the SDK. unRegister dereferences the stored callback, so init must
 * run before it.
 */
package com.heytap.ups.platforms.upsop;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 *
 * HeyTapUPSOPushManager
 * OPush 管理类
 *
 */
public class HeyTapUPSOPushManager {

    private static final String TAG = "HeyTapUPSOPushManager";

    private HeyTapUPSResultCallbackImpl mHeyTapResultCallback;
    /**
     * One adapter serves every register call. Because it keeps only the first callback it
     * receives, a callback given to init wins over one passed later to register.
     */
    private HeyTapUPSOPushCallback mCallbacks = new HeyTapUPSOPushCallback();

    /**
     * 获取单例
     *
     * @return [HeyTapUPSOPushManager]
     */
    public static HeyTapUPSOPushManager getInstance() {
        return HeyTapUPSOPushManagerInstanceHolder.sInstance;
    }

    /**
     * HeyTapUPSOPushManagerInstanceHolder
     * HeyTapUPSOPushManager单例持有类
     */
    private static class HeyTapUPSOPushManagerInstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the instance is built
         * lazily, and JVM class initialization creates it exactly once.
         */
        private static HeyTapUPSOPushManager sInstance = new HeyTapUPSOPushManager();
    }

    private HeyTapUPSOPushManager() {
    }

    /**
     * 初始化
     *
     * @param heyTapResultCallback OP PUSH注册结果回调
     */
    public void init(HeyTapUPSResultCallbackImpl heyTapResultCallback) {
        this.mHeyTapResultCallback = heyTapResultCallback;
        mCallbacks.setHeyTapUPSCallback(heyTapResultCallback);
    }

    /**
     * 检测手机是否支持OPush
     *
     * @return [true:含有OPush，false:不含有OPush]
     */
    public boolean isSupportOpush(Context appContext) {
        return HeytapPushManager.isSupportPush(appContext);
    }

    /**
     * 注册 PUSH
     *
     * @param appContext 上下文
     * @param appKey     HeyTap PUSH Appkey
     * @param appSecret  HeyTap PUSH AppSecret
     */
    public void register(Context appContext, String appKey, String appSecret, HeyTapUPSResultCallback appCallback) {
        HeyTapUPSDebugLogUtils.d(TAG, "register() appKey :" + appKey);
        // If init or an earlier register already set a callback, the adapter ignores appCallback.
        mCallbacks.setHeyTapUPSCallback(appCallback);
        HeytapPushManager.register(appContext, appKey, appSecret, mCallbacks);
    }


    /**
     * 打开消息开关
     *
     * @param pushStatus {ture: 打开消息开关, false: 关闭 消息开关}
     */
    public void switchPushMessage(boolean pushStatus) {
        // true resumes and false pauses pushing; neither branch reports a result back to the
        // caller.
        if (pushStatus) {
            HeyTapUPSDebugLogUtils.d(TAG, "switchPushMessage() open push");
            HeytapPushManager.resumePush();
        } else {
            HeyTapUPSDebugLogUtils.d(TAG, "switchPushMessage() close push");
            HeytapPushManager.pausePush();
        }
    }

    /**
     * 注销当前 PUSH
     */
    public void unRegister(HeyTapUPSUnRegisterCallback appUPSUnRegisterCallback) {
        HeyTapUPSDebugLogUtils.d(TAG, "unRegister() ");
        // The unregister callback is attached before the SDK call, so it is in place when the
        // adapter reports onUnRegister, provided the adapter holds the callback given to init.
        mHeyTapResultCallback.setUnRegisterCallBack(appUPSUnRegisterCallback);
        HeytapPushManager.unRegister();
    }
}
