/*
 * Opens a camera plugin page for a card by fetching plugin info and then jumping, and reports the
 * outcome to a caller's callback. jumpHeyPluginNative stores the context and callback weakly and
 * gets an account token. Only for card type 8 does it ask the shared HeyPluginLoadPresenter for
 * plugin info, which answers through mHeyPluginListener, and that listener performs the jump.
 * mHeyPluginLoading is the singleton's busy flag: it blocks overlapping requests with a toast and
 * is cleared by either listener result or by any other card type.
 */
package com.heytap.smarthome.util;

import android.content.Context;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.heyplugin.HeyPluginLoadPresenter;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.heyplugin.listener.HeyPluginInfoListener;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.jump.PlatformJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;

import java.lang.ref.WeakReference;

public class JumpHeyPluginDirectNativeUtil {

    private static final String TAG = "JumpHeyPluginDirectNative";

    private static JumpHeyPluginDirectNativeUtil sInstance;
    private WeakReference<Context> mWeakContext;
    private HeyPluginLoadPresenter mHeyPluginLoadPresenter;
    /**
     * Weak so a pending load does not keep the caller alive; a collected callback simply gets no
     * result.
     */
    private WeakReference<jumpHeyPluginNativeCallback> mWeakJumpCallback;
    private boolean mHeyPluginLoading = false;
    /**
     * Created once with the singleton and given to the presenter, so it always reads the context
     * and callback of the latest request.
     */
    private HeyPluginInfoListener mHeyPluginListener = new HeyPluginInfoListener() {
        @Override
        public void onGetHeyPluginInfoFail() {
            mHeyPluginLoading = false;
            if (mWeakJumpCallback != null && mWeakJumpCallback.get() != null) {
                mWeakJumpCallback.get().onJumpResultCallBack(false, null);
            }
        }

        @Override
        public void onGetHeyPluginInfoSuccess(JumpCameraPara jumpCameraPara) {
            mHeyPluginLoading = false;
            LogUtil.d("JumpNative_", jumpCameraPara != null ?
                    " cardJumpLocation = " + jumpCameraPara.getCardJumpLocation() : "jumpCameraPara = null");
            LogUtil.d(TAG, jumpCameraPara != null ?
                    " cardJumpLocation = " + jumpCameraPara.getCardJumpLocation() : "jumpCameraPara = null");
            // Jumping needs a live context and non-null parameters. If the plugin jump throws, the
            // main activity opens instead, and the callback below still reports true.
            if (mWeakContext != null && mWeakContext.get() != null && jumpCameraPara != null) {
                try {
                    PlatformJumpUtil.jumpToCameraPluginInner(mWeakContext.get(), jumpCameraPara);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "throwable:" + e.getMessage());
                    MainJumpUtil.jumpMainActivity(mWeakContext.get());
                }
            }

            if (mWeakJumpCallback != null && mWeakJumpCallback.get() != null) {
                LogUtil.d(TAG, "mWeakJumpCallback != null onJumpResult true");
                mWeakJumpCallback.get().onJumpResultCallBack(true, jumpCameraPara);
            }
        }
    };

    private JumpHeyPluginDirectNativeUtil() {

    }

    /**
     * Lazily creates the single instance, checking again under the class lock.
     */
    public static JumpHeyPluginDirectNativeUtil getInstance() {
        if (sInstance == null) {
            synchronized (JumpHeyPluginDirectNativeUtil.class) {
                if (sInstance == null) {
                    sInstance = new JumpHeyPluginDirectNativeUtil();
                }
            }
        }
        return sInstance;
    }


    public void jumpHeyPluginNative(final Context context, int cardType,
                                    final JumpCameraPara jumpCameraPara, jumpHeyPluginNativeCallback callback) {
        // A null jumpCameraPara returns at once and never invokes the callback.
        if (jumpCameraPara == null) {
            return;
        }
        if (mHeyPluginLoading) {
            LogUtil.d(TAG, "jumpHeyPluginNative-插件加载中");
            ToastUtil.getInstance().showToast(R.string.toast_plugin_loading);
            return;
        }
        // The changed-time toast is only a warning; the request goes on.
        if (LocalTimeUtil.isLocalTimeChanged()) {
            ToastUtil.getInstance().showToast(R.string.localtime_changed_control_tips);
        }
        mWeakContext = new WeakReference<>(context);
        mWeakJumpCallback = new WeakReference<>(callback);
        // Built once, so every later request reuses this presenter and the shared listener.
        if (mHeyPluginLoadPresenter == null) {
            mHeyPluginLoadPresenter = new HeyPluginLoadPresenter(mHeyPluginListener);
        }
        mHeyPluginLoading = true;
        LogUtil.d(LogUtil.HEY_PLUGIN_TAG, "Main-jumpHeyPluginNative-time=" + System.currentTimeMillis());
        // The token is set on jumpCameraPara before the presenter sees it. For any card type other
        // than 8, the busy flag is reset and no callback is made.
        AccountManager.getInstance().getUCToken(accountTokenEntity -> {
            jumpCameraPara.setToken(accountTokenEntity.getToken());
            if (cardType == 8) {
                LogUtil.d(TAG, "jumpHeyPluginNative-pluginPackageName=" +
                        jumpCameraPara.getPluginPackageName());
                LogUtil.d(LogUtil.HEY_PLUGIN_TAG, "Main-getPluginInfo-time=" + System.currentTimeMillis());
                mHeyPluginLoadPresenter.getPluginInfo(jumpCameraPara);
            } else {
                mHeyPluginLoading = false;
            }
        });
    }

    public interface jumpHeyPluginNativeCallback {
        void onJumpResultCallBack(boolean isSuccess, JumpCameraPara jumpCameraPara);
    }
}
