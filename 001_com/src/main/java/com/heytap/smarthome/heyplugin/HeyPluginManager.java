/*
 * Process-wide singleton that loads plugin information for a camera jump and then opens the camera
 * plugin. getPluginInfo records the context and parameters, re-enables results and starts the
 * load. On success it asks the plugin manager service, through its presenter, to resolve the jump,
 * attaches the plugin info and launches the plugin screen. If launching throws, it falls back to
 * the main activity. onDestroy stops pending results from acting and releases the presenter's
 * service binding.
 */
package com.heytap.smarthome.heyplugin;

import android.content.Context;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.local.HeyPluginLoadTransaction;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.heytap.smarthome.jump.PlatformJumpUtil;
import com.heytap.smarthome.util.HttpRequestUtil;

/**
 * @Description :  hey插件管理 跳转相机插件
 */
public class HeyPluginManager {
    private final static String TAG = "HeyPluginManager";
    private static volatile HeyPluginManager mInstance;
    private JumpCameraPara mCameraPara;
    private Context mContext;
    private boolean mIsDestroy = false;

    public static HeyPluginManager getInstance() {
        // Double-checked locking; the volatile field lets other threads see the instance only once
        // it is fully built.
        if (mInstance == null) {
            synchronized (HeyPluginManager.class) {
                if (mInstance == null) {
                    mInstance = new HeyPluginManager();
                }
            }
        }
        return mInstance;
    }

    private HeyPluginInterPresenter mPresenter;

    private HeyPluginManager(){
        // One presenter lives as long as the singleton, so its binding state carries over from one
        // jump to the next.
        mPresenter = new HeyPluginInterPresenter();
    }

    public void getPluginInfo(Context context, JumpCameraPara data) {
        // The context stays on the singleton until the next call and is the one used to start the
        // plugin or the main activity.
        mContext = context;
        mCameraPara = data;
        // Clears an earlier onDestroy so that the result of this request is acted on.
        mIsDestroy = false;
        HeyPluginLoadTransaction.getPluginInfo(data.getPluginPackageName(), mListener);
    }

    public void onDestroy() {
        mIsDestroy = true;
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
    }

    private TransactionUIListener<PluginInfo> mListener = new TransactionUIListener<PluginInfo>() {
        @Override
        protected void onTransactionFailedUI(int transactionType, int resultCode, int errorCode, Object data) {
            if (mIsDestroy) {
                return;
            }
            // A failure only shows a toast; no jump is attempted and no caller is notified.
            super.onTransactionFailedUI(transactionType, resultCode, errorCode, data);
            String toastErrMsg = HttpRequestUtil.getToastErrorFromResponseCode(errorCode, data,
                    AppUtil.getAppContext().getString(com.heytap.smarthome.platform.R.string.toast_plugin_load_fail));
            ToastUtil.getInstance().showToast(toastErrMsg);
        }

        @Override
        protected void onTransactionSuccessUI(int transactionType, int sucessReqType, int sucessResptype, PluginInfo sucessResponseData) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(transactionType, sucessReqType, sucessResptype, sucessResponseData);
            if(mPresenter != null){
                // Sent before the jump is attempted; when the presenter is not yet bound this only
                // starts the binding, and the request goes out once connected.
                mPresenter.requestResolveJumpHeyPlugin();
            }

            /**
             * 注意接口调顺序和插件信息
             */
            mCameraPara.setPluginInfo(sucessResponseData);
            try {
                // Any throwable while launching sends the user to the main activity instead,
                // started from the stored context.
                PlatformJumpUtil.jumpToCameraPluginInner(mContext,mCameraPara);
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "throwable:" + throwable.getMessage());
                ((BaseApplication) AppUtil.getAppContext()).getIAppMode().jumpMainActivity(mContext);
            }
        }
    };

}
