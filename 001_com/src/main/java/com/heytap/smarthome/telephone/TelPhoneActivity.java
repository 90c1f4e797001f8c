/*
 * Full-screen call activity that hosts the call fragment. It can show over the lock screen and
 * turn the screen on, and it finishes itself in multi-window mode. Back sends the task to the
 * background instead of closing. Permission results are routed by request code (80 to 84) to the
 * view model and the fragment. The view model is created in onCreate, so every later callback
 * depends on onCreate having run.
 */
package com.heytap.smarthome.telephone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.opensdk.R;
import com.heytap.smarthome.telephone.mvvm.Inject;
import com.heytap.smarthome.telephone.mvvm.OneTouchCallViewModel;
import com.heytap.smarthome.util.AppPrefUtil;
import com.heytap.smarthome.util.TelPhoneUtil;

/**
 * @Description: 来电
 */
public class TelPhoneActivity extends BaseColorAppBarActivity {

    public static final String CLASS_NAME = "com.heytap.smarthome.telephone.TelPhoneActivity";
    public static final String CAMERA_POLICY="http://heytappolicy";
    public static final String CAMERA_USER_POLICY="http://heytapstatement";

    private TelPhoneFragment mTelPhoneFragment = null;

    private static final String TAG = "TelPhoneActivity";
    private OneTouchCallViewModel viewModel;

    /**
     * Shows a toast and finishes when the activity is in multi-window mode. In this class it is
     * only reached from onConfigurationChanged.
     */
    private void handMiltWindowMode() {
        if(isInMultiWindowMode()) {
            LogUtil.d(TAG, "isInMultiWindowMode");
            ToastUtil.getInstance().showToast(getString(R.string.not_support_screen_mode_tips));
            this.finish();
        }
    }



    public void buildRequestPermissionFloatWindowTips(Activity context, boolean show) {
        viewModel.buildRequestPermissionFloatWindowTips(context, show);
    }

    @Override
    protected Fragment getFragment() {
        // Keeps the created fragment so that onNewIntent and permission results can reach it. The
        // field is null until the base class calls this.
        mTelPhoneFragment = new TelPhoneFragment();
        return mTelPhoneFragment;
    }

    @Override
    public void onBackPressed() {
        // Keeps the activity and its call state alive behind other apps instead of destroying it.
        moveTaskToBack(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");
        handMiltWindowMode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "TelPhoneActivity onCreate");
        // API 27 and above use the activity flags. Older versions use the helper, and a failure
        // there is only logged. Both paths run before super.onCreate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LogUtil.d(TAG, "TelPhoneActivity ShowWhenLocked");
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            try{
                TelPhoneUtil.wakeupScreenAndUnlock(this);
            }catch (Exception e) {
                LogUtil.d(TAG, "wakeUpAndUnlock Exception e = " + e.getMessage());
            }
        }
        super.onCreate(savedInstanceState);
        viewModel = Inject.inject(this, OneTouchCallViewModel.class);
        // Checks the permission statement as soon as the activity starts.
        viewModel.requestPermissionStatement(this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(mTelPhoneFragment != null) {
            mTelPhoneFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(TAG, "onRequestPermissionsResult requestCode = " + requestCode);

        // Refreshes the view model's permission state before any code-specific handling.
        viewModel.updateCurrentPermissionState(this);

        // Code 80 shows the float-window tips only once ever. If the float permission is missing,
        // overlays are not allowed, and the first-show flag is unset, the flag is saved and the
        // tips are shown. After that, a later result with the same state does nothing.
        if(requestCode == 80) {
            //判断如果没有获取权限，但是需要展示
            if(!viewModel.checkFloatPermission(this)
                    && !Settings.canDrawOverlays(mContext)
                    && !AppPrefUtil.getIsFirstShowFloatPermission(mContext)) {
                AppPrefUtil.setFirstShowFloatPermission(mContext);
                buildRequestPermissionFloatWindowTips(mContext, false);
            }
        }

        if(requestCode == 81) { //录音权限
            // Both RECORD_AUDIO and READ_PHONE_STATE must be granted before the fragment starts
            // ringing. If either is denied, the rationale tips are shown instead.
            if( (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)){
                if(mTelPhoneFragment != null) {
                    mTelPhoneFragment.ringOnTrue(viewModel.getHasFirstTipsSoundOut());
                }
            } else {
                viewModel.showRequestPermissionRationaleTips(mContext, true);
            }
        }

        if(requestCode == 82) { //悬浮窗口权限
            if(viewModel.checkFloatPermission(this)) {
                LogUtil.d(TAG, "悬浮窗权限申请成功");
            } else {
                LogUtil.d(TAG, "悬浮窗权限申请失败");
            }
        }

        if(requestCode == 84) { //系统设置
            LogUtil.d(TAG, "REQUEST_PERMISSIONS_START_SETTING");// 不处理
        }
        //悬浮窗权限-提示 系统设置
        if(requestCode == 83) {
            // Code 83 enables the fragment's alert window only if the float permission is now
            // granted. Otherwise nothing happens.
            if(viewModel.checkFloatPermission(this)) {
                mTelPhoneFragment.alertWindow(true);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        // Reapplies the 85 percent black navigation bar each time the activity resumes.
        SystemBarUtil.setNavigationBarColor(this, getResources().getColor(com.heytap.smarthome.platform.R.color.color_85_percent_black));
    }

}
