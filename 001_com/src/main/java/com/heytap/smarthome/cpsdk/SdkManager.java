/*
 * Process-wide store of plugin SDK state, keyed by package name or plugin ID. It holds SdkConfig
 * objects, supported and test-supported memory versions, and two lists of keys excluded from SDK
 * checks. init starts unzipping bundled SDKs through UnZipSDKTransaction with a listener that
 * ignores success and only logs failure. Lookups return null for a config and "0" for a version
 * when the key is empty or unknown. destroy calls onDestroy by reflection on each stored plugin
 * object; a loading flag is only set and read by callers.
 */
package com.heytap.smarthome.cpsdk;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.cpsdk.transaction.UnZipSDKTransaction;
import com.heytap.smarthome.cpsdk.util.SdkUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK管理类
 */
public class SdkManager {
    public static String TAG = SdkUtil.TAG + "-SdkManager";

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SdkManager mInstance;

    /**
     * Values are replaced by setSdkConfig and walked by destroy; entries are never removed here.
     */
    private ConcurrentHashMap<String, SdkConfig> mConfigMap = new ConcurrentHashMap<>();//第三方插件Sdk列表
    /**
     * Read by getSupportMemVersion, which falls back to "0" for a missing key.
     */
    private ConcurrentHashMap<String, String> mSupportMap = new ConcurrentHashMap<>();//技能在SDK中支持内存版本
    /**
     * Keys for which isNeedSdk answers false.
     */
    private List<String> mNoSdkList = new CopyOnWriteArrayList<>();//无需检查SDK的列表
    private ConcurrentHashMap<String, String> mTestSupportMap = new ConcurrentHashMap<>();//技能在SDK中测试中支持内存版本

    /**
     * Keys for which isPluginNeedCheckSdk answers false.
     */
    private List<String> mHeyPluginSdkList = new CopyOnWriteArrayList<>();//无需检查SDK的插件列表

    /**
     * Success is ignored and failure only logs, so init gives its caller no outcome.
     */
    private TransactionUIListener mAssetListener = new TransactionUIListener<SdkConfig>() {
        @Override
        protected void onTransactionSuccessUI(int tr, int err, int respCode, SdkConfig resp) {
        }

        @Override
        protected void onTransactionFailedUI(int tr, int err, int respCode, Object resp) {
            LogUtil.d(TAG, "no test sdk");
        }
    };

    /**
     * Changed only through setCheckLoading; nothing in this class sets it by itself.
     */
    private final AtomicBoolean mLoading = new AtomicBoolean();//是否正在检查升级中

    private SdkManager(){
    }

    public static SdkManager getInstance(){
        if(mInstance == null){
            synchronized (SdkManager.class){
                if(mInstance == null){
                    mInstance = new SdkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 不需要检查SDK的列表
     * @param deviceModel
     */
    public void addNoNeedSdk(String deviceModel) {
        // Adding a model already in the list leaves the list unchanged.
        if (!mNoSdkList.contains(deviceModel)) {
            mNoSdkList.add(deviceModel);
        }
    }

    public void addPluginCheck(String deviceModel) {
        if (!mHeyPluginSdkList.contains(deviceModel)) {
            mHeyPluginSdkList.add(deviceModel);
        }
    }

    public void destroy(){
        //遍历Plugin，通知onDestroy
        if(mConfigMap != null){
            Iterator<Map.Entry<String, SdkConfig>> it = mConfigMap.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, SdkConfig> entry = it.next();
                SdkConfig sdkConfig = entry.getValue();
                // Entries without a config or plugin object are skipped; the map is not cleared
                // afterwards.
                if(sdkConfig != null && sdkConfig.getPluginBase() != null){
                    Object object = sdkConfig.getPluginBase();
                    try {
                        // The plugin is held as a plain Object, so onDestroy is called by name
                        // through ReflectHelp; any Throwable is printed so one failing plugin does
                        // not stop the loop.
                        ReflectHelp.invoke(object, "onDestroy");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public boolean getCheckLoading(){
        return mLoading.get();
    }

    /**
     * 根据包名或者插件ID获取SDK配置对象
     * @param packageName or PluginId
     * @return
     */
    public SdkConfig getSdkConfig(String packageName) {
        LogUtil.d(TAG, "getSdkConfig pkgName = " + packageName);
        // Null or empty names return null before the lookup, which also keeps a null key away from
        // ConcurrentHashMap.get, which rejects null keys.
        if (!TextUtils.isEmpty(packageName)) {
            SdkConfig config = mConfigMap.get(packageName);
            if (config != null) {
                LogUtil.d(TAG, "getSdkConfig getEnvVersion = " + config.getEnvVersion());
            }
            return config;
        }
        return null;
    }

    /**
     * 获取插件支持内存版本（包名或者插件ID为key）
     * @param neededDeviceId
     * @return
     */
    public String getSupportMemVersion(String neededDeviceId) {
        // Both an empty id and an id never set return "0".
        if (!TextUtils.isEmpty(neededDeviceId) && mSupportMap.containsKey(neededDeviceId)) {
            return mSupportMap.get(neededDeviceId);
        }
        return "0";
    }

    /**
     * 获取插件测试支持内存版本
     * @param neededDeviceId
     * @return
     */
    public String getTestSupportMemVersion(String neededDeviceId) {
        // Same fallback as getSupportMemVersion, but read from the test map.
        if (!TextUtils.isEmpty(neededDeviceId) && mTestSupportMap.containsKey(neededDeviceId)) {
            return mTestSupportMap.get(neededDeviceId);
        }
        return "0";
    }

    /**
     * 初始化
     */
    public void init(){
        LogUtil.d(TAG, "init");
        //先读取asset目录下的所有(需要加载SDK的插件) 的Sdk
        UnZipSDKTransaction.unZipAssetSDK(mAssetListener);
    }

    /**
     * 根据包名或者插件ID 判断是否需要检查SDK
     * @param packageName
     * @return
     */
    public boolean isNeedSdk(String packageName){
        // Any name not added through addNoNeedSdk counts as needing an SDK.
        return !mNoSdkList.contains(packageName);
    }

    public boolean isPluginNeedCheckSdk(String heyPlugin){
        // Any plugin not added through addPluginCheck counts as needing an SDK check.
        return !mHeyPluginSdkList.contains(heyPlugin);
    }

    /**
     * 设置检查更新状态
     * @param loading
     */
    public void setCheckLoading(boolean loading){
        mLoading.set(loading);
        LogUtil.w(TAG, "setCheckLoading-loading=" + loading);
    }

    /**
     * 设置插件的SdkConfig 保存的key可以是包名也可以是插件ID
     * @param packageName
     * @param sdkConfig
     * @return
     */
    public SdkConfig setSdkConfig(String packageName, SdkConfig sdkConfig) {
        LogUtil.d(TAG, "setSdkConfig pkgName = " + packageName);
        // A null config is refused with null; otherwise the result is the config previously stored
        // under the key, or null if none. packageName must be non-null because ConcurrentHashMap
        // rejects null keys.
        if (mConfigMap == null || sdkConfig == null) {
            return null;
        }
        return mConfigMap.put(packageName, sdkConfig);
    }

    public void setSupportMemVersion(String neededDeviceId, String supportMemDeviceId) {
        // Replaces any earlier value for the id; both id and value must be non-null, since
        // ConcurrentHashMap rejects null keys and values.
        mSupportMap.remove(neededDeviceId);
        mSupportMap.put(neededDeviceId, supportMemDeviceId);
    }

    public void setTestSupportMemVersion(String neededDeviceId, String supportMemDeviceId) {
        // Same replace rule for the test map, which getTestSupportMemVersion reads back.
        mTestSupportMap.remove(neededDeviceId);
        mTestSupportMap.put(neededDeviceId, supportMemDeviceId);
    }
}
