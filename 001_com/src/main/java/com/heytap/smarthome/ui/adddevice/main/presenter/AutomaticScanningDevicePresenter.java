/*
 * Keeps AddMainFragment's discovered-device list in step with discovery results. updateDeviceList
 * takes the manager's current devices (plus cached ones, filtered, on the first pass after start
 * or resume) and sends them with the fragment's list to a merge transaction, whose remove and
 * insert actions are then applied to the fragment on the main-looper handler after a delay.
 * queryDevices sends the fragment's devices to the server discovery call, and its result is merged
 * the same way unless stop has run. start must come first, because it sets the fragment and
 * creates the handler that every merge uses. ignoreDevice posts an ignore request and, on success,
 * drops the device from the fragment and records its key as ignored.
 */
package com.heytap.smarthome.ui.adddevice.main.presenter;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.Message;

import com.heytap.iot.smarthome.server.service.bo.DefaultResultResponse;
import com.heytap.iot.smarthome.server.service.bo.scene.MergeActionBo;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.RequestHttpDataPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StaticHandler;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.TransactionBo;
import com.heytap.smarthome.domain.net.local.AutomaticScanningMergeTransaction;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountListener;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.ui.adddevice.main.AddMainFragment;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>更新列表流程：1扫描设备更新列表数据 2查询设备信息更新列表状态
 * <br>Presenter : AutomaticScanningDevicePresent - 自动扫描功能逻辑层 </br>
 */
public class AutomaticScanningDevicePresenter {

    private static final String TAG = "AutomaticScanningDevicePresenter";//AutomaticScanningDevicePresenter
    /**
     * Set by start; every list read and change goes through this fragment.
     */
    private AddMainFragment fragment;
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Written by each ignoreDevice call and read by the shared HTTP callbacks when the response
     * arrives, so they act on the wrapper from the most recent call.
     */
    private DiscoveryBoWrapper pendingWrapper;//正在忽略的设备
    /**
     * True after start or resume until the next updateDeviceList, which then adds cached devices
     * once and filters them.
     */
    private boolean initialScan = false;//是否首次进入界面
    /**
     * Holds the caller's scan start minus SCAN_WINDOW_MS; devices stamped earlier are dropped by
     * filterDeviceList.
     */
    private long scanStartTime;//扫描开始时间戳
    private static final long SCAN_WINDOW_MS = 60 * 1000;//扫描左区间，比开始扫描时间少1分钟
    /**
     * Delay before merge actions are applied to the fragment.
     */
    private static final int MERGE_DELAY_MS = 500;//合并列表延迟时间
    private AutomaticScanningDevicePresenter.MyHandler handler;

    /**
     * Set by stop and cleared by resume; while true, discovery results are discarded.
     */
    private boolean stopped = false;

    /**
     * 合并列表事件结果监听
     */
    private TransactionUIListener<List<MergeActionBo>> mergeListener = new TransactionUIListener<List<MergeActionBo>>() {
        @Override
        protected void onTransactionSuccessUI(int code, int sid, int expand, final List<MergeActionBo> actions) {
            // A null action list means nothing to change; the actions are replayed on the handler
            // after MERGE_DELAY_MS.
            if (null == actions) return;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Applied in the order returned: action 0 removes at the position, 1 inserts
                    // the carried wrapper there, and other values are ignored.
                    for (MergeActionBo action : actions) {
                        switch (action.getAction()) {
                            case 0:
                                fragment.removeDeviceAt(action.getPosition());
                                break;
                            case 1:
                                fragment.addDeviceAt(action.getPosition(), action.getDiscoveryBoWrapper());
                                break;
                        }
                    }
                }
            }, MERGE_DELAY_MS);
            super.onTransactionSuccessUI(code, sid, expand, actions);
        }
    };

    private TransactionUIListener discoveryListener = new TransactionUIListener<DiscoveryWrapper>() {
        @SuppressWarnings("unchecked")
        @Override
        protected void onTransactionSuccessUI(int code, int sid, int expand, DiscoveryWrapper resultBo) {
            //已经停止扫描不更新设备列表
            if (stopped) {
                return;
            }
            super.onTransactionSuccessUI(code, sid, expand, resultBo);
            // Server results are merged against the fragment's current list just like locally
            // scanned devices.
            mergeDeviceList(resultBo.getDeviceList());
        }
    };

    private void mergeDeviceList(List<DiscoveryBoWrapper> discoveryDeviceList) {
        // An empty input never starts a merge transaction, so an empty scan leaves the list as it
        // is.
        if (discoveryDeviceList.size() <= 0) {
            return;
        }
        LogUtil.e(TAG, "mergeDeviceListData getAdapterList.size:" + fragment.getDiscoveredDevices().size() + "  discoveryDeviceList.size:" + discoveryDeviceList.size());

        AutomaticScanningMergeTransaction.mergeDiscoveryBoWrapperList(fragment.getDiscoveredDevices(), discoveryDeviceList, mergeListener);
    }

    /**
     * Splits the fragment's devices by discovery type, 1 into Wi-Fi, 2 into BLE and 8 into SSDP
     * entities; other types are not sent, and the favour list is always empty.
     */
    private void queryDevices() {

        List<WifiScanEntity> wifiDeviceList = new ArrayList<>();
        List<BlueScanEntity> bleDeviceList = new ArrayList<>();
        List bleFavorList = new ArrayList();//定义空数组

        List<SSDPScanEntity> ssdpScanBoList = new ArrayList<>();
        for (DiscoveryBoWrapper item : fragment.getDiscoveredDevices()) {
            switch (item.getDiscoveryBo().getType()) {
                case 1:
                    wifiDeviceList.add(item.getWifiScanEntity());
                    break;
                case 2:
                    bleDeviceList.add(item.getBlueScanEntity());
                    break;
                case 8:
                    ssdpScanBoList.add(item.getSsdpScanEntity());
                    break;
            }
        }

        NetHelper.getInstance().deviceDiscovery(fragment.getActivity(), 0, false, 1, wifiDeviceList, bleDeviceList, bleFavorList, ssdpScanBoList, discoveryListener);

    }

    private RequestHttpDataPresenter httpPresenter;

    /**
     * {@link AccountManager#onLogin} 成功后重新查询设备状态刷新列表
     */
    private IAccountListener accountListener;

    /**
     * The listener is created once and reused across registrations; a successful login triggers
     * queryDevices so device status refreshes under the new account.
     */
    private void registerAccountListener() {
        if (accountListener == null) {
            accountListener = new IAccountListener() {
                @Override
                public void onUserChanged(String userId) {
                }

                @Override
                public void onLoginFailed(String message) {
                }

                @Override
                public void onLogout() {
                }

                @Override
                public void onLoginSuccess() {
                    queryDevices();
                }
            };
        }
        AccountManager.getInstance().registerLoginListener(accountListener);
    }

    public void updateDeviceList() {
        // Copied into a new list so adding cached devices and filtering do not change the
        // manager's own list.
        List<DiscoveryBoWrapper> discoveryDeviceList = new ArrayList<>(MainDiscoveryDataManager.getInstance().getCurrentDevices());
        if (initialScan) {//首次扫描时，过滤缓存中的过期设备
            // Cleared before filtering so cached devices are added only on the first update after
            // start or resume.
            initialScan = false;
            discoveryDeviceList.addAll(MainDiscoveryDataManager.getInstance().getCachedDevices());
            filterDeviceList(discoveryDeviceList);
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.e(TAG, "updateDeviceList discoveryDeviceList.size:" + discoveryDeviceList.size());
        }
        //更新数据之前，先判断网络状态
        if (NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            mergeDeviceList(discoveryDeviceList);
        }
    }

    /**
     * 页面初始化
     *
     * @param scanStartTime 开始扫描时间
     */
    public void start(long scanStartTime, AddMainFragment fragment) {
        this.fragment = fragment;
        // Bound to the main looper so merge actions run on the UI thread.
        handler = new AutomaticScanningDevicePresenter.MyHandler(this, Looper.getMainLooper());
        initialScan = true;
        //早于开始扫描时间1分钟的设备会被过滤
        this.scanStartTime = scanStartTime - SCAN_WINDOW_MS;
        registerAccountListener();

    }

    private void notifyDeviceAdded(DiscoveryBoWrapper wrapper) {
        // Removes the wrapper from the fragment's list after a successful ignore.
        fragment.removeDevice(wrapper);

    }

    public void release() {
        stop();
        if (accountListener != null) {
            AccountManager.getInstance().unRegisterLoginListener(accountListener);
        }
    }

    /**
     * Re-arms the first-pass cache merge and discovery updates with a new time window; it does not
     * register the account listener again.
     */
    public void resume(long scanStartTime) {
        initialScan = true;
        stopped = false;
        this.scanStartTime = scanStartTime - SCAN_WINDOW_MS;

    }

    /**
     * 过滤设备列表，保留扫描过程中的设备
     *
     * @param discoveryDeviceList
     */
    private void filterDeviceList(List<DiscoveryBoWrapper> discoveryDeviceList) {
        if (discoveryDeviceList != null && discoveryDeviceList.size() > 0) {
            // Radio states are read once, so the whole pass uses the same snapshot.
            boolean isBluetoothOn = bluetoothAdapter.isEnabled();
            boolean isWifiOn = WifiUtil.isWifiEnabled(AppUtil.getAppContext());
            for (int i = 0; i < discoveryDeviceList.size(); i++) {
                if (LogUtil.isDebuggable()) {
                    LogUtil.e(TAG, "filterDeviceList i:" + i + "  getTimeStamp:" + discoveryDeviceList.get(i).getTimeStamp());
                }
                // A device is dropped if it is too old, ignored, or its radio is off: Bluetooth
                // devices need Bluetooth, Wi-Fi and LAN devices need Wi-Fi.
                if (discoveryDeviceList.get(i).getTimeStamp() < scanStartTime
                        || MainDiscoveryDataManager.getInstance().isIgnored(DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryDeviceList.get(i)))
                        || (!isBluetoothOn && discoveryDeviceList.get(i).getDiscoveryBo().getType() == Constants.DISCOVERY_TYPE_BLUETOOTH)
                        || (!isWifiOn && discoveryDeviceList.get(i).getDiscoveryBo().getType() == Constants.DISCOVERY_TYPE_WIFI)
                        || (!isWifiOn && discoveryDeviceList.get(i).getDiscoveryBo().getType() == Constants.DISCOVERY_TYPE_LAN)) {
                    discoveryDeviceList.remove(i);
                    // Stepping back keeps the next element from being skipped: with [old A, B],
                    // removing A at i 0 makes B index 0, and i returns to 0 after the loop
                    // increment.
                    i--;
                }
            }
        }
    }

    public void ignoreDevice(final DiscoveryBoWrapper wrapper) {
        this.pendingWrapper = wrapper;
        TransactionBo transactionBo = new TransactionBo.Builder()
                .url("/deviceDiscovery/deviceIgnore")
                .isPostRequestType(true).isNeedToken(true)
                .requestBody(DiscoveryBoWrapperUtil.createDeviceIgnoreRequest(1, wrapper))
                .build();

        // Created on the first call only, so later calls reuse the same callbacks and the
        // pendingWrapper they read.
        if (httpPresenter == null) {
            httpPresenter = new RequestHttpDataPresenter(new BaseLoadDataView<DefaultResultResponse>() {

                @Override
                public void renderView(DefaultResultResponse data) {
                    notifyDeviceAdded(pendingWrapper);
                    MainDiscoveryManager.getInstance().addIgnoredDevice(DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(pendingWrapper));
                }

                @Override
                public void renderView(DefaultResultResponse data, final int code, Object errorExtraData) {
                    // Code 3158 goes straight to reLogin; any other error runs onLogin and then
                    // shows HttpRequestUtil's message for the code, or the generic failure text
                    // when it has none.
                    if (code == 3158) {
                        AccountManager.getInstance().reLogin(null);
                    } else {
                        AccountManager.getInstance().onLogin(new IAccountLoginListener() {

                            @Override
                            public void onComplete() {
                                if (!HttpRequestUtil.handleToastByCode(fragment.getActivity(), code)) {
                                    ToastUtil.getInstance().show(R.string.automatic_scanning_handle_fail);
                                }

                            }
                        });
                    }
                }
            });
        }
        httpPresenter.requestData(transactionBo, DefaultResultResponse.class);
    }


    public void stop() {
        // Later discovery callbacks see this flag and return without merging; the login listener
        // is unregistered so logins no longer trigger queries.
        stopped = true;
        if (accountListener != null) {
            AccountManager.getInstance().unRegisterLoginListener(accountListener);
        }
    }

    private static class MyHandler extends StaticHandler<AutomaticScanningDevicePresenter> {

        public MyHandler(AutomaticScanningDevicePresenter presenter, Looper looper) {
            super(presenter, looper);
        }

        @Override
        public void handleMessage(Message msg, AutomaticScanningDevicePresenter automaticScanningDevicePresenter) {
            super.handleMessage(msg);
        }
    }
}
