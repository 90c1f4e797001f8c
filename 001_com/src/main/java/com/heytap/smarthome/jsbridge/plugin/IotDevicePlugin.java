/*
 * Exposes IoT device operations to a web page's JavaScript bridge under the plugin name
 * "iotDevice", keeping one instance per hosting activity. Most bridge methods pass their action
 * name and the page's JSON string unchanged to AppIotPluginProcessManager.doAction. Methods that
 * take a CompletionHandler wrap it in ICompletionCallback, which turns later status codes into
 * success, progress or failure results; methods that return a String hand back the manager's reply
 * directly. A few methods do their own work: startLocalPlugin fills in defaults and, once an
 * account token arrives, opens a plugin through HeyPluginManager or a download page, and
 * configNetworkFinish passes the configured device's fields to a rename screen. Building an
 * instance sends any vendor data from the activity's intent to the manager, and both local flows
 * finish the hosting activity when they are done.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.core.manager.AppIotPluginProcessManager;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.heyplugin.HeyPluginManager;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.ipc.halfcreen.DeviceControlPluginDownloadActivity;
import com.heytap.smarthome.ipc.halfcreen.HalfScreenDeviceFindActivity;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IotDevicePlugin extends BasePlugin {
    private static final String TAG = "IotDevicePlugin";
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance;
     * onDestroy sets it back to null.
     */
    private static volatile IotDevicePlugin instance = null;
    private static final int QUERY_PROP_RESTORE_TAG = 1;
    private static final int QUERY_PROP_STAT = 0;
    /**
     * Mutable public static token name; nothing in this class reads it.
     */
    public static String TOKEN_SET_DEVICE_PROPERTIES = "TOKEN_SET_DEVICE_PROPERTIES";
    /**
     * Intent extra keys under which configNetworkFinish hands the device fields to the rename
     * screen.
     */
    public static final String KEY_PACKAGE_NAME = "extra.key.package";
    public static final String KEY_DEVICE_NAME = "extra.key.deviceName";
    public static final String KEY_DEVICE_CATEGORY = "extra.key.deviceCategory";
    public static final String KEY_DEVICE_SERIES = "extra.key.deviceID";
    public static final String KEY_DEVICE_UUID = "extra.key.deviceUUID";
    public static final String KEY_DEVICE_PRODUCT_ID = "extra.key.deviceProductID";
    public static final String KEY_RESULT_CODE = "extra.key.resultCode";
    /**
     * JSON keys that configNetworkFinish reads from the page's payload; each one pairs with the
     * KEY_DEVICE_* or KEY_RESULT_CODE extra it is copied into.
     */
    public static String KEY_CONFIG_NETWROK_DEVICE_NAME = "deviceName";
    public static String KEY_CONFIG_NETWROK_DEVICE_CATEGORY = "deviceCategory";
    public static String KEY_CONFIG_NETWROK_DEVICE_SERIES = "deviceSeries";
    public static String KEY_CONFIG_NETWROK_DEVICE_UUID = "deviceUuid";
    public static String KEY_CONFIG_NETWROK_DEVICE_PRODUCTID = "productId";
    public static String KEY_CONFIG_NETWROK_RESULT_CODE = "resultCode";
    /**
     * Static, so it outlives any single instance; in this class it is set at the start of
     * startLocalPlugin and cleared only when that call fails.
     */
    public static boolean mIsCurrentCallLocalPlugin = false; //当前的action是否是startLocalPlugin
    private boolean isPlatformInited = false;
    /**
     * Filled only when the hosting activity's intent carries vendor data; it stays null otherwise.
     */
    private VendorIEWebData mVendorIEWebData;

    /**
     * Because the constructor calls needSendVendorIEWebData, the vendor data is sent again each
     * time getInstance builds a new instance for a different activity.
     */
    private IotDevicePlugin(Activity activity) {
        super(activity);
        needSendVendorIEWebData(activity);
    }

    /**
     * Double-checked locking keyed on the activity: a first call with activity A builds an
     * instance, repeated calls with A return it, and a call with activity B replaces it, so the
     * shared instance always belongs to the latest activity passed in.
     */
    public static BasePlugin getInstance(Activity activity) {
        if (instance == null || instance.mActivity != activity) {
            synchronized (IotDevicePlugin.class) {
                if (instance == null || instance.mActivity != activity) {
                    instance = new IotDevicePlugin(activity);
                }
            }
        }
        return instance;
    }

    @Override
    public String PluginName() {
        return "iotDevice";
    }

    @Override
    public Object exec(Context context, String action, String param, CmdResultBack cmdResultBack) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy start");
        // Clearing the static lets the next getInstance build a fresh instance, and clearing
        // mActivity makes the later null checks in openHeyPlugin's token callback skip the jump
        // and the finish.
        instance = null;
        mActivity = null;
    }

    @JavascriptInterface
    @Deprecated
    @Keep
    public void scanDevice(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("scanDevice", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void startScanDevice(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("startScanDevice", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public String stopScanDevice(String json) {
        try {
            return AppIotPluginProcessManager.getInstance().doAction("stopScanDevice", json);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public void getDeviceHomeInfo(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("getDeviceHomeInfo", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void startConfigDevice(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("startConfigDevice", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public String stopConfigDevice(String json) {
        try {
            return AppIotPluginProcessManager.getInstance().doAction("stopConfigDevice", json);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public void subscribeDeviceProperties(String json, CompletionHandler handler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("subscribeDeviceProperties", json, new ICompletionCallback(handler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public String unsubscribeDeviceProperties(String json, CompletionHandler handler) {
        try {
            return AppIotPluginProcessManager.getInstance().doAction("unsubscribeDeviceProperties", json);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public void startScanSubDevice(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("startScanSubDevice", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public String stopScanSubDevice(String json) {
        try {
            return AppIotPluginProcessManager.getInstance().doAction("stopScanSubDevice", json);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public String nextStepConfig(String json) {
        try {
            return AppIotPluginProcessManager.getInstance().doAction("nextStepConfig", json);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
    }

    @Deprecated
    @JavascriptInterface
    @Keep
    public String stopConfigerNetwork(String json) {
        try {
            return AppIotPluginProcessManager.getInstance().doAction("stopConfigerNetwork", json);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public String iotDeviceFinallySync(String json) {
        try {
            return AppIotPluginProcessManager.getInstance().doAction("iotDeviceFinallySync", json);
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
    }

    /**
     * iot小程序异步接口调用
     */
    @JavascriptInterface
    @Keep
    public void iotDeviceFinallyAsync(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("iotDeviceFinallyAsync", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void firmwareUpgrade(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("firmwareUpgrade", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void queryFirmwareNewVersion(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("queryFirmwareNewVersion", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void queryFirmwareUpgradeProgress(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("queryFirmwareUpgradeProgress", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void queryDeviceProperties(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("queryDeviceProperties", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void queryBatchDeviceProperties(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("queryBatchDeviceProperties", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void unbind(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("unbind", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void setDeviceProperties(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("setDeviceProperties", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void subscribeDeviceEvents(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("subscribeDeviceEvents", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public String unsubscribeDeviceEvents(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("unsubscribeDeviceEvents", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
            return ResultUtil.getInstance().getSyncFailedResult(e.getMessage());
        }
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    @JavascriptInterface
    @Keep
    public void subscribe(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("subscribe", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void unSubscribe(String json) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("unSubscribe", json, new ICompletionCallback(null, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void timeAdd(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("timeAdd", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除定时任务
     */
    @JavascriptInterface
    @Keep
    public void timeDelete(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("timeDelete", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void timeUpdate(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("timeUpdate", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void timeQuery(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("timeQuery", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void actionCall(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("actionCall", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void actionCallEnd(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("actionCallEnd", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void actionCallQuery(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("actionCallQuery", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public boolean isLanOnline(String json) {
        try {
            // Boolean.valueOf returns true only for the text "true" in any letter case; any other
            // reply, including null, gives false.
            return Boolean.valueOf(AppIotPluginProcessManager.getInstance().doAction("isLanOnline", json));
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    @Keep
    public void getHomeInfo(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("getHomeInfo", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void getNetConfig(String json, CompletionHandler completionHandler) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("getNetConfig", json, new ICompletionCallback(completionHandler, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数组append
     */
    @JavascriptInterface
    @Keep
    public void arrayUpdate(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("arrayUpdate", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void getDeviceName(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("getDeviceName", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void downloadCloudStorageImage(String json, CompletionHandler callback) {
        try {
            AppIotPluginProcessManager.getInstance().doAction("downloadCloudStorageImage", json, new ICompletionCallback(callback, json));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public String startLocalPlugin(String json) {
        mIsCurrentCallLocalPlugin = true;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when deviceId is absent, which sends control to the catch block and
            // finishes the activity.
            String deviceId = jsonObject.getString("deviceId");
            // The page's key is manufactureCode, but the value is written back under
            // manufacturerCode, which is the key openHeyPlugin reads. A fixed code is used when
            // the page omits it.
            String manufactureCode = jsonObject.has("manufactureCode") ? jsonObject.getString("manufactureCode") : "" + 780753004570L;
            String pluginPkgName = jsonObject.has("pluginPkgName") ? jsonObject.getString("pluginPkgName") : "com.heytap.camera.app";
            // Each default applies only when its key is absent; for example {"deviceId":"d1"}
            // becomes a payload with the fixed manufacturer code, the default package name,
            // jumpType 8 and ownType 0.
            int jumpType = jsonObject.has("jumpType") ? jsonObject.getInt("jumpType") : 8;
            jsonObject.put("manufacturerCode", manufactureCode);
            jsonObject.put("pluginPkgName", pluginPkgName);
            jsonObject.put("jumpType", jumpType);
            // Always 0 here, so the owner flag in openHeyPlugin depends only on whether
            // TYPE_CAN_SHARE equals 0.
            jsonObject.put("ownType", 0);
            openHeyPlugin(jsonObject.toString());
        } catch (Throwable e) {
            LogUtil.d(TAG, "startLocalPlugin error = " + e.toString());
            mIsCurrentCallLocalPlugin = false;
            // On failure the flag is reset and the hosting activity is closed, yet the page still
            // receives the success result returned below.
            mActivity.finish();
        }
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    /**
     * Walks the application's weak activity stack and reports true when any live, non-finishing
     * entry is a DeviceControlPluginDownloadActivity. Cleared references are skipped, and the loop
     * does not stop at the first match, which does not change the result.
     */
    private boolean isOpenDownloadPluginPage() {
        boolean ishas = false;
        List<WeakReference<Activity>> activityStack = ((BaseApplication) AppUtil.getAppContext()).getActivityStackList();
        for (WeakReference<Activity> activity : activityStack) {
            if (activity != null && activity.get() != null && !activity.get().isFinishing() && StringUtil.equals(activity.get().getClass().getName(), DeviceControlPluginDownloadActivity.class.getName())) {
                ishas = true;
            }
        }
        return ishas;
    }

    private void openHeyPlugin(final String pluginarg) {
        // The token arrives through a listener, possibly after this method has returned, so
        // mActivity may already have been cleared by onDestroy when the callback runs.
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                try {

                    PrintAndFeedBackLogUtil.i(TAG, "openHeyPlugin");
                    // The payload is parsed again from the string that startLocalPlugin built; a
                    // missing deviceId or pluginPkgName throws here and ends in the catch block.
                    JSONObject json = new JSONObject(pluginarg);
                    String deviceId = json.getString("deviceId");
                    String deviceName = json.optString("deviceName", "");
                    String pluginPkgName = json.getString("pluginPkgName");
                    String manufactureCode = json.optString("manufacturerCode");
                    int ownType = json.optInt("ownType", 0);
                    String productId = json.optString("productId");
                    JumpCameraPara jumpCameraPara = new JumpCameraPara();
                    jumpCameraPara.setNewTask(true);
                    jumpCameraPara.setDeviceId(deviceId);
                    jumpCameraPara.setDeviceName(deviceName);
                    // The page's ownType is compared with the shareable-device type to decide
                    // whether the user is treated as owner.
                    jumpCameraPara.setOwner(ownType == DeviceListAndStatusResult.TYPE_CAN_SHARE);
                    jumpCameraPara.setToken(accountTokenEntity.getToken());
                    jumpCameraPara.setPluginPackageName(pluginPkgName);
                    jumpCameraPara.setManufactureCode(manufactureCode);
                    jumpCameraPara.setProductId(productId);
                    // The plugin counts as downloaded only when its package name is non-empty and
                    // SdkManager says it needs no SDK check; any other case takes the download
                    // branch.
                    boolean hasDownloaded = !TextUtils.isEmpty(pluginPkgName) && !SdkManager.getInstance().isPluginNeedCheckSdk(pluginPkgName);
                    if (hasDownloaded) {//已下载
                        PrintAndFeedBackLogUtil.i(TAG, "download ok，start jump plugin page");
                        final boolean flag = isOpenDownloadPluginPage();
                        // No jump is made while a download page is already open, or once the
                        // activity reference has been cleared.
                        if (!flag && mActivity != null) {
                            HeyPluginManager.getInstance().getPluginInfo(AppUtil.getAppContext(), jumpCameraPara);
                        }
                    } else {
                        PrintAndFeedBackLogUtil.i(TAG, "downloading, jump download progress page");
                        // A local copy is used for the class check, so the branch tests one
                        // activity reference even if the field changes during the callback.
                        final Activity currentActivity = mActivity;
                        if (currentActivity != null) {
                            // Only a half-screen device-find activity opens the download progress
                            // page; every other activity asks HeyPluginManager for the plugin info
                            // directly.
                            if (StringUtil.equals(currentActivity.getClass().getName(), HalfScreenDeviceFindActivity.class.getName())) {
                                MainJumpUtil.startDeviceControlPluginDownloadActivity(mActivity, jumpCameraPara);
                            } else {
                                HeyPluginManager.getInstance().getPluginInfo(AppUtil.getAppContext(), jumpCameraPara);
                            }
                        }
                    }
                    // The hosting activity is finished whichever branch ran, since the jump starts
                    // its own task (setNewTask(true)).
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }

            }
        });
    }

    @JavascriptInterface
    @Keep
    public String configNetworkFinish(String json) {
        String deviceName = "";
        String deviceCategory = "";
        String deviceUuid = "";
        String deviceSeries = "";
        String productId = "";
        String resultCode = "";
        try {
            JSONObject object = new JSONObject(json);
            // Name and category are required: if deviceName is missing, every field stays empty;
            // if only deviceCategory is missing, deviceName is kept and the optional fields stay
            // empty, because the exception skips the remaining reads.
            deviceName = object.getString(KEY_CONFIG_NETWROK_DEVICE_NAME);
            deviceCategory = object.getString(KEY_CONFIG_NETWROK_DEVICE_CATEGORY);
            deviceSeries = object.optString(KEY_CONFIG_NETWROK_DEVICE_SERIES, "");
            deviceUuid = object.optString(KEY_CONFIG_NETWROK_DEVICE_UUID, "");
            productId = object.optString(KEY_CONFIG_NETWROK_DEVICE_PRODUCTID, "");
            resultCode = object.optString(KEY_CONFIG_NETWROK_RESULT_CODE, "");
        } catch (JSONException e) {
            LogUtil.d(TAG, "configNetworkFinish error = " + e.getMessage());
        }

        Intent intent = new Intent();
        intent.putExtra(IotDevicePlugin.KEY_DEVICE_NAME, deviceName);
        intent.putExtra(IotDevicePlugin.KEY_DEVICE_CATEGORY, deviceCategory);
        intent.putExtra(IotDevicePlugin.KEY_DEVICE_SERIES, deviceSeries);
        intent.putExtra(IotDevicePlugin.KEY_DEVICE_UUID, deviceUuid);
        intent.putExtra(IotDevicePlugin.KEY_DEVICE_PRODUCT_ID, productId);
        // The result code extra is added only when the page sent a non-empty value, so its absence
        // tells the receiver that no code was given.
        if (!TextUtils.isEmpty(resultCode)) {
            intent.putExtra(IotDevicePlugin.KEY_RESULT_CODE, resultCode);
        }
        // The target is named by class name inside the host's own package, so the class name must
        // match the declared rename activity for startActivity to succeed.
        intent.setComponent(new ComponentName(mActivity.getPackageName(), "com.heytap.smarthome.ui.rename.RenameActivity"));
        // NEW_TASK lets the rename screen start on its own task, independent of the activity that
        // is finished next.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
        mActivity.finish();
        return ResultUtil.getInstance().getSyncSuccessResult();
    }


    /**
     * Adapts the manager's callback to a page CompletionHandler and keeps the request JSON
     * alongside it. The integer status picks the outcome: 0 is success, 2 is progress and -1 is
     * failure; any other status, or a null handler, is ignored.
     */
    class ICompletionCallback implements IQuickAppCallback {
        private CompletionHandler mHandler;
        private String mJson;

        public ICompletionCallback(CompletionHandler handler, String json) {
            mHandler = handler;
            mJson = json;
        }

        @Override
        public void getIotIpcResult(int i, String s, String s1) {


            if (mHandler != null) {
                // For success, a non-empty payload is wrapped as a success result, and an empty or
                // null payload completes the handler with no data.
                if (i == 0) {
                    if (!TextUtils.isEmpty(s1)) {
                        mHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(s1));
                    } else {
                        mHandler.complete();
                    }
                } else if (i == 2) {
                    // Progress updates go through setProgressData rather than complete, so the
                    // handler stays open for a later final result.
                    mHandler.setProgressData(ResultUtil.getInstance().getAsynProgressResult(s1));
                } else if (i == -1) {//errData
                    try {

                        JSONObject json = new JSONObject(s1);

                        if (json.has("errData")) {
                            String errData = json.getString("errData");
                            mHandler.complete(ResultUtil.getInstance().getAsynFailedResult(errData));
                        } else {
                            int errCode = json.getInt("errCode");
                            String errMsg = json.getString("errMsg");
                            mHandler.complete(ResultUtil.getInstance().getAsynFailedResult(errCode, errMsg));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs from the constructor: it acts only when the intent carries the vendor-data extra, keeps
     * that value and sends it to the manager as JSON.
     */
    private void needSendVendorIEWebData(final Activity activity) {
        if (activity.getIntent().getSerializableExtra("plugin_intent_vendor_data") != null) {
            mVendorIEWebData = (VendorIEWebData) activity.getIntent().getSerializableExtra("plugin_intent_vendor_data");

            try {
                // fastjson turns the bean into JSON text, and the empty callback discards whatever
                // the manager reports back.
                AppIotPluginProcessManager.getInstance().doAction("setVendorIEWebData", JSON.toJSON(mVendorIEWebData).toString(), new IQuickAppCallback() {
                    @Override
                    public void getIotIpcResult(int i, String s, String s1) {
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
