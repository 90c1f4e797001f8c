/*
 * Loads downloaded plugin packages into the host process and relays settings and commands to a
 * separate plugin process. The public loadApk resolves per-plugin so and dex directories into
 * instance fields. The private loadApk then reads the archive's package info, copies native
 * libraries and builds a class loader, asset manager and mixed resources, caching the result by
 * package name once the file's MD5 matches. Each setter wraps a value as a named string command
 * for AppIotPluginProcessManager, and initConfig sends a batch of them before the "init" command.
 * LAN property reports are filtered by version per device, service id and property id before they
 * reach registered listeners.
 */
package com.heytap.smarthome.core.manager;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.resource.ResourceListResponse;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.HMacUtil;
import com.heytap.smarthome.basic.util.HashUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.pluginlib.MixResource;
import com.heytap.smarthome.core.pluginlib.PluginPackage;
import com.heytap.dynamicload.utils.ResourcePathUtil;
import com.heytap.smarthome.core.pluginlib.SoLibManager;
import com.heytap.smarthome.core.process.iotplugin.IotPluginCardCommand;
import com.heytap.smarthome.core.process.iotplugin.IotPluginCardInfo;
import com.heytap.smarthome.core.process.iotplugin.IotPluginCardProperty;
import com.heytap.smarthome.domain.card.CardLayoutDataManger;
import com.heytap.smarthome.domain.db.util.DbUiCardLayoutUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.ui.controller.H5AppEntryController;

import dalvik.system.DexClassLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance; onDestroy drops the instance, so the next
 * call builds a fresh one.
 */
public class IotPluginTools {
    private static final String TAG = "IotPluginTools";

    /**
     * Integer codes that initConfig writes into the config JSON under the "plugin" and "env" keys.
     */
    private static class AppConfiger {
        public static final int PLUGIN_IOT = 1;
        public static final int PLUGIN_NO = 0;
        public static final int ENV_DEBUG = 1;
        public static final int ENV_RELEASE = 0;
    }

    /**
     * Download controller. The first checkAndDownLoadPlugin overload creates it lazily, and the
     * Activity overload replaces it on every call.
     */
    private H5AppEntryController mH5AppEntryController = null;
    /**
     * Holds the class loader of the most recently built plugin environment; returning a cached
     * package does not update it.
     */
    public DexClassLoader loader = null;
    private static IotPluginTools instance;
    /**
     * Per-plugin directories written by the public loadApk and read later by createDexClassLoader
     * and copySoLib, so they must be set before either of those runs.
     */
    private String PLUGIN_DEXOUTPUT_DIR;
    private String PLUGIN_NATIVELIB_DIR;
    /**
     * Static cache of loaded plugins keyed by package name; it is shared across instances and
     * emptied by onDestroy.
     */
    private static HashMap<String, PluginPackage> mPackagesHolder = new HashMap<>();

    /**
     * Copy-on-write, so listeners can be added or removed while a report is being dispatched.
     */
    private List<PropertiesLanNetworkListener> mPropertiesLanNetworkListenerList = new CopyOnWriteArrayList<>();

    /**
     * Maps deviceId to a map from "siid-iid" keys to the last accepted version, e.g. "d1" ->
     * {"2-3" -> 5}.
     */
    private Map<String, Map<String, Long>> mDevicePropertiesVersionMap = new ConcurrentHashMap<>();

    /**
     * Converts each CardInfo into an IotPluginCardInfo through clone and serialises the map with
     * Gson. A null or empty map yields an empty string, which setCardConfig still sends on.
     */
    private String cardInfoMapToJson(Map<String, CardInfo> cardInfoMap) {
        String json = "";
        if (cardInfoMap != null && !cardInfoMap.isEmpty()) {
            Map<String, IotPluginCardInfo> iotPluginCardInfoMap = new HashMap<>();
            for (Map.Entry<String, CardInfo> entry : cardInfoMap.entrySet()) {
                String cardId = entry.getKey();
                CardInfo cardInfo = entry.getValue();
                IotPluginCardInfo iotPluginCardInfo = new IotPluginCardInfo();
                iotPluginCardInfo.clone(cardInfo);
                iotPluginCardInfoMap.put(cardId, iotPluginCardInfo);
            }
            Gson gson = new Gson();
            json = gson.toJson(iotPluginCardInfoMap);
        }
        return json;
    }

    //拷贝so库
    private void copySoLib(String resourcePath) {
        // Copies native libraries out of the archive into the plugin's so directory, which the
        // class loader then uses as its native library path.
        SoLibManager.getSoLoader()
                .copyPluginSoLib(AppUtil.getAppContext(), resourcePath, PLUGIN_NATIVELIB_DIR);
    }

    //创建AssetManger
    private AssetManager createAssetManager(String dexPath) {
        try {
            // AssetManager has no public constructor and addAssetPath is not public API, so both
            // are reached by reflection; any failure is printed and null is returned.
            AssetManager am = AssetManager.class.newInstance();
            Method addAssetPath = am.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(am, dexPath);
            return am;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //创建类加载器
    private DexClassLoader createDexClassLoader(String resourcePath) {
        // The parent is the host class loader's parent. By normal delegation, plugin classes
        // therefore resolve from that parent and the plugin file rather than from the host app's
        // own classes.
        DexClassLoader dexClassLoader = new DexClassLoader(resourcePath, PLUGIN_DEXOUTPUT_DIR,
                PLUGIN_NATIVELIB_DIR, AppUtil.getAppContext().getClassLoader().getParent());
        this.loader = dexClassLoader;
        return dexClassLoader;
    }

    //构造对应的resources
    private Resources createResources(String pkgName, AssetManager assetManager) {
        Resources hostResources = AppUtil.getAppContext().getResources();
        // Plugin resources share the host's display metrics and configuration; MixResource
        // combines them with the host resources under the plugin package name.
        Resources pluginResources = new Resources(assetManager, hostResources.getDisplayMetrics(),
                hostResources.getConfiguration());
        return new MixResource(pkgName, AppUtil.getAppContext().getResources(), pluginResources);
    }

    /**
     * Double-checked locking on the class object builds the single instance on first use.
     */
    public static IotPluginTools getInstance() {
        if (null == instance) {
            synchronized (IotPluginTools.class) {
                if (null == instance) {
                    instance = new IotPluginTools();
                }
            }
        }
        return instance;
    }

    //准备包资源，根据插件apk名及pkg名构造插件环境
    private PluginPackage preparePluginEnv(PackageInfo packageInfo, String resourcePath, String md5) {
        String pkg = packageInfo.packageName;
        // A package already in the cache is returned at once, without repeating the MD5 check
        // against the current file.
        PluginPackage pluginPackage = mPackagesHolder.get(pkg);
        if (null != pluginPackage) {
            return pluginPackage;
        }
        // The archive is accepted only if the expected MD5 is non-empty and matches the file's
        // hash, ignoring case; otherwise nothing is cached and null is returned.
        if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(HashUtil.generateMD5(resourcePath))) {
            DexClassLoader dexClassLoader = createDexClassLoader(resourcePath);
            AssetManager assetManager = createAssetManager(resourcePath);
            Resources resources = createResources(pkg, assetManager);
            pluginPackage = new PluginPackage(dexClassLoader, resources, packageInfo);
            mPackagesHolder.put(pkg, pluginPackage);
        } else {
            PrintAndFeedBackLogUtil.d(TAG, "loadApk: preparePluginEnv  md5 error !!");
        }
        return pluginPackage;
    }

    //加载插件apk资源
    public PluginPackage loadApk(ResourceListResponse.ResourceInfo resourceInfo) {
        if(resourceInfo == null){
            return null;
        }
        // The resource name identifies the plugin and selects its so, dex and archive paths under
        // the plugin root directory.
        String pluginUniqueKey = resourceInfo.getName();
        String rootPluginRes = ResourcePathUtil.getPluginRootDir(AppUtil.getAppContext());

        File soDir = new File(ResourcePathUtil.getPluginSo(rootPluginRes, pluginUniqueKey));
        File dexDir = new File(ResourcePathUtil.getPluginOutDex(rootPluginRes, pluginUniqueKey));
        // mkdir creates only the final directory level, not any missing parents.
        if (!soDir.exists()) {
            soDir.mkdir();
        }
        if (!dexDir.exists()) {
            dexDir.mkdir();
        }
        PLUGIN_DEXOUTPUT_DIR = dexDir.getAbsolutePath();
        PLUGIN_NATIVELIB_DIR = soDir.getAbsolutePath();

        LogUtil.d(TAG, "loadApk: PLUGIN_DEXOUTPUT_DIR = " + PLUGIN_DEXOUTPUT_DIR);
        LogUtil.d(TAG, "loadApk: PLUGIN_NATIVELIB_DIR = " + PLUGIN_NATIVELIB_DIR);
        LogUtil.d(TAG, "loadApk: ResourcePath = " + ResourcePathUtil.getResourcePath(rootPluginRes, pluginUniqueKey));

        File file = new File(ResourcePathUtil.getResourcePath(rootPluginRes, pluginUniqueKey));
        // On Android 13 and later the archive is marked read-only before it is loaded.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            file.setReadOnly();
        }

        return loadApk(ResourcePathUtil.getResourcePath(rootPluginRes, pluginUniqueKey), true,
                resourceInfo.getMd5());
    }

    private PluginPackage loadApk(String apkPath, boolean isCopyPluginLib, String md5) {
        // Reads package info, with activities and services, straight from the archive file; an
        // unreadable archive yields null and stops loading.
        PackageInfo packageInfo = AppUtil.getAppContext().getPackageManager()
                .getPackageArchiveInfo(apkPath,
                        PackageManager.GET_ACTIVITIES |
                                PackageManager.GET_SERVICES);

        if (packageInfo == null) {
            return null;
        }

        // Native libraries are copied into place before the class loader that points at them is
        // created.
        if (isCopyPluginLib) {
            copySoLib(apkPath);
        }
        return preparePluginEnv(packageInfo, apkPath, md5);
    }

    //初始化配置文件
    public void initConfig() {
        //设置app对应的appKey和imei到旁加载进程
        JSONObject appDataJson = new JSONObject();
        try {
            // Builds the app identity and environment JSON that is sent as the "setAppConfiger"
            // command; a JSON error skips only that command.
            appDataJson.put("appId", NetHeaderUtil.APPID);
            appDataJson.put("appKey", HMacUtil.getSecretKey());
            appDataJson.put("imei", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            appDataJson.put("appVersion", AppUtil.getAppVersionCode(AppUtil.getAppContext()));
            appDataJson.put("plugin", AppConfiger.PLUGIN_IOT);
            appDataJson
                    .put("env", UrlConfig.isDebugEnv() ? AppConfiger.ENV_DEBUG : AppConfiger.ENV_RELEASE);
            setAppConfiger(appDataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //设置token到旁加载进程
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                // The token is forwarded from the account callback rather than inline with the
                // other commands below.
                IotPluginTools.this.setUserToken(accountTokenEntity.getToken());
            }
        });

        setLogEnabled(UrlConfig.isDebugEnv());
        // Level 0 in debug environments, 1 otherwise.
        setLogLevel(UrlConfig.isDebugEnv() ? 0 : 1);
        // The account test environment is enabled only when the app is debuggable and the
        // preference is also set.
        setAccountTestEnv(AppUtil.isDebuggable(AppUtil.getAppContext())
                && BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext()));

        setTestEnvFeature(BasePrefUtil.getDebugServerFeature());
        // The home id is sent before the "init" command that follows.
        setHomeId(PrefUtil.getHomeCurrentId());

        //通知旁加载进程执行插件初始化
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("init", "", null);
    }

    //下载插件
    public void checkAndDownLoadPlugin(TransactionListener transactionListener) {
        LogUtil.d(TAG, "checkAndDownLoadPlugin: ");
        // A controller with the download UI hidden is created only when none exists; an existing
        // one, possibly built by the Activity overload, is reused as is.
        if (null == mH5AppEntryController) {
            mH5AppEntryController = new H5AppEntryController();
            mH5AppEntryController.hideDownLoading(true);
        }
        mH5AppEntryController.checkPluginApk(transactionListener);
    }

    //资源预下载方法
    public void checkAndDownLoadPlugin(Activity context, H5AppEntryController.H5AppEntryListener appEntryListener,
                                       H5AppEntryController.LoadingListener loadingListener) {
        LogUtil.d(TAG, "checkAndDownLoadPlugin: ");
        // Any existing controller is destroyed first, so the null check below always passes and
        // each call gets a fresh controller bound to the given Activity and listeners.
        if (null != mH5AppEntryController) {
            mH5AppEntryController.onDestroy();
            mH5AppEntryController=null;
        }

        if (null == mH5AppEntryController) {
            if (loadingListener == null) {
                mH5AppEntryController = new H5AppEntryController(context,appEntryListener);
            }else {
                mH5AppEntryController = new H5AppEntryController(context,appEntryListener,loadingListener);
            }
        }
        // Unlike the other overload, this one shows the download UI and also installs the plugin.
        mH5AppEntryController.hideDownLoading(false);
        mH5AppEntryController.checkPluginApkAndInstall();
    }

    //退出帐号
    public void quitUser() {
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("quitUser", "", null);
    }

    //控制插件卡片功能
    public void controlCard(IotPluginCardCommand iotPluginCardCommand) {
        Gson gson = new Gson();
        // The command object is serialised with Gson and sent as the "controlCard" payload.
        String json = gson.toJson(iotPluginCardCommand);
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("controlCard", json, null);
    }

    //清理资源
    public void onDestroy() {
        if (mH5AppEntryController != null) {
            mH5AppEntryController.onDestroy();
            mH5AppEntryController = null;
        }
        // Clears the static package cache and drops the singleton, so the next getInstance creates
        // a new instance with no loaded plugins.
        if (mPackagesHolder != null) {
            mPackagesHolder.clear();
        }
        instance = null;
        loader = null;
    }

    public DexClassLoader getLoader() {
        return this.loader;
    }

    //1.设置token
    public void setUserToken(String token) {
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("setUserToken", token, null);
    }

    //3.设置AppConfiger;
    public void setAppConfiger(JSONObject appConfiger) {
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("setAppConfiger",
                        appConfiger.toString(), null);
    }

    //4.设置卡片配置信息
    public void setCardConfig() {
        Map<String, CardInfo> mapCards = CardLayoutDataManger.getInstance().getMapCards();
        // With no cards in memory, the layout is read from the database on an RxJava io thread and
        // sent from there; this method returns before that happens.
        if (mapCards == null || mapCards.isEmpty()) {
            Observable.just(1).flatMap(new Function<Integer, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(final Integer integer) throws Exception {
                    return new ObservableSource<String>() {
                        @Override
                        public void subscribe(Observer<? super String> observer) {
                            Map<String, CardInfo> cardInfoMap = DbUiCardLayoutUtil
                                    .getCardInfoList(AppUtil.getAppContext());
                            String json = cardInfoMapToJson(cardInfoMap);
                            AppIotPluginProcessManager.getInstance()
                                    .sendCommand2RemoteIotProcess("setCardConfig",
                                            json, null);
                        }
                    };
                }
            }).subscribeOn(Schedulers.io()).subscribe();
            return;
        }
        String json = cardInfoMapToJson(mapCards);
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("setCardConfig", json, null);
    }

    //5.设置日志开关
    public void setLogEnabled(boolean enable) {
        // Every payload is a string, so booleans are sent as "true" or "false".
        if (enable) {
            AppIotPluginProcessManager.getInstance()
                    .sendCommand2RemoteIotProcess("setLogEnabled", "true", null);
        } else {
            AppIotPluginProcessManager.getInstance()
                    .sendCommand2RemoteIotProcess("setLogEnabled", "false", null);
        }
    }

    //6.设置日志等级
    public void setLogLevel(int level) {
        // The level is sent as its decimal string, e.g. 1 becomes "1".
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("setLogLevel", "" + level, null);
    }

    //7.设置帐号测试环境开关
    public void setAccountTestEnv(boolean enable) {
        if (enable) {
            AppIotPluginProcessManager.getInstance()
                    .sendCommand2RemoteIotProcess("setAccountTestEnv", "true",
                            null);
        } else {
            AppIotPluginProcessManager.getInstance()
                    .sendCommand2RemoteIotProcess("setAccountTestEnv", "false",
                            null);
        }
    }

    //8.设置线上的test环境
    public void setTestEnvFeature(String temp) {
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("setTestEnvFeature", temp, null);
    }


    //9.设置当前选择的家庭Id
    public void setHomeId(String homeId) {
        AppIotPluginProcessManager.getInstance()
                .sendCommand2RemoteIotProcess("setHomeId", homeId, null);
    }


    //10.设置插件请求的远程设备列表;
    public void setRemoteDeviceList(String deviceListJson, String deviceListStatusJson) {
        // Both strings are wrapped in one JSON object under fixed keys and sent as a single
        // command.
        JSONObject deviceListJsonObject = new JSONObject();
        try {
            deviceListJsonObject.put("deviceListJson", deviceListJson);
            deviceListJsonObject.put("deviceListStatusJson", deviceListStatusJson);
            AppIotPluginProcessManager.getInstance()
                    .sendCommand2RemoteIotProcess("setRemoteDeviceList",
                            deviceListJsonObject.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //添加订阅关系
    public void subscribeCardProperties(String deviceId, String cardId, long siid) {
        // siid is stored as a number, so the payload looks like
        // {"deviceId":"d1","cardId":"c1","siid":2}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("cardId", cardId);
            jsonObject.put("siid", siid);
            AppIotPluginProcessManager.getInstance()
                    .sendCommand2RemoteIotProcess("subscribeCardProperties",
                            jsonObject.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void addPropertiesLanNetworkListener(PropertiesLanNetworkListener l) {
        // Null listeners and listeners already registered are ignored.
        if (l != null && !mPropertiesLanNetworkListenerList.contains(l)) {
            mPropertiesLanNetworkListenerList.add(l);
        }
    }

    public void removePropertiesLanNetworkListener(PropertiesLanNetworkListener l) {
        if (l != null && mPropertiesLanNetworkListenerList.contains(l)) {
            mPropertiesLanNetworkListenerList.remove(l);
        }
    }

    public void onLanNetworkPropertiesReported(String json) {
        LogUtil.d(TAG, "onLanNetworkPropertiesReported: " + json);
        // Empty or null reports are dropped before parsing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys or a non-numeric iid key throw, and the catch below then discards the
            // whole report.
            String deviceId = jsonObject.getString("deviceId");
            long siid = jsonObject.getLong("siid");
            long version = jsonObject.getLong("version");
            JSONObject iidInfoMapJo = jsonObject
                    .getJSONObject("iidInfoMap");

            Iterator<String> iterator = iidInfoMapJo.keys();
            Map<Integer, IotPluginCardProperty.IotPluginCardIidInfo> iidInfoMap = new HashMap<>();

            while (iterator.hasNext()) {
                String iid = iterator.next();
                // Each iid is checked and, if newer, recorded in the version map before its info
                // is parsed, so a later parse failure still leaves that version recorded.
                if (!isNewProperties(deviceId, siid, Integer.valueOf(iid), version, true)) {
                    continue;
                }
                JSONObject iidInfoJo = iidInfoMapJo.getJSONObject(iid);
                IotPluginCardProperty.IotPluginCardIidInfo iotPluginCardIidInfo =
                        new IotPluginCardProperty.IotPluginCardIidInfo();
                iotPluginCardIidInfo.setFormat(iidInfoJo.getInt("format"));
                iotPluginCardIidInfo.setValue(iidInfoJo.get("value"));
                iotPluginCardIidInfo.setProperty(iidInfoJo.getString("property"));
                iidInfoMap.put(Integer.valueOf(iid), iotPluginCardIidInfo);
            }

            // If every iid was stale, no listener is called.
            if (iidInfoMap.isEmpty()) {
                return;
            }

            IotPluginCardProperty iotPluginCardProperty = new IotPluginCardProperty();
            iotPluginCardProperty.setDeviceId(deviceId);
            iotPluginCardProperty.setSiid(siid);
            iotPluginCardProperty.setVersion(version);
            iotPluginCardProperty.setIidInfoMap(iidInfoMap);

            // Listeners are called synchronously on the caller's thread and all receive the same
            // property object.
            for (PropertiesLanNetworkListener listener : mPropertiesLanNetworkListenerList) {
                listener.onPropertiesReported(iotPluginCardProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a report is newer than the one last accepted for the same device, service id
     * and property id, and records its version if so.
     */
    public boolean isNewProperties(String deviceId, long siid, int iid, long version, boolean isLanNetwork) {
        Map<String, Long> deviceVersion = mDevicePropertiesVersionMap.get(deviceId);
        boolean isNewProperties = true;
        String key = null;
        //version为0时不做版本比较
        if (version != 0) {
            // The key joins the service and property ids, e.g. siid 2 and iid 3 give "2-3". A
            // version of 0 skips the comparison and is never recorded.
            key = siid + "-" + iid;
            // In effect, a report is rejected only when a stored version exists and is strictly
            // greater, so equal versions count as new. With 7 stored, version 5 is rejected; with
            // 5 stored, version 5 is accepted and recorded again.
            if (deviceVersion != null && deviceVersion.containsKey(key) &&
                    (!deviceVersion.containsKey(key) || deviceVersion.get(key) > version)) {
                isNewProperties = false;
            }
            if (isNewProperties) {
                if (deviceVersion == null) {
                    deviceVersion = new ConcurrentHashMap<>();
                    mDevicePropertiesVersionMap.put(deviceId, deviceVersion);
                }
                deviceVersion.put(key, version);
            }
        }

        // Only rejected reports are logged. They always carry a non-zero version, so key and
        // deviceVersion are set at this point.
        if (!isNewProperties) {
            LogUtil.d(TAG, "old properties: " + deviceId + "-" + siid + "-" + iid + "; ver=" + version
                    + "; currentVer=" + deviceVersion.get(key) + "; isLanNetwork=" + isLanNetwork);
        }

        return isNewProperties;
    }

    /**
     * Implemented by receivers of filtered LAN property reports, registered through
     * addPropertiesLanNetworkListener.
     */
    public interface PropertiesLanNetworkListener {
        void onPropertiesReported(IotPluginCardProperty property);
    }
}
