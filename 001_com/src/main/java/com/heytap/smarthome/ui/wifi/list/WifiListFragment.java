/*
 * Shows the nearby Wi-Fi networks in a list with a pull-to-refresh header, and carries the chosen
 * network into the next setup step. On view creation the fragment reads a WifiListPara from the
 * host intent and attaches a WifiListPresenter, which reports back through renderView, showError
 * and showRetry. The next action (view id wifi_list_next) and a row's detail action each start a
 * chain of runtime-permission requests, told apart by request codes 7, 8 and 9 in
 * onRequestPermissionsResult. The next-action chain ends in connectSelectedWifi, and the detail
 * chain ends in a password or detail screen. connectSelectedWifi opens the password screen, asks
 * ChangeWifiPresenter to switch networks (continued by onWifiChanged or onChangeFailed), or goes
 * straight to prepareQuickApp. prepareQuickApp downloads the mini-app SDK when needed, then
 * jumpToNextSdk builds a signed URL holding the network's credentials, launches device
 * configuration and finishes the activity.
 */
package com.heytap.smarthome.ui.wifi.list;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.domain.net.listener.WifiChangeListener;
import com.heytap.smarthome.domain.net.local.MacBindDelTransaction;
import com.heytap.smarthome.domain.net.local.WifiListTransaction;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.ui.controller.SdkDownloadController;
import com.heytap.smarthome.ui.widget.refresh.BounceCallBack;
import com.heytap.smarthome.ui.widget.refresh.BounceHandler;
import com.heytap.smarthome.ui.widget.refresh.BounceLayout;
import com.heytap.smarthome.ui.widget.refresh.DefaultHeader;
import com.heytap.smarthome.ui.widget.refresh.EventForwardingHelper;
import com.heytap.smarthome.ui.wifi.detail.WifiDetailFragment;
import com.heytap.smarthome.ui.wifi.entity.WifiDetailPara;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.ui.wifi.entity.WifiModifyPara;
import com.heytap.smarthome.ui.wifi.modifypass.ModifyPassFragment;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.ui.wifi.presenter.ChangeWifiPresenter;
import com.heytap.smarthome.ui.wifi.presenter.WifiListPresenter;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wifi列表界面
 */
public class WifiListFragment
        extends BaseRecyclerViewFragment<WifiList, WifiListAdapter>
        implements View.OnClickListener, WifiChangeListener, WifiListAdapter.WifiListAdapterListener {

    private static String logTag = "WifiListFragment";

    /**
     * Request code for the location-settings screen opened from the GPS dialog; onActivityResult
     * reloads the list when this code comes back.
     */
    private static final int REQUEST_REFRESH = 0;

    /**
     * Loaded from the host intent by initTips during onViewCreated; almost every flow reads it, so
     * those flows can run only after the view has been created.
     */
    private WifiListPara listPara;

    /**
     * Inflated in onCreateView but added to the adapter only later, in the runnable posted to the
     * app bar.
     */
    private View headerView;

    /**
     * 选择后的下一步
     */
    private volatile boolean menuInflated = false;

    /**
     * Created in onViewCreated; lifecycle callbacks null-check it, while dialog and refresh
     * callbacks use it directly.
     */
    private WifiListPresenter presenter;

    /**
     * Receives this fragment as its WifiChangeListener, so a switch attempt continues in
     * onWifiChanged or onChangeFailed.
     */
    private ChangeWifiPresenter changeWifiPresenter;

    /**
     * Set by connectSelectedWifi from the adapter's selected row; jumpToNextSdk reads its SSID,
     * password, capabilities and BSSID, so it must be non-null before that call.
     */
    private WifiEntityWrapper selectedWifi;

    /**
     * 列表头部提示，区分是否支持5G
     */
    private TextView tipsView;
    /**
     * Cached by createWifiOffDialog so that one dialog is reused; it is cleared when the dialog is
     * dismissed and cancelled in onDestroy.
     */
    private AlertDialog wifiDialog;
    /**
     * The fragment arguments, or an empty Bundle when there are none, so jumpModifyWifi never
     * receives null from connectSelectedWifi.
     */
    private Bundle arguments;
    private BounceLayout bounceLayout;
    /**
     * Keeps onResume below Android Q from issuing the location request again. It is set when the
     * request is made or a settings-guidance dialog is shown, and cleared once location is
     * granted.
     */
    private boolean permissionDialogShown = false;
    /**
     * Created only on the path where prepareQuickApp decides the mini-app SDK must be downloaded
     * first.
     */
    private SdkDownloadController sdkDownloadController;
    /**
     * Row whose detail action is waiting on permissions; a non-null value makes the code-7 result
     * go on to the detail path, and requestNextPermissions clears it to select the next-action
     * path.
     */
    private WifiEntityWrapper pendingWifi;

    /**
     * Builds a new dialog on every call; open goes to the system location settings, while cancel,
     * or back through keyListener, finishes the whole activity.
     */
    private Dialog createGpsDialog() {
        return new NearAlertDialog.Builder(activity, R.style.NXTheme_ColorSupport_Dialog_Alert).setTitle(R.string.please_open_gps)
                .setOnKeyListener(keyListener)
                .setPositiveButton(
                        R.string.open_action,
                        new NoDoubleClickDialogListener() {
                            @Override
                            protected void onNoDoubleClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Launched through the host activity rather than the fragment, so
                                // REQUEST_REFRESH reaches onActivityResult here only if the
                                // activity passes the result on.
                                activity.startActivityForResult(i, REQUEST_REFRESH);
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(
                        R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }
                ).create();
    }

    /**
     * Shared by the GPS dialog and, when requested, the Wi-Fi-off dialog: back pressed down
     * dismisses the dialog and closes the activity. Returning false leaves the key unconsumed, so
     * the dialog's own back handling still runs.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                activity.finish();
            }
            return false;
        }
    };

    /**
     * Goes through getActivity with a null check instead of the activity field, so a dialog button
     * pressed after the fragment has detached does nothing.
     */
    private void finishActivity() {
        Activity context = getActivity();
        if (context != null) {
            context.finish();
        }
    }

    /**
     * Download is skipped in three cases: the package name is empty, SdkManager does not support
     * it, or SdkManager already returns SDK info for it. Only when the package is supported and
     * has no info yet is a download started.
     */
    private void prepareQuickApp() {
        if (TextUtils.isEmpty(listPara.getQuickAppPackageName())
                || !SdkManager.getInstance().isSupported(listPara.getQuickAppPackageName())
                || SdkManager.getInstance().getSdkInfo(listPara.getQuickAppPackageName()) != null) {
            // 不需要下载的情形
            jumpToNextSdk();
        } else {
            // 需要下载
            sdkDownloadController = new SdkDownloadController(getActivity(), true);
            // Success continues into jumpToNextSdk; failure only reports statistics, so the user
            // stays on this list and can pick again.
            sdkDownloadController.setSdkDownCallback(new SdkDownloadController.SdkDownCallback() {
                @Override
                public void onSdkDownSuccess() {
                    jumpToNextSdk();
                }

                @Override
                public void onSdkDownFail() {
                    StatisticsConfigNetworkUtil.reportFail("onSdkDownFail");
                }
            });
            // Every download parameter (jump type, package, protocol version, version, URL,
            // length, MD5) comes straight from listPara.
            sdkDownloadController.startDownload(listPara.getJumpType(), listPara.getQuickAppPackageName(), listPara.getProtocolVersion(), listPara.getVersion(),
                    listPara.getDownloadUrl(), listPara.getFileLength(), listPara.getMd5());
        }
    }

    /**
     * Loads listPara as well as setting the header text. It must run before the presenter is
     * attached, and the intent must carry a WifiListPara under this key.
     */
    private void initTips() {
        listPara = (WifiListPara) activity.getIntent().getSerializableExtra("WifiListActivity.keypara");
        if (listPara.isSupport5G()) {
            tipsView.setText(activity.getString(R.string.wifilist_tips_normal));
        } else {
            tipsView.setText(activity.getString(R.string.wifilist_tips_5g_not_support));
        }
    }

    /**
     * From Android Q on, when background location is still needed, a dialog is shown whose request
     * uses code 8; case 8 of onRequestPermissionsResult then calls connectSelectedWifi. Otherwise
     * the connection starts at once.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (RuntimePermissionUtil.needRequestBackgroundLocation(getActivity())) {
                // The last argument is 1 when the system says a rationale should be shown and 3
                // otherwise.
                LocationPermissionDialogUtil.showBackgroundLocationDialog(this, 8,
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ? 1 : 3);
            } else {
                connectSelectedWifi();
            }
        } else {
            connectSelectedWifi();
        }
    }

    /**
     * Entry point of the next-action flow: storage and location first (code 7), then background
     * location through requestLocationPermission.
     */
    public void requestNextPermissions() {
        // Cleared so that the code-7 result takes the requestLocationPermission branch instead of
        // the detail branch.
        pendingWifi = null;
        if (RuntimePermissionUtil.needRequestStorageLocationPermission(getActivity())) {
            requestPermissions(RuntimePermissionUtil.STORAGE_LOCATION_PERMISSIONS, 7);
        } else {
            requestLocationPermission();
        }
    }

    public NearToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Resolves the selected row and picks one of four outcomes: Wi-Fi-off dialog, password screen,
     * network switch, or direct hand-off to the mini app. No row selected means nothing happens.
     */
    void connectSelectedWifi() {
        selectedWifi = (WifiEntityWrapper) getListAdapter().getItem(getListAdapter().getSelectedPosition());
        if (selectedWifi == null) {
            return;
        }
        // Built without the back-key listener, so here back only closes the dialog and keeps the
        // list open.
        if (!WifiUtil.isWifiEnabled(activity)) {
            createWifiOffDialog(false).show();
            return;
        } else if (WifiUtil.isEncrypted(selectedWifi.getWifiEntity().getCapabilities()) && selectedWifi.getState() != 1) {
            // Stops any running pull-to-refresh animation before leaving the screen.
            completeRefresh(true);
            WifiModifyPara para = new WifiModifyPara();
            para.setNeedChangeWifi(listPara.isNeedChangeWifi());
            para.setType(ModifyPassFragment.TYPE_MODIFY_PASS);
            para.setSsid(selectedWifi.getWifiEntity().getSsid());
            para.setPwd(selectedWifi.getPassword());
            para.setCap(selectedWifi.getWifiEntity().getCapabilities());
            para.setBssid(selectedWifi.getWifiEntity().getBssid());
            para.setUrl(listPara.getUrl());
            para.setQuickAppPackageName(listPara.getQuickAppPackageName());
            MainJumpUtil.jumpModifyWifi(arguments, activity, para);
        } else if (listPara.isNeedChangeWifi()) {
            changeWifiPresenter.changeWifi(activity, selectedWifi.getWifiEntity().getSsid(),
                    selectedWifi.getPassword(), selectedWifi.getWifiEntity().getBssid(),
                    selectedWifi.getWifiEntity().getCapabilities());
        } else {
            // An open network, or one whose state is 1, when no switch is needed, goes straight on
            // to the mini-app step.
            completeRefresh(true);
            prepareQuickApp();
        }
    }

    /**
     * Jump to next sdk .
     * 前置条件：
     * 1、不需要下载，直接跳转
     * 2、需要下载，下载完安装启动后跳转
     */
    public void jumpToNextSdk() {
        // Each value is Uri-encoded before signing, so an SSID such as "My Wifi" travels as
        // "My%20Wifi" and separators in the password cannot break the query.
        Map<String, String> map = new HashMap<>();
        map.put(InstantManager.KEY_SSID, Uri.encode(selectedWifi.getWifiEntity().getSsid()));
        map.put(InstantManager.KEY_PASSWORD, Uri.encode(selectedWifi.getPassword()));
        map.put(InstantManager.KEY_CAPABILITIES, Uri.encode(selectedWifi.getWifiEntity().getCapabilities()));
        map.put(InstantManager.KEY_BSSID, Uri.encode(selectedWifi.getWifiEntity().getBssid()));

        // The base URL comes from listPara and the four encoded values are passed alongside it to
        // UrlConfig.buildSignedUrl.
        final String url = UrlConfig.buildSignedUrl(listPara.getUrl(), map);

        LogUtil.d("InstantManager", "goNextSdkNoNeedDown=" + url);

        // 退出WIFI配网SDK安装并启动Mini App之前，清一次Mac表
        if (listPara.getAddStyle() != 3) {
            // No listener is passed, so the clearing runs without its result being awaited before
            // the jump below.
            MacBindDelTransaction.delBindMac(listPara.getQuickAppPackageName(), null);
        }

        // The add style, package, jump type and signed URL decide the device-configuration screen
        // opened next.
        MainJumpUtil.jumpDeviceConfigNet(activity, listPara.getAddStyle(), listPara.getQuickAppPackageName(), listPara.getJumpType(), url);

        // The list activity closes right after the jump; a zero enter and exit animation makes the
        // switch to the next screen immediate.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_REFRESH:
                presenter.requestData();
                break;
            case 1:
                if (resultCode == 1) {
                    // 退出绑定流程
                    activity.finish();
                } else if (resultCode == WifiDetailFragment.RESULT_RESELECT_WIFI) {
                    // 重新选择wifi
                    presenter.requestData();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.wifi_list_next) {
            requestNextPermissions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_list, null);
        toolbar = view.findViewById(R.id.toolbar);
        loadAndEmptyView = view.findViewById(R.id.load_and_empty_view);
        appBarLayout = view.findViewById(R.id.wifi_list_abl);
        recyclerView = view.findViewById(android.R.id.list);
        // 加头部
        headerView = inflater.inflate(R.layout.list_item_normal_single_bold_text, null, false);
        // Must come after appBarLayout is assigned, because initBounceLayout pads it by the
        // status-bar height.
        initBounceLayout(view);
        tipsView = headerView.findViewById(R.id.list_item_header_title);
        // Header text gets top padding from NXM11 and bottom padding from NXM4, with none at the
        // sides.
        tipsView.setPadding(0, (int) activity.getResources().getDimension(R.dimen.NXM11), 0, (int) activity.getResources().getDimension(R.dimen.NXM4));
        InnerColorLinearLayoutManager layoutManager = new InnerColorLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter field is assigned first because getListAdapter returns that field, and
        // setListener registers this fragment for selection and detail callbacks.
        adapter = new WifiListAdapter(getActivity());
        getListAdapter().setListener(this);
        recyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, true);
        // Posted to the app bar's queue, so the header row and blur source are set after
        // onCreateView has returned.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                getListAdapter().addHeaderView(headerView);
                appBarLayout.setBlurView(recyclerView);
            }
        });

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 监听返回事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsConfigNetworkUtil.reportCancel();
                finishActivity();
            }
        });
        // Read here so that connectSelectedWifi always has a non-null Bundle to pass on.
        arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.changeWifiPresenter != null) {
            this.changeWifiPresenter.destroy();
        }
        if (null != presenter) {
            presenter.destroy();
        }

        if (wifiDialog != null) {
            wifiDialog.cancel();
            wifiDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.pause();
        }
        if (null != bounceLayout) {
            bounceLayout.setRefreshCompleted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5:
                // On Android Q the state is checked again through RuntimePermissionUtil instead of
                // grantResults; if location is still missing nothing happens, and the next
                // onResume shows the dialog again.
                if (LocationPermissionDialogUtil.isAndroidQ()) {
                    boolean isHaveWifiAddressPermission = RuntimePermissionUtil.needRequestLocationPermission(getContext());
                    if (!isHaveWifiAddressPermission) { // 同意权限
                        if (null != presenter) {
                            presenter.requestData();
                            presenter.resume();
                        }
                    }
                } else {
                    // Below Q a denial with no rationale (the user chose not to be asked again)
                    // leads to a settings-guidance dialog; a plain denial reports cancel and
                    // finishes at once.
                    if (!RuntimePermissionUtil.isAllGranted(permissions, grantResults, RuntimePermissionUtil.LOCATION_PERMISSIONS)) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // 选择了不再提示后，引导用户进入权限设置
                            DialogUtil.createPermissionDialog(getActivity(), R.string.privacy_policy_location_permission_forbade_title,
                                    R.string.privacy_policy_location_permission_forbade_content, R.string.main_setting,
                                    R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MainJumpUtil.jumpToPermissionSetting(getActivity());
                                            StatisticsConfigNetworkUtil.reportFail("no location permission");
                                            finishActivity();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 权限不足
                                            StatisticsConfigNetworkUtil.reportCancel();
                                            finishActivity();
                                        }
                                    }).show();
                            // Keeps onResume from issuing a fresh request while the guidance
                            // dialog is up.
                            permissionDialogShown = true;
                        } else {
                            // 权限不足
                            StatisticsConfigNetworkUtil.reportCancel();
                            finishActivity();
                        }
                    } else {
                        // Granted, so a later loss of permission can be requested again from
                        // onResume.
                        permissionDialogShown = false;
                        if (null != presenter) {
                            presenter.requestData();
                            presenter.resume();
                        }
                    }
                }
                break;
            // Only a denied fine or coarse location blocks the reload. Other denials are collected
            // but do not change the outcome: for example FINE granted and STORAGE denied still
            // reloads. An empty permissions array does nothing.
            case 0:
                List<String> permissionDenied = new ArrayList<>();
                boolean isAllow = true;
                if (permissions.length > 0) {
                    // Walks grantResults and reads permissions at the same index, relying on the
                    // framework returning both arrays in the same order and length.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                isAllow = false;
                            }
                            permissionDenied.add(permissions[i]);
                        }
                    }
                    if (isAllow) {
                        this.presenter.requestData();
                    }
                }
                break;
            // With both groups granted, the flow goes on to the detail path when pendingWifi is
            // set and to the next-action path otherwise; the return skips the denial handling
            // below.
            case 7: {
                boolean isAllow_Locate = RuntimePermissionUtil.isAllGranted(permissions, grantResults, RuntimePermissionUtil.LOCATION_PERMISSIONS);
                boolean isAllow_Storage = RuntimePermissionUtil.isAllGranted(permissions, grantResults, RuntimePermissionUtil.STORAGE_PERMISSIONS);
                if (isAllow_Locate && isAllow_Storage) { //都同意了
                    if (pendingWifi != null) {
                        requestDetailLocationPermission();
                    } else {
                        requestLocationPermission();
                    }
                    return;
                }
                // A storage denial is handled first. When both groups are denied only the storage
                // dialog can appear, because the location check sits inside the storage-granted
                // branch. A denial that still allows a rationale leaves the screen as it is.
                if (!isAllow_Storage) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 选择了不再提示后，引导用户进入权限设置
                        DialogUtil.createPermissionDialog(getActivity(), R.string.privacy_policy_storage_permission_forbade_title,
                                R.string.privacy_policy_storage_permission_forbade_content, R.string.main_setting,
                                R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        MainJumpUtil.jumpToPermissionSetting(WifiListFragment.this.getActivity());
                                        StatisticsConfigNetworkUtil.reportFail("no location storage");
                                        finishActivity();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 权限不足
                                        StatisticsConfigNetworkUtil.reportCancel();
                                        finishActivity();
                                    }
                                }).show();
                        permissionDialogShown = true;
                    }
                }
                // Storage granted but location denied with no rationale shows the location dialog,
                // whose text differs on Android Q; with a rationale still allowed, nothing is
                // shown.
                if (isAllow_Storage) {
                    //存储同意
                    if (!isAllow_Locate) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // 选择了不再提示后，引导用户进入权限设置
                            DialogUtil.createPermissionDialog(getActivity(), R.string.privacy_policy_location_all_permission_forbade_title,
                                    LocationPermissionDialogUtil.isAndroidQ() ?
                                            R.string.privacy_policy_location_all_permission_forbade_content_q :
                                            R.string.privacy_policy_location_all_permission_forbade_content,
                                    R.string.main_setting,
                                    R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MainJumpUtil.jumpToPermissionSetting(WifiListFragment.this.getActivity());
                                            StatisticsConfigNetworkUtil.reportFail("no location storage");
                                            finishActivity();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 权限不足
                                            StatisticsConfigNetworkUtil.reportCancel();
                                            finishActivity();
                                        }
                                    }).show();
                            permissionDialogShown = true;
                        }
                    }
                }
            }
            break;
            case 8: {
                // A denial shows the background-location dialog again (2 with rationale, 3
                // without) under the same code, so the user can keep trying until granted.
                if (!RuntimePermissionUtil.isAllGranted(permissions, grantResults, RuntimePermissionUtil.BACKGROUND_LOCATION_PERMISSIONS)) {
                    LocationPermissionDialogUtil.showBackgroundLocationDialog(this, 8,
                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ? 2 : 3);
                } else {
                    // Granted, so the next-action flow resumes with the connection step.
                    connectSelectedWifi();
                }
            }
            break;
            case 9: {
                // Same retry rule as case 8, but the grant opens the password screen for
                // pendingWifi.
                if (!RuntimePermissionUtil.isAllGranted(permissions, grantResults, RuntimePermissionUtil.BACKGROUND_LOCATION_PERMISSIONS)) {
                    LocationPermissionDialogUtil.showBackgroundLocationDialog(this, 9,
                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ? 2 : 3);
                } else {
                    jumpToModifyPass(pendingWifi);
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RuntimePermissionUtil.needRequestLocationPermission(getActivity())) {
            if (LocationPermissionDialogUtil.isAndroidQ()) {
                LocationPermissionDialogUtil.showLocationDialog(this, 5);
            } else {
                if (!permissionDialogShown) {
                    permissionDialogShown = true;
                    requestPermissions(RuntimePermissionUtil.LOCATION_PERMISSIONS, 5);
                }
            }
        } else {
            if (null != presenter) {
                presenter.resume();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initTips must run before attach, because attach reads isSupport5G from the listPara it
        // loads.
        super.onViewCreated(view, savedInstanceState);

        initTips();

        presenter = new WifiListPresenter();
        presenter.attach(this, listPara.isSupport5G());

        // Retry from the empty or error view shows the Wi-Fi-off dialog when Wi-Fi is off, and
        // otherwise reloads.
        presenter.setReQueryListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onReQueryData() {
                if (!WifiUtil.isWifiEnabled(activity)) {
                    createWifiOffDialog(false).show();
                } else {
                    presenter.requestData();
                }
            }
        });

        changeWifiPresenter = new ChangeWifiPresenter(activity, this);

        // At first launch the Wi-Fi-off dialog gets the back-key listener, so back closes the
        // activity. With Wi-Fi on but location still missing, nothing loads here; the first load
        // waits for the code-5 result.
        if (!WifiUtil.isWifiEnabled(activity)) {
            createWifiOffDialog(true).show();
        } else if (!RuntimePermissionUtil.needRequestLocationPermission(getContext())) {
            presenter.requestData();
        }
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
        loadAndEmptyView.setReQueryDataListener(listener);
    }

    @Override
    public void showError(String errorMsg) {
        loadAndEmptyView.showLoadErrorView(errorMsg);
        if (bounceLayout != null) {
            bounceLayout.setRefreshCompleted();
            ToastUtil.getInstance().show(getContext().getString(R.string.color_refresh_error_label));
        }
        // An empty scan is matched by comparing the message with the wifi_list_empty string; it is
        // passed to RuntimePermissionUtil only while location service is on.
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.equals(activity.getString(R.string.wifi_list_empty))) {
            if (RuntimePermissionUtil.isLocationServiceEnabled(activity)) {
                RuntimePermissionUtil.handleEmptyScanResult(activity);
            }
        }
    }

    @Override
    public void showRetry(Integer retryId) {
        super.showRetry(retryId);
        if (bounceLayout != null) {
            bounceLayout.setRefreshCompleted();
        }
    }

    /**
     * Sets up pull-to-refresh. The app bar is padded by the status-bar height, the bounce handler
     * drives the layout's first child, and the default header is placed in fl_root.
     */
    private void initBounceLayout(View layoutView) {
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(this.activity), 0, 0);
        bounceLayout = layoutView.findViewById(R.id.bl);
        FrameLayout flRoot = layoutView.findViewById(R.id.fl_root);
        bounceLayout.setBounceHandler(new BounceHandler(), bounceLayout.getChildAt(0));

        bounceLayout.setEventForwardingHelper(new EventForwardingHelper() {
            @Override
            public boolean shouldIntercept(float startX, float startY, float curX, float curY) {
                return true;
            }
        });

        bounceLayout.setHeaderView(new DefaultHeader(getActivity()), flRoot);  //设置头部

        bounceLayout.setBounceCallBack(new BounceCallBack() {
            @Override
            public void startRefresh() {
                // Refreshes only with Wi-Fi on, no load running and a network available; a missing
                // network stops the header with a toast. With Wi-Fi off it also shows the Wi-Fi
                // dialog. If a load is running and the network is up, the header keeps spinning
                // until renderView, showError or showRetry stops it.
                if (WifiUtil.isWifiEnabled(activity) && !presenter.isLoading()) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        presenter.refresh();
                    } else {
                        if (bounceLayout != null) {
                            bounceLayout.setRefreshCompleted();
                            ToastUtil.getInstance().show(getContext().getString(R.string.color_refresh_error_label));
                        }
                    }
                } else {
                    if (!WifiUtil.isWifiEnabled(activity)) {
                        if (bounceLayout != null) {
                            bounceLayout.setRefreshCompleted();
                            ToastUtil.getInstance().show(getContext().getString(R.string.color_refresh_error_label));
                        }
                        createWifiOffDialog(false).show();
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(activity) && bounceLayout != null) {
                            bounceLayout.setRefreshCompleted();
                            ToastUtil.getInstance().show(getContext().getString(R.string.color_refresh_error_label));
                        }
                    }
                }
            }

            @Override
            public void startLoadingMore() {
            }
        });
    }

    /**
     * Returns the cached dialog when one exists, so isAddKeyListener only affects the call that
     * creates it. Open enables Wi-Fi and asks for data right away, cancel finishes the activity,
     * and dismissal clears the cache so the next call builds a new dialog.
     */
    private Dialog createWifiOffDialog(final boolean isAddKeyListener) {
        if (wifiDialog == null) {
            AlertDialog.Builder builder = new NearAlertDialog.Builder(activity, R.style.NXTheme_ColorSupport_Dialog_Alert)
                    .setTitle(R.string.please_open_wifi)
                    .setPositiveButton(R.string.open_action, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WifiUtil.enableWifi(activity);
                            presenter.requestData();
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                            wifiDialog = null;
                        }
                    });
            if (isAddKeyListener) {
                builder.setOnKeyListener(keyListener);
            }
            wifiDialog = builder.create();
        }
        return wifiDialog;
    }

    /**
     * Stops the refresh header when it exists; the flag does not change what happens.
     */
    private void completeRefresh(boolean isSuccess) {
        if (null != bounceLayout) {
            bounceLayout.setRefreshCompleted();
        }
    }

    /**
     * The title is formatted with the given text, and the dialog cannot be cancelled, so only its
     * buttons close it. Confirm opens the system Wi-Fi settings and cancel leaves the list open.
     */
    private Dialog createChangeFailDialog(String ssid) {
        return new AlertDialog.Builder(activity, R.style.NXTheme_ColorSupport_Dialog_Alert)
                .setTitle(activity.getString(R.string.wifi_change_fail, ssid))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        MainJumpUtil.jumpWifiSetting(activity);
                    }
                })
                .create();
    }

    @Override
    public void onSelectChanged(boolean hasSelected) {
        toolbar.getMenu();
        if (hasSelected && !menuInflated) {
            synchronized (this) {
                if (!menuInflated) {
                    menuInflated = true;
                    toolbar.inflateMenu(R.menu.action_wifi_next);
                }
            }
        }
    }

    @Override
    protected WifiListAdapter getListAdapter() {
        return this.adapter;
    }

    @Override
    public void onWifiChanged(String bssid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != selectedWifi) {
                    prepareQuickApp();
                }
            }
        });
    }

    @Override
    public void renderView(WifiList mAdapter) {
        if (bounceLayout != null) {
            bounceLayout.setRefreshCompleted();
        }
        if (mAdapter.getStatus() == WifiListTransaction.statusNoLocation) {
            boolean isHaveWifiAddressPermission = RuntimePermissionUtil.isLocationServiceEnabled(getActivity());
            if (!isHaveWifiAddressPermission) {
                createGpsDialog().show();
            }
        } else {
            getListAdapter().setWifiList(mAdapter.getWifiList());
        }
    }

    @Override
    public void onChangeFailed(String msg) {
        //切换wifi失败，提示前往系统设置
        createChangeFailDialog(msg).show();
    }

    /**
     * Background-location step of the detail path; its dialog uses code 9, so case 9 opens the
     * password screen once permission is granted.
     */
    private void requestDetailLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && RuntimePermissionUtil.needRequestBackgroundLocation(getActivity())) {
            LocationPermissionDialogUtil.showBackgroundLocationDialog(this, 9,
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ? 1 : 3);
        } else {
            jumpToModifyPass(pendingWifi);
        }
    }

    /**
     * Passes the host intent's extras as the bundle, where connectSelectedWifi passes the fragment
     * arguments. A null wrapper, for example pendingWifi after a reset, does nothing.
     */
    private void jumpToModifyPass(WifiEntityWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        Bundle bundle1 = activity.getIntent().getExtras();
        WifiModifyPara para = new WifiModifyPara();
        para.setNeedChangeWifi(listPara.isNeedChangeWifi());
        para.setType(ModifyPassFragment.TYPE_MODIFY_PASS);
        para.setSsid(wrapper.getWifiEntity().getSsid());
        para.setPwd(wrapper.getPassword());
        para.setCap(wrapper.getWifiEntity().getCapabilities());
        para.setBssid(wrapper.getWifiEntity().getBssid());
        para.setUrl(listPara.getUrl());
        MainJumpUtil.jumpModifyWifi(bundle1, activity, para);
    }


    @Override
    public void onDetailClick(WifiEntityWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        if (wrapper.getState() == 1) {
            Bundle bundle = activity.getIntent().getExtras();
            WifiDetailPara para = new WifiDetailPara();
            para.setNeedChangeWifi(listPara.isNeedChangeWifi());
            para.setType(ModifyPassFragment.TYPE_WIFI_DETAIL);
            para.setSsid(wrapper.getWifiEntity().getSsid());
            para.setPwd(wrapper.getPassword());
            para.setCap(wrapper.getWifiEntity().getCapabilities());
            para.setBssid(wrapper.getWifiEntity().getBssid());
            para.setUrl(listPara.getUrl());
            MainJumpUtil.jumpWifiDetail(bundle, activity, para);
        } else {
            pendingWifi = wrapper;
            // The same checks as requestDetailLocationPermission, written inline here for the case
            // where storage and location are already granted.
            if (RuntimePermissionUtil.needRequestStorageLocationPermission(getActivity())) {
                requestPermissions(RuntimePermissionUtil.STORAGE_LOCATION_PERMISSIONS, 7);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (RuntimePermissionUtil.needRequestBackgroundLocation(getActivity())) {
                        LocationPermissionDialogUtil.showBackgroundLocationDialog(this, 9,
                                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ? 1 : 3);
                    } else {
                        jumpToModifyPass(wrapper);
                    }
                } else {
                    jumpToModifyPass(wrapper);
                }
            }
        }
    }

    @Override
    public String getPageCode() {
        return "1012";
    }
}
