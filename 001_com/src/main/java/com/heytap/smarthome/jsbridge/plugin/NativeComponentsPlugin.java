/*
 * Lets web pages call native features through JavaScript-bridge methods: QR scanning, jumps to
 * policy, network-configuration and device-control screens, SDK check-and-download with progress,
 * location permission requests, dialogs and toasts. One instance is kept in a static field per
 * activity, and getInstance replaces it when the activity changes. Asynchronous calls store the
 * page's CompletionHandler in a field and complete it later, when the host activity forwards
 * onActivityResult, onRequestPermissionsResult or onResume, or when the SDK presenter reports
 * back. UI work is posted through UIUtil.post because JavascriptInterface methods are not called
 * on the UI thread.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.jump.PlatformRouterJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel;
import com.heytap.smarthome.ui.zxing.bean.ScanCodeBean;
import com.heytap.smarthome.util.AppPrefUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.JumpHeyPluginDirectNativeUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.util.SdkCheckAndDownloadPresenter;
import com.heytap.smarthome.webview.WebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeComponentsPlugin extends BasePlugin {

    static final String TAG = "NativeComponentsPlugin";
    /**
     * Keys read from the JSON string each bridge method receives; the suffix names the expected
     * value type, for example style is read with getInt and isCanShare with getBoolean.
     */
    public static final String JS_JSON_DATA_KEY_STYLE_VALUE_INT  = "style";
    public static final String JS_JSON_DATA_KEY_URL_VALUE_STRING = "url";
    public static final String JS_JSON_DATA_KEY_DEVICEID_VALUE_STRING = "deviceId";
    public static final String JS_JSON_DATA_KEY_PID_VALUE_STRING = "pid";
    public static final String JS_JSON_DATA_KEY_ISCANSHARE_VALUE_BOOLEAN = "isCanShare";
    public static final String JS_JSON_DATA_KEY_MANUFACTURECODE_VALUE_STRING = "manufactureCode";
    public static final String JS_JSON_DATA_KEY_SDKNAME_VALUE_STRING = "sdkName";
    public static final String JS_JSON_DATA_KEY_DEVICENAME_VALUE_STRING = "deviceName";
    public static final String JS_JSON_DATA_KEY_JUMPTYPE_VALUE_INT = "jumpType";
    public static final String JS_JSON_DATA_KEY_ISSHOWDIALOG_VALUE_BOOLEAN = "isShowDialog";
    /**
     * Holds the same key as JS_JSON_DATA_KEY_PID_VALUE_STRING; the methods below read "pid" as a
     * literal.
     */
    public static final String JS_JSON_DATA_KEY_PID = "pid";

    /**
     * The current plugin, bound to one activity; onDestroy clears it so the next getInstance
     * builds a new one.
     */
    private static NativeComponentsPlugin sInstance;

    /**
     * Private so that instances come only from getInstance.
     */
    private NativeComponentsPlugin(Activity activity) {
        super(activity);
    }

    /**
     * Set when the user leaves for system permission settings from the denial dialog; onResume
     * checks it to ask for location again once the user comes back.
     */
    private boolean mJumpPermissionSetting = false;

    /**
     * The denial dialog, kept so onResume can close it if it is still showing.
     */
    private Dialog mYesOrNoMessageDialog;

    /**
     * The only "type" value requestPermission accepts; it selects the location request.
     */
    private String PERMISSION_TYPE = "1";

    /**
     * Created on the first checkAndDownloadSdk call and reused after that; destroyed in onDestroy.
     */
    private SdkCheckAndDownloadPresenter mSdkCheckAndDownloadPresenter;

    /**
     * The presenter's callback is built once and reads this field, so each new checkAndDownloadSdk
     * call sends progress and results to its own handler.
     */
    private CompletionHandler mSdkCompletionHandler;

    /**
     * Returns the shared plugin, creating a new one when none exists or the stored one belongs to
     * another activity; the test is repeated under the class lock so a thread that waited does not
     * replace an instance another thread just made for the same activity.
     */
    public static BasePlugin getInstance(Activity _activity) {
        if (sInstance == null || sInstance.mActivity != _activity) {
            synchronized (NativeComponentsPlugin.class) {
                if (sInstance == null || sInstance.mActivity != _activity) {
                    sInstance = new NativeComponentsPlugin(_activity);
                }
            }
        }
        // After either path, the instance's activity equals the argument.
        sInstance.mActivity = _activity;
        return sInstance;
    }

    @Override
    public String PluginName() {
        // Name this plugin reports through PluginAPI.
        return "components";
    }

    @Override
    public void onDestroy() {
        // Dropping the static reference lets the next getInstance build a fresh plugin; the
        // presenter is destroyed and cleared so a later SDK request makes a new one.
        sInstance = null;
        mActivity = null;
        if (mSdkCheckAndDownloadPresenter != null) {
            mSdkCheckAndDownloadPresenter.onDestroy();
            mSdkCheckAndDownloadPresenter = null;
        }

    }

    @Override
    public Object exec(Context context, String action, String content, CmdResultBack callback) {
        // Returns null without acting; this plugin's work is done through the annotated bridge
        // methods below.
        return null;
    }


    /**
     * Set by getScanCode and completed by onActivityResult for request code 67.
     */
    private CompletionHandler mActivityResultCompletionHandler;

    /**
     * Opens the QR scanner and answers the page asynchronously. data must be JSON with "desc"
     * (string), "type" (int) and "images" (string array); for example
     * {"desc":"d","type":1,"images":["a","b"]} gives a bean with a two-item image list. A missing
     * key makes the getter throw, which reaches the catch and completes with "failed".
     */
    @JavascriptInterface
    @Keep
    public void getScanCode(String data, CompletionHandler handler) {
        LogUtil.v(TAG, "getQRCode");
        // Null or empty data fails at once, before anything is posted to the UI thread.
        if (TextUtils.isEmpty(data)) {
            handler.complete(ResultUtil.getInstance().getAsynFailedResultByErrorMsg("data is empty"));
            return;
        }
        UIUtil.post(() -> {
            // onDestroy may clear mActivity between posting and running, so the check happens
            // inside the runnable.
            if (mActivity == null) {
                handler.complete(ResultUtil.getInstance().getAsynFailedResultByErrorMsg("activity is null"));
                return;
            }
            // Only a WebViewActivity host opens the scanner; with any other activity the runnable
            // does nothing further.
            if (mActivity instanceof WebViewActivity) {
                // Stored before the jump so that onActivityResult can answer this call.
                mActivityResultCompletionHandler = handler;
                try {
                    JSONObject dataJson = new JSONObject(data);
                    ScanCodeBean bean = new ScanCodeBean();
                    bean.setDesc(dataJson.getString("desc"));
                    bean.setType(dataJson.getInt("type"));
                    JSONArray jsonArray = dataJson.getJSONArray("images");
                    if (jsonArray != null) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getString(i));
                        }
                        bean.setImages(list);
                    }
                    LogUtil.v(TAG, "getScanCode before scan bean is :" + bean);
                    // Request code 67 must match the case handled in onActivityResult.
                    MainJumpUtil.jumpRrCodeActivityForResultByOnCode(mActivity, 67, bean);
                } catch (Exception e) {
                    LogUtil.e(TAG, "getScanCode data:" + data + "  ERROR Exception:" + e.getMessage());
                    handler.complete(ResultUtil.getInstance().getAsynFailedResultByErrorMsg("failed"));
                }
            }
        });

    }

    /**
     * Opens the policy web page from the "url" field, titled with the
     * personal-information-protection-policy string. Nothing is returned to the page, and invalid
     * JSON or a missing url is only logged.
     */
    @JavascriptInterface
    @Keep
    public void jumpPolicyWebview(String data) {
        LogUtil.v(TAG, "jumpPolicyWebview come-data=" + data);
        try {
            JSONObject dataJson = new JSONObject(data);
            try {
                String url = dataJson.getString(JS_JSON_DATA_KEY_URL_VALUE_STRING);
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads mActivity into a local once so the null check and the jump use the
                        // same reference.
                        Context activity = mActivity;
                        if (activity == null) {
                            LogUtil.d(TAG, "jumpPolicyWebview Exception: activity is null");
                            return;
                        }
                        PlatformRouterJumpUtil.jumpPolicyWebViewActivity(activity, url, true, activity.getString(R.string.smart_home_personal_info_protection_policy));
                    }
                });
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
                LogUtil.d(TAG, "jumpPolicyWebview JSONException1:" + e.getMessage());
            }
        } catch (JSONException e) {
            LogUtil.d(TAG, "jumpPolicyWebview JSONException2:" + e.getMessage());
        }
    }

    /**
     * Opens device network configuration. Each optional key has its own try, so a missing one
     * keeps its default: jumpType and style are 4, url and sdkName are null. For example
     * {"url":"u"} jumps with style 4, jumpType 4 and no plugin name. Returns false only when data
     * is not valid JSON; true means the jump was requested.
     */
    @JavascriptInterface
    @Keep
    public boolean jumpToConfig(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);

            int jumpType = 4;
            try {
                jumpType = dataJson.getInt(JS_JSON_DATA_KEY_JUMPTYPE_VALUE_INT);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String url = null;
            try {
                url = dataJson.getString(JS_JSON_DATA_KEY_URL_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String pluginName = null;
            try {
                pluginName = dataJson.getString(JS_JSON_DATA_KEY_SDKNAME_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            int style = 4;
            try {
                style = dataJson.getInt(JS_JSON_DATA_KEY_STYLE_VALUE_INT);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            MainJumpUtil.jumpDeviceConfigNet(mActivity, style, url, jumpType, pluginName);
            return true;
        } catch (JSONException e) {
            LogUtil.d(TAG, "jumpToConfig JSONException:" + e.getMessage());
            return false;
        }
    }

    /**
     * Opens a device control screen. As in jumpToConfig, missing keys keep their defaults
     * (jumpType 4, strings null, isCanShare false), and only unparsable data returns false.
     */
    @JavascriptInterface
    @Keep
    public boolean jumpToControl(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);

            int jumpType = 4;
            try {
                jumpType = dataJson.getInt(JS_JSON_DATA_KEY_JUMPTYPE_VALUE_INT);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String uid = null;
            try {
                uid = dataJson.getString(JS_JSON_DATA_KEY_DEVICEID_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String pluginName = null;
            try {
                pluginName = dataJson.getString(JS_JSON_DATA_KEY_SDKNAME_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String deviceName = null;
            try {
                deviceName = dataJson.getString(JS_JSON_DATA_KEY_DEVICENAME_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }
            String url = null;
            try {
                url = dataJson.getString(JS_JSON_DATA_KEY_URL_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String manufactureCode = null;
            try {
                manufactureCode = dataJson.getString(JS_JSON_DATA_KEY_MANUFACTURECODE_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            boolean isCanShare = false;
            try {
                isCanShare = dataJson.getBoolean(JS_JSON_DATA_KEY_ISCANSHARE_VALUE_BOOLEAN);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            // camera devices are opened directly in the native plugin
            if (jumpType == 8) {
                // Here a missing pid becomes an empty string, while checkAndDownloadSdk leaves it
                // null.
                String productId = "";
                try {
                    productId = dataJson.getString("pid");
                } catch (JSONException e) {
                    LogUtil.d(TAG, e.getMessage());
                }
                JumpCameraPara cameraPara = new JumpCameraPara();
                cameraPara.setNewTask(false);
                cameraPara.setDeviceId(uid);
                cameraPara.setDeviceName(deviceName);
                // The page's isCanShare flag is passed on as the owner flag.
                cameraPara.setOwner(isCanShare);
                cameraPara.setPluginPackageName(pluginName);
                cameraPara.setManufactureCode(manufactureCode);
                cameraPara.setProductId(productId);
                // Returns here, so camera devices skip the generic control path below.
                JumpHeyPluginDirectNativeUtil.getInstance().jumpHeyPluginNative(mActivity, jumpType, cameraPara, null);
                return true;
            }

            // For other jump types, one DeviceJumpResult carrying only the jump type is wrapped in
            // a list; manufactureCode and isCanShare are not passed on this path.
            List<DeviceJumpResult> accessList = new ArrayList<>();
            DeviceJumpResult deviceJumpResult = new DeviceJumpResult();
            deviceJumpResult.setJumpType(jumpType);
            accessList.add(deviceJumpResult);

            MainJumpUtil.jumpDeviceControl(accessList, uid, deviceName, url, pluginName, mActivity);

            return true;
        } catch (JSONException e) {
            LogUtil.d(TAG, "jumpToControl JSONException:" + e.getMessage());
            return false;
        }
    }

    /**
     * Checks for a device SDK and downloads it, reporting to the page through one handler several
     * times: progress percentages, then failure or success with the file path. One run at a time:
     * a call made while the presenter is busy fails at once and leaves the stored handler
     * unchanged.
     */
    @JavascriptInterface
    @Keep
    public void checkAndDownloadSdk(String data, final CompletionHandler completionHandler) {
        if (mSdkCheckAndDownloadPresenter != null && mSdkCheckAndDownloadPresenter.isDoing()) {
            LogUtil.d(TAG, "SdkCheckAndDownloadPresenter is doing");
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult("SdkCheckAndDownloadPresenter is doing"));
            return;
        }

        try {
            JSONObject dataJson = new JSONObject(data);

            int jumpType = 4;
            try {
                jumpType = dataJson.getInt(JS_JSON_DATA_KEY_JUMPTYPE_VALUE_INT);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String manufactureCode = null;
            try {
                manufactureCode = dataJson.getString(JS_JSON_DATA_KEY_MANUFACTURECODE_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String pluginName = null;
            try {
                pluginName = dataJson.getString(JS_JSON_DATA_KEY_SDKNAME_VALUE_STRING);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            String pid = null;
            try {
                pid = dataJson.getString("pid");
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            boolean isShowDialog = false;
            try {
                isShowDialog = dataJson.getBoolean(JS_JSON_DATA_KEY_ISSHOWDIALOG_VALUE_BOOLEAN);
            } catch (JSONException e) {
                LogUtil.d(TAG, e.getMessage());
            }

            // Must be set before requestCheckAndDownloadSdk, because the callback built below
            // always reads this field rather than a captured handler.
            mSdkCompletionHandler = completionHandler;
            if (mSdkCheckAndDownloadPresenter == null) {
                // The presenter keeps the activity current at its creation and is reused on later
                // calls.
                mSdkCheckAndDownloadPresenter = new SdkCheckAndDownloadPresenter(mActivity, new SdkCheckAndDownloadPresenter.SdkCheckAndDownloadCallback() {
                    @Override
                    public void onProgress(int percent) {
                        mSdkCompletionHandler.complete(ResultUtil.getInstance().getAsynProgressResult(percent));
                    }

                    @Override
                    public void onFailed() {
                        mSdkCompletionHandler.complete(ResultUtil.getInstance().getAsynFailedResult("onFiled"));
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        mSdkCompletionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(filePath));
                    }
                });
            }

            // manufactureCode, sdkName and pid may be null when missing; isShowDialog defaults to
            // false and jumpType to 4.
            mSdkCheckAndDownloadPresenter.requestCheckAndDownloadSdk(manufactureCode, pluginName, jumpType, pid, isShowDialog);
        } catch (JSONException e) {
            LogUtil.d(TAG, "checkAndDownloadSdk JSONException:" + e.getMessage());
            // Invalid JSON fails with the parser message appended, so the page sees the cause.
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult("checkAndDownloadSdk JSONException:" + e.getMessage()));
        }
    }




    /**
     * The host activity must forward this; it answers the stored scan handler for request code 67.
     * Result code 1 with a non-empty "result" extra succeeds with that text. Code 1 with no extras
     * or an empty result, and code 68, report "back()". Any other code reports "failed".
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // With no scan call pending, results are ignored.
        if (mActivityResultCompletionHandler != null) {
            switch (requestCode) {
                case 67:
                    if (resultCode == 1 && data != null) {
                        // 扫码成功
                        BaseBundle extra = data.getExtras();
                        if (extra != null) {
                            String result = extra.getString("result");
                            if (StringUtil.isNotNullOrEmpty(result)) {
                                mActivityResultCompletionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
                            } else {
                                mActivityResultCompletionHandler.complete(ResultUtil.getInstance().getAsynFailedResultByErrorMsg("back()"));
                            }
                        } else {
                            mActivityResultCompletionHandler.complete(ResultUtil.getInstance().getAsynFailedResultByErrorMsg("back()"));
                        }
                    } else if (resultCode == 68) {
                        // 返回
                        mActivityResultCompletionHandler.complete(ResultUtil.getInstance().getAsynFailedResultByErrorMsg("back()"));
                    } else {
                        mActivityResultCompletionHandler.complete(ResultUtil.getInstance().getAsynFailedResultByErrorMsg("failed"));
                    }
                    break;
            }
        }
    }

    /**
     * Set by requestPermission and answered by doPermissionResult, possibly after a trip to system
     * settings.
     */
    private CompletionHandler mPermissionCompletionHandler;

    /**
     * Completes the stored handler with a success result whose payload is {"hasPermission":
     * granted}. A denial is also a success result, so the page must read the flag. Does nothing
     * when no request is pending.
     */
    private void doPermissionResult(boolean granted) {
        if (mPermissionCompletionHandler != null) {
            LogUtil.v(TAG, "doPermissionResult-result=" + granted);
            JsonObject object = new JsonObject();
            object.addProperty("hasPermission", granted);
            mPermissionCompletionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(object));
        }
    }

    /**
     * The host activity forwards this; only request code 7, the location request, is handled.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7:
                boolean locationPermissionGranted = RuntimePermissionUtil.checkPermissionResult(
                        permissions, grantResults, RuntimePermissionUtil.LOCATON_PERMISSIONS);
                LogUtil.v(TAG, "onRequestPermissionsResult-REQUEST_PERMISSION_LOCATION- "
                        + "locationPermissionGranted=" + locationPermissionGranted);
                // On denial, the tip count is recorded and a dialog is shown: the settings button
                // sets mJumpPermissionSetting so onResume asks again on return, and cancel reports
                // false to the page.
                if (!locationPermissionGranted) {
                    AppPrefUtil.rememberShowPermissionTipsCount(mActivity);
                    String message;
                    String title;
                    message = AppUtil.getAppContext().getString(R.string.permission_single_dialog_tile_location);
                    title = mActivity.getString(R.string.tips_permission_rationale_title);

                    mYesOrNoMessageDialog = DialogUtil.createYesOrNoMessageDialog(mActivity,
                            false,
                            title, message,
                            mActivity.getString(R.string.main_setting),
                            mActivity.getString(R.string.cancel_x),
                            (dialog, which) -> {
                                dialog.dismiss();
                                // Set before the jump so that onResume, after the user returns
                                // from settings, runs the request again.
                                mJumpPermissionSetting = true;
                                MainJumpUtil.jumpToPermissionSetting(mActivity);
                                // Reports the click to the analytics helper after the dialog is
                                // handled.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            },
                            (dialog, which) -> {
                                doPermissionResult(false);
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            });
                    mYesOrNoMessageDialog.show();
                } else {
                    doPermissionResult(true);
                }
                break;
        }
    }

    /**
     * The host activity forwards this; it acts only after the user went to permission settings.
     * The flag is reset first so each settings visit triggers one retry. The old dialog is then
     * closed, and requestLocationInternal either prompts again or reports true.
     */
    public void onResume() {
        if (mJumpPermissionSetting) {
            LogUtil.v(TAG, "onResume-mJumpPermissionSetting=" + mJumpPermissionSetting);
            mJumpPermissionSetting = false;
            if (mYesOrNoMessageDialog != null && mYesOrNoMessageDialog.isShowing()) {
                mYesOrNoMessageDialog.dismiss();
            }
            requestLocationInternal();
        }
    }


    /**
     * The handler is stored before parsing, so a later permission result goes to the newest
     * caller. Only type "1" is supported; other types and invalid JSON complete at once with code
     * -1.
     */
    @JavascriptInterface
    @Keep
    public void requestPermission(String data, CompletionHandler callback) {
        LogUtil.v(TAG, "requestPermission-data=" + data);
        mPermissionCompletionHandler = callback;
        try {
            JSONObject dataJson = new JSONObject(data);
            String permissionType = dataJson.getString("type");
            LogUtil.v(TAG, "requestPermission-type=" + permissionType);
            if (PERMISSION_TYPE.equals(permissionType)) {
                // Posted to the UI thread because the request shows a system prompt or a panel.
                UIUtil.post(() -> requestLocationInternal());
            } else {
                callback.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "type：" + permissionType + ",not support"));
            }
        } catch (JSONException e) {
            LogUtil.d(TAG, "requestLocationPermission JSONException2:" + e.getMessage());
            callback.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "para error"));
        }
    }

    /**
     * When RuntimePermissionUtil.checkLocationPermissions returns true, asks the system with
     * request code 7, answered in onRequestPermissionsResult. Otherwise it reports hasPermission
     * true at once.
     */
    private void requestLocationInternal() {
        LogUtil.v(TAG, "requestLocationInternal");
        if (RuntimePermissionUtil.checkLocationPermissions(mActivity)) {
            // If supportPermissionSubTitle is true, the system prompt is shown directly; otherwise
            // a panel explaining the need is shown first, and the system prompt follows from that
            // panel's onCancel.
            if (RuntimePermissionUtil.supportPermissionSubTitle()) {
                // Skips the request when the activity is gone, finishing or destroyed.
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    LogUtil.v(TAG, "requestLocationInternal requestPermissions1");
                    ActivityCompat.requestPermissions(mActivity, RuntimePermissionUtil.LOCATON_PERMISSIONS, 7);
                }
            } else {
                String tips = AppUtil.getAppContext().getString(R.string.permission_single_dialog_tile_location);
                SafeNotifyPanel safeNotifyPanel = new SafeNotifyPanel(mActivity);
                safeNotifyPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                    // onCancel is the only hook overridden, so closing the panel is what leads to
                    // the system prompt.
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                            LogUtil.v(TAG, "requestLocationInternal requestPermissions2");
                            ActivityCompat.requestPermissions(mActivity, RuntimePermissionUtil.LOCATON_PERMISSIONS, 7);
                        }
                    }
                });
                safeNotifyPanel.showDialog(tips);
            }
        } else {
            doPermissionResult(true);
        }
    }

    /**
     * Returns a plain status string at once, while WebViewActivity.showDialog shows the dialog
     * later on the UI thread and gets the handler for the user's answer. A null activity returns
     * the ResultUtil sync failure, empty data returns "failed", and "success" means only that the
     * work was posted.
     */
    @JavascriptInterface
    @Keep
    public String showDialog(String data, CompletionHandler handler) {
        try {
            LogUtil.d(TAG, "showDialog");
            if (mActivity == null) {
                return ResultUtil.getInstance().getSyncFailedResult("FAILED");
            }
            if (TextUtils.isEmpty(data)) {
                return "failed";
            }

            UIUtil.post(() -> {
                if (mActivity instanceof WebViewActivity) {
                    ((WebViewActivity) mActivity).showDialog(data, handler);
                }
            });
            return "success";
        } catch (Exception e) {
            return "failed";
        }
    }


    /**
     * Needs JSON with "message" and "duration". "long" picks LENGTH_LONG and any other value
     * LENGTH_SHORT, so {"message":"hi","duration":"short"} shows a short toast. A missing key
     * throws JSONException and returns "failed", as does an empty message.
     */
    @JavascriptInterface
    @Keep
    public String showToast(String data) {
        LogUtil.d(TAG, "showToast");
        BaseApplication baseApplication = (BaseApplication) AppUtil.getAppContext();
        // No toast is shown while the app is in the background. The check repeats inside the
        // runnable because the app may go to the background before it runs.
        if (baseApplication.isAppInBackground()) {
            return ResultUtil.getInstance().getSyncFailedResult("FAILED backgroud");
        }
        if (mActivity == null) {
            return ResultUtil.getInstance().getSyncFailedResult("FAILED");
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.getString("message");
            final String duration = jsonObject.getString("duration");
            if (TextUtils.isEmpty(msg)) {
                return "failed";
            }
            UIUtil.post(new Runnable() {
                @Override
                public void run() {
                    BaseApplication baseApplication = (BaseApplication) AppUtil.getAppContext();
                    if (baseApplication.isAppInBackground()) {
                        return;
                    }
                    // Uses the application context, so the toast does not depend on the activity.
                    Toast.makeText(AppUtil.getAppContext(), msg, "long".equals(duration) ?
                            Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
            return "success";
        } catch (JSONException | NullPointerException e) {
            return "failed";
        }
    }
}
