package com.heytap.smarthome.api.autoscan.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.smarthome.api.autoscan.VendorIEWifiManager;
import com.heytap.smarthome.api.autoscan.entity.BlueEntity;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntityList;
import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;
import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiVendorEntity;
import com.heytap.smarthome.api.autoscan.handler.WeakLeCallbackRunnable;
import com.heytap.smarthome.api.autoscan.handler.WeakReferenceRunnable;
import com.heytap.smarthome.api.autoscan.listener.ScanInterface;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.api.autoscan.thread.BlueFilterTransaction;
import com.heytap.smarthome.api.autoscan.thread.SchedulerUtil;
import com.heytap.smarthome.api.autoscan.thread.SdkWifiListTransaction;
import com.heytap.smarthome.api.autoscan.thread.StartLeTransaction;
import com.heytap.smarthome.api.autoscan.util.Base62Util;
import com.heytap.smarthome.api.autoscan.util.ListUtils;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.autoscan.util.QrCodeParseUtil;
import com.heytap.smarthome.api.autoscan.util.StringUtil;
import com.heytap.smarthome.api.autoscan.util.WifiUtil;
import com.heytap.smarthome.api.autoscan.util.WifiVendorIEReceiveUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ScanPresenter {

    /**
     * Both tags start with SchedulerUtil.TAG; the vendor-IE tag keeps the receiver's vendor
     * parsing in its own log stream.
     */
    private static final String TAG = SchedulerUtil.TAG + ScanPresenter.class.getSimpleName();
    private static final String TAG_VENDORIE = SchedulerUtil.TAG + "-SmarthomeVendorIE";
    /**
     * Prefix that marks a direct-connect device: both Bluetooth parsers build names starting with
     * it, and both Wi‑Fi paths send SSIDs starting with it down the direct branch instead of the
     * AP rules.
     */
    private static String HEY_THINGS = "HeyThings.";
    /**
     * CONNECT_DIRECT is set as the access type on each direct Wi‑Fi, Bluetooth and SSDP entry
     * built here.
     */
    private static int CONNECT_CLOUD = 0;//从云端连接
    private static int CONNECT_DIRECT = 1;//直连

    /**
     * Written only through the update*LoadingStatus methods; isLoading is true while any of the
     * three is set, and the Wi‑Fi flag also decides whether a scan-results broadcast triggers a
     * list fetch and whether a fetched list is shown.
     */
    private boolean mIsWifiLoading = false;
    private boolean mIsBlueLoading = false;
    private boolean mIsSsdpLoading = false;
    /**
     * Volatile so a write on one thread is seen by the scan callback, receiver, runnables and
     * listeners wherever they run; set by onPause and onDestroy, cleared by init and onResume.
     */
    private volatile boolean mIsDestroy = false;

    /**
     * Null on hardware without Bluetooth; requestBlueDiscovery checks for that before any scan
     * call.
     */
    private BluetoothAdapter mBlueAdapter = BluetoothAdapter.getDefaultAdapter();
    private Context mContext;
    protected ScanInterface mDataView;
    /**
     * Main-looper handler that times the Bluetooth scan parts and the SSDP collection, so
     * onDestroy can cancel them in one place.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Raw devices from the first and second timed part of a Bluetooth run that were not parsed as
     * direct devices; each list goes to BlueFilterTransaction when its part ends, both are cleared
     * when a run ends, and part two never takes a device already in part one.
     */
    private List<BluetoothDevice> mListBlueTmpDevicesPart1 = new CopyOnWriteArrayList<>();//ble实时地址集合
    private List<BluetoothDevice> mListBlueTmpDevicesPart2 = new CopyOnWriteArrayList<>();//ble实时地址集合

    /**
     * Direct-connect Bluetooth entities from part one and part two; kept across the run's steps
     * (cleared by requestBlueDiscovery and onDestroy) and appended to the filtered lists that
     * mBlueListener shows.
     */
    private List<BlueScanEntity> mListBlueDirectPart1 = new CopyOnWriteArrayList<>();//ble直连扫描设备集合，第一步串行扫描第一段
    private List<BlueScanEntity> mListBlueDirectPart2 = new CopyOnWriteArrayList<>();//ble直连扫描设备集合，第二步串行

    /**
     * Direct hotspots from the fetched Wi‑Fi list; cleared by requestApData, filled in
     * onTransactionSucess, and read by the LE callback to skip Bluetooth devices already seen as a
     * hotspot.
     */
    private List<WifiScanEntity> mListWifiDirect = new CopyOnWriteArrayList<>();//wifi直连集合
    /**
     * Built by the receiver from vendor information elements; an entry whose SSID and BSSID equal
     * one in the fetched list is dropped before the rest join mListNew.
     */
    private List<WifiScanEntity> mListVendorIERegister = new CopyOnWriteArrayList<>();//注册vendor_ie广播的wifi直连集合
    /**
     * Rebuilt from each non-empty fetched list, then extended with direct and vendor entries and
     * passed to showWifiResult.
     */
    private List<WifiScanEntity> mListNew = new CopyOnWriteArrayList<>();//解析结果集合
    /**
     * Vendor entries from the previous result; a new vendor entry equal in SSID, BSSID and
     * timestamp to a cached one is withheld, and the cache is then replaced by the current vendor
     * entries.
     */
    private List<WifiScanEntity> mCacheVendorList = new CopyOnWriteArrayList<>(); //缓存vendor的解析结果

    /**
     * The defaults agree with setScanTime(12000, 6000, 4000): 12000 - 4000 = 8000 for the first
     * run's second part and 6000 - 4000 = 2000 for later runs.
     */
    private long mFirstScanTime = 12000;//wifi ssdp扫描总时长（毫秒）
    private long mFirstScanTimePart1 = 4000;//ble第1段扫描时长（毫秒）
    private long mFirstScanTimePart2 = 8000;//ble第2段扫描时长（毫秒）

    private long mScanTimePart1 = 4000;//ble第1段扫描时长（毫秒）
    private long mScanTimePart2 = 2000;//ble第2段扫描时长（毫秒）

    private long mScanTime = 6000;//df扫描第2次开始时长（毫秒）

    /**
     * Rule maps set by initConfig; a null map makes that channel's request method return false,
     * and onDestroy empties them in place, so they stay non-null afterwards.
     */
    private Map<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> mApRuleMap;
    private Map<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> mBlueRuleMap;
    private Map<NetworkConfigurationResponse.LocalAreaNetworkRule, NetworkConfigurationResponse.QuickAppInfo> mLocalRuleMap;

    /**
     * Values of mScanStep. STEP1 and STEP2 are the two parts of the first Bluetooth run, STEP3 and
     * STEP4 those of every later run, and after STEP4 the step returns to STEP3; initConfig and
     * reset set it back to STEP1.
     */
    public static int STEP1 = 0;
    public static int STEP2 = 1;
    public static int STEP3 = 2;
    public static int STEP4 = 3;
    private AtomicInteger mScanStep = new AtomicInteger(0);

    /**
     * When false, LE advertisements are not parsed as direct devices and HeyThings. SSIDs are
     * ignored in both Wi‑Fi paths.
     */
    private boolean mShowDirectDevice = true;

    /**
     * Chooses mFirstScanTime for the next SSDP scan; every requestSsdp call clears it and reset
     * sets it again.
     */
    private boolean mFirstSsdpScan = true;

    /**
     * Wi‑Fi list listener: onTransactionSucess sorts the raw list into mListWifiDirect and
     * mListNew, and onTransactionSuccessUI merges the receiver's vendor entries, withholds
     * unchanged vendor entries and shows mListNew.
     */
    private TransactionUIListener<List<WifiEntity>> mWifiListener = new TransactionUIListener<List<WifiEntity>>() {

        @Override
        protected void onTransactionFailedUI(int category, int type, int errorCode, Object object) {
            // A failed fetch ends Wi‑Fi loading unless the presenter is paused or destroyed.
            if (!mIsDestroy) {
                super.onTransactionFailedUI(category, type, errorCode, object);
                updateWifiLoadingStatus(false);
            }
        }

        @Override
        protected void onTransactionSuccessUI(int category, int type, int errorCode, List<WifiEntity> objectList) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(category, type, errorCode, objectList);
            // Shows results only while a fetch is outstanding; the flag is cleared first, so a
            // repeated success for the same fetch shows nothing.
            if (getWifiLoadingStatus()) {
                updateWifiLoadingStatus(false);
                if (mDataView != null) {
                    // mListNew already holds the rule-matched entries from onTransactionSucess;
                    // direct entries follow them.
                    mListNew.addAll(mListWifiDirect);//直连是单独分组
                    // A receiver entry whose SSID and BSSID equal any entry already in mListNew is
                    // dropped, so one access point is not shown twice.
                    List<WifiScanEntity> removeList = new ArrayList<>();
                    for (WifiScanEntity registerEntity : mListVendorIERegister) {
                        for (WifiScanEntity wifiNewEntity : mListNew) {
                            if (registerEntity.getWifiEntity().getSsid().equals(wifiNewEntity.getWifiEntity().getSsid())
                                    && registerEntity.getWifiEntity().getBssid().equals(wifiNewEntity.getWifiEntity().getBssid())) {
                                removeList.add(registerEntity);
                            }
                        }
                    }

                    mListVendorIERegister.removeAll(removeList);

                    mListNew.addAll(mListVendorIERegister);//vendor解析结果是单独分组

                    // Vendor entries equal to a cached one in SSID, BSSID and timestamp are
                    // withheld; an entry cached with timestamp 100 is dropped if it arrives again
                    // with 100 but shown if it now reads 200.
                    List<WifiScanEntity> removeFromListNewList = new ArrayList<>();
                    List<WifiScanEntity> newVendorList = new ArrayList<>();
                    for (WifiScanEntity newScan : mListNew) {
                        if (newScan.getWifiEntity().getWifiVendorEntity() != null) {
                            newVendorList.add(newScan);
                            boolean hasContain = false;
                            for (WifiScanEntity oldScan : mCacheVendorList) {
                                if (oldScan.getWifiEntity().getSsid().equals(newScan.getWifiEntity().getSsid())
                                        && oldScan.getWifiEntity().getBssid().equals(newScan.getWifiEntity().getBssid())
                                        && oldScan.getWifiEntity().getTimeStamp() == newScan.getWifiEntity().getTimeStamp()) {
                                    hasContain = true;
                                }
                            }
                            if (hasContain) {
                                removeFromListNewList.add(newScan); //两个集合vendor解析结果相同，就将当前从mListNew中删除
                            }

                        }
                    }

                    // The cache takes every current vendor entry, withheld ones included, so an
                    // unchanged entry stays hidden on following results too.
                    mCacheVendorList.clear();
                    mCacheVendorList.addAll(newVendorList); //重新给缓存vendor集合赋值
                    mListNew.removeAll(removeFromListNewList);//从mListNew中删除掉已在mCacheVendorList集合中的结果
                    mDataView.showWifiResult(mListNew);
                }

            }
        }

        @Override
        public void onTransactionSucess(int category, int type, int errorCode, List<WifiEntity> data) {
            // A null list is ignored outright; an empty one reaches the base class but leaves
            // mListNew and mListWifiDirect as they were.
            if (data == null) {
                return;
            } else if (ListUtils.isNullOrEmpty(data)) {
                super.onTransactionSucess(category, type, errorCode, data);
                return;
            }
            // Each non-empty list rebuilds the rule-matched entries from scratch.
            mListNew.clear();
            for (int i = 0; i < data.size(); i++) {
                WifiEntity entity = data.get(i);
                if (entity == null || entity.getSsid() == null) {
                    continue;
                }
                // HeyThings. SSIDs are direct devices and never go through the AP rules; any other
                // SSID is kept only when it matches a rule.
                if (entity.getSsid().startsWith(HEY_THINGS)) {
                    if (mShowDirectDevice) {
                        String[] special = entity.getSsid().split("\\.");
                        // An SSID with at least three dot-separated parts gets its BSSID replaced
                        // by the second and third parts, the same shape as the parsers' Bluetooth
                        // address key; HeyThings.A1.b2c3 yields A1.b2c3, which contains a BLE
                        // address A1.b2c3.
                        if (special.length >= 3) {
                            //HeyThings.ZLJ.XXXXXX,重新赋值bssid进行比较
                            entity.setBssid(getMixMac(special[1], special[2]));
                        }
                        boolean contain = false;
                        // The hotspot is skipped if either Bluetooth part already holds a device
                        // whose address it contains, so the device is listed once, under
                        // Bluetooth.
                        for (BlueScanEntity blueScanEntity : mListBlueDirectPart1) {
                            if (entity.getBssid().contains(blueScanEntity.getBlueEntity().getBlueAddress())) {
                                //直连规则二是用wifi热点ssid包含蓝牙name，即用该信息来匹配名称相同&bssid相同
                                contain = true;
                                break;
                            }
                        }

                        for (BlueScanEntity blueScanEntity : mListBlueDirectPart2) {
                            if (entity.getBssid().contains(blueScanEntity.getBlueEntity().getBlueAddress())) {
                                //直连规则二是用wifi热点ssid包含蓝牙name，即用该信息来匹配名称相同&bssid相同
                                contain = true;
                                break;
                            }
                        }

                        if (!contain) {
                            WifiScanEntity directEntity = new WifiScanEntity();
                            directEntity.setDeviceAccessType(CONNECT_DIRECT);//直连
                            directEntity.setWifiEntity(entity);

                            mListWifiDirect.add(directEntity);//wifi直连设备
                        }

                    }
                } else {
                    // Without AP rules only direct SSIDs can be kept.
                    if (mApRuleMap == null) {
                        continue;
                    }
                    // Each matching rule adds its own entry, carrying that rule's quick-app info
                    // and jump flag.
                    for (Map.Entry<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> entry : mApRuleMap.entrySet()) {
                        Object localRuleObject = entry.getKey();
                        // Rejects a key of another type, which the generic type alone cannot
                        // exclude at runtime.
                        if (!(localRuleObject instanceof NetworkConfigurationResponse.NetworkRule)) {
                            LogUtil.w(TAG, "NetworkRule error config");
                            continue;
                        }
                        NetworkConfigurationResponse.NetworkRule mApRule = (NetworkConfigurationResponse.NetworkRule) localRuleObject;

                        if (QrCodeParseUtil.matchSsid(entity.getSsid(), mApRule)) {
                            LogUtil.d(TAG, "scan found apDevice ssid=" + StringUtil.getMinifyString(entity.getSsid())
                                    + ",bssid=" + StringUtil.getMinifyString(entity.getBssid())
                                    + "key-start=" + StringUtil.getMinifyString(mApRule.getStartWith())
                                    + ",contains=" + StringUtil.getMinifyString(mApRule.getContains()));

                            WifiScanEntity wifiScanEntity = new WifiScanEntity();
                            wifiScanEntity.setWifiEntity(entity);
                            wifiScanEntity.setJumpWifiPage(mApRule.isJumpWifiPage());
                            wifiScanEntity.setQuickAppInfo(entry.getValue());
                            mListNew.add(wifiScanEntity);

                        } else {
                            continue;
                        }
                    }

                }
            }
            super.onTransactionSucess(category, type, errorCode, data);
        }
    };

    /**
     * Fires when a timed Bluetooth part ends and advances mScanStep. At STEP1 it filters part-one
     * devices, moves to STEP2 and re-arms for mFirstScanTimePart2 if positive. At STEP2 it stops
     * the LE scan, filters part-two devices, moves to STEP3 and clears both raw lists. STEP3 and
     * STEP4 repeat this with mScanTimePart2 for later runs.
     */
    private Runnable mBlueRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "blue find over-begin-mScanStep=" + mScanStep.get());
            if (mIsDestroy) {
                return;
            }
            if (STEP1 == mScanStep.get()) {
                // The step is read before it is advanced, so mBlueListener can tell which part the
                // results belong to.
                BlueFilterTransaction.filterBlueDevices(mListBlueTmpDevicesPart1, mScanStep.get(), mBlueRuleMap, mBlueListener);
                LogUtil.d(TAG, "blue find over-end-mScanStep=" + mScanStep.get() + ",mFirstScanTimePart2=" + mFirstScanTimePart2);
                mScanStep.set(STEP2);
                mHandler.removeCallbacks(mRunnable.getRunnable());
                // With a zero second part nothing is re-armed; mBlueListener then moves the step
                // from STEP2 to STEP3 itself.
                if (mFirstScanTimePart2 > 0) {
                    mHandler.postDelayed(mRunnable.getRunnable(), mFirstScanTimePart2);
                }
            } else if (STEP2 == mScanStep.get()) {
                try {
                    // A failure to stop the scan is printed and ignored so the collected devices
                    // are still filtered.
                    mBlueAdapter.stopLeScan(mScanWeakCallback.getRunnable());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                BlueFilterTransaction.filterBlueDevices(mListBlueTmpDevicesPart2, mScanStep.get(), mBlueRuleMap, mBlueListener);
                LogUtil.d(TAG, "blue find over-end-mScanStep=" + mScanStep.get());
                mScanStep.set(STEP3);
                // Clearing here starts the next run with empty raw lists; the direct lists are
                // kept until requestBlueDiscovery.
                mListBlueTmpDevicesPart1.clear();//清空上一次缓存的蓝牙设备集合
                mListBlueTmpDevicesPart2.clear();
            } else if (STEP3 == mScanStep.get()) {
                BlueFilterTransaction.filterBlueDevices(mListBlueTmpDevicesPart1, mScanStep.get(), mBlueRuleMap, mBlueListener);
                LogUtil.d(TAG, "blue find over-end-mScanStep=" + mScanStep.get() + ",mScanTimePart2=" + mScanTimePart2);
                mScanStep.set(STEP4);
                mHandler.removeCallbacks(mRunnable.getRunnable());
                if (mScanTimePart2 > 0) {
                    mHandler.postDelayed(mRunnable.getRunnable(), mScanTimePart2);
                }
            } else if (STEP4 == mScanStep.get()) {
                try {
                    mBlueAdapter.stopLeScan(mScanWeakCallback.getRunnable());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                BlueFilterTransaction.filterBlueDevices(mListBlueTmpDevicesPart2, mScanStep.get(), mBlueRuleMap, mBlueListener);
                LogUtil.d(TAG, "blue find over-end-mScanStep=" + mScanStep.get());
                // Later runs alternate between STEP3 and STEP4 instead of returning to STEP1.
                mScanStep.set(STEP3);
                mListBlueTmpDevicesPart1.clear();//清空上一次缓存的蓝牙设备集合
                mListBlueTmpDevicesPart2.clear();
            }
        }
    };
    /**
     * Every post and removal of the Bluetooth timer goes through mRunnable.getRunnable().
     */
    private WeakReferenceRunnable mRunnable = new WeakReferenceRunnable(mBlueRunnable);

    /**
     * Runs once the SSDP scan time has passed. It keeps direct devices as CONNECT_DIRECT entries,
     * and keeps any other device only when a local rule's custom manufacture code equals the
     * device's manufacture string. It then ends SSDP loading and shows the list, even when empty.
     */
    private Runnable mLocalAreaRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsDestroy) {
                return;
            }
            List<SSDPScanEntity> result = new ArrayList<>();
            result.clear();
            List<SSDPEntity> observeResult = LocalAreaNetworkManager.getInstance().collectObserveResult();
            List<SSDPEntity> syvoVio = new ArrayList<>();
            syvoVio.addAll(observeResult);

            if (!ListUtils.isNullOrEmpty(syvoVio)) {
                for (SSDPEntity ssdpDevice : syvoVio) {
                    if (ssdpDevice == null) {
                        continue;
                    }
                    // Direct devices skip the rule lookup and get no package name.
                    if (ssdpDevice.getDeviceAccessType() == SSDPEntity.DEVICE_ACCESS_TYPE_DIRECT) {
                        SSDPScanEntity scanEntity = new SSDPScanEntity();
                        scanEntity.setEntity(ssdpDevice);
                        scanEntity.setDeviceAccessType(CONNECT_DIRECT);//直连
                        result.add(scanEntity);
                        LogUtil.d(TAG, "scan found ssdpDevice heythings category=" + ssdpDevice.getCategory()
                                + ",name=" + ssdpDevice.getName());
                        continue;
                    }
                    NetworkConfigurationResponse.QuickAppInfo quickAppPackageInfoRule = null;
                    if (mLocalRuleMap != null) {
                        // The first rule whose code matches wins; map iteration order decides
                        // between rules with the same code.
                        for (Map.Entry<NetworkConfigurationResponse.LocalAreaNetworkRule, NetworkConfigurationResponse.QuickAppInfo> entry : mLocalRuleMap.entrySet()) {
                            NetworkConfigurationResponse.LocalAreaNetworkRule localRule = entry.getKey();

                            String customManufactureCode = localRule.getCustomManufactureCode();
                            // customManufactureCode is dereferenced, so each local rule needs a
                            // non-null code.
                            if (customManufactureCode.equals(ssdpDevice.getManufacture())) {
                                LogUtil.d(TAG, "ssdp found local customManufactureCode=" + customManufactureCode);
                                quickAppPackageInfoRule = entry.getValue();
                                break;
                            }
                        }
                    }
                    if (quickAppPackageInfoRule != null) {
                        SSDPScanEntity scanEntity = new SSDPScanEntity();
                        scanEntity.setEntity(ssdpDevice);
                        scanEntity.setPkgName(quickAppPackageInfoRule.getQuickAppPackageName());
                        scanEntity.setPlatManufactureCode(quickAppPackageInfoRule.getManufactureCode());
                        scanEntity.setQuickAppInfo(quickAppPackageInfoRule);
                        result.add(scanEntity);
                        LogUtil.d(TAG, "scan found ssdpDevice category=" + ssdpDevice.getCategory() + ",name=" + ssdpDevice.getName()
                                + ",ip=" + StringUtil.getMinifyString(ssdpDevice.getIp())
                                + ",manufacture=" + ssdpDevice.getManufacture()
                                + ",deviceId=" + ssdpDevice.getUuid()
                                + ",pkgName=" + quickAppPackageInfoRule.getQuickAppPackageName());
                    }
                }
            }
            // Loading ends before the view is called, so isLoading already reflects the finished
            // scan inside showSsdpResult.
            updateSsdpLoadingStatus(false);
            if (mDataView != null) {

                mDataView.showSsdpResult(result);
            }

        }
    };
    /**
     * Every post of the SSDP collection goes through this wrapper's getRunnable().
     */
    private WeakReferenceRunnable mLocalAreaNetworkWeakRunnable = new WeakReferenceRunnable(mLocalAreaRunnable);

    /**
     * Gets BlueFilterTransaction results tagged with their step. A STEP1 or STEP3 result is shown
     * as part one with the direct part-one entities appended. When mFirstScanTimePart2 is 0, the
     * view instead gets an empty part one and the whole result as part two, and loading ends. Any
     * other step ends a run: loading ends and the result plus direct part-two entities is shown as
     * part two.
     */
    private TransactionUIListener<BlueScanEntityList> mBlueListener = new TransactionUIListener<BlueScanEntityList>() {
        @Override
        protected void onTransactionFailedUI(int category, int type, int errorCode, Object object) {
            if (!mIsDestroy) {
                super.onTransactionFailedUI(category, type, errorCode, object);
                updateBlueLoadingStatus(false);
            }
        }

        @Override
        protected void onTransactionSuccessUI(int category, int type, int errorCode, BlueScanEntityList blueScanEntities) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(category, type, errorCode, blueScanEntities);
            LogUtil.d(TAG, "blue listener step=" + blueScanEntities.getScanStep());
            if (STEP1 == blueScanEntities.getScanStep()) {
                //第一次扫描停止，开始第二次扫描
                if (mDataView != null) {
                    if (mFirstScanTimePart2 > 0) {
                        // The result's own list is extended in place with the direct entities
                        // before it is shown.
                        List<BlueScanEntity> listResult = blueScanEntities.getList();
                        listResult.addAll(mListBlueDirectPart1);
                        mDataView.showBlueResultPart1(listResult);
                    } else {
                        ArrayList<BlueScanEntity> entities = new ArrayList<>();
                        mDataView.showBlueResultPart1(entities);
                        updateBlueLoadingStatus(false);//第二次扫描开启，Loading状态结束
                        // With no second part, the STEP2 timer was never armed, so the step moves
                        // to STEP3 here; otherwise requestBlueDiscovery, which arms only at STEP1
                        // or STEP3, would return false.
                        mScanStep.set(STEP3);//第二次扫描
                        List<BlueScanEntity> listResult = blueScanEntities.getList();
                        listResult.addAll(mListBlueDirectPart1);
                        listResult.addAll(mListBlueDirectPart2);
                        mDataView.showBlueResultPart2(listResult);
                    }

                }
            } else if (STEP3 == blueScanEntities.getScanStep()) {
                //第二次扫描停止，开始第四次扫描
                if (mDataView != null) {
                    // Same split as for STEP1 but without moving the step, since mBlueRunnable
                    // already advanced it to STEP4.
                    if (mFirstScanTimePart2 > 0) {
                        List<BlueScanEntity> listResult = blueScanEntities.getList();
                        listResult.addAll(mListBlueDirectPart1);
                        mDataView.showBlueResultPart1(listResult);
                    } else {
                        ArrayList<BlueScanEntity> entities = new ArrayList<>();
                        mDataView.showBlueResultPart1(entities);
                        updateBlueLoadingStatus(false);//第二次扫描开启，Loading状态结束
                        List<BlueScanEntity> listResult = blueScanEntities.getList();
                        listResult.addAll(mListBlueDirectPart1);
                        listResult.addAll(mListBlueDirectPart2);
                        mDataView.showBlueResultPart2(listResult);
                    }

                }
            } else {
                //第四次扫描停止
                updateBlueLoadingStatus(false);//第二次扫描开启，Loading状态结束
                // STEP2 and STEP4 results land here and close the run.
                if (mDataView != null) {
                    List<BlueScanEntity> listResult = blueScanEntities.getList();
                    listResult.addAll(mListBlueDirectPart2);
                    mDataView.showBlueResultPart2(listResult);
                }
            }
        }

    };
    /**
     * Called for each advertisement during an LE scan. A parsed direct device goes to the current
     * part's direct list unless that list already holds the same Bluetooth name (in part two,
     * either list) or a direct hotspot's BSSID contains its address. Any other device goes to the
     * current part's raw list, with part two skipping devices already in part one.
     */
    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] bytes) {
            if (mIsDestroy) {
                return;
            }
            BlueScanEntity entity = null;
            // With direct devices hidden, parsing is skipped and every device is treated as raw.
            if (mShowDirectDevice) {
                entity = parseByte(device, bytes);
            }
            if (entity != null) {
                // STEP1 and STEP3 are the first part of a run, STEP2 and STEP4 the second.
                if (STEP1 == mScanStep.get() || STEP3 == mScanStep.get()) {
                    boolean containThis = false;
                    for (BlueScanEntity blueScanEntity : mListBlueDirectPart1) {
                        if (blueScanEntity.getBlueEntity().getBlueName().equals(entity.getBlueEntity().getBlueName())) {
                            containThis = true;
                        }
                    }
                    for (WifiScanEntity wifiScanEntity : mListWifiDirect) {
                        if (wifiScanEntity.getWifiEntity().getBssid().contains(entity.getBlueEntity().getBlueAddress())) {
                            containThis = true;
                        }
                    }
                    if (!containThis) {
                        LogUtil.d(TAG,"mScanCallback mListBlueDirectPart1 address="+entity.getBlueEntity().getBlueName()+",address="+StringUtil.getMinifyString(entity.getBlueEntity().getBlueAddress()));
                        mListBlueDirectPart1.add(entity);
                    }
                } else {
                    boolean containThis = false;
                    for (BlueScanEntity blueScanEntity : mListBlueDirectPart1) {
                        if (blueScanEntity.getBlueEntity().getBlueName().equals(entity.getBlueEntity().getBlueName())) {
                            containThis = true;
                        }
                    }
                    for (BlueScanEntity blueScanEntity : mListBlueDirectPart2) {
                        if (blueScanEntity.getBlueEntity().getBlueName().equals(entity.getBlueEntity().getBlueName())) {
                            containThis = true;
                        }
                    }
                    for (WifiScanEntity wifiScanEntity : mListWifiDirect) {
                        if (wifiScanEntity.getWifiEntity().getBssid().contains(entity.getBlueEntity().getBlueAddress())) {
                            containThis = true;
                        }
                    }
                    if (!containThis) {
                        LogUtil.d(TAG,"mScanCallback mListBlueDirectPart2 address="+entity.getBlueEntity().getBlueName()+",address="+entity.getBlueEntity().getBlueAddress());
                        mListBlueDirectPart2.add(entity);
                    }
                }
            } else if (device != null) {
                if (STEP1 == mScanStep.get() || STEP3 == mScanStep.get()) {
                    // contains uses BluetoothDevice.equals, which compares hardware addresses, so
                    // each address is kept once per list.
                    if (!mListBlueTmpDevicesPart1.contains(device)) {
                        mListBlueTmpDevicesPart1.add(device);
                    }
                } else {
                    if (!mListBlueTmpDevicesPart1.contains(device)
                            && !mListBlueTmpDevicesPart2.contains(device)) {
                        mListBlueTmpDevicesPart2.add(device);
                    }
                }
            }

        }
    };
    /**
     * The same wrapped callback goes to startLeScan and every stopLeScan, since Android stops only
     * a scan started with that callback object.
     */
    private WeakLeCallbackRunnable mScanWeakCallback = new WeakLeCallbackRunnable(mScanCallback);

    /**
     * Caches an entry only if it carries vendor data and no cached entry has the same SSID and
     * BSSID, ignoring the timestamp. The cache is capped at 50 by removing the oldest, so adding a
     * 51st entry drops index 0 and the size stays 50.
     */
    private void addVendorIECache(WifiScanEntity wifiScanEntity) {
        //log输出缓存
        for (WifiScanEntity scanEntity : mCacheVendorList) {
            LogUtil.d(TAG, "addVendorIECache-list-ssid=" + scanEntity.getWifiEntity().getSsid() + ", bssid=" + scanEntity.getWifiEntity().getBssid());
        }
        if (wifiScanEntity.getWifiEntity().getWifiVendorEntity() != null) {
            boolean containThis = false;
            for (WifiScanEntity scanEntity : mCacheVendorList) {
                if (scanEntity.getWifiEntity().getSsid().equals(wifiScanEntity.getWifiEntity().getSsid())
                        && scanEntity.getWifiEntity().getBssid().equals(wifiScanEntity.getWifiEntity().getBssid())
                ) {
                    containThis = true;
                }
            }

            if (!containThis) {
                mCacheVendorList.add(wifiScanEntity);
                if (mCacheVendorList.size() > 50) {
                    mCacheVendorList.remove(0);//在移除过程，可就近策略移除；
                }

            }

        }

    }

    /**
     * Joins two parts with a dot to form the address key shared by Bluetooth entities and
     * HeyThings. hotspots; getMixMac("ab", "12") returns "ab.12", and a null part is appended as
     * the text null.
     */
    public static String getMixMac(String mac1, String mac2) {
        StringBuilder builder = new StringBuilder();
        builder.append(mac1);
        builder.append(".");
        builder.append(mac2);
        return builder.toString();
    }

    /**
     * Returns a new result with the old result's entries followed by syvoVio; neither input is
     * modified. Either may be null or empty, so mergeSSDPResult(null, null) gives an empty result,
     * and the two sizes serve only the log line.
     */
    private SSDPResult mergeSSDPResult(SSDPResult oldSSDPResult, List<SSDPEntity> syvoVio) {
        SSDPResult ssdpResult = new SSDPResult();
        int oldSSDPResultSize = 0;
        int syvoVioListSize = 0;
        if (oldSSDPResult != null && !ListUtils.isNullOrEmpty(oldSSDPResult.getList())) {
            ssdpResult.getList().addAll(oldSSDPResult.getList());
            oldSSDPResultSize = oldSSDPResult.getList().size();
        }

        if (!ListUtils.isNullOrEmpty(syvoVio)) {
            ssdpResult.getList().addAll(syvoVio);//长虹设备
            syvoVioListSize = syvoVio.size();
        }
        LogUtil.d(TAG, "merge ssdpResultSize=" + oldSSDPResultSize + ",syvoVioListSize=" + syvoVioListSize);
        return ssdpResult;
    }


    /**
     * Walks the record as length-type structures, where a length byte counts the type byte plus
     * data, so the next structure starts at index + 1 + length. A zero length, or a structure
     * running past the end, stops the walk. The first service-data or mesh structure passing its
     * checks supplies the name and id. Any exception, a null record included, is logged and yields
     * null.
     */
    private static BlueScanEntity parseBleNewVersionAndBleMesh(BluetoothDevice device, byte[] scanRecord) {
        BlueScanEntity result = null;
        try {
            int scanRecordLength = scanRecord.length;
            int index = 0;
            boolean found = false;
            byte[] serviceData = null;
            byte[] mac = null;
            String serviceIdStr = null;
            while (index < scanRecordLength) {
                // Masked with 0xFF so a length byte above 127 is not read as negative.
                int length = scanRecord[index] & 0xFF;
                //Zero value indicates that we are done with the record now
                if (length == 0) {
                    break;
                }
                int typeIndex = index + 1;
                int nextIndex = typeIndex + length;
                //the record would run past the end of the data
                if (nextIndex > scanRecordLength) {
                    break;
                }
                byte type = scanRecord[typeIndex];
                // 0x16 - ServiceData, UUID 0xFD70
                if (type == (byte) 0x16
                        && length >= 8
                        && scanRecord[index + 2] == (byte) 0x70
                        && scanRecord[index + 3] == (byte) 0xFD) {
                    // Three bytes from index + 6 become the Base62 name. With length >= 10, the
                    // bytes at index + 9 and index + 10 give a four-digit hex id, so 0x0a and 0xff
                    // give 0aff. length >= 8 and length >= 10 keep those offsets inside this
                    // structure.
                    serviceData = Arrays.copyOfRange(scanRecord, index + 6, index + 9);
                    if (length >= 10) {
                        String idFirst = Integer.toHexString(scanRecord[index + 9] & 0xFF);
                        String idSecond = Integer.toHexString(scanRecord[index + 10] & 0xFF);
                        serviceIdStr = (idFirst.length() == 1 ? "0" + idFirst : idFirst)
                                + (idSecond.length() == 1 ? "0" + idSecond : idSecond);
                    }
                    found = true;
                    break;
                }
                // 0x2b - Mesh, UUID 0xFD70
                if (type == (byte) 0x2b
                        && length >= 18
                        && scanRecord[index + 2] == (byte) 0x00
                        && scanRecord[index + 3] == (byte) 0xFD
                        && scanRecord[index + 4] == (byte) 0x70) {
                    // The name comes from three bytes at index + 5 and the id from six bytes at
                    // index + 5 to index + 10, both Base62-encoded; length >= 18 keeps them inside
                    // the structure.
                    serviceData = Arrays.copyOfRange(scanRecord, index + 5, index + 8);
                    mac = Arrays.copyOfRange(scanRecord, index + 5, index + 11);
                    found = true;
                    break;
                }
                index = nextIndex;
            }
            if (found) {
                Base62Util base62Util = Base62Util.createInstance();
                String name = new String(base62Util.encode(serviceData));
                // Only the mesh branch sets mac, so its id always comes from the encoded bytes; in
                // the service-data case serviceIdStr may still be null.
                if (mac != null) {
                    serviceIdStr = new String(base62Util.encode(mac));
                }

                BlueScanEntity blueScanEntity = new BlueScanEntity();
                BlueEntity entity = new BlueEntity();
                StringBuilder sb = new StringBuilder(HEY_THINGS).append(name);
                // Without an id, the device's Bluetooth address is used, giving the name
                // HeyThings.<name>.<address> and the address key <name>.<address>.
                if (serviceIdStr != null && serviceIdStr.length() > 0) {
                    sb.append(".").append(serviceIdStr);
                    entity.setBlueAddress(getMixMac(name, serviceIdStr));
                } else {
                    sb.append(".").append(device.getAddress());
                    entity.setBlueAddress(getMixMac(name, device.getAddress()));
                }
                entity.setBlueName(sb.toString());
                blueScanEntity.setDeviceAccessType(CONNECT_DIRECT);
                blueScanEntity.setBlueEntity(entity);
                LogUtil.d(TAG, "New BLE or Mesh: " + sb.toString());
                result = blueScanEntity;

            }
        } catch (Throwable e) {
            LogUtil.w(TAG, "BLE found error: " + e.toString());
        }
        return result;

    }

    /**
     * Tries the older advertisement layout first and falls back to parseBleNewVersionAndBleMesh
     * when it yields nothing. That layout needs 17 bytes with four fixed values at offsets 5 to 8,
     * and reads a four-character name from bytes 16 down to 13. scanRecord must be non-null, since
     * its length is read here outside any try.
     */
    public static BlueScanEntity parseByte(BluetoothDevice device, byte[] scanRecord) {
        BlueScanEntity blueScanEntity = null;
        if (scanRecord.length >= 17
                && (scanRecord[5] & 0xff) == 0x9A
                && (scanRecord[6] & 0xff) == 0x07
                && (scanRecord[7] & 0xff) == 0xAF
                && (scanRecord[8] & 0xff) == 0x00) {
            // Each byte is masked with 0xCF. A masked value of 0x41 or more keeps the raw byte as
            // a character; otherwise the masked value is appended as a decimal number. So 0x41 (A)
            // and 0x61 (a) both mask to 0x41 and are kept as A and a, while 0x35 (5) masks to 5
            // and appends 5.
            byte[] bleName = new byte[]{(byte) (scanRecord[13] & 0xCF),
                    (byte) (scanRecord[14] & 0xCF),
                    (byte) (scanRecord[15] & 0xCF),
                    (byte) (scanRecord[16] & 0xCF)};
            StringBuilder nameBuild = new StringBuilder();
            if (bleName[3] >= 0x41) {
                nameBuild.append(
                        (char) scanRecord[16]);

            } else {
                nameBuild.append(bleName[3]);
            }
            if (bleName[2] >= 0x41) {
                nameBuild.append(
                        (char) scanRecord[15]);
            } else {
                nameBuild.append(bleName[2]);
            }

            if (bleName[1] >= 0x41) {
                nameBuild.append(
                        (char) scanRecord[14]);
            } else {
                nameBuild.append(bleName[1]);
            }
            if (bleName[0] >= 0x41) {
                nameBuild.append(
                        (char) scanRecord[13]);
            } else {
                nameBuild.append(bleName[0]);
            }
            String name = nameBuild.toString();
            if (!TextUtils.isEmpty(name)) {
                blueScanEntity = new BlueScanEntity();
                BlueEntity entity = new BlueEntity();
                StringBuilder builder = new StringBuilder(HEY_THINGS);
                builder.append(name);
                StringBuilder nameBuilder = new StringBuilder();
                // Bit 0 of byte 12 selects a two-byte id read from bytes 18 then 17, each as two
                // hex digits; 0x0a and 0xb3 give 0ab3 and the name HeyThings.<name>.0ab3.
                if ((scanRecord[12] & 0x01) != 0
                        && scanRecord.length >= 19) {
                    String adressFirst = Integer.toHexString(scanRecord[18] & 0xFF);
                    if (adressFirst.length() == 1) {
                        adressFirst = "0" + adressFirst;
                    }
                    builder.append(".");
                    builder.append(adressFirst);
                    nameBuilder.append(adressFirst);
                    String adressSecond = Integer.toHexString(scanRecord[17] & 0xFF);
                    if (adressSecond.length() == 1) {
                        adressSecond = "0" + adressSecond;
                    }
                    builder.append(adressSecond);
                    nameBuilder.append(adressSecond);
                }
                // Without that id, the device address supplies both the name suffix and the
                // address key.
                if (!TextUtils.isEmpty(nameBuilder.toString())) {
                    entity.setBlueAddress(getMixMac(name, nameBuilder.toString()));
                } else {
                    builder.append(".");
                    builder.append(device.getAddress());
                    entity.setBlueAddress(getMixMac(name, device.getAddress()));
                }
                entity.setBlueName(builder.toString());
                blueScanEntity.setDeviceAccessType(CONNECT_DIRECT);
                blueScanEntity.setBlueEntity(entity);
                LogUtil.d(TAG, "Old BLE: " + builder.toString());
            }

        }

        // The newer formats are tried only when the older layout fails, so a record matching both
        // is read the older way.
        if (blueScanEntity == null) {
            return parseBleNewVersionAndBleMesh(device, scanRecord);
        }
        return blueScanEntity;
    }

    /**
     * Created once by registerBroadCast and nulled by unRegisterBroadCast, so registering again
     * while registered does nothing.
     */
    private BroadcastReceiver mReceiver = null;

    /**
     * Registers one receiver for the Wi‑Fi scan-results broadcast and, where supported, the
     * vendor-IE broadcast; errors are printed and not rethrown.
     */
    private void registerBroadCast() {

        try {
            if (mReceiver == null) {
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                        if (mIsDestroy) {
                            return;
                        }
                        // A scan-results broadcast leads to a fetch only while the Wi‑Fi loading
                        // flag set by requestApData is on; mWifiListener clears it when it shows
                        // the results.
                        if (intent != null && WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                            if (getWifiLoadingStatus()) {
                                requestDataNoScan();//没有返回，直接搜索
                            }
                        } else if (null != intent && (WifiVendorIEReceiveUtil.supportVendorIE() && VendorIEWifiManager.getInstance().getBroadcaseConst().equals(intent.getAction()))) {
                            // Vendor-IE entries are read only from Android 11 (API 30) on.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                return;
                            }
                            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            List<ScanResult> listVendor = wifiManager.getScanResults();
                            LogUtil.d(TAG_VENDORIE, "BroadcastReceiver-onReceive listVendor.size = " + listVendor.size());
                            for (ScanResult scanResult : listVendor) {
                                // Scan results without vendor-IE bytes are skipped.
                                byte[] vendorIEBytes = WifiVendorIEReceiveUtil.getScanResultVendorIE(scanResult, false);
                                if (null == vendorIEBytes) {
                                    continue;
                                }
                                LogUtil.d(TAG_VENDORIE, "BroadcastReceiver-vendorIE bytes =" + WifiVendorIEReceiveUtil.byteToHex(vendorIEBytes));

                                String ssid = scanResult.SSID;
                                WifiEntity wifiEntity = WifiUtil.getNewWifiEntity(scanResult);
                                // Non-HeyThings SSIDs, empty ones included, must match an AP rule
                                // and carry parseable vendor data; HeyThings. SSIDs take the
                                // direct path below. Either way the entry goes to
                                // mListVendorIERegister and is shown with the next fetched Wi‑Fi
                                // list.
                                if (TextUtils.isEmpty(ssid) || !ssid.startsWith(HEY_THINGS)) {
                                    if (mApRuleMap == null) {
                                        continue;
                                    }
                                    for (Map.Entry<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> entry : mApRuleMap.entrySet()) {
                                        Object localRuleObject = entry.getKey();
                                        if (!(localRuleObject instanceof NetworkConfigurationResponse.NetworkRule)) {
                                            LogUtil.w(TAG_VENDORIE, "BroadcastReceiver-NetworkRule error config");
                                            continue;
                                        }
                                        NetworkConfigurationResponse.NetworkRule mApRule = (NetworkConfigurationResponse.NetworkRule) localRuleObject;

                                        if (QrCodeParseUtil.matchSsid(wifiEntity.getSsid(), mApRule)) {
                                            LogUtil.d(TAG_VENDORIE, "BroadcastReceiver-scan found apDevice ssid=" + wifiEntity.getSsid()
                                                    + ",bssid=" + wifiEntity.getBssid()
                                                    + "key-start=" + mApRule.getStartWith()
                                                    + ",contains=" + mApRule.getContains());

                                            WifiScanEntity wifiScanEntity = new WifiScanEntity();
                                            wifiScanEntity.setWifiEntity(wifiEntity);
                                            wifiScanEntity.setJumpWifiPage(mApRule.isJumpWifiPage());
                                            wifiScanEntity.setQuickAppInfo(entry.getValue());
                                            // Vendor data that fails to parse drops only this
                                            // rule's entry; the loop goes on with the next rule.
                                            WifiVendorEntity vendorEntity = WifiVendorIEReceiveUtil.getDiscoveryVendorEntity(vendorIEBytes, wifiScanEntity.getWifiEntity().getSsid());
                                            if (null == vendorEntity) {
                                                //解析vedeoronIE失败
                                                continue;
                                            }

                                            wifiEntity.setWifiVendorEntity(vendorEntity);
                                            mListVendorIERegister.add(wifiScanEntity);

                                        } else {
                                            continue;
                                        }
                                    }
                                } else {
                                    // Same direct-hotspot handling as in onTransactionSucess,
                                    // except the entry also needs a parsed vendor entity.
                                    if (mShowDirectDevice) {
                                        String[] special = ssid.split("\\.");
                                        if (special.length >= 3) {
                                            //HeyThings.ZLJ.XXXXXX,重新赋值bssid进行比较
                                            wifiEntity.setBssid(getMixMac(special[1], special[2]));
                                        }

                                        boolean contain = false;
                                        for (BlueScanEntity blueScanEntity : mListBlueDirectPart1) {
                                            if (wifiEntity.getBssid().contains(blueScanEntity.getBlueEntity().getBlueAddress())) {
                                                //直连规则二是用wifi热点ssid包含蓝牙name，即用该信息来匹配名称相同&bssid相同
                                                contain = true;
                                                break;
                                            }
                                        }

                                        for (BlueScanEntity blueScanEntity : mListBlueDirectPart2) {
                                            if (wifiEntity.getBssid().contains(blueScanEntity.getBlueEntity().getBlueAddress())) {
                                                //直连规则二是用wifi热点ssid包含蓝牙name，即用该信息来匹配名称相同&bssid相同
                                                contain = true;
                                                break;
                                            }
                                        }

                                        if (!contain) {
                                            WifiScanEntity directEntity = new WifiScanEntity();
                                            directEntity.setDeviceAccessType(CONNECT_DIRECT);//直连
                                            directEntity.setWifiEntity(wifiEntity);
                                            WifiVendorEntity vendorEntity = WifiVendorIEReceiveUtil.getDiscoveryVendorEntity(vendorIEBytes, directEntity.getWifiEntity().getSsid());
                                            if (null == vendorEntity) {
                                                //vendor解析失败
                                                continue;
                                            }
                                            wifiEntity.setWifiVendorEntity(vendorEntity);
                                            mListVendorIERegister.add(directEntity);//wifi直连设备
                                        }

                                    }
                                }

                            }
                        }
                    }
                };
                // The vendor-IE action is added only where supported, matching the check inside
                // onReceive.
                final IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

                if (WifiVendorIEReceiveUtil.supportVendorIE()) {
                    filter.addAction(VendorIEWifiManager.getInstance().getBroadcaseConst());
                }

                // From API 33, registerReceiver needs an export flag; RECEIVER_EXPORTED is passed
                // there.
                if (Build.VERSION.SDK_INT >= 33/*android13*/) {
                    mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    mContext.registerReceiver(mReceiver, filter);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current scan list without a new scan and sets Wi‑Fi loading so mWifiListener
     * shows the result.
     */
    private void requestDataNoScan() {
        LogUtil.d(TAG, "requestWifiList");
        updateWifiLoadingStatus(true);
        SdkWifiListTransaction.getWifiList(mContext, mWifiListener);
    }

    /**
     * A second call does nothing because mReceiver is null after the first; an error from
     * unregisterReceiver is printed.
     */
    private void unRegisterBroadCast() {
        try {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean getBlueLoadingStatus() {
        return mIsBlueLoading;
    }

    public final boolean getSsdpLoadingStatus() {
        return mIsSsdpLoading;
    }

    public final boolean getWifiLoadingStatus() {
        return mIsWifiLoading;
    }

    /**
     * Must run before any request, since the receiver and every Wi‑Fi check use mContext. The
     * receiver is registered before mIsDestroy is cleared, so a broadcast arriving in between is
     * ignored.
     */
    public void init(Context context, ScanInterface dataView) {
        mContext = context;
        mDataView = dataView;
        registerBroadCast();
        mIsDestroy = false;
    }

    /**
     * A null config changes nothing; otherwise the Bluetooth step restarts at STEP1 and all three
     * maps are taken from the config.
     */
    public void initConfig(QuickAppConfigWrapper config) {
        if (config != null) {
            mScanStep.set(STEP1);//第一次扫描
            mApRuleMap = config.getApRuleMap();
            mBlueRuleMap = config.getBlueRuleMap();
            mLocalRuleMap = config.getLocalRuleMap();
        }
    }

    /**
     * True once any of the three maps is non-null, including maps emptied by onDestroy.
     */
    public boolean isConfigInit() {
        return (mApRuleMap != null || mBlueRuleMap != null || mLocalRuleMap != null);
    }

    public boolean isLoading() {
        return mIsWifiLoading || mIsBlueLoading || mIsSsdpLoading;
    }

    /**
     * Sets mIsDestroy first so callbacks still in flight drop their work, then unregisters and
     * empties the lists. If Bluetooth is loading, it also stops the LE scan and removes every
     * pending handler message, a pending SSDP collection included. The rule maps are emptied but
     * stay non-null.
     */
    public void onDestroy() {
        mIsDestroy = true;
        unRegisterBroadCast();
        mListBlueTmpDevicesPart1.clear();
        mListBlueTmpDevicesPart2.clear();
        mListBlueDirectPart1.clear();
        mListBlueDirectPart2.clear();
        mListWifiDirect.clear();
        if (mIsBlueLoading) {
            try {
                mBlueAdapter.stopLeScan(mScanWeakCallback.getRunnable());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mHandler.removeCallbacks(mRunnable.getRunnable());
            mHandler.removeCallbacksAndMessages(null);
            updateBlueLoadingStatus(false);
        }
        LocalAreaNetworkManager.getInstance().onDestroy();
        updateWifiLoadingStatus(false);
        if (mApRuleMap != null) {
            mApRuleMap.clear();
        }
        if (mBlueRuleMap != null) {
            mBlueRuleMap.clear();
        }
        if (mLocalRuleMap != null) {
            mLocalRuleMap.clear();
        }
    }

    /**
     * Stops the LE scan on an IO transaction rather than the calling thread, cancels the Bluetooth
     * timer and ends Wi‑Fi and Bluetooth loading. mIsDestroy is set last, so the scan callback,
     * receiver, runnables and UI-side listener methods ignore results until onResume.
     */
    public void onPause() {
        unRegisterBroadCast();
        updateWifiLoadingStatus(false);
        if (mIsBlueLoading) {
            try {
                SchedulerUtil.startIOTransaction(new BaseTransaction() {
                    @Override
                    protected Object onTask() {
                        mBlueAdapter.stopLeScan(mScanWeakCallback.getRunnable());
                        return null;
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mHandler.removeCallbacks(mRunnable.getRunnable());
            updateBlueLoadingStatus(false);
        }
        mIsDestroy = true;
    }

    /**
     * Re-registers the receiver and re-enables callbacks; no scan is restarted.
     */
    public void onResume() {
        registerBroadCast();
        mIsDestroy = false;
    }

    /**
     * Clears the direct and vendor-IE Wi‑Fi lists and starts a system scan; false means no AP
     * rules, initWifi false, or scanWifi's own result. Results arrive through the scan-results
     * broadcast.
     */
    public boolean requestApData(boolean initWifi) {
        updateWifiLoadingStatus(false);
        mListWifiDirect.clear();//wifi直连集合
        mListVendorIERegister.clear();
        if (mApRuleMap == null) {
            LogUtil.i(TAG, "requestApData-mApRuleMap null");
            return false;
        }
        LogUtil.d(TAG, "requestApData-before isWifiOpen time=" + System.currentTimeMillis());

        if (!initWifi) {
            LogUtil.i(TAG, "requestApData-wifi is close, so no ap scan");
            return false;
        }
        LogUtil.d(TAG, "requestApData-time=" + System.currentTimeMillis());
        updateWifiLoadingStatus(true);
        return WifiUtil.scanWifi(mContext);
    }

    /**
     * Clears the direct Bluetooth lists, then checks rules, adapter, Bluetooth state and, below
     * Android 9, location, stops any running scan and timer and starts the LE scan. The timer is
     * armed only at STEP1 (mFirstScanTimePart1) or STEP3 (mScanTimePart1); at STEP2 or STEP4 the
     * method returns false after the scan has started.
     */
    public boolean requestBlueDiscovery() {
        updateBlueLoadingStatus(false);
        mListBlueDirectPart1.clear();//ble直连扫描设备集合，第一步串行扫描第一段
        mListBlueDirectPart2.clear();//ble直连扫描设备集合，第二步串行
        if (mBlueRuleMap == null) {
            LogUtil.i(TAG, "requestBlueDiscovery-mBlueRuleMap null");
            return false;
        }
        if (mBlueAdapter == null) {
            LogUtil.i(TAG, "requestBlueDiscovery-mBlueAdapter null");
            return false;
        }
        LogUtil.d(TAG, "requestBlueDiscovery-time1=" + System.currentTimeMillis());
        if (!mBlueAdapter.isEnabled()) {
            LogUtil.i(TAG, "requestBlueDiscovery-blue not open");
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !WifiUtil.isGpsOpen(mContext)) {
            LogUtil.i(TAG, "requestBlueDiscovery-gps is close, so no blue scan");
            return false;
        }
        // The previous scan is stopped with the same callback before a new one reuses it.
        if (mIsBlueLoading) {
            try {
                mBlueAdapter.stopLeScan(mScanWeakCallback.getRunnable());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mHandler.removeCallbacks(mRunnable.getRunnable());
        }

        StartLeTransaction.startLeScan(mBlueAdapter, mScanWeakCallback.getRunnable(), null);
        LogUtil.d(TAG, "requestBlueDiscovery-time5=" + System.currentTimeMillis());
        if (STEP1 == mScanStep.get()) {
            //第一次扫描开始
            updateBlueLoadingStatus(true);
            LogUtil.d(TAG, "requestBlueDiscovery-mScanStep=" + mScanStep.get() + ",mFirstScanTimePart1=" + mFirstScanTimePart1);
            mHandler.removeCallbacks(mRunnable.getRunnable());
            mHandler.postDelayed(mRunnable.getRunnable(), mFirstScanTimePart1);
            // Only part one's raw list is cleared here; both lists were cleared when the previous
            // run ended.
            mListBlueTmpDevicesPart1.clear();//清空上一次缓存的蓝牙设备集合
            return true;
        } else if (STEP3 == mScanStep.get()) {
            //mScanTime=6s,time1=4s
            updateBlueLoadingStatus(true);
            LogUtil.d(TAG, "requestBlueDiscovery-mScanStep=" + mScanStep.get() + ",mScanTimePart1=" + mScanTimePart1);
            mHandler.removeCallbacks(mRunnable.getRunnable());
            mHandler.postDelayed(mRunnable.getRunnable(), mScanTimePart1);
            mListBlueTmpDevicesPart1.clear();//清空上一次缓存的蓝牙设备集合
            return true;
        }
        return false;
    }

    /**
     * Starts an SSDP scan lasting mFirstScanTime on the first call after reset and mScanTime
     * afterwards (12000 then 6000 ms by default), and posts the collection after the same delay. A
     * false return also clears the first-scan flag.
     */
    public boolean requestSsdp() {
        updateSsdpLoadingStatus(false);
        if (mLocalRuleMap == null) {
            LogUtil.i(TAG, "requestSsdp-mLocalRuleMap null");
            mFirstSsdpScan = false;
            return false;
        }
        boolean isWifiOpen = WifiUtil.isWifiOpen(mContext);
        if (!isWifiOpen) {
            LogUtil.i(TAG, "requestSsdp-wifi is close, so no ssdo scan");
            mFirstSsdpScan = false;
            return false;
        }
        updateSsdpLoadingStatus(true);
        LogUtil.d(TAG, "requestSsdp");
        long scanTime = mFirstSsdpScan ? mFirstScanTime : mScanTime;
        LocalAreaNetworkManager.getInstance().notifyStart(mContext, scanTime);
        mHandler.postDelayed(mLocalAreaNetworkWeakRunnable.getRunnable(), scanTime);
        mFirstSsdpScan = false;
        return true;
    }

    /**
     * Makes the next Bluetooth discovery a first run and the next SSDP scan use the first-scan
     * time; pending timers are left alone.
     */
    public void reset() {
        mFirstSsdpScan = true;
        mScanStep.set(STEP1);
    }

    /**
     * requestBeaconScanTime is the first part of both kinds of Bluetooth run, and the rest of
     * firstTime or scanTime becomes the second part, or 0 when the first part is longer.
     * setScanTime(10000, 3000, 4000) gives 4000 and 6000 for the first run and 4000 and 0 for
     * later runs. firstTime and scanTime also serve as the SSDP durations.
     */
    public void setScanTime(long firstTime, long scanTime, long requestBeaconScanTime) {
        LogUtil.d(TAG, "setScanTime -firstScanTime=" + firstTime + ",scanTime=" + scanTime + ",firstPartTime=" + requestBeaconScanTime);
        mFirstScanTime = firstTime;
        mFirstScanTimePart1 = requestBeaconScanTime;
        if (firstTime >= requestBeaconScanTime) {
            mFirstScanTimePart2 = mFirstScanTime - mFirstScanTimePart1;
        } else {
            mFirstScanTimePart2 = 0;
        }

        mScanTimePart1 = requestBeaconScanTime;
        if (scanTime >= requestBeaconScanTime) {
            mScanTimePart2 = scanTime - requestBeaconScanTime;
        } else {
            mScanTimePart2 = 0;
        }
        mScanTime = scanTime;//第2次开始时长（毫秒）
    }

    /**
     * Read at each advertisement and each fetched list, so a change applies to results that arrive
     * after it.
     */
    public void setShowDirectDevice(boolean showDirectDevice) {
        mShowDirectDevice = showDirectDevice;
    }

    /**
     * These setters only write the flag; they neither start nor stop any scan.
     */
    protected final void updateBlueLoadingStatus(boolean flag) {
        mIsBlueLoading = flag;
    }

    protected final void updateSsdpLoadingStatus(boolean flag) {
        mIsSsdpLoading = flag;
    }

    protected final void updateWifiLoadingStatus(boolean flag) {
        mIsWifiLoading = flag;
    }
}
