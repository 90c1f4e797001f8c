/*
 * Drives the vivo push SDK through a lazily created singleton that also serves as the listener for
 * turning push on and off. init must run first: it stores the application context and the result
 * callback and initializes PushClient, and later calls rely on both. registerToken turns push on.
 * Once the state is 0 or 1, it reports either the existing registration id or a token requested
 * from VUpsManager, and sends the outcome to the stored callback tagged PLATFORM_VV.
 * HeyTapUPSVPushMessageReceiver reads the same callback when the SDK delivers a registration id.
 */
package com.heytap.ups.platforms.upsvv;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.VUpsManager;

/**
 *
 * HeyTapUPSVPushManager
 * Vpush 管理类
 *
 */
public class HeyTapUPSVPushManager implements IPushActionListener {

    private static final String TAG = "HeyTapUPSVPushManager";

    /**
     * Set by init and used by every later PushClient call; it is null before init.
     */
    private Context mAppContext;
    /**
     * Returned by getCallBack for the message receiver; it is null until init runs.
     */
    private HeyTapUPSResultCallbackImpl mCallBack = null;

    /**
     * HeyTapUPSVPushManagerInstanceHolder
     * HeyTapUPSVPushManager单例持有类
     */
    private static class HeyTapUPSVPushManagerInstanceHolder {
        private static HeyTapUPSVPushManager sInstance = new HeyTapUPSVPushManager();
    }

    private HeyTapUPSVPushManager() {
    }

    /**
     * getInstance
     * 获取单例
     */
    public static HeyTapUPSVPushManager getInstance() {
        return HeyTapUPSVPushManagerInstanceHolder.sInstance;
    }

    public HeyTapUPSResultCallback getCallBack() {
        return mCallBack;
    }

    /**
     * 初始化
     *
     * @param appContext 上下文
     * @throws Throwable APP需要捕获的异常抛出点
     */
    public void init(Context appContext, HeyTapUPSResultCallbackImpl appUPSResultCallbackImpl) throws Throwable {
        HeyTapUPSDebugLogUtils.d(TAG, "init() will register sdk ");
        this.mCallBack = appUPSResultCallbackImpl;
        this.mAppContext = appContext;
        PushClient.getInstance(mAppContext).initialize();
    }

    /**
     * 检测通道是否支持Vpush
     *
     * @return [true:含有Vpush，false:不含有Vpush]
     */
    public boolean isSupportPush(Context context) {
        return PushClient.getInstance(context).isSupport();
    }

    @Override
    public void onStateChanged(int state) {
        // States 0 and 1 are both treated as a successful turn-on or turn-off, and any other value
        // is logged as a failure.
        if (state == 0 || state == 1) {
            HeyTapUPSDebugLogUtils.d(TAG, "VIVO 打开或关闭成功" + state + " index");
        } else {
            HeyTapUPSDebugLogUtils.d(TAG, "VIVO 打开或关闭失败" + state + " index");
        }
    }


    /**
     * vpush的token注册
     *
     * @param appApiAuthInfo {认证信息 key 0：appid, key 1：appkey, key 2：appsecret}
     */
    public void registerToken(String[] appApiAuthInfo) throws Throwable {
        // This check only logs; it does not stop the turnOnPush call below.
        if (appApiAuthInfo == null || appApiAuthInfo.length < 3) {
            HeyTapUPSDebugLogUtils.d(TAG, "appApiAuthInfo length is error");
        }
        // Registration waits for the turn-on result, so the regId lookup and any token request
        // happen inside this listener, not before this method returns.
        PushClient.getInstance(mAppContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0 || state == 1) {
                    HeyTapUPSDebugLogUtils.d(TAG, "registerToken startregisterToken star");
                    String regId = PushClient.getInstance(mAppContext).getRegId();
                    // An empty regId means none is stored yet, so a token is requested using the
                    // appid, appkey and appsecret at indices 0, 1 and 2. A non-empty regId is
                    // reported directly.
                    if (TextUtils.isEmpty(regId)) {
                        VUpsManager.getInstance().registerToken(mAppContext, appApiAuthInfo[0], appApiAuthInfo[1], appApiAuthInfo[2], new UPSRegisterCallback() {
                            @Override
                            public void onResult(TokenResult args) {
                                // Return code 0 reports the token as a success. Any other code
                                // becomes a failure message carrying that code; for example, code
                                // 5 gives "vivo注册失败 :5".
                                if (args.getReturnCode() == 0) {
                                    mCallBack.onRegisterSuccess(OplusConstants.PLATFORM_VV, args.getToken());
                                    HeyTapUPSDebugLogUtils.d(TAG, "vivo token " + args.getToken());
                                } else {
                                    mCallBack.onRegisterFailed("vivo注册失败 :" + args.getReturnCode());
                                }
                            }
                        });
                    } else {
                        HeyTapUPSDebugLogUtils.d(TAG, "registerToken() RegId : " + regId);
                        // The regId is reported only when init has set a callback.
                        if (mCallBack != null) {
                            mCallBack.onRegisterSuccess(OplusConstants.PLATFORM_VV, regId);
                        }
                    }

                    HeyTapUPSDebugLogUtils.d(TAG, "VIVO 打开或关闭成功" + state + " index \n 是否支持广播推送" + PushClient.getInstance(mAppContext).isSupport());
                } else {
                    HeyTapUPSDebugLogUtils.d(TAG, "VIVO 打开或关闭失败" + state + " index");
                }
            }
        });
    }

    /**
     * 打开消息开关
     *
     * @param pushStatus {ture: 打开消息开关, false: 关闭消息开关}
     */
    public void switchPushStatus(boolean pushStatus) {
        if (pushStatus) {
            HeyTapUPSDebugLogUtils.d(TAG, "switchPushStatus() open");
            // This instance is the listener, so the SDK's result arrives at onStateChanged above,
            // where it is only logged.
            PushClient.getInstance(mAppContext).turnOnPush(this);
        } else {
            HeyTapUPSDebugLogUtils.d(TAG, "switchPushStatus() close");
            PushClient.getInstance(mAppContext).turnOffPush(this);
        }
    }


    public void unRegister(HeyTapUPSUnRegisterCallback appUPSUnRegisterCallback) throws Throwable {
        // Unregistering depends on the platform code saved in preferences. If none is saved,
        // nothing is called, not even the unregister callback.
        String platFormCode = HeyTapUPSPreferenceManager.getInstance().getPlatFormCode();
        if (TextUtils.isEmpty(platFormCode)) {
            return;
        }
        // No SDK call is made here: the unregister callback is attached, and success is reported
        // at once with the saved code.
        mCallBack.setUnRegisterCallBack(appUPSUnRegisterCallback);
        mCallBack.onUnregisterSuccess(platFormCode);
    }
}
