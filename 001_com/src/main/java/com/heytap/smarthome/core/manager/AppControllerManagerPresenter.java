package com.heytap.smarthome.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.JumpDataFilter;
import com.heytap.smarthome.core.abs.AbstractManagerPresenter;
import com.heytap.smarthome.core.base.ICrazyView;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.ipc.IoTCloudConfigManager;
import com.heytap.smarthome.ipc.IoTCloudQuickConfigManager;
import com.heytap.smarthome.util.DialogUtil;

/**
 * The presenter of a device control page (CoreBusCenterActivity): picks the process its jump type runs
 * in (JumpDataFilter: 4 IPC/quick config, 3 IoT plugin, 1 quick app, 10 Matter), binds it, has its
 * plugin downloaded, and tells the page when the plugin is ready, how the download goes and what the
 * process sends back.
 */
public class AppControllerManagerPresenter extends AbstractManagerPresenter<ICrazyView> implements ProcessCommandListener {
    private static final String TAG = "AppControllerManagerPresenter";

    /** False while the IPC process is to be kept when the page closes (a half-screen page hands over to the next). */
    public boolean mIsReleaseIpc = true;

    private JumpBean mJumpBean;
    private IoTCloudConfigManager mIotConfigManager;
    private IoTCloudQuickConfigManager mIotQuickConfigManager;

    /** Starts the IPC process ahead of the page that will use it. */
    public static void fastStartProcess() {
        AppIpcProcessManager.getInstance().bindService();
    }

    @Override
    public void createCoreProcess(JumpBean jumpBean) {
        // Stored even when null, so a later download or callback sees no jump data.
        mJumpBean = jumpBean;
        if (jumpBean == null) {
            LogUtil.w(TAG, "createCoreProcess: no jump data");
            return;
        }
        // Null when the jump type has no process; then no config manager is made and nothing is
        // bound.
        mProcessInterface = JumpDataFilter.FactorySelectCreateProcess(jumpBean);
        LogUtil.d(TAG, "createCoreProcess: jumpType=" + jumpBean.getJumpType() + " process=" + mProcessInterface);
        if (mProcessInterface == null) {
            return;
        }
        Activity activity = getMyActivity();
        // Made even without an activity, while the quick config manager needs one.
        mIotConfigManager = new IoTCloudConfigManager(jumpBean.getPackageName(), activity, mProcessInterface);
        if (activity != null) {
            mIotQuickConfigManager = new IoTCloudQuickConfigManager(jumpBean.getPackageName(), activity, mProcessInterface);
        }
        // init comes before bindService so that this presenter is listening before any bind answer
        // arrives.
        mProcessInterface.init(this);
        mProcessInterface.bindService();
    }

    public IoTCloudConfigManager getIotConfigManager() {
        return mIotConfigManager;
    }

    public IoTCloudQuickConfigManager getIotQuickConfigManager() {
        return mIotQuickConfigManager;
    }

    public void onNewIntent(Intent intent) {
        LogUtil.d(TAG, "onNewIntent");
    }

    @Override
    public void processBindSuccess() {
        LogUtil.d(TAG, "processBindSuccess");
        // The download starts only once the process is bound. The interface is cleared in
        // presenterOnDestroy, so a bind that lands after close does nothing.
        if (mProcessInterface != null) {
            mProcessInterface.pluginDownLoad(mJumpBean);
        }
    }

    @Override
    public void processBound() {
        // Handled the same as a successful bind, so the download starts either way.
        processBindSuccess();
    }

    @Override
    public void pluginDownloadSuccess(String pluginName) {
        LogUtil.d(TAG, "pluginDownloadSuccess " + pluginName);
        // Both config managers learn the plugin name before the page is told; a null name leaves
        // them unchanged.
        if (mIotConfigManager != null && pluginName != null) {
            mIotConfigManager.setPluginName(pluginName);
        }
        if (mIotQuickConfigManager != null && pluginName != null) {
            mIotQuickConfigManager.setPluginName(pluginName);
        }
        super.pluginDownloadSuccess(pluginName);
    }

    @Override
    public void pluginDownloadSuccess() {
        // With no name given, the jump's package name stands in.
        pluginDownloadSuccess(mJumpBean == null ? null : mJumpBean.getPackageName());
    }

    @Override
    public void pluginDownloadFailed() {
        super.pluginDownloadFailed();
    }

    @Override
    public void pluginDownloadProgress(int progress) {
        super.pluginDownloadProgress(progress);
    }

    @Override
    public void showMatterCtaDialog(DialogUtil.CTADialogListener loadingDialogListener) {
        showActMatterCtaDialog(loadingDialogListener);
    }

    /** What the process sends: handed to the page as the JS event onProcessCallback(status, command, result). */
    @Override
    public void processCallback(int status, String command, String result) {
        LogUtil.d(TAG, "processCallback status=" + status + " command=" + command);
        // Both strings are JSON-quoted, so quotes or newlines in them cannot break the script. A
        // null becomes the text "null", and status goes in as a number.
        evaluateJavascript("window.onProcessCallback && window.onProcessCallback(" + status + ","
                + org.json.JSONObject.quote(String.valueOf(command)) + "," + org.json.JSONObject.quote(String.valueOf(result)) + ")");
    }

    @Override
    protected void presenterOnDestroy() {
        LogUtil.d(TAG, "presenterOnDestroy releaseIpc=" + mIsReleaseIpc);
        if (mIotConfigManager != null) {
            mIotConfigManager.onDestroy();
        }
        if (mIotQuickConfigManager != null) {
            mIotQuickConfigManager.onDestroy();
        }
        // With mIsReleaseIpc false the process stays bound for the next page. The reference is
        // dropped either way.
        if (mProcessInterface != null && mIsReleaseIpc) {
            try {
                mProcessInterface.unBindService();
            } catch (RemoteException e) {
                LogUtil.w(TAG, "unBindService " + e);
            }
        }
        mProcessInterface = null;
    }
}
