/*
 * Runs a repeating device-discovery loop driven by a timer on the main thread. Each round makes
 * sure a quick-app config is cached, then starts the enabled Wi-Fi, Bluetooth and SSDP scans
 * through ScanPresenter. Each batch of raw results goes to NetHelper for filtering, and the
 * responses are merged into a deduplicated cache and handed to the listener. Four loading flags
 * track which channels are still outstanding. When all are cleared, the next round is posted after
 * the idle interval for a global scan, at once for a local scan, or after 30 seconds when a round
 * fails to start. init must run before anything else, startScan/stopScan and
 * enterForeGround/enterBackGround start or hold the timer, and onDestroy ends it for good.
 */
package com.heytap.smarthome.autoscan.presenter;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.listener.ScanInterface;
import com.heytap.smarthome.api.autoscan.presenter.ScanPresenter;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.api.autoscan.util.WifiUtil;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper;
import com.heytap.smarthome.autoscan.listener.RequestConfigListener;
import com.heytap.smarthome.autoscan.listener.ScanDiscoveryListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StaticHandler;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryBo;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FilterScanPresenter implements ScanInterface {
    /**
     * Loading-type codes tag which scan channel a DiscoveryWrapper belongs to, so
     * doDiscoveryResponseResult can clear the matching flag; Bluetooth results arrive in two parts
     * and so have two codes.
     */
    private static int LOADING_TYPE_WIFI = 1;
    private static int LOADING_TYPE_BLUE1 = 2;
    private static int LOADING_TYPE_BLUE2 = 3;
    private static int LOADING_TYPE_SSDP = 4;
    static public String TAG = "autoscan.FilterScanPresenter";
    /**
     * Defaults in milliseconds, used when the matching preference can't be parsed as a whole
     * number of seconds.
     */
    private static int DEFAULT_FIRST_SCAN_TIME = 12 * 1000;
    private static int DEFAULT_SCAN_TIME = 6 * 1000;
    private static int DEFAULT_DIALOG_TIME = 4 * 1000;
    private static int DEFAULT_IDLE = 10 * 1000;
    private ScanDiscoveryListener mScanListener;
    private QuickAppConfigPresenter mConfigPresenter;
    private boolean mIsDestroy = false;
    private ScanPresenter mScanPresenter;
    /**
     * Raw results gathered during the current round: each show*Result callback appends and
     * requestActScan clears them. Every filter request sends all four lists, so a later request
     * also carries the batches already sent.
     */
    private List<WifiScanEntity> mWifiList = new ArrayList<>();
    private List<BlueScanEntity> mBlueList1 = new ArrayList<>();
    private List<BlueScanEntity> mBlueList2 = new ArrayList<>();
    private List<SSDPScanEntity> mSsdpList = new ArrayList<>();
    /**
     * One flag per channel, set when that channel's scan request starts and cleared when its
     * result passes through doDiscoveryResponseResult; the next round is scheduled only once all
     * four are false.
     */
    private boolean mWifiLoading = false;
    private boolean mBlue1Loading = false;
    private boolean mBlue2Loading = false;
    private boolean mSsdpLoading = false;
    /**
     * Delay in milliseconds for the next timer run, recomputed before each reschedule; -1 until
     * first set.
     */
    private int mTimeRefresh = -1;
    /**
     * Idle interval in milliseconds; -1 means it has not yet been read, which resumeScan checks so
     * it loads the preference lazily.
     */
    private int mDiscoveryIdleInterval = -1;
    /**
     * True while the timer is meant to run in the foreground; with mScanStarted it keeps pause and
     * resume from being applied twice.
     */
    private boolean mEnteryForeGround = false;
    private boolean mScanStarted = false;
    private boolean mIsGlobalScan = true;
    private Context mContext;
    /**
     * A copy-on-write list, so loops over it can add or remove entries while iterating: iterators
     * work on a snapshot and never throw ConcurrentModificationException.
     */
    private List<DiscoveryBoWrapper> mCacheListDevices = new CopyOnWriteArrayList<>();
    private MyHandler mMyHandler;
    /**
     * Set after the first setScanTime call, so scan durations are read and pushed to ScanPresenter
     * once per instance.
     */
    private boolean mInit = false;
    private boolean mSupportVendorIE = true;
    /**
     * Time of the last timer-triggered round; startScan uses it as a watchdog to detect a stalled
     * loop.
     */
    private long mLastResultTime = 0;

    /**
     * Bound in init to the main looper. It is only used to post and cancel mTimerRunnable, since
     * handleMessage just delegates to the base class.
     */
    private static class MyHandler extends StaticHandler<FilterScanPresenter> {
        public MyHandler(FilterScanPresenter presenter, Looper looper) {
            super(presenter, looper);
        }

        @Override
        public void handleMessage(Message msg, FilterScanPresenter presenter) {
            super.handleMessage(msg);
        }
    }

    /**
     * Runs from onTransactionSucess before the UI callback. It merges a filter response into
     * mCacheListDevices and, for a global scan, also rebuilds the shared main list.
     */
    private void doDiscoveryResponse(DiscoveryWrapper discoveryWrapper) {
        if (discoveryWrapper != null && discoveryWrapper.getListDevices() != null) {
            LogUtil.v(TAG, "doDiscoveryResponse come -size=" + discoveryWrapper.getListDevices().size()
                    + ",isGlogalScan=" + discoveryWrapper.isGlobalScan());
            if (discoveryWrapper.isGlobalScan()) {
                // For a global response the main list is emptied and refilled only with devices
                // whose key has not been network-configured, so it reflects just the latest global
                // response.
                MainDiscoveryDataManager.getInstance().getDiscoveryMainListDevices().clear();
                for (DiscoveryBoWrapper discoveryBoWrapper : discoveryWrapper.getListDevices()) {
                    String key = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryBoWrapper);
                    boolean hadConfig = MainDiscoveryDataManager.getInstance().isDeviceHadConfigNet(key);
                    if (!hadConfig) {
                        MainDiscoveryDataManager.getInstance().getDiscoveryMainListDevices().add(discoveryBoWrapper);
                    }
                }
            }
            // For each returned device, cached entries of the same type are searched. Matches are
            // refreshed in place and unmatched devices are appended. The inner loops don't break,
            // so every matching cached entry is updated.
            for (DiscoveryBoWrapper lastDiscoveryBoWrapper : discoveryWrapper.getListDevices()) {
                boolean isBssidExist = false;
                int type = lastDiscoveryBoWrapper.getDiscoveryBo().getType();
                // Type 1 entries match on name and MAC. A match also takes the new frequency order
                // and Wi-Fi scan data, not only the timestamp.
                if (type == 1) {
                    for (DiscoveryBoWrapper dbw : mCacheListDevices) {
                        if (dbw.getDiscoveryBo().getType() == type && dbw.getDiscoveryBo().getName().equals(
                                lastDiscoveryBoWrapper.getDiscoveryBo().getName()) && dbw.getDiscoveryBo().getMac().equals(
                                lastDiscoveryBoWrapper.getDiscoveryBo().getMac())) {
                            isBssidExist = true;
                            dbw.setTimeStamp(lastDiscoveryBoWrapper.getTimeStamp());
                            dbw.setFrequencyOrder(lastDiscoveryBoWrapper.getFrequencyOrder());
                            //ap这里更新扫描到的wifi信息
                            dbw.getWifiScanEntity().setWifiEntity(
                                    lastDiscoveryBoWrapper.getWifiScanEntity().getWifiEntity());
                        }
                    }
                } else if (type == 2) {
                    // Type 2 entries match on name and MAC, and only the timestamp is refreshed.
                    for (DiscoveryBoWrapper dbw : mCacheListDevices) {
                        if (dbw.getDiscoveryBo().getType() == type && dbw.getDiscoveryBo().getName().equals(
                                lastDiscoveryBoWrapper.getDiscoveryBo().getName()) && dbw.getDiscoveryBo().getMac().equals(
                                lastDiscoveryBoWrapper.getDiscoveryBo().getMac())) {
                            isBssidExist = true;
                            dbw.setTimeStamp(lastDiscoveryBoWrapper.getTimeStamp());
                        }
                    }
                } else if (type == 8) {
                    // For type 8 an equal SSDP device id is not enough: both entries must also
                    // share a quick-app package name, or both must be direct-access devices with
                    // equal manufacturer.
                    for (DiscoveryBoWrapper dbw : mCacheListDevices) {
                        if (dbw.getDiscoveryBo().getType() == type && dbw.getDiscoveryBo().getSsdpDeviceId().equals(
                                lastDiscoveryBoWrapper.getDiscoveryBo().getSsdpDeviceId())) {
                            //同一快应用包名，或同一厂商的直连设备，视为已存在
                            if (((dbw.getSsdpScanEntity().getQuickAppInfo() != null
                                    && lastDiscoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo() != null)
                                    && dbw.getSsdpScanEntity().getQuickAppInfo().getQuickAppPackageName().equals(
                                    lastDiscoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getQuickAppPackageName()))
                                    || ((dbw.getSsdpScanEntity().getEntity() != null
                                    && lastDiscoveryBoWrapper.getSsdpScanEntity().getEntity() != null)
                                    && dbw.getSsdpScanEntity().getEntity().getDeviceAccessType() == SSDPEntity.DEVICE_ACCESS_TYPE_DIRECT
                                    && lastDiscoveryBoWrapper.getSsdpScanEntity().getEntity().getDeviceAccessType() == SSDPEntity.DEVICE_ACCESS_TYPE_DIRECT
                                    && dbw.getSsdpScanEntity().getEntity().getManufacture().equals(
                                    lastDiscoveryBoWrapper.getSsdpScanEntity().getEntity().getManufacture()))) {
                                isBssidExist = true;
                            }
                            if (isBssidExist) {
                                dbw.setTimeStamp(lastDiscoveryBoWrapper.getTimeStamp());
                            }
                        }
                    }
                }

                // Any type other than 1, 2 or 8 never matches and is always appended. For example,
                // two type 1 responses with the same name and MAC leave one cache entry; the
                // second only refreshes it.
                if (!isBssidExist) {
                    mCacheListDevices.add(lastDiscoveryBoWrapper);
                    LogUtil.v(TAG, "doDiscoveryResponse-cacheSize++,cacheSize=" + mCacheListDevices.size()
                            + ",name=" + lastDiscoveryBoWrapper.getDiscoveryBo().getName());
                }

                LogUtil.v(TAG, "doDiscoveryResponse-cacheSize=" + mCacheListDevices.size());
            }
        }
    }

    /**
     * Final step for each channel response, reached from the UI success callback, from the failure
     * callback, or with a locally built empty wrapper when a scan found nothing.
     */
    private void doDiscoveryResponseResult(DiscoveryWrapper discoveryWrapper) {
        if (discoveryWrapper == null || discoveryWrapper.getListDevices() == null) {
            return;
        }

        if (mScanListener != null) {
            LogUtil.v(TAG, "doDiscoveryResponseResult-listSize=" + discoveryWrapper.getListDevices().size());
            // Only the responding channel's flag is cleared; a loading type outside 1 to 4 clears
            // none.
            if (discoveryWrapper.getLoadingType() == LOADING_TYPE_WIFI) {
                mWifiLoading = false;
                LogUtil.v(TAG, "doDiscoveryResponseResult-mWifiLoading to false");
            } else if (discoveryWrapper.getLoadingType() == LOADING_TYPE_BLUE1) {
                mBlue1Loading = false;
                LogUtil.v(TAG, "doDiscoveryResponseResult-mBlue1Loading to false");
            } else if (discoveryWrapper.getLoadingType() == LOADING_TYPE_BLUE2) {
                mBlue2Loading = false;
                LogUtil.v(TAG, "doDiscoveryResponseResult-mBlue2Loading to false");
            } else if (discoveryWrapper.getLoadingType() == LOADING_TYPE_SSDP) {
                mSsdpLoading = false;
                LogUtil.v(TAG, "doDiscoveryResponseResult-mSsdpLoading to false");
            }
            //最后一个人的结束包，且是局部刷新，才将刷新的结果回调出去
            if (!discoveryWrapper.isGlobalScan() && !discoveryWrapper.isScanLoading()) {
                //对于单个设备扫描到的结果，将所有发现的设备都更新到 设备中心里面的 添加设备列表里面。
                MainDiscoveryDataManager.getInstance().getDiscoveryAddListDevices().clear();
                // The add list is replaced with the whole cache, so it holds every device merged
                // this round, not just this response. This happens only for a non-global response
                // that reports scanning has finished.
                MainDiscoveryDataManager.getInstance().getDiscoveryAddListDevices().addAll(mCacheListDevices);
                EventNotify.getInstance().broadcastState(509);
                LogUtil.v(TAG, "doDiscoveryResponseResult-last add AddSize="
                        + MainDiscoveryDataManager.getInstance().getDiscoveryAddListDevices().size());
            }
            //debug模式下，打印返回的结果
            if (AppUtil.isDebuggable(AppUtil.getAppContext())) {
                // Logging only, and only in debuggable builds; nothing here changes state.
                for (DiscoveryBoWrapper dbw : discoveryWrapper.getListDevices()) {
                    DeviceDiscoveryBo discoveryBo = dbw.getDiscoveryBo();
                    if (discoveryBo.getType() == 1) {
                        LogUtil.v(TAG, "doDiscoveryResponseResult-ap: " + discoveryBo.getManufacturerName()
                                + "-" + discoveryBo.getCategoryName()
                                + "-" + discoveryBo.getModelName()
                                + "-" + discoveryBo.getName()
                                + "-" + discoveryBo.getMac()
                                + "-" + discoveryBo.getIcon());
                    } else if (discoveryBo.getType() == 2) {
                        LogUtil.v(TAG, "doDiscoveryResponseResult-blue: " + discoveryBo.getManufacturerName() + "-"
                                + discoveryBo.getCategoryName() + "-"
                                + discoveryBo.getModelName() + "-"
                                + discoveryBo.getName() + "-"
                                + discoveryBo.getMac() + "-"
                                + discoveryBo.getIcon());
                    } else if (discoveryBo.getType() == 8) {
                        LogUtil.v(TAG, "doDiscoveryResponseResult-ssdp: " + discoveryBo.getManufacturerName() + "-"
                                + discoveryBo.getCategoryName() + "-"
                                + discoveryBo.getModelName() + "-"
                                + discoveryBo.getName() + "-"
                                + discoveryBo.getIcon());
                    }
                }
            }
            // The listener gets every response, empty ones included, after the add list has been
            // updated.
            mScanListener.onDiscoveryResponse(discoveryWrapper);
        }

        LogUtil.v(TAG, "doDiscoveryResponseResult-isWifiLoading=" + mWifiLoading + ",isBlue1Loading="
                + mBlue1Loading + ",isBlue2Loading=" + mBlue2Loading + ",isSsdpLoading=" + mSsdpLoading
                + ",discoveryWrapper.isScanLoading()=" + discoveryWrapper.isScanLoading());
        LogUtil.v(TAG, "doDiscoveryResponseResult-addSize=" + MainDiscoveryDataManager.getInstance().getDiscoveryAddListDevices().size()
                + ",isGlobal=" + discoveryWrapper.isGlobalScan());
        // For example, a Bluetooth start sets two flags. A Wi-Fi result alone then leaves both
        // Bluetooth flags set, so nothing is rescheduled until both Bluetooth parts have come
        // back.
        if (!mWifiLoading && !mBlue1Loading && !mBlue2Loading && !mSsdpLoading) {
            //最后一个人的数据已经返回了
            resumeScan(true);
        }
    }

    /**
     * The preference holds seconds and is multiplied by 1000, so "15" gives 15000 ms. A value that
     * fails to parse falls back to 10000 ms.
     */
    private void getPrefIdleInterval() {
        try {
            mDiscoveryIdleInterval = Integer.parseInt(PrefUtil.getDiscoveryIdleInterval(AppUtil.getAppContext())) * 1000;
        } catch (Exception e) {
            mDiscoveryIdleInterval = DEFAULT_IDLE;
        }
    }

    /**
     * Does nothing after onDestroy, which ends the loop permanently.
     */
    private void resumeScan(boolean responseOK) {
        LogUtil.v(TAG, "resumeScan");
        if (!mIsDestroy) {
            if (mDiscoveryIdleInterval == -1) {
                getPrefIdleInterval();
            }
            setScanResumeInterval(responseOK);
            LogUtil.v(TAG, "resumeScan-mTimeRefresh=" + mTimeRefresh);
            // Removing before posting keeps at most one timer pending, so repeated calls
            // reschedule it rather than stacking extra rounds.
            mMyHandler.removeCallbacks(mTimerRunnable);
            mMyHandler.postDelayed(mTimerRunnable, mTimeRefresh);
        }
    }

    /**
     * A round that failed to start always waits a fixed 30000 ms, whether the scan is global or
     * local.
     */
    private void setScanResumeInterval(boolean responseOK) {
        if (!responseOK) {
            mTimeRefresh = 30 * 1000;
            return;
        }
        setTimerActRefresh();
    }

    /**
     * Reads three durations in seconds and converts them to milliseconds. If any one fails to
     * parse, all three fall back to their defaults; for example, a bad dialog-time value also
     * resets a valid first-scan time to 12000. mInit is set even when mScanPresenter is null, so
     * the read is not retried.
     */
    private void setScanTime(Context context) {
        if (!mInit) {
            if (mScanPresenter != null) {
                long firstScanTime, scanTime, dialogTime;
                try {
                    firstScanTime = Long.parseLong(PrefUtil.getDiscoveryFirstScanTime(context)) * 1000;
                    scanTime = Long.parseLong(PrefUtil.getDiscoveryScanTime(context)) * 1000;
                    dialogTime = Long.parseLong(PrefUtil.getDiscoveryFirstDialogTime(context)) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    firstScanTime = DEFAULT_FIRST_SCAN_TIME;
                    scanTime = DEFAULT_SCAN_TIME;
                    dialogTime = DEFAULT_DIALOG_TIME;
                }
                mScanPresenter.setScanTime(firstScanTime, scanTime, dialogTime);
            }
            mInit = true;
        }
    }

    /**
     * A global scan waits the cached idle interval; a local scan gets 0, so the next round starts
     * as soon as the previous one finishes.
     */
    private void setTimerActRefresh() {
        if (mIsGlobalScan) {
            mTimeRefresh = mDiscoveryIdleInterval;
        } else {
            mTimeRefresh = 0;
        }
    }

    /**
     * Unlike setTimerActRefresh, this re-reads the idle preference first, so a changed setting
     * takes effect.
     */
    private void setTimerRefresh() {
        if (mIsGlobalScan) {
            getPrefIdleInterval();
            mTimeRefresh = mDiscoveryIdleInterval;
        } else {
            mTimeRefresh = 0;
        }
    }

    /**
     * Acts only while a scan is started and in the foreground. mScanStarted stays true, so
     * enterForeGround can resume the loop later.
     */
    public void enterBackGround() {
        LogUtil.v(TAG, "enterBackGround-mEnterForeGround=" + mEnteryForeGround + ", mScanStarted=" + mScanStarted);
        //正在扫描中，才去做取消操作
        if (mEnteryForeGround && mScanStarted) {
            if (mScanPresenter != null) {
                mScanPresenter.onPause();
            }

            mMyHandler.removeCallbacks(mTimerRunnable);
            mEnteryForeGround = false;
            LogUtil.v(TAG, "enterBackGround-stopScan");
        }
    }

    /**
     * Posts with zero delay, so a round begins at once instead of waiting out the delay that was
     * pending before the pause.
     */
    public void enterForeGround() {
        LogUtil.v(TAG, "enterForeGround-mEnterForeGround=" + mEnteryForeGround + ", mScanStarted=" + mScanStarted);
        //正在扫描中，才去做启动操作
        if (!mEnteryForeGround && mScanStarted) {
            if (mScanPresenter != null) {
                mScanPresenter.onResume();
            }
            mMyHandler.postDelayed(mTimerRunnable, 0);
            mEnteryForeGround = true;
            LogUtil.v(TAG, "enterForeGround-startScan");
        }
    }

    /**
     * Removes the first cached entry whose key equals did; removing inside the loop is allowed
     * because the list is copy-on-write. The break means further entries with the same key stay,
     * and a null did matches nothing.
     */
    public void ignoreDevice(String did) {
        //删除被忽略的缓存设备结果
        for (DiscoveryBoWrapper dbw : mCacheListDevices) {
            String did2 = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(dbw);
            if (did2.equals(did)) {
                mCacheListDevices.remove(dbw);
                break;
            }
        }
    }

    /**
     * Must be called before any other method, because the handler and both presenters are created
     * here. ScanPresenter receives this object as its ScanInterface, so the show*Result callbacks
     * arrive here.
     */
    public void init(Context context, ScanDiscoveryListener scanListener) {
        mContext = context;
        mMyHandler = new MyHandler(this, Looper.getMainLooper());
        mScanListener = scanListener;
        mConfigPresenter = new QuickAppConfigPresenter();
        mConfigPresenter.init(mRequestConfigListener);
        mScanPresenter = new ScanPresenter();
        mScanPresenter.init(context, this);
        // In debuggable builds, the debug logging of the api-level LogUtil is switched off.
        if (LogUtil.isDebuggable()) {
            com.heytap.smarthome.api.autoscan.util.LogUtil.setDebug(false);
            com.heytap.smarthome.api.autoscan.util.LogUtil.setDebugSky(false);
        }
    }

    public boolean isScanning() {
        return mScanStarted;
    }

    /**
     * mIsDestroy is never reset, so after this call resumeScan and every transaction callback do
     * nothing and the instance cannot be restarted.
     */
    public void onDestroy() {
        if (mConfigPresenter != null) {
            mConfigPresenter.onDestroy();
        }
        if (mScanPresenter != null) {
            mScanPresenter.onDestroy();
        }
        //销毁发现设备后续的逻辑
        mIsDestroy = true;
        mMyHandler.removeCallbacks(mTimerRunnable);
        mEnteryForeGround = false;
    }

    /**
     * Reads the Wi-Fi state on the io scheduler and handles it on the main thread; the source
     * emits only onNext.
     */
    public void requestActScan() {
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                return new ObservableSource<Boolean>() {
                    @Override
                    public void subscribe(Observer<? super Boolean> observer) {
                        boolean isWifiOn = WifiUtil.isWifiOpen(AppUtil.getAppContext());
                        observer.onNext(isWifiOn);
                    }
                };
            }
        }).subscribeOn(Schedulers.io())//交给子线程执行，耗时
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A round starts only when a config is cached and ScanPresenter exists.
                        // Otherwise all three request results stay false and the 30-second retry
                        // applies.
                        QuickAppConfigWrapper configWrapper = MainDiscoveryDataManager.getInstance().getConfigWrapper();
                        boolean requestApData = false;
                        boolean requestBlueDiscovery = false;
                        boolean requestSsdp = false;
                        if (configWrapper != null && mScanPresenter != null) {
                            mScanPresenter.initConfig(configWrapper);
                            // Clearing here makes each round start fresh: a device found earlier
                            // must be found again to reappear in the cache.
                            mWifiList.clear();
                            mBlueList1.clear();
                            mBlueList2.clear();
                            mSsdpList.clear();
                            mCacheListDevices.clear();

                            // Wi-Fi scanning starts only when its switch preference is on and
                            // checkLocationPermissions returns false. A channel whose switch is
                            // off keeps its flag as it was.
                            if (PrefUtil.getScanSwitchWifi(AppUtil.getAppContext())
                                    && !RuntimePermissionUtil.checkLocationPermissions(AppUtil.getAppContext())) {
                                requestApData = mScanPresenter.requestApData(aBoolean);
                                if (requestApData) {
                                    mWifiLoading = true;
                                } else {
                                    mWifiLoading = false;
                                }
                            }

                            if (PrefUtil.getScanSwitchBlue(AppUtil.getAppContext())
                                    && !RuntimePermissionUtil.checkNearbyPermissions(AppUtil.getAppContext())) {
                                // One Bluetooth request covers both result parts, so both flags
                                // are set together and each is cleared by its own part's result.
                                requestBlueDiscovery = mScanPresenter.requestBlueDiscovery();
                                if (requestBlueDiscovery) {
                                    mBlue1Loading = true;
                                    mBlue2Loading = true;
                                } else {
                                    mBlue1Loading = false;
                                    mBlue2Loading = false;
                                }
                            }

                            if (PrefUtil.getScanSwitchSsdp(AppUtil.getAppContext())) {
                                requestSsdp = mScanPresenter.requestSsdp();
                                if (requestSsdp) {
                                    mSsdpLoading = true;
                                } else {
                                    mSsdpLoading = false;
                                }
                            }
                        }
                        // When no channel started, resumeScan(false) schedules the next try 30000
                        // ms later.
                        if (!requestApData && !requestBlueDiscovery && !requestSsdp) {
                            //没扫描成功，进入下一轮的倒计时
                            resumeScan(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Throwable e = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns early unless init has run. The config result arrives in mRequestConfigListener,
     * which either starts the scan or schedules a retry.
     */
    public void requestConfigScan() {
        if (mScanListener == null) {
            LogUtil.e(TAG, "not init");
            return;
        }

        if (mConfigPresenter == null || mScanPresenter == null) {
            LogUtil.e(TAG, "mConfigPresenter mScanPresenter not init");
            return;
        }

        LogUtil.v(TAG, "requestScan request config");
        mConfigPresenter.requestData(mContext);
    }

    /**
     * A global scan asks for IGNORE_TYPE_NOMORE_REMAND and a local one for IGNORE_TYPE_IGNORE. The
     * type tags the request so its response can clear the matching loading flag, and loadingAll
     * passes whether ScanPresenter is still scanning.
     */
    public void requestDeviceFilterDiscovery(int type, boolean loadingAll) {
        LogUtil.v(TAG, "requestDeviceFilterDiscovery-mIsGlobalScan=" + mIsGlobalScan);
        int ingoreType = mIsGlobalScan ? Constants.IGNORE_TYPE_NOMORE_REMAND :
                Constants.IGNORE_TYPE_IGNORE;
        NetHelper.getInstance().deviceDiscovery(mContext, type, loadingAll,
                ingoreType,
                mWifiList, mBlueList1, mBlueList2, mSsdpList,
                mDiscoveryListener);
    }

    /**
     * The timestamp is updated on every timer-triggered round, before the config check, so the
     * watchdog in startScan sees the loop as alive.
     */
    public void requestTimerScan() {
        mLastResultTime = System.currentTimeMillis();
        if (MainDiscoveryDataManager.getInstance().getConfigWrapper() != null) {
            requestActScan();
        } else {
            requestConfigScan();
        }
    }

    /**
     * Refreshes the cached idle interval and the delay from preferences; a timer already posted
     * keeps its old delay.
     */
    public void setIsGlobalScan(boolean isGlobalScan) {
        mIsGlobalScan = isGlobalScan;
        setTimerRefresh();
    }

    @Override
    public void showBlueResultPart1(List<BlueScanEntity> list) {
        StatisticsConfigNetworkUtil.recordBlueScannedDevice(list);
        mBlueList1.addAll(list);
        if (!ListUtils.isNullOrEmpty(list)) {
            LogUtil.v(TAG, "showBlueResultPart1-requestDeviceFilterDiscovery");
            requestDeviceFilterDiscovery(LOADING_TYPE_BLUE1, mScanPresenter.isLoading());
        } else {
            LogUtil.v(TAG, "showBlueResultPart1 no blue devices");
            DiscoveryWrapper discoveryWrapper = new DiscoveryWrapper();
            discoveryWrapper.setLoadingType(LOADING_TYPE_BLUE1);
            discoveryWrapper.setScanLoading(mScanPresenter.isLoading());
            discoveryWrapper.setListDevices(new ArrayList<DiscoveryBoWrapper>());
            doDiscoveryResponseResult(discoveryWrapper);
        }
    }

    /**
     * On success the config is cached in MainDiscoveryDataManager, so later timer rounds skip the
     * fetch. On failure the listener is told and a retry is scheduled 30 seconds later.
     */
    private RequestConfigListener mRequestConfigListener = new RequestConfigListener() {
        @Override
        public void configSuccess(QuickAppConfigWrapper configWrapper) {
            MainDiscoveryDataManager.getInstance().setConfigWrapper(configWrapper);
            requestActScan();
        }

        @Override
        public void configFail() {
            if (mScanListener != null) {
                mScanListener.onDiscoveryFail();
            }
            resumeScan(false);
        }
    };

    @Override
    public void showBlueResultPart2(List<BlueScanEntity> list) {
        StatisticsConfigNetworkUtil.recordBlueScannedDevice(list);
        mBlueList2.addAll(list);
        if (!ListUtils.isNullOrEmpty(list)) {
            LogUtil.v(TAG, "showBlueResultPart2-requestDeviceFilterDiscovery");
            requestDeviceFilterDiscovery(LOADING_TYPE_BLUE2, mScanPresenter.isLoading());
        } else {
            LogUtil.v(TAG, "showBlueResultPart2 no blue devices");
            DiscoveryWrapper discoveryWrapper = new DiscoveryWrapper();
            discoveryWrapper.setLoadingType(LOADING_TYPE_BLUE2);
            discoveryWrapper.setScanLoading(mScanPresenter.isLoading());
            discoveryWrapper.setListDevices(new ArrayList<DiscoveryBoWrapper>());
            doDiscoveryResponseResult(discoveryWrapper);
        }
    }

    @Override
    public void showSsdpResult(List<SSDPScanEntity> list) {
        LogUtil.d(TAG,"showSsdpResult list:" + list);
        StatisticsConfigNetworkUtil.recordSsdpScannedDevice(list);
        mSsdpList.addAll(list);

        if (!ListUtils.isNullOrEmpty(list)) {
            LogUtil.v(TAG, "showSsdpResult-requestDeviceFilterDiscovery");
            requestDeviceFilterDiscovery(LOADING_TYPE_SSDP, mScanPresenter.isLoading());
        } else {
            LogUtil.v(TAG, "showSsdpResult no ssdp devices");
            DiscoveryWrapper discoveryWrapper = new DiscoveryWrapper();
            discoveryWrapper.setLoadingType(LOADING_TYPE_SSDP);
            discoveryWrapper.setScanLoading(mScanPresenter.isLoading());
            discoveryWrapper.setListDevices(new ArrayList<DiscoveryBoWrapper>());
            doDiscoveryResponseResult(discoveryWrapper);
        }
    }

    @Override
    public void showWifiResult(List<WifiScanEntity> list) {
        StatisticsConfigNetworkUtil.recordWifiScannedDevice(list);
        mWifiList.addAll(list);

        if (!ListUtils.isNullOrEmpty(list)) {
            LogUtil.v(TAG, "showWifiResult-requestDeviceFilterDiscovery-ap");
            requestDeviceFilterDiscovery(LOADING_TYPE_WIFI, mScanPresenter.isLoading());
        } else {
            LogUtil.v(TAG, "showWifiResult no wifi devices");
            DiscoveryWrapper discoveryWrapper = new DiscoveryWrapper();
            discoveryWrapper.setLoadingType(LOADING_TYPE_WIFI);
            discoveryWrapper.setScanLoading(mScanPresenter.isLoading());
            discoveryWrapper.setListDevices(new ArrayList<DiscoveryBoWrapper>());
            doDiscoveryResponseResult(discoveryWrapper);
        }
    }

    /**
     * Does nothing while the scan switch preference is off. Scan durations are pushed to
     * ScanPresenter on the first call only.
     */
    public void startScan() {
        //开启开关才有
        if (!PrefUtil.getScanSwitch(AppUtil.getAppContext())) {
            LogUtil.d(TAG, "startScan-switch close");
            return;
        }

        setScanTime(mContext);

        LogUtil.d(TAG, "startScan-mScanStarted=" + mScanStarted);
        // Watchdog example: started, last round at 0 s, startScan called at 70 s gives 70000 ≥
        // 60000, so resumeScan(false) reposts the timer 30 s out. The first call has mScanStarted
        // false, so the initial zero timestamp never triggers this branch.
        if (mScanStarted && System.currentTimeMillis() - mLastResultTime >= 1 * 60 * 1000) {
            LogUtil.d(TAG, "startScan-上次扫描超过1分钟，可能意外停止，这里兜底强制启动一次");
            resumeScan(false);
        } else if (!mScanStarted || !mEnteryForeGround) {
            if (mScanPresenter != null) {
                mScanPresenter.onResume();
            }
            mMyHandler.postDelayed(mTimerRunnable, 0);
            mEnteryForeGround = true;
            mScanStarted = true;
            LogUtil.d(TAG, "startScan-go to started");
        }
    }

    /**
     * Each run starts one round, and rounds repost the timer through resumeScan once their results
     * are in. The switch is checked on every run; when it is off the run returns without
     * reposting, so the loop stays idle until startScan or enterForeGround posts again.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }

        void update() {
            //开启开关才有
            if (!PrefUtil.getScanSwitch(AppUtil.getAppContext())) {
                LogUtil.d(TAG, "mTimerRunnable-switch close");
                return;
            }
            requestTimerScan();
        }
    };

    /**
     * Unlike enterBackGround, this also clears mScanStarted, so enterForeGround will not restart
     * the loop; only startScan will.
     */
    public void stopScan() {
        LogUtil.d(TAG, "stopScan-mScanStarted=" + mScanStarted);
        if (mScanStarted) {
            if (mScanPresenter != null) {
                mScanPresenter.onPause();
            }

            mMyHandler.removeCallbacks(mTimerRunnable);
            mEnteryForeGround = false;
            mScanStarted = false;
            LogUtil.d(TAG, "startScan-go to stopped");
        }
    }

    /**
     * Each callback drops its result once onDestroy has run. onTransactionSucess merges into the
     * cache before calling super, and onTransactionSuccessUI then publishes the result.
     */
    private TransactionUIListener<DiscoveryWrapper> mDiscoveryListener = new TransactionUIListener<DiscoveryWrapper>() {

        @Override
        public void onTransactionSucess(int groupId, int atype, int type,
                                        DiscoveryWrapper discoveryWrapper) {
            if (!mIsDestroy) {
                doDiscoveryResponse(discoveryWrapper);
                super.onTransactionSucess(groupId, atype, type, discoveryWrapper);
            }
        }

        @Override
        protected void onTransactionSuccessUI(int groupId, int atype, int type,
                                              DiscoveryWrapper discoveryWrapper) {
            if (!mIsDestroy) {
                super.onTransactionSuccessUI(groupId, atype, type, discoveryWrapper);
                doDiscoveryResponseResult(discoveryWrapper);
            }
        }

        @Override
        protected void onTransactionFailedUI(int actionId, int type, int httpCode, Object extraData) {
            if (!mIsDestroy) {
                super.onTransactionFailedUI(actionId, type, httpCode, extraData);
                //没有任何扫描结果
                DiscoveryWrapper discoveryWrapper = new DiscoveryWrapper();
                mWifiLoading = false;
                mBlue1Loading = false;
                mBlue2Loading = false;
                mSsdpLoading = false;
                doDiscoveryResponseResult(discoveryWrapper);
                mScanListener.onDiscoveryFail();
                LogUtil.v(TAG, "requestDeviceFilterDiscovery-fail code=" + httpCode);
            }
        }
    };
}
