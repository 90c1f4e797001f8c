/*
 * Hosts a web page with a JavaScript bridge. The bridge object is created lazily, either in
 * onCreate or on the first URL update, and is registered with the WebView under "_nativebridge".
 * Activity lifecycle events (resume, permission results, activity results, destroy) are passed on
 * to it. Native-to-page calls go through callHandler, which turns a method name, an increasing
 * callback id and the arguments into JSON and evaluates window._handleMessageFromNative on the UI
 * thread; the script's result is parsed as a boolean and handed to the callback stored under that
 * id. The back key goes through this path when the bridge intercepts back, and exit-confirmation
 * dialogs return the user's button choice to the page.
 */
package com.heytap.smarthome.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.basic.util.JsonUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StatusBarUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.IEvaluateJavascript;
import com.heytap.smarthome.jsbridge.JsBridgeInterface;
import com.heytap.smarthome.jsbridge.OnReturnValue;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.other.IntegralTaskRequest;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供jsbridge功能的WebView
 */
public class WebViewActivity extends BaseWebViewActivity implements JsBridgeInterface.JsListener, IEvaluateJavascript {
    private static final String TAG = "WebViewActivity";
    /**
     * Query parameter names read by checkIntegralTask; a task-finish request is sent only when
     * both values are non-empty.
     */
    private static final String INTEGRAL_TASK_ID_KEY = "task_id";
    private static final String INTEGRAL_TASK_ATTACH_KEY = "task_attach";

    /**
     * Created by updateCurrentUrl or initClientAndJsBridge, whichever runs first; both check for
     * null, so one instance is shared, and onDestroy sets it back to null.
     */
    protected JsBridgeInterface mJsBridgeInterface;
    /**
     * Pre-incremented by callHandler, so the first call gets id 1 and each later call gets the
     * next integer.
     */
    private int callID = 0;
    /**
     * Result callbacks waiting for the script's reply, keyed by callback id; callHandler fills it,
     * the evaluate callback in dispatchJavascriptCall reads it, and onDestroy clears it.
     */
    private Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    /**
     * When non-null, callHandler appends calls here instead of evaluating them right away.
     */
    private ArrayList<CallInfo> callInfoList;
    /**
     * Fixed-text exit dialog, built once by showBackEnterDialog and reused on each later call.
     */
    private AlertDialog mBackDialog;
    /**
     * 根据H5传入参数构建的返回确认dialog
     */
    private AlertDialog mWebBackDialog;
    /**
     * H5返回确认dialog的CompletionHandler
     */
    private CompletionHandler mCompletionHandler;
    /**
     * Exit reason for exposure statistics; it starts as NULL and becomes FOR_USER only when the
     * user confirms in the fixed exit dialog.
     */
    private StatisticsConfigNetworkUtil.DeviceExposureQuit mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.NULL;

    @Override
    protected int getStatusBarHeight() {
        // Gives the base class a zero status bar height; onCreate makes the status bar transparent
        // so content runs beneath it.
        return 0;
    }

    @Override
    public void closePage() {
        LogUtil.d(TAG, "closePage: ");
        finish();
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void showLoading() {
        showWebLoading();
    }

    @Override
    public void hideLoading() {
        hideWebLoading();
    }

    @Override
    protected void updateCurrentUrl(String currentUrl) {
        super.updateCurrentUrl(currentUrl);
        // Creates the bridge here if no earlier path has, so setCurrentUrl is never called on
        // null.
        if (mJsBridgeInterface == null) {
            mJsBridgeInterface = new JsBridgeInterface(this, this, this);
        }
        mJsBridgeInterface.setCurrentUrl(currentUrl);
    }

    @Override
    public boolean isAgreeH5ClosePage() {
        return super.isAgreeH5ClosePage();
    }

    /**
     * A null or empty options string shows the fixed dialog and never calls completionHandler.
     * Otherwise title, content, cancelText and okText are read from the JSON object, each null
     * when absent. Malformed JSON is caught and printed, so no dialog appears and the page gets no
     * result.
     */
    public void showDialog(String optionsStr, final CompletionHandler completionHandler) {
        try {
            if (StringUtil.isNullOrEmpty(optionsStr)) {
                showBackEnterDialog();
            } else {
                JSONObject options = new JSONObject(optionsStr);
                String title = JsonUtil.getString(options, "title", null);
                String content = JsonUtil.getString(options, "content", null);
                String cancelText = JsonUtil.getString(options, "cancelText", null);
                String okText = JsonUtil.getString(options, "okText", null);

                showWebBackEnterDialog(title, content, cancelText, okText, completionHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the inherited back-key handling directly, skipping this class's onKeyDown, so the page
     * is not asked again.
     */
    protected boolean callSuperKeyBackDown(int keyCode, KeyEvent event) {
        LogUtil.d(TAG, "callSuperKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(this,newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate this = " + this);
        // Runs after super.onCreate; if mWebView is still null at this point, no client or bridge
        // is attached here.
        initClientAndJsBridge();
        //修改标题栏，内容延展到状态栏下面
        StatusBarUtil.setTransparent(this);
    }

    private void initClientAndJsBridge() {
        if (mJsBridgeInterface == null) {
            mJsBridgeInterface = new JsBridgeInterface(this, this, this);
        }
        if (mWebView != null) {
            // Replaces the client with one that first offers each URL to the jump dispatcher.
            mWebViewClient = new HeyTapWebViewClient(this);
            mWebView.setWebViewClient(mWebViewClient);
            //添加js注入的类
            mWebView.addJavascriptInterface(mJsBridgeInterface, "_nativebridge");
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy this = " + this);
        // The bridge is destroyed before super.onDestroy, and the later lifecycle forwards all
        // check for null, so they skip it afterwards.
        if (mJsBridgeInterface != null) {
            mJsBridgeInterface.onDestroy();
            mJsBridgeInterface = null;
        }
        if (handlerMap != null) {
            // A script result that arrives after this finds no entry, so it is logged and dropped.
            handlerMap.clear();
        }
        // Both dialogs are dismissed before the activity is torn down, so no dialog window stays
        // attached to it.
        if (mBackDialog != null) {
            if (mBackDialog.isShowing()) {
                mBackDialog.dismiss();
            }
            mBackDialog = null;
        }
        if (mWebBackDialog != null) {
            if (mWebBackDialog.isShowing()) {
                mWebBackDialog.dismiss();
            }
            mWebBackDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.v(TAG, "onRequestPermissionsResult");
        if (mJsBridgeInterface != null) {
            mJsBridgeInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mJsBridgeInterface != null) {
            mJsBridgeInterface.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: ");
        if (mJsBridgeInterface != null) {
            mJsBridgeInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showBackEnterDialog() {
        // Built only once. The positive button records a user-initiated exit and finishes the
        // activity; the negative button only dismisses.
        if (mBackDialog == null) {
            mBackDialog = new AlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                    .setTitle(R.string.half_screen_exit_title)
                    .setMessage(R.string.half_screen_exit_content)
                    .setCancelable(true)
                    .setPositiveButton(R.string.half_screen_enter_cancel_cnontent, new NoDoubleClickDialogListener() {
                        @Override
                        protected void noDoubleClick(DialogInterface dialog, int which) {
                            mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.FOR_USER;
                            WebViewActivity.this.finish();
                        }
                    })
                    .setNegativeButton(R.string.half_screen_not_yet_cancel_cnontent, (dialog, which) -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).create();
        }
        mBackDialog.show();
    }

    /**
     * H5页面定制Dialog，点击dialog按钮后通过CompletionHandler把结果返回给H5
     *
     * @param title      dialog的title
     * @param content    dialog的message
     * @param cancelText dialog的消极按钮的文字
     * @param okText     dialog的积极按钮的文字
     */
    private void showWebBackEnterDialog(String title, String content, String cancelText, String okText, CompletionHandler completionHandler) {
        // The button lambdas are built once with the first dialog, so they read the handler from
        // this field. Each call replaces it, and the most recent page request gets the result.
        mCompletionHandler = completionHandler;
        // Button texts are set only when the dialog is first built; later calls change just the
        // title and message.
        if (mWebBackDialog == null) {
            mWebBackDialog = new AlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                    .setCancelable(true)
                    .setPositiveButton(okText, (dialog1, which) -> {
                        mWebBackDialog.dismiss();
                        Map<String, Object> map = new HashMap();
                        // The page receives code 1 for the positive button and 0 for the negative
                        // one, each wrapped by ResultUtil as an async success result.
                        map.put("code", 1);
                        mCompletionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(JsonUtil.map2Json(map)));
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                    })
                    .setNegativeButton(cancelText, (dialog, which) -> {
                        mWebBackDialog.dismiss();
                        Map<String, Object> map = new HashMap();
                        map.put("code", 0);
                        mCompletionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(JsonUtil.map2Json(map)));
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).create();
        }
        mWebBackDialog.setTitle(title);
        mWebBackDialog.setMessage(content);
        mWebBackDialog.show();
    }

    /**
     * Synchronized so that concurrent callers get distinct ids and update handlerMap consistently.
     * Example: callHandler("onKeyDown", ["KEYCODE_BACK"], cb) as the first call produces
     * {"method":"onKeyDown","callbackId":1,"data":"[\"KEYCODE_BACK\"]"} and stores cb under 1.
     */
    public synchronized <T> void callHandler(String methodName, Object[] args, OnReturnValue<T> handlerCallback) {
        // 根据上面设置的参数来构建 JSON 数据
        CallInfo callInfo = new CallInfo(methodName, ++callID, args);
        // A null callback is not stored, so the script's return value is only logged.
        if (handlerCallback != null) {
            handlerMap.put(callInfo.getCallbackId(), handlerCallback);
        }
        if (callInfoList != null) {
            callInfoList.add(callInfo);
        } else {
            // The id is passed separately so the evaluate callback can find the matching entry in
            // handlerMap.
            dispatchJavascriptCall(callInfo, callInfo.getCallbackId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.d(TAG, "onKeyDown KEYCODE_BACK isInterceptBack=" + mJsBridgeInterface.isInterceptBack());
            // When the bridge intercepts back, the page receives onKeyDown with ["KEYCODE_BACK"]
            // and the key is consumed at once. Native back runs later only if the reply does not
            // parse as true: a reply of true ends there, while false or "null" calls
            // callSuperKeyBackDown.
            if (mJsBridgeInterface.isInterceptBack()) {
                callHandler("onKeyDown", new String[]{"KEYCODE_BACK"}, new OnReturnValue<Boolean>() {
                    @Override
                    public void onValue(Boolean isSuper) {
                        LogUtil.d(TAG, "onKeyDown callSuper=" + isSuper);
                        // if not superBack dispatch to super onKeyDown
                        if (!isSuper) {
                            callSuperKeyBackDown(keyCode, event);
                        }
                    }
                });
                // Returns true immediately because the page's answer arrives later, on the
                // evaluate callback.
                return true;
            } else {
                // has no intercept callSuper
                return callSuperKeyBackDown(keyCode, event);
            }
        }

        // let other keys hand directly to super
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void openH5Capacity(String flag) {
        super.openH5Capacity(flag);
        // The bridge receives true no matter which flag was passed in.
        mJsBridgeInterface.openH5Capacity(true);
    }

    /**
     * One native-to-page call: the method name, the callback id and the arguments as a JSON array
     * string.
     */
    private static class CallInfo {
        private String method;
        private int callbackId;
        private String data;

        CallInfo(String method, int id, Object[] data) {
            // Null arguments become an empty array, so data is "[]".
            if (data == null) {
                data = new Object[0];
            }

            // Stored as a string, so toString puts data into the JSON as a string value, not as a
            // nested array.
            this.data = new JSONArray(Arrays.asList(data)).toString();
            this.callbackId = id;
            this.method = method;
        }

        public int getCallbackId() {
            return callbackId;
        }

        @Override
        public String toString() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("method", method);
                jo.put("callbackId", callbackId);
                jo.put("data", data);
            } catch (JSONException e) {
                // On a put failure the error is logged and the partly filled object is still
                // returned.
                LogUtil.d("error", e.getMessage());
            }
            return jo.toString();
        }
    }

    /**
     * Evaluates the command without reading or passing on any result.
     */
    private void dispatchJavascriptCall(CallInfo info) {
        String javascriptCommand =
                String.format("window._handleMessageFromNative(%s)", info.toString());
        evaluateJavascript(javascriptCommand);
    }

    /**
     * Builds the command on the calling thread, then evaluates it on the UI thread, where WebView
     * calls must run. Nothing happens if mWebView is null by then.
     */
    private void dispatchJavascriptCall(CallInfo info, int id) {
        String javascriptCommand =
                String.format("window._handleMessageFromNative(%s)", info.toString());
        WebViewActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    mWebView.evaluateJavascript(javascriptCommand, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.d(TAG, "evaluateJavascript onReceiveValue value = " + value);
                            // value is the script result as JSON text, and Boolean.parseBoolean
                            // returns true only for "true" in any case. So "false", "null" or a
                            // quoted string all give false. The call is raw, so a callback typed
                            // for something other than Boolean fails inside onValue, and the
                            // Throwable catch logs that failure.
                            if (handlerMap != null && handlerMap.containsKey(id)) {
                                OnReturnValue callBack = handlerMap.get(id);
                                try {
                                    callBack.onValue(Boolean.parseBoolean(value));
                                } catch (Throwable e) {
                                    LogUtil.d(TAG, "evaluateJavascript onReceiveValue Throwable:" + e.getMessage() + "  value:" + value);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void evaluateJavascript(final String script) {
        LogUtil.d(TAG, "evaluateJavascript: script = " + script);
        WebViewActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    mWebView.evaluateJavascript(script, null);
                }
            }
        });
    }

    /**
     * Gives URLs the jump dispatcher accepts to native code instead of loading them, and reports
     * an integral task finish when the URL carries task parameters.
     */
    protected static class HeyTapWebViewClient extends BaseWebViewClient {
        public HeyTapWebViewClient(Context context, View htmlFullLayView) {
            super(context, htmlFullLayView);
        }

        public HeyTapWebViewClient(Context context) {
            super(context);
        }

        /**
         * Parses the query with StringUtil.getUriValuesMap; for example, task_id=7&task_attach=a
         * sends a finish request with tid 7 and attach a, while a URL missing either value sends
         * nothing.
         */
        private void checkIntegralTask(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Map<String, String> param = StringUtil.getUriValuesMap(url);
            String taskId = param.get(INTEGRAL_TASK_ID_KEY);
            String taskAttach = param.get(INTEGRAL_TASK_ATTACH_KEY);
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(taskAttach)) {
                requestIntegralTaskFinish(taskId, taskAttach);
            }
        }

        private void requestIntegralTaskFinish(String taskId, String attach) {
            IntegralTaskRequest build = new IntegralTaskRequest();
            build.setTid(taskId);
            build.setAttach(attach);
            // The request is sent with a null callback, so its outcome is not observed here.
            new RequestHttpRx(mWebViewActivityWeakReference.get()).requestData(UrlToNetBeanHelper.Other.postTaskFinish(build), null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs the dispatcher handles are checked for task parameters and consumed by
            // returning true; all others go to the base client.
            if (MainJumpUtil.dispatchJumpAction(mWebViewActivityWeakReference.get(), url, EnterID.FROM_WEBVIEW)) {
                checkIntegralTask(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload converts the URL to a string and follows the same path,
            // handing unmatched URLs to the base string overload.
            String url = request.getUrl().toString();
            if (MainJumpUtil.dispatchJumpAction(mWebViewActivityWeakReference.get(), url, EnterID.FROM_WEBVIEW)) {
                checkIntegralTask(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
