/*
 * Activity that runs a core process through AppControllerManagerPresenter. init either forwards an
 * unpassed device-center entry straight to a URL jump and closes, or gives the presenter the jump
 * bean and any JS bridge and registers it as a lifecycle observer. It also runs a QR scan flow:
 * jumpQrCodeActivity stores a listener and a single-scan flag, requests camera permission (request
 * code 3) or opens the scanner (request code 1), and onActivityResult checks the returned "result"
 * extra before handing it to the listener. A finished plugin download records the plugin name and
 * opens the H5 capacity, and showMatterCtaDialog shows a locked bottom-sheet statement whose
 * buttons either continue or finish the activity.
 */
package com.heytap.smarthome.core;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.core.abs.BaseLifecycleActivity;
import com.heytap.smarthome.core.base.ICrazyView;
import com.heytap.smarthome.core.manager.AppControllerManagerPresenter;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.ipc.IoTCloudConfigManager;
import com.heytap.smarthome.ipc.IoTCloudQuickConfigManager;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;

public class CoreBusCenterActivity extends BaseLifecycleActivity<AppControllerManagerPresenter, ICrazyView> implements ICrazyView {

    private static final String TAG = "CoreBusCenterActivity";

    /**
     * Holds the same instance that createPresenter returns to the base class; it is cleared in
     * onDestroy.
     */
    public AppControllerManagerPresenter mAppControllerManagerPresenter;
    /**
     * At most one statement sheet is kept: showMatterCtaDialog replaces a showing one, and
     * onDestroy dismisses it so the dialog does not outlive the activity.
     */
    private NearBottomSheetDialog mNearBottomSheetDialog;
    /**
     * Set from the jump bean in init and overwritten when a plugin download succeeds.
     */
    protected String mPluginName;

    /**
     * Delegates to the presenter created by createPresenter, so it is only usable once the base
     * class has built it.
     */
    public IoTCloudConfigManager getIotConfigManager() {
        return presenter.getIotConfigManager();
    }

    public IoTCloudQuickConfigManager getIotQuickConfigManager() {
        return presenter.getIotQuickConfigManager();
    }

    @Override
    protected void init() {
        LogUtil.d(TAG, "CoreBusCenterActivity init: ");
        // Without a launch intent there is nothing to run, so the activity closes without
        // animation.
        if (mIntent != null) {
            // Device-center entries that have not passed the CTA check skip the presenter
            // entirely: the jump goes through MainJumpUtil.jumpUrl and this activity closes at
            // once.
            if (mJumpBean != null && EnterID.FROM_DEVICE_CENTER.equals(mJumpBean.getJumpForm()) && !mIsPassCta) {
                MainJumpUtil.jumpUrl(this, mJumpBean.getData(), mJumpBean.getPushData(), mJumpBean.getJumpForm(), mJumpBean.getCardJumpLocation());
                finishWithoutAnim();
                return;
            }
            if (mJsBridgeInterface != null) {

                LogUtil.d(TAG, "init: mJsBridgeInterface != null");
                presenter.setJsBridgeInterface(mJsBridgeInterface);
            }
            // The presenter is registered for this activity's lifecycle events before it is asked
            // to create the core process.
            getLifecycle().addObserver(presenter);
            presenter.createCoreProcess(mJumpBean);
            mPluginName = mJumpBean.getPackageName();
        } else {
            finishWithoutAnim();
        }
    }

    private boolean mNeedKillProcess = true;

    /*是否支持单次扫码 true:单次扫码，false:持续扫码*/
    private boolean mIsSupportScanOneCode = false;
    /**
     * Receives only non-empty scan results, because onActivityResult filters out empty ones; it is
     * nulled in onDestroy.
     */
    private OnQrScanResultListener mOnQrScanResultListener;

    public void jumpQrCodeActivity(boolean isSupportScanOneCode, OnQrScanResultListener onQrScanResultListener) {
        mIsSupportScanOneCode = isSupportScanOneCode;
        this.mOnQrScanResultListener = onQrScanResultListener;

        PrefUtil.setConfigEnter(mContext, "3");

        // When checkCameraPermissions returns true, CAMERA is requested with code 3, which
        // onRequestPermissionsResult matches; otherwise the scanner opens at once with request
        // code 1.
        if (RuntimePermissionUtil.checkCameraPermissions(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            MainJumpUtil.jumpRrCodeActivityForResult(this, 1, isSupportScanOneCode);
        }
    }

    // 请求权限 摄像头
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant counts only when every entry is PERMISSION_GRANTED; for example, [GRANTED]
        // opens the scanner, while any DENIED entry takes the else branch.
        if (requestCode == 3 && grantResults != null && grantResults.length > 0) {
            boolean isHasCameraOption = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isHasCameraOption = false;
                    break;
                }
            }
            if (isHasCameraOption) {
                MainJumpUtil.jumpRrCodeActivityForResult(this, 1, mIsSupportScanOneCode);
            } else {
                // After a denial, a false rationale means Android will not show the prompt again,
                // so the dialog offers the settings page; when the rationale is true, nothing is
                // shown and the next scan request asks again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    DialogUtil.createYesOrNoMessageDialog(this,
                            R.string.privacy_policy_camera_permission_forbade_title,
                            R.string.privacy_policy_camera_permission_forbade_content,
                            R.string.main_setting, R.string.cancel_x,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainJumpUtil.jumpToPermissionSetting(CoreBusCenterActivity.this);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes a relaunch intent to the presenter instead of rebuilding the activity.
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The sheet is dismissed before super.onDestroy so its window is gone before the activity
        // is torn down.
        if (mNearBottomSheetDialog != null) {
            mNearBottomSheetDialog.dismiss();
            mNearBottomSheetDialog = null;
        }
        super.onDestroy();
        mOnQrScanResultListener = null;
        mAppControllerManagerPresenter = null;
        LogUtil.d(TAG, "onDestroy: ");
        // Runs on every destroy, whether the activity finished early in init or ran fully.
        MainDiscoveryManager.getInstance().changedFilterScanState(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "CoreBusCenterActivity onCreate: ");
    }

    /**
     * 设置是否关闭进程
     *
     * @param needKillProcess 是否需要关闭进程
     */
    public void setNeedKillProcess(boolean needKillProcess) {
        mNeedKillProcess = needKillProcess;
    }

    /**
     * 从单独页面跳转，回传给activity
     *
     * @param requestCode 请求code
     * @param resultCode  返回code
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The scanner's success code is 1, not RESULT_OK; any other code goes straight to super.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            // Missing extras and an empty "result" get the same treatment: the toast text depends
            // on mIsSupportScanOneCode, and the method returns before super.
            if (bundle == null) {
                if (mIsSupportScanOneCode) {
                    ToastUtil.getInstance().showToast(R.string.qr_code_invalid_with_support_one);
                } else {
                    ToastUtil.getInstance().showToast(R.string.qr_code_invalid);
                }
                return;
            }
            String scanResult = bundle.getString("result");
            LogUtil.d(TAG, "scanResult=" + scanResult);
            if (TextUtils.isEmpty(scanResult)) {
                if (mIsSupportScanOneCode) {
                    ToastUtil.getInstance().showToast(R.string.qr_code_invalid_with_support_one);
                } else {
                    ToastUtil.getInstance().showToast(R.string.qr_code_invalid);
                }
                return;
            }

            // If no listener is registered, a valid scan is dropped without notice.
            if (mOnQrScanResultListener != null) {
                mOnQrScanResultListener.onResult(scanResult);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*下载插件开始*/
    @Override
    public void pluginDownloadProgress(int newProgress) {
    }

    @Override
    public void pluginDownloadSuccess(String pluginName) {
        // The name is stored before openH5Capacity so later code sees the downloaded plugin.
        mPluginName = pluginName;
        openH5Capacity(pluginName);
    }

    @Override
    public void pluginDownloadFailed() {

    }
    /*下载插件结束*/

    public interface OnQrScanResultListener {
        /**
         * Called on the activity's result path with a non-empty scan string.
         */
        void onResult(String scanResult);
    }

    @Override
    public void showMatterCtaDialog(final DialogUtil.CTADialogListener ctaDialogListener) {
        LogUtil.d(TAG, "showMatterCtaDialog");
        // A sheet that is still showing is dismissed and replaced, so only one statement is ever
        // visible.
        if (mNearBottomSheetDialog != null && mNearBottomSheetDialog.isShowing()) {
            mNearBottomSheetDialog.dismiss();
            mNearBottomSheetDialog = null;
        }
        mNearBottomSheetDialog = new NearBottomSheetDialog(this, R.style.NXDefaultBottomSheetDialog);
        // Outside touches, dragging (467) and the hidden drag handle (469) leave only the two
        // buttons or the back key to close the sheet.
        mNearBottomSheetDialog.setCanceledOnTouchOutside(false);
        NearFullPageStatement appStatement = new NearFullPageStatement(this);
        appStatement.setTitleText(getResources().getString(R.string.statement_matter_cta_title));
        // The content string is formatted with the BLE string as its argument.
        appStatement.setAppStatement(getResources().getString(R.string.statement_matter_cta_content, getResources().getString(R.string.statement_matter_cta_ble)));
        appStatement.setExitButtonText(getResources().getString(R.string.statement_matter_cta_exit_bt_txt));
        appStatement.setButtonText(getResources().getString(R.string.statement_matter_cta_bt_text));
        appStatement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                LogUtil.d(TAG, "onBottomButtonClick");
                // The caller's positive action runs before the sheet is dismissed and its
                // reference cleared.
                ctaDialogListener.doPositive();
                mNearBottomSheetDialog.dismiss();
                mNearBottomSheetDialog = null;
            }

            @Override
            public void onExitButtonClick() {
                LogUtil.d(TAG, "onExitButtonClick");
                mNearBottomSheetDialog.dismiss();
                mNearBottomSheetDialog = null;
                // Declining the statement also closes the activity.
                finish();
            }
        });
        mNearBottomSheetDialog.getBehavior().setDraggable(false);
        mNearBottomSheetDialog.setContentView(appStatement);
        mNearBottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);
        mNearBottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on key-down dismisses the sheet and finishes the activity; returning false
                // leaves the event unconsumed for default dialog handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        mNearBottomSheetDialog.show();
    }

    @Override
    protected AppControllerManagerPresenter createPresenter() {
        LogUtil.d(TAG, "createPresenter: ");
        // The new instance is also kept in the public field, so both references point to the same
        // presenter.
        mAppControllerManagerPresenter = new AppControllerManagerPresenter();
        return mAppControllerManagerPresenter;
    }
}
