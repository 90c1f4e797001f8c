/*
 * Holds discovery state for the whole process in one lazily created singleton: the device lists
 * for the main screen and the add screen, two ignore lists of device keys, the early auto-scan
 * cache, a quick-app config, a red-point counter and the keys of devices already configured for
 * the network. It has no logic beyond get, set, add and remove. Other classes, such as
 * MainDiscoveryManager, read the lists through the getters and change them in place.
 */
package com.heytap.smarthome.autoscan;

import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description:Discovery相关数据的维护和更新
 */
public class MainDiscoveryDataManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MainDiscoveryDataManager mInstance = null;
    private List<DiscoveryBoWrapper> mDiscoveryMainListDevices = new CopyOnWriteArrayList<>();
    private List<DiscoveryBoWrapper> mDiscoveryAddListDevices = new CopyOnWriteArrayList<>();
    private List<String> mDiscoveryIgnoreCache = new CopyOnWriteArrayList<>();
    private List<String> mMainDiscoveryIgnoreCache = new CopyOnWriteArrayList<>();    //主界面的忽略列表
    /**
     * A plain int with no synchronisation. addMainFragmentCardRedPointNumber adds to it in a
     * read-then-write step, and negative numbers lower it: 3 followed by -1 gives 2.
     */
    private int mMainFragmentCardRedPointNumber;
    private List<DiscoveryBoWrapper> mCacheDiscoveryList = new CopyOnWriteArrayList<>();    //提前自动扫描列表数据
    private QuickAppConfigWrapper mConfigWrapper;
    /**
     * Works as a set: values are always true, and only the presence of a key is read.
     * ConcurrentHashMap rejects null keys, so a null key throws a NullPointerException.
     */
    private Map<String, Boolean> mHadConfigNetDeviceHashMap = new ConcurrentHashMap<>();    //存储已配网的设备

    private MainDiscoveryDataManager() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second stops two threads
     * that both saw null from creating two instances.
     */
    public static MainDiscoveryDataManager getInstance() {
        if (mInstance == null) {
            synchronized (MainDiscoveryDataManager.class) {
                if (mInstance == null) {
                    mInstance = new MainDiscoveryDataManager();
                }
            }
        }
        return mInstance;
    }

    public void addMainFragmentCardRedPointNumber(int number) {
        mMainFragmentCardRedPointNumber = mMainFragmentCardRedPointNumber + number;
    }

    public void clearMainFragmentCardRedPointNumber() {
        mMainFragmentCardRedPointNumber = 0;
    }

    /**
     * The getters return the stored list itself, not a copy, so a caller's add, remove or clear
     * changes the shared state.
     */
    public List<DiscoveryBoWrapper> getCacheDiscoveryList() {
        return mCacheDiscoveryList;
    }

    public QuickAppConfigWrapper getConfigWrapper() {
        return mConfigWrapper;
    }

    public List<DiscoveryBoWrapper> getDiscoveryAddListDevices() {
        return mDiscoveryAddListDevices;
    }

    public List<String> getDiscoveryIgnoreCache() {
        return mDiscoveryIgnoreCache;
    }

    public List<DiscoveryBoWrapper> getDiscoveryMainListDevices() {
        return mDiscoveryMainListDevices;
    }

    public List<String> getMainDiscoveryIgnoreCache() {
        return mMainDiscoveryIgnoreCache;
    }

    public int getMainFragmentCardRedPointNumber() {
        return mMainFragmentCardRedPointNumber;
    }

    public boolean isDeviceHadConfigNet(String key) {
        LogUtil.v("AutomaticScanningDevicePresenter", "isDeviceHadConfigNet key:" + key);
        return mHadConfigNetDeviceHashMap.containsKey(key);
    }

    public void putHadConfigNetDeviceHashMap(String key) {
        LogUtil.d("AutomaticScanningDevicePresenter", "putHadConfigNetDeviceHashMap key:" + key);
        mHadConfigNetDeviceHashMap.put(key, true);
    }

    public void removeConfigNetDeviceHashMap(String key) {
        mHadConfigNetDeviceHashMap.remove(key);
    }

    /**
     * The setters replace the list reference with whatever List is passed, so the list may no
     * longer be a CopyOnWriteArrayList. Callers holding the old reference keep changing the old
     * list.
     */
    public void setCacheDiscoveryList(List<DiscoveryBoWrapper> cacheDiscoveryList) {
        mCacheDiscoveryList = cacheDiscoveryList;
    }

    public void setConfigWrapper(QuickAppConfigWrapper configWrapper) {
        mConfigWrapper = configWrapper;
    }

    public void setDiscoveryAddListDevices(List<DiscoveryBoWrapper> discoveryAddListDevices) {
        mDiscoveryAddListDevices = discoveryAddListDevices;
    }

    public void setDiscoveryIgnoreCache(List<String> discoveryIgnoreCache) {
        mDiscoveryIgnoreCache = discoveryIgnoreCache;
    }

    public void setDiscoveryMainListDevices(List<DiscoveryBoWrapper> discoveryMainListDevices) {
        mDiscoveryMainListDevices = discoveryMainListDevices;
    }

    public void setMainDiscoveryIgnoreCache(List<String> mainDiscoveryIgnoreCache) {
        mMainDiscoveryIgnoreCache = mainDiscoveryIgnoreCache;
    }
}
