/*
 * Shows the detail screen for one saved Wi-Fi network, described by a WifiDetailPara read from the
 * launching intent, with Modify and Remove actions in a list header. Remove deletes the network by
 * SSID through WifiRemoveTransaction and, on success, finishes with RESULT_REMOVE_WIFI. Modify
 * first goes through a location-permission chain: foreground permissions under request code 7,
 * then on Android 10 and later background location under code 9. After that, jumpModifyWifi opens
 * the modify screen. When that screen returns RESULT_OK, which WifiDetailActivity forwards here,
 * this page finishes with RESULT_OK too.
 */
package com.heytap.smarthome.ui.wifi.detail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter;
import com.heytap.smarthome.domain.net.local.WifiRemoveTransaction;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.wifi.entity.WifiDetailPara;
import com.heytap.smarthome.ui.wifi.entity.WifiModifyPara;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WifiDetailFragment extends BaseRecyclerViewFragment<String, EmptyRecyclerViewAdapter> implements View.OnClickListener {
    private TextView mTvModify;
    private TextView mTvRemove;
    private NearToolbar mToolbar;
    private WifiDetailPara mPara;
    private Bundle mBundle;
    /**
     * Result code for a removal, distinct from Activity.RESULT_OK (-1) so the caller can tell a
     * removed network from a modified one.
     */
    public static int RESULT_REMOVE_WIFI = 2;

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        // The list itself stays empty and all content sits in the header, so the loading state is
        // dismissed at once.
        hideLoading();
        //title区域
        View header = inflater.inflate(R.layout.fragment_wifi_detail, null);
        mTvModify = (TextView) header.findViewById(R.id.tv_modify);
        mTvRemove = (TextView) header.findViewById(R.id.tv_remove);
        mAdapter.addHeaderView(header);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.wifilist_title);
        mTvModify.setOnClickListener(this);
        mTvRemove.setOnClickListener(this);

        // All launching extras are kept so jumpModifyWifi can pass the whole bundle on to the
        // modify screen.
        mBundle = mContext.getIntent().getExtras();
        // Both click actions read mPara, so clicks rely on initOtherView having run first.
        mPara = (WifiDetailPara)mContext.getIntent().getSerializableExtra(WifiDetailActivity.KEY_PARA);
    }

    @Override
    protected EmptyRecyclerViewAdapter getListAdapter() {
        if (mAdapter == null) {
            mAdapter = new EmptyRecyclerViewAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; a cancelled or failed modification leaves this page open, and
        // on success the launching intent is returned as the result data.
        if (resultCode == Activity.RESULT_OK) {
            //修改wifi成功
            mContext.setResult(Activity.RESULT_OK, mContext.getIntent());
            mContext.finish();
        }
    }

    @Override
    public String getPageId() {
        return "1014";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_modify) {
            // An empty SSID makes both actions do nothing.
            if (!TextUtils.isEmpty(mPara.getSsid())) {
                // A true result leads to the code 7 request; otherwise the foreground request is
                // skipped and the background check runs directly.
                if(RuntimePermissionUtil.checkForeAndBackLocationPermissions(mContext)){
                    //需要请求定位权限
                    requestPermissions(LocationPermissionDialogUtil.isQ() ? RuntimePermissionUtil.LOCATON_PERMISSIONS_Q : RuntimePermissionUtil.LOCATON_PERMISSIONS, 7);
                }else{
                    requestBackLocation();
                }
            }
        }

        if (view.getId() == R.id.tv_remove) {
            if (!TextUtils.isEmpty(mPara.getSsid())) {
                // The page finishes only from the success callback.
                WifiRemoveTransaction.delWifi(mContext, mPara.getSsid(), new TransactionUIListener() {
                    @Override
                    protected void onTransactionSuccessUI(int id, int pid, int result, Object obj) {
                        mContext.setResult(RESULT_REMOVE_WIFI, mContext.getIntent());
                        mContext.finish();
                    }
                });
            }
        }
        // Runs on every click, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A grant moves on to the background step. On a denial where no rationale can be
            // shown, a dialog offers settings, and both of its buttons finish the page. When a
            // rationale can still be shown, nothing happens and the user may tap Modify again.
            case 7:
                if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults,
                        RuntimePermissionUtil.LOCATON_PERMISSIONS)) {
                    requestBackLocation();
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        //用户选择了不再询问，引导去设置中开启权限
                        DialogUtil.createYesOrNoMessageDialog(mContext,
                                R.string.privacy_policy_location_all_permission_forbade_title,
                                LocationPermissionDialogUtil.isQ() ? R.string.privacy_policy_location_all_permission_forbade_content_q : R.string.privacy_policy_location_all_permission_forbade_content,
                                R.string.main_setting, R.string.cancel_x,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        MainJumpUtil.jumpToPermissionSetting(mContext);
                                        mContext.finish();
                                        SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        //点击取消，直接关掉wifi详情页面
                                        mContext.finish();
                                        SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                                    }
                                }).show();
                    }
                }
                break;
            // Only a grant of the background permission opens the modify screen; a denial shows
            // the tip dialog with type 2 when a rationale can still be shown and type 3 otherwise.
            case 9:
                //后台定位权限请求结果
                if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_BACK_PERMISSIONS)) {
                    //用户点击不在询问，拒绝权限需要去弹出通知框，选择是否去设置中开启权限
                    int backLocationType=shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)?
                            2:3;
                    LocationPermissionDialogUtil.showLocationTipDialog(mContext,9,backLocationType);
                } else {
                    jumpModifyWifi();
                }
                break;
        }
    }

    /**
     * Background location is a separate permission only from Android 10 (Q), so older versions go
     * straight to the modify screen. On Q and later, a true result from
     * checkLocationBackPermissions shows the tip dialog with code 9, the code
     * onRequestPermissionsResult handles, using type 1 when a rationale can be shown and 3
     * otherwise.
     */
    private void requestBackLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (RuntimePermissionUtil.checkLocationBackPermissions(mContext)) {
                int backLocationType = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ?
                        1:3;
                LocationPermissionDialogUtil.showLocationTipDialog(mContext, 9, backLocationType);
            } else {
                jumpModifyWifi();
            }
        } else {
            jumpModifyWifi();
        }
    }

    /**
     * Copies each field of the detail parameters into a WifiModifyPara and opens the modify screen
     * with the original extras; that screen's RESULT_OK comes back through onActivityResult.
     */
    private void jumpModifyWifi() {
        WifiModifyPara para = new WifiModifyPara();
        para.setNeedChangeWifi(mPara.isNeedChangeWifi());
        para.setType(mPara.getType());
        para.setSsid(mPara.getSsid());
        para.setPwd(mPara.getPwd());
        para.setCap(mPara.getCap());
        para.setBssid(mPara.getBssid());
        para.setUrl(mPara.getUrl());
        MainJumpUtil.jumpModifyWifi(mBundle,mContext,para);
    }

}
