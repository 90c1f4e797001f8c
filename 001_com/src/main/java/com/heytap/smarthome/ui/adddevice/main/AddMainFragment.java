/*
 * Shows the devices found by automatic discovery in a grid and lets the user configure a device,
 * ignore it, or start configuration from a scanned QR code. onViewCreated creates both presenters,
 * builds the grid and its adapter, asks for location permission, checks that Wi‑Fi, Bluetooth and
 * (below Android 9) location are on, and starts the discovery scan. onStart and onStop form a
 * pair: one prepares discovery data, broadcasts event 506, registers for event 509 and resumes the
 * device presenter; the other undoes this with event 507 and clears the list. devicePresenter must
 * exist before onStart, which the fragment lifecycle guarantees because onViewCreated runs first.
 * Public methods let outside callers insert, remove and read entries in the adapter.
 */
package com.heytap.smarthome.ui.adddevice.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupListItem;
import com.heytap.nearx.uikit.widget.NearPopupListWindow;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.AppManager;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;
import com.heytap.smarthome.api.autoscan.util.QrCodeParseUtil;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.base.BaseHomeRemovedFragment;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.adddevice.main.presenter.AutomaticScanningDevicePresenter;
import com.heytap.smarthome.ui.adddevice.main.presenter.ConfigNetworkPresenter;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements IEventObserver so it can react to event 509, and only while registered between
 * onStart and onStop.
 */
public class AddMainFragment extends BaseHomeRemovedFragment implements IEventObserver {
    private static final String TAG = "AddMainFragment";
    /**
     * The grid has four spans; ordinary items take two spans (two per row), and a lone item takes
     * all four.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Request code for the system location settings screen; the matching result branch finishes
     * the host activity if location is still off.
     */
    private static final int REQUEST_LOCATION_SETTINGS = 2;

    private BluetoothAdapter bluetoothAdapter;
    private NearRecyclerView recyclerView;
    private ImageView scanningImageView;
    /**
     * Divider view whose visibility the scroll listener toggles, depending on whether the last
     * visible item overlaps it.
     */
    private View pagerLine;

    private AutomaticScanningAdapter adapter;
    private ConfigNetworkPresenter configNetworkPresenter;
    private AutomaticScanningDevicePresenter devicePresenter;
    private GridLayoutManager layoutManager;
    private NearPopupListWindow popupListWindow;
    /**
     * Recreated on each showIgnoreDialog call; the field always holds the most recent one so it
     * can be checked and dismissed.
     */
    private AlertDialog ignoreDialog;
    /**
     * Built only on the first showConditionDialog call and reused afterwards, so its title is the
     * message computed that first time.
     */
    private AlertDialog conditionDialog;

    private boolean scanActive = true;
    /**
     * Amount in dp subtracted from the last visible item's bottom before comparing it with the
     * divider.
     */
    private static final int BOTTOM_MARGIN_DP = 12;
    /**
     * Duration in milliseconds used for the item animator's change and move animations.
     */
    private static final int ANIMATION_DURATION = 350;

    public AddMainFragment() {
        // Looked up once here; every condition check and the enable action below use this same
        // adapter.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater aLayoutInflater, ViewGroup aViewGroup, Bundle aBundle) {
        View view = aLayoutInflater.inflate(R.layout.fragment_automatic_add_device, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        scanningImageView = view.findViewById(R.id.imageview_scanning);
        TextView helpTextView = view.findViewById(R.id.textview_bottom_help);
        pagerLine = view.findViewById(R.id.pager_line);

        // NoDoubleClickListener filters rapid repeated taps, so a double tap opens the help page
        // only once.
        helpTextView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View aView) {
                MainJumpUtil.jumpAutomaticScanningHelp(activity);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed and their fields cleared, then both presenters are released,
        // so nothing outlives the fragment.
        super.onDestroy();
        if (null != ignoreDialog) {
            ignoreDialog.dismiss();
            ignoreDialog = null;
        }
        if (null != conditionDialog) {
            conditionDialog.dismiss();
            conditionDialog = null;
        }
        if (devicePresenter != null) {
            devicePresenter.release();
        }
        if (configNetworkPresenter != null) {
            configNetworkPresenter.destroy();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Full location permission: if it is denied, a settings dialog appears only when no
            // rationale would be shown; if it is granted, the Wi‑Fi, Bluetooth and location
            // conditions are checked again.
            case 64:
                if (!RuntimePermissionUtil.isGranted(permissions, grantResults, RuntimePermissionUtil.LOCATION_ALL_PERMISSIONS)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // The message text depends on LocationPermissionDialogUtil.isQOrAbove(),
                        // so Android Q and later get a different explanation.
                        DialogUtil.createDialog(getActivity(), R.string.privacy_policy_location_all_permission_forbade_title, LocationPermissionDialogUtil.isQOrAbove() ? R.string.privacy_policy_location_all_permission_forbade_content_q : R.string.privacy_policy_location_all_permission_forbade_content, R.string.main_setting, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface aDialogInterface, int aI) {
                                aDialogInterface.dismiss();
                                MainJumpUtil.jumpToPermissionSetting(getActivity());
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface aDialogInterface, int aI) {
                                aDialogInterface.dismiss();
                            }
                        }).show();
                    }
                } else {
                    checkScanConditions();
                }
                break;
            // Result of requestScanPermissions. If the user denies but the rationale can still be
            // shown, nothing happens, and the scan conditions are not checked.
            case 5:
                if (!RuntimePermissionUtil.isGranted(permissions, grantResults, RuntimePermissionUtil.LOCATION_PERMISSIONS) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    DialogUtil.createDialog(getActivity(), R.string.privacy_policy_location_permission_forbade_title, R.string.privacy_policy_location_permission_forbade_content, R.string.main_setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainJumpUtil.jumpToPermissionSetting(getActivity());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                        }
                    }).show();
                }
                if (RuntimePermissionUtil.isGranted(permissions, grantResults, RuntimePermissionUtil.LOCATION_PERMISSIONS)) {
                    verifyScanConditions();
                }
                break;
            // Result of the storage and location request from configureDevice or handleScanResult.
            // The storage dialog takes priority; the location dialog appears only if storage was
            // granted, so the user sees at most one dialog. No branch here resumes the
            // configuration that triggered the request; it runs on the next attempt, once both are
            // granted.
            case 7: {
                boolean locationGranted = RuntimePermissionUtil.isGranted(permissions, grantResults, RuntimePermissionUtil.LOCATION_PERMISSIONS);
                boolean storageGranted = RuntimePermissionUtil.isGranted(permissions, grantResults, RuntimePermissionUtil.STORAGE_PERMISSIONS);
                if (!storageGranted && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogUtil.createDialog(getActivity(), R.string.privacy_policy_storage_permission_forbade_title, R.string.privacy_policy_storage_permission_forbade_content, R.string.main_setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                            MainJumpUtil.jumpToPermissionSetting(getActivity());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                        }
                    }).show();
                }
                if (storageGranted && !locationGranted && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    DialogUtil.createDialog(getActivity(), R.string.privacy_policy_location_permission_forbade_title, R.string.privacy_policy_location_permission_forbade_content, R.string.main_setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                            MainJumpUtil.jumpToPermissionSetting(getActivity());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                        }
                    }).show();
                }
                break;
            }
            // Only a denied CAMERA permission blocks the QR scanner. For example, permissions
            // [CAMERA, WRITE_EXTERNAL_STORAGE] with results [0, -1] leave hasPermission true, and
            // the scanner opens. An empty permissions array, which arrives when the request is
            // interrupted, does nothing.
            case 3:
                if (permissions.length > 0) {
                    boolean hasPermission = true;
                    List<String> permissionDeniedList = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        //grantResults接收回调的用户设置结果，成功为0，失败为-1
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //失败，判断中是否包含相机
                            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                                hasPermission = false;
                            }
                            permissionDeniedList.add(permissions[i]);
                        }
                    }
                    //某些权限被拒绝时的操作
                    if (!hasPermission) {
                        ToastUtil.getInstance().show(R.string.scan_permission_fail);
                    } else {
                        // Opens the QR scanner through the host activity with request code 1, the
                        // same code that onActivityResult's QR branch handles.
                        MainJumpUtil.jumpRrCodeActivityForResult(activity, 1, false);
                    }

                }
                break;
            // Same denied-permission dialog as the full-location branch, but granting here does
            // not re-run the condition check.
            case 8:
                if (!RuntimePermissionUtil.isGranted(permissions, grantResults, RuntimePermissionUtil.LOCATION_ALL_PERMISSIONS) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    DialogUtil.createDialog(getActivity(), R.string.privacy_policy_location_all_permission_forbade_title, LocationPermissionDialogUtil.isQOrAbove() ? R.string.privacy_policy_location_all_permission_forbade_content_q : R.string.privacy_policy_location_all_permission_forbade_content, R.string.main_setting, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                            MainJumpUtil.jumpToPermissionSetting(getActivity());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent) {
        super.onActivityResult(aRequestCode, aResultCode, aIntent);
        switch (aRequestCode) {
            case REQUEST_LOCATION_SETTINGS:
                // Returning from the location settings screen with location still off finishes the
                // host activity instead of scanning without it.
                if (!WifiUtil.isLocationEnabled(activity)) {
                    activity.finish();
                }
                break;
            case 1:
                // The scanner reports success with result code 1 and puts the text in the extra
                // "result". A missing bundle and an empty string are both reported as an invalid
                // QR code.
                if (aResultCode == 1) {
                    Bundle bundle = aIntent.getExtras();
                    if (null == bundle) {
                        ToastUtil.getInstance().show(R.string.qr_code_invalid);
                        return;
                    }
                    String scanResult = bundle.getString("result");
                    LogUtil.debug(TAG, "scanResult=" + scanResult);
                    if (TextUtils.isEmpty(scanResult)) {
                        ToastUtil.getInstance().show(R.string.qr_code_invalid);
                        return;
                    }
                    handleScanResult(scanResult);
                }
                break;
        }
    }

    @Override
    public void onEventReceived(int aEventId, Object aObject) {
        LogUtil.debug(TAG, "onEventReceived aEventId:" + aEventId);
        // Event 509 clears the adapter's added-key record and then has the presenter rebuild the
        // device list.
        if (aEventId == 509) {
            scanActive = false;
            clearDevices();
            if (null != devicePresenter) {
                devicePresenter.updateDeviceList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; setting the drawable resource again gives a fresh animated
        // drawable to start.
        startScanAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Order matters: discovery data is prepared and event 506 is broadcast before registering
        // for 509 and resuming. The presenter is then resumed with the current time and asked for
        // the list that onStop emptied.
        MainDiscoveryDataManager.getInstance().prepare();
        AppManager.getInstance().getEventManager().broadcastEvent(506);
        AppManager.getInstance().getEventManager().registerObserver(this, 509);
        devicePresenter.resume(System.currentTimeMillis());
        devicePresenter.updateDeviceList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart in reverse: the observer is unregistered before broadcasting 507.
        // Clearing the adapter here is why onStart must repopulate it.
        AppManager.getInstance().getEventManager().unregisterObserver(this, 509);
        AppManager.getInstance().getEventManager().broadcastEvent(507);
        devicePresenter.stop();
        if (null != adapter) {
            adapter.clearItems();
        }
        // A popup or ignore dialog left open would refer to an item that has just been cleared, so
        // both are closed.
        dismissPopup();
        if (null != ignoreDialog && ignoreDialog.isShowing()) {
            ignoreDialog.dismiss();
        }
        LogUtil.info(TAG, "onStop");
    }

    @Override
    public void onViewCreated(View aView, @Nullable Bundle aSavedInstanceState) {
        super.onViewCreated(aView, aSavedInstanceState);
        // Both presenters must exist before initRecyclerView wires the click listener to them. The
        // discovery scan starts whether or not the permission request later succeeds.
        configNetworkPresenter = new ConfigNetworkPresenter(activity);
        devicePresenter = new AutomaticScanningDevicePresenter();
        devicePresenter.start(System.currentTimeMillis(), this);

        initRecyclerView();
        requestScanPermissions();
        MainDiscoveryManager.getInstance().startScan();
    }

    /**
     * Each call builds a new popup with a single "ignore device" entry and stores it in the field,
     * so dismissPopup can reach only the latest one.
     */
    private void showPopupMenu(View aAnchor, final DiscoveryBoWrapper aDiscoveryBo) {
        List<PopupListItem> list = new ArrayList<>();
        list.add(new PopupListItem(getString(R.string.automatic_scanning_ignore_device), true));
        popupListWindow = new NearPopupListWindow(activity);
        popupListWindow.setItemList(list);
        popupListWindow.setDismissTouchOutside(true);
        //调整PopupWindow与锚点View之间的距离
        popupListWindow.setOffset(0, UIUtil.dip2px(activity, -33.0F), UIUtil.dip2px(activity, -63.0F), 0);
        popupListWindow.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> aAdapterView, View aView, int aI, long aL) {
                // Avoids stacking a second ignore dialog when the popup item is tapped while one
                // is already showing. The popup closes either way.
                if (null == ignoreDialog || !ignoreDialog.isShowing()) {
                    showIgnoreDialog(aDiscoveryBo);
                }
                popupListWindow.dismiss();
            }
        });
        popupListWindow.show(aAnchor);
    }

    /**
     * 展示弹窗
     */
    private void showIgnoreDialog(final DiscoveryBoWrapper aDiscoveryBo) {
        ignoreDialog = new AlertDialog.Builder(activity, R.style.NXTheme_ColorSupport_Dialog_Alert)
                .setTitle(R.string.automatic_scanning_ignore_device)
                .setMessage(R.string.automatic_scanning_dialog_description)
                .setPositiveButton(R.string.automatic_scanning_dialog_button_ignore, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface aDialogInterface, int aI) {
                        StatisTool.onEvent("2036", (Map) null);
                        StatisticsConfigNetworkUtil.onIgnoreDeviceClick(aDiscoveryBo);
                        devicePresenter.ignoreDevice(aDiscoveryBo);
                        ignoreDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface aDialogInterface, int aI) {
                        ignoreDialog.dismiss();
                    }
                }).create();
        ignoreDialog.show();
    }

    /**
     * RecyclerView点击事件
     */
    private AutomaticScanningAdapter.AdapterClickListener clickListener = new AutomaticScanningAdapter.AdapterClickListener() {
        @Override
        public void onAddClick(DiscoveryBoWrapper aDiscoveryBo) {
            configureDevice(aDiscoveryBo);
        }

        @Override
        public void onItemViewClick(View aAnchorView, DiscoveryBoWrapper aDiscoveryBoWrapper) {
            showPopupMenu(aAnchorView, aDiscoveryBoWrapper);
        }
    };

    /**
     * 关闭popupWindow
     */
    private void dismissPopup() {
        if (null != popupListWindow && popupListWindow.isShowing()) {
            popupListWindow.dismiss();
        }
    }

    /**
     * Removes the entry at an adapter position. The popup is closed first so it does not stay
     * anchored to a view that may shift or disappear.
     */
    public void removeDevice(int position) {
        LogUtil.debug(TAG, "removeDevice position:" + position);
        dismissPopup();
        adapter.removeItemAt(position);
    }

    /**
     * 设备配网
     */
    private void configureDevice(DiscoveryBoWrapper aDiscoveryBo) {
        // Records statistics event 2035 and sets the configuration source to "2" before any
        // permission check, so they are logged even if the user then refuses permission. Missing
        // storage or location permission sends the flow to result code 7 instead of configuring.
        StatisTool.onEvent("2035", (Map) null);
        StatisticsConfigNetworkUtil.onConfigDeviceClick(aDiscoveryBo);
        PrefUtil.setConfigNetworkSource(activity, "2");
        if (RuntimePermissionUtil.needRequestStorageAndLocationPermission(getActivity())) {
            requestPermissions(RuntimePermissionUtil.STORAGE_AND_LOCATION_PERMISSIONS, 7);
        } else {
            if (configNetworkPresenter != null) {
                configNetworkPresenter.configDevice(aDiscoveryBo);
            }
        }
    }

    /**
     * 通过 QR code 跳转配网页面
     */
    private void handleScanResult(String scanResult) {
        // 带有保存的前缀的二维码直接交给配网 presenter 处理
        String prefix = PrefUtil.getQrCodePrefix(AppUtil.getAppContext());
        if (scanResult.startsWith(prefix)) {
            if (null != configNetworkPresenter) {
                configNetworkPresenter.configByQrCode(scanResult);
            }
            return;
        }
        boolean isJumpWifiPage = true;
        NetworkConfigurationResponse.QuickAppInfo quickAppInfo = null;
        // If no quick-app config is available yet, the code cannot be matched, so it counts as
        // invalid.
        QuickAppConfigWrapper quickAppConfigWrapper = MainDiscoveryDataManager.getInstance().getQuickAppConfig();
        if (null == quickAppConfigWrapper) {
            ToastUtil.getInstance().show(R.string.qr_code_invalid);
            return;
        } else {
            Map<NetworkConfigurationResponse.QRCodeRule, NetworkConfigurationResponse.QuickAppInfo> quickAppInfoMap = quickAppConfigWrapper.getQrCodeRuleMap();
            if (null != quickAppInfoMap) {
                // The loop has no break, so when several rules match, the last match in the map's
                // iteration order decides isJumpWifiPage and quickAppInfo. If no rule matches,
                // isJumpWifiPage stays true but is not used, because quickAppInfo stays null.
                for (Map.Entry<NetworkConfigurationResponse.QRCodeRule, NetworkConfigurationResponse.QuickAppInfo> entry : quickAppInfoMap.entrySet()) {
                    NetworkConfigurationResponse.QRCodeRule qrCodeRule = null;
                    // instanceof is false for a null key, so null keys are logged and skipped
                    // rather than dereferenced.
                    if (entry.getKey() instanceof NetworkConfigurationResponse.QRCodeRule) {
                        qrCodeRule = entry.getKey();
                    } else {
                        LogUtil.warn(TAG, "QRCodeRule error config");
                        continue;
                    }
                    String prefixStr = qrCodeRule.getContains();
                    boolean isFound = QrCodeParseUtil.matches(scanResult, prefixStr, qrCodeRule.getRegularExpression());
                    if (!TextUtils.isEmpty(scanResult) && isFound) {
                        LogUtil.debug(TAG, "onActivityResult qrcode found key=" + scanResult);
                        isJumpWifiPage = qrCodeRule.isJumpWifiPage();
                        quickAppInfo = entry.getValue();
                    }
                }
            }

            // A match still needs storage and location permission. Without it the request goes to
            // result code 7 and the scan result is not kept.
            if (null != quickAppInfo) {
                if (RuntimePermissionUtil.needRequestStorageAndLocationPermission(getActivity())) {
                    this.requestPermissions(RuntimePermissionUtil.STORAGE_AND_LOCATION_PERMISSIONS, 7);
                } else {
                    startQuickAppConfig(scanResult, isJumpWifiPage, quickAppInfo);
                }
            } else {
                ToastUtil.getInstance().show(R.string.qr_code_invalid);
            }

        }

    }

    /**
     * 启动配网
     */
    private void startQuickAppConfig(String scanResult, boolean isJumpWifiPage, NetworkConfigurationResponse.QuickAppInfo quickAppInfo) {
        // The null guard covers calls that arrive before onViewCreated has created the presenter.
        if (null != configNetworkPresenter) {
            configNetworkPresenter.configQuickApp(scanResult, isJumpWifiPage, quickAppInfo);
        }
    }

    public void addDevice(DiscoveryBoWrapper aDiscoveryBo) {
        dismissPopup();
        // Removes the entry by device object, not by position, and closes any open popup first.
        adapter.removeDevice(aDiscoveryBo);
    }

    public void insertDevice(int position, DiscoveryBoWrapper aDiscoveryBo) {
        LogUtil.debug(TAG, "insertDevice position:" + position);
        dismissPopup();
        // Inserts at the given adapter position; the popup is closed first because existing items
        // shift.
        adapter.insertDeviceData(position, aDiscoveryBo);
    }

    /**
     * 获取适配器中的设备
     */
    public List<DiscoveryBoWrapper> getDiscoveredDevices() {
        // Returns whatever list the adapter exposes; the grid's span and offset logic use the
        // adapter's device count instead.
        return adapter.getItems();
    }

    public void clearDevices() {
        // Clears only the adapter's record of added keys; the items on screen stay until the
        // adapter is cleared or refreshed.
        adapter.clearAddedKeys();
    }

    /**
     * 请求扫描权限
     */
    private void requestScanPermissions() {
        // 缺少定位权限时动态申请
        if (RuntimePermissionUtil.needRequestLocationPermission(activity)) {
            // Request code 5; the result comes back to the matching branch of
            // onRequestPermissionsResult, which continues to verifyScanConditions only when access
            // is granted.
            requestPermissions(RuntimePermissionUtil.LOCATION_PERMISSIONS,
                    5);
        } else {
            // With permission already held, the conditions are checked at once.
            verifyScanConditions();
        }
    }

    /**
     * 校验扫描条件
     */
    private void verifyScanConditions() {
        // Delegates directly; both the permission flow and the direct path reach
        // checkScanConditions through here.
        checkScanConditions();
    }


    /**
     * 开始扫描动画
     */
    private void startScanAnimation() {
        scanningImageView.setImageResource(R.drawable.automatic_scanning_background_imageview);
        // Relies on the drawable resource being animatable; the null check covers an ImageView
        // without a drawable.
        Animatable animatable = (Animatable) scanningImageView.getDrawable();
        if(animatable != null) {
            animatable.start();
        }
    }

    /**
     * 初始化 RecyclerView
     */
    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with one device, position 0 spans all 4 columns and fills the row. With
                // three devices, each item spans 2, giving two per row. adapter is null-checked
                // because layout can run before the adapter is assigned below.
                if (position == 0 && adapter != null && adapter.getDeviceCount() <= 1) {
                    return 4;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pagerLine != null && AddMainFragment.this.recyclerView != null && layoutManager != null) {
                    // findLastVisibleItemPosition returns -1 when nothing is laid out, and
                    // findViewByPosition then returns null, so the listener stops early.
                    if (layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition()) == null) {
                        return;
                    }
                    View lastVisible = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                    // The divider is shown when the last visible item's top is above it and its
                    // bottom, minus 12dp, is below it. Example at density 3 (12dp = 36px): divider
                    // 500–501, item 400–560 gives 524 > 501, so it is visible. An item ending at
                    // 530 gives 494, so it is hidden.
                    if (lastVisible.getTop() < pagerLine.getTop() && (lastVisible.getBottom() - UIUtil.dip2px(activity, BOTTOM_MARGIN_DP)) > pagerLine.getBottom()) {
                        pagerLine.setVisibility(View.VISIBLE);
                    } else {
                        pagerLine.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Created only after the layout manager and scroll listener are set; the span lookup and
        // item decoration read this field afterwards.
        adapter = new AutomaticScanningAdapter(activity, getAdapterSource());
        adapter.setClickListener(clickListener);
        recyclerView.setAdapter(adapter);
        initItemDecorationAndAnimator();
    }

    /**
     * 初始化 ItemDecoration 和 Animator 效果
     */
    private void initItemDecorationAndAnimator() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With at most one device, every item gets 81dp insets on the left and right,
                // centring the single full-width entry; otherwise items get the default zero
                // offsets.
                if (adapter.getDeviceCount() <= 1) {
                    int offset = UIUtil.dip2px(activity, 81);
                    outRect.set(offset, 0, offset, 0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        // 添加动画
        recyclerView.getItemAnimator().setChangeDuration(ANIMATION_DURATION);
        recyclerView.getItemAnimator().setMoveDuration(ANIMATION_DURATION);

        // AutomaticScanningAnimator becomes the grid's item animator and plays the insert, remove
        // and move animations.
        AutomaticScanningAnimator animator = new AutomaticScanningAnimator();
        recyclerView.setItemAnimator(animator);
    }

    private void checkScanConditions() {
        // Wi‑Fi and Bluetooth must both be on. Location is checked only below API 28, so on
        // Android 9 and later a device with both radios on passes without any dialog.
        if (WifiUtil.isWifiEnabled(activity) && bluetoothAdapter.isEnabled()) {
            // Android 9.0 及以上无需检查定位开关
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (!WifiUtil.isLocationEnabled(activity)) {
                    showConditionDialog();
                }
            }
        } else {
            showConditionDialog();
        }
    }

    // 提示打开未开启的蓝牙、定位和 WLAN
    private void showConditionDialog() {
        // Each string is non-empty only if its service is off. The template is chosen by how many
        // are non-empty, e.g. Bluetooth and Wi‑Fi off on Android 10 uses the two-condition text
        // with Bluetooth then Wi‑Fi. If all are on, message stays empty.
        String ble = "";
        String gps = "";
        String wlan = "";
        if (!bluetoothAdapter.isEnabled()) {

            ble = activity.getString(R.string.bluetooth);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (!WifiUtil.isLocationEnabled(activity)) {
                gps = activity.getString(R.string.gps);
            }
        }
        if (!WifiUtil.isWifiEnabled(activity)) {
            wlan = activity.getString(R.string.wlan);
        }
        String message = "";
        if (!TextUtils.isEmpty(ble) && !TextUtils.isEmpty(gps) && !TextUtils.isEmpty(wlan)) {
            message = activity.getString(R.string.can_config_device_three_condition, ble, gps, wlan);
        } else if (TextUtils.isEmpty(ble) && !TextUtils.isEmpty(gps) && !TextUtils.isEmpty(wlan)) {
            message = activity.getString(R.string.can_config_device_two_condition, gps, wlan);
        } else if (TextUtils.isEmpty(gps) && !TextUtils.isEmpty(ble) && !TextUtils.isEmpty(wlan)) {
            message = activity.getString(R.string.can_config_device_two_condition, ble, wlan);
        } else if (TextUtils.isEmpty(wlan) && !TextUtils.isEmpty(ble) && !TextUtils.isEmpty(gps)) {
            message = activity.getString(R.string.can_config_device_two_condition, ble, gps);
        } else if (TextUtils.isEmpty(ble) && TextUtils.isEmpty(gps) && !TextUtils.isEmpty(wlan)) {
            message = activity.getString(R.string.can_config_device_one_condition, wlan);
        } else if (TextUtils.isEmpty(ble) && TextUtils.isEmpty(wlan) && !TextUtils.isEmpty(gps)) {
            message = activity.getString(R.string.can_config_device_one_condition, gps);
        } else if (TextUtils.isEmpty(gps) && TextUtils.isEmpty(wlan) && !TextUtils.isEmpty(ble)) {
            message = activity.getString(R.string.can_config_device_one_condition, ble);
        }
        if (null == conditionDialog) {
            // Not cancelable, so the user must pick a button: the positive one tries to turn
            // everything on, the negative one finishes the host activity.
            conditionDialog = new AlertDialog.Builder(activity, R.style.NXTheme_ColorSupport_Dialog_Alert)
                    .setTitle(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.open_action, new NoDoubleClickDialogListener() {
                        @Override
                        protected void noDoubleClick(DialogInterface aDialogInterface, int aI) {
                            // Wi‑Fi is enabled directly and Bluetooth on a separate thread, off
                            // the click callback. Location cannot be switched on in code, so below
                            // API 28 the system location settings screen is opened for a result
                            // instead.
                            if (!WifiUtil.isWifiEnabled(activity)) {
                                WifiUtil.enableWifi(activity);
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!bluetoothAdapter.isEnabled()) {
                                        bluetoothAdapter.enable();
                                    }
                                }
                            }).start();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !WifiUtil.isLocationEnabled(activity)) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Started through the host activity with
                                // REQUEST_LOCATION_SETTINGS, the code whose result branch finishes
                                // the activity if location remains off.
                                activity.startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
                            }
                            aDialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                            getActivity().finish();
                        }
                    })
                    .create();
        }
        // Shows the dialog on every call, whether it was just built or already existed.
        conditionDialog.show();
    }
}
