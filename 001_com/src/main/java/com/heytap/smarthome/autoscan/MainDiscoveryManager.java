/*
 * Coordinates device discovery for the app. It is a singleton that owns a FilterScanPresenter
 * created in init and forwards scan start and stop, foreground and background changes, and device
 * ignores to it. It listens for events 506 and 507 to switch the presenter between global and
 * non-global scanning. It shares its list state through MainDiscoveryDataManager. init must run
 * before any forwarding takes effect, because every presenter call is guarded by a null check and
 * becomes a no-op while the presenter is null.
 */
package com.heytap.smarthome.autoscan;

import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper;
import com.heytap.smarthome.autoscan.listener.ScanDiscoveryListener;
import com.heytap.smarthome.autoscan.presenter.FilterScanPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;

import java.util.List;

/**
 * Description:discovery管理器
 */
public class MainDiscoveryManager implements ScanDiscoveryListener, IEventObserver {
    private static String TAG = "autoscan.MainDiscoveryManager";

    private static volatile MainDiscoveryManager mInstance = null;
    /**
     * Null until init. onDestroy does not set it back to null.
     */
    private FilterScanPresenter mFilterScanPresenter;

    private MainDiscoveryManager() {
    }

    public static MainDiscoveryManager getInstance() {
        if (mInstance == null) {
            synchronized (MainDiscoveryManager.class) {
                if (mInstance == null) {
                    mInstance = new MainDiscoveryManager();
                }
            }
        }
        return mInstance;
    }

    //506: DISCOVERY_ENTRY, 507: DISCOVERY_EXIT
    private void registerObserver() {
        EventNotify.getInstance().registerStateObserver(this, 506);
        EventNotify.getInstance().registerStateObserver(this, 507);
    }

    private void unRegisteObserver() {
        EventNotify.getInstance().unregisterStateObserver(this, 506);
        EventNotify.getInstance().unregisterStateObserver(this, 507);
    }

    /**
     * Acts only when the wanted state differs from the presenter's, so repeated calls with the
     * same flag do nothing.
     */
    public void changedFilterScanState(boolean status) {
        if (status) {
            if (!isScanning()) {
                startScan();
            }
        } else {
            if (isScanning()) {
                stopScan();
            }
        }
    }

    public void enterBackGround() {
        if (mFilterScanPresenter != null) {
            mFilterScanPresenter.enterBackGround();
        }
    }

    public void enterForeGround() {
        if (mFilterScanPresenter != null) {
            mFilterScanPresenter.enterForeGround();
        }
    }

    /**
     * Marks the key as already configured, adds it to the general ignore list, and removes the
     * first matching device from the main list and from the auto-scan cache. A null key fails at
     * the map put with a NullPointerException before any list changes. With the default
     * CopyOnWriteArrayList, each loop walks a snapshot, so removing inside it is allowed. The
     * break means only the first match is removed: if a key appears twice, one copy stays.
     */
    public void ignoreDeviceCache(String key) {
        if (mFilterScanPresenter != null) {
            mFilterScanPresenter.ignoreDevice(key);
        }

        //将key放入hashmap中
        MainDiscoveryDataManager.getInstance().putHadConfigNetDeviceHashMap(key);

        MainDiscoveryDataManager.getInstance().getDiscoveryIgnoreCache().add(key);
        List<DiscoveryBoWrapper> tempMain = (MainDiscoveryDataManager.getInstance().getDiscoveryMainListDevices());
        for (DiscoveryBoWrapper discoveryBoWrapper : tempMain) {
            String tempKey = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryBoWrapper);
            if (key.equals(tempKey)) {
                tempMain.remove(discoveryBoWrapper);
                LogUtil.d(TAG, "ignore success-remove mainlist -name=" + discoveryBoWrapper.getDiscoveryBo().getName() + ",mac=" + discoveryBoWrapper.getDiscoveryBo().getMac() + ",ssdpDeviceId=" + discoveryBoWrapper.getDiscoveryBo().getSsdpDeviceId() + ",key=" + tempKey);
                break;
            }
        }

        List<DiscoveryBoWrapper> tempCache = (MainDiscoveryDataManager.getInstance().getCacheDiscoveryList());
        for (DiscoveryBoWrapper discoveryBoWrapper : tempCache) {
            String tempKey = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryBoWrapper);
            if (key.equals(tempKey)) {
                tempCache.remove(discoveryBoWrapper);
                LogUtil.d(TAG, "ignore success-remove cacheDiscoveryList -name=" + discoveryBoWrapper.getDiscoveryBo().getName() + ",mac=" + discoveryBoWrapper.getDiscoveryBo().getMac() + ",ssdpDeviceId=" + discoveryBoWrapper.getDiscoveryBo().getSsdpDeviceId() + ",key=" + tempKey);
                break;
            }
        }

    }

    /**
     * The observer is registered before the presenter exists. An event 506 or 507 that arrives in
     * between finds a null presenter and is dropped.
     */
    public void init() {
        registerObserver();
        mFilterScanPresenter = new FilterScanPresenter();
        mFilterScanPresenter.init(AppUtil.getAppContext(), this);
    }

    public boolean isScanning() {
        if (mFilterScanPresenter != null) {
            return mFilterScanPresenter.isScanning();
        }
        return false;
    }

    /**
     * Unregisters both event ids and then shuts down the presenter. The presenter is kept, so
     * isScanning still asks it afterwards.
     */
    public void onDestroy() {
        unRegisteObserver();

        if (mFilterScanPresenter != null) {
            mFilterScanPresenter.onDestroy();
        }
    }

    @Override
    public void onDiscoveryFail() {

    }

    @Override
    public void onDiscoveryResponse(DiscoveryWrapper discoveryWrapper) {
        // Each discovery response is turned into a broadcast of event 508 with no data attached.
        // The wrapper is not stored here.
        EventNotify.getInstance().broadcastState(508);
    }

    @Override
    public void onEventReceived(int eventId, Object userData) {
        switch (eventId) {
            case 506:
                if (mFilterScanPresenter != null) {
                    LogUtil.d(FilterScanPresenter.TAG, "requestDeviceFilterDiscovery-DISCOVERY_ENTRY");
                    mFilterScanPresenter.setIsGlobalScan(false);
                    // On entry the add-screen list is cleared in place, so anyone holding the same
                    // list reference sees it empty.
                    List<DiscoveryBoWrapper> tempAdd = (MainDiscoveryDataManager.getInstance().getDiscoveryAddListDevices());
                    tempAdd.clear();
                }
                break;
            case 507:
                if (mFilterScanPresenter != null) {
                    LogUtil.d(FilterScanPresenter.TAG, "requestDeviceFilterDiscovery-DISCOVERY_EXIT");
                    mFilterScanPresenter.setIsGlobalScan(true);
                }
                break;
        }
    }

    /**
     * Both scan calls are silent no-ops before init.
     */
    public void startScan() {
        if (mFilterScanPresenter != null) {
            mFilterScanPresenter.startScan();
        }
    }

    public void stopScan() {
        if (mFilterScanPresenter != null) {
            mFilterScanPresenter.stopScan();
        }
    }

}
