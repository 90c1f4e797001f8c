/*
 * Implements the native handlers that web pages call through the JS bridge; most take the calling
 * WebView, a JSON payload, a JsCallback and a Handler. A handler answers the page in one of three
 * ways: directly through JsCallback.invokeJsCallback; by posting an EventBus event, usually tagged
 * with webView.hashCode() so only the hosting screen of that page reacts; or by sending a Message
 * to the supplied Handler. Some handlers also return a String so synchronous callers get the same
 * value the callback receives. Two static JSON caches, sClientContext and sHeaderJson, are built
 * on their first request and partly refreshed on every later call.
 */
package com.platform.usercenter.support.js;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.common.lib.jsbridge.JsCallback;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.OpenIDHelper;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;
import com.platform.usercenter.support.eventbus.JSFinishAllEvent;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSGetTokenEvent;
import com.platform.usercenter.support.eventbus.JSReturn2SpacificPageEvent;
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent;
import com.platform.usercenter.support.location.BaiduLocationManager;
import com.platform.usercenter.support.location.LocationCompletedListener;
import com.platform.usercenter.support.network.LocationInfoEntity;
import com.platform.usercenter.support.network.proto.UserCenterSecurityRequest;
import com.platform.usercenter.support.security.RSAUtil;
import com.platform.usercenter.support.webview.LinkInfoManager;
import com.platform.usercenter.support.webview.ServiceManager;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.ultro.PublicContext;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.DeviceIdUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSCommondMethod {
    /**
     * Used both as msg.what and, through String.valueOf, as the bundle key "603" for the show flag
     * in controlNativeTitle, so the receiving handler must read the bundle with the same string
     * key.
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    /**
     * Only used as the bundle key "604" for the status bar colour string; it never appears as
     * msg.what.
     */
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;

    public static final int METHOD_VERSIONCODE = 1;

    /**
     * Does nothing when data is null or "message" is missing or empty. The toast uses the
     * application context rather than the WebView's, and the callback is never invoked.
     */
    @JSBridgeInterface
    public static void showToast(final WebView webView, JSONObject data, JsCallback callback, Handler handler) {
        if (data != null) {
            String message = data.optString("message");
            if (!TextUtils.isEmpty(message)) {
                CustomToast.showToast(BaseApp.mContext, message);
            }
        }
    }

    /**
     * Shows the optional toast first, then asks the screen hosting this WebView to close; the
     * event carries the WebView's hash so other open pages ignore it.
     */
    @JSBridgeInterface
    public static void onFinish(final WebView webView, JSONObject data, JsCallback callback, Handler handler) {
        showToast(webView, data, callback, handler);

        // Dereferences webView before the null check on data, so webView must be non-null even
        // when no payload is sent.
        JSFinishEvent event = new JSFinishEvent(webView.hashCode());
        if (data != null) {
            //需要通知H5
            event.needResult = data.optBoolean("needResult");

            // "operate" is parsed only when a result is wanted; otherwise event.operate keeps
            // whatever JSFinishEvent's constructor set.
            if (event.needResult) {
                String operate = data.optString("operate");
                if (!TextUtils.isEmpty(operate)) {
                    event.operate = JSFinishEvent.JSFinishOperate.fromGson(operate);
                }
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * The event has no WebView hash, so every subscriber handles it regardless of which page sent
     * it.
     */
    @JSBridgeInterface
    public static void onFinishAll(final WebView webView, JSONObject data, JsCallback callback, Handler handler) {
        showToast(webView, data, callback, handler);
        EventBus.getDefault().post(new JSFinishAllEvent());
    }

    /**
     * Reloads first and then always reports success; there is no failure path, and a null webView
     * throws before the callback runs.
     */
    @JSBridgeInterface
    public static final void refresh(WebView webView, JSONObject data, final JsCallback callback, Handler handler) {
        webView.reload();
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

    /**
     * Reports the version code of another installed app. The result has two keys, for example
     * packageName "com.a" gives {"versionCode": <code>, "com.a": "com.a"}, the second key being
     * the package name mapped to itself.
     */
    @JSBridgeInterface
    public static final void onPackageInstalled(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        // has() checks only that the key exists; a missing key or null data reports failure with
        // no payload.
        if (data != null && data.has("packageName")) {
            String packageName = data.optString("packageName");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("versionCode", ApkInfoHelper.getVersionCode(webView.getContext(), packageName));
                jsonObject.put(packageName, packageName);

                JsCallback.invokeJsCallback(callback, true, jsonObject, null);
            } catch (JSONException e) {
                e.printStackTrace();
                JsCallback.invokeJsCallback(callback, false, null, null);
            }
        } else {
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
    }

    /**
     * Asks the host to go back to a page identified by keyword or URL. With null data it returns
     * without invoking the callback, and absent keys become empty strings in the event.
     */
    @JSBridgeInterface
    public static final void returnToSpecificPage(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        if (data == null) {
            return;
        }
        EventBus.getDefault()
                .post(new JSReturn2SpacificPageEvent(webView.hashCode(), data.optString("keyWord"), data.optString("url")));
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

    /**
     * Watches incoming SMS for a code of the given length and sends it to the page. The listener
     * stays registered until a code reaches this page, so the callback fires at most once per
     * successful delivery.
     */
    @JSBridgeInterface
    public static void onStartSmsCode(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        if (data == null) {
            return;
        }
        // The payload key is spelled "smsLenght" and must match that spelling exactly; a missing
        // key gives 0, which is rejected below.
        int smsLenght = data.optInt("smsLenght");
        if (smsLenght <= 0 || webView == null) {
            return;
        }
        // Clears any earlier registration under this page's hash before adding a new one, so
        // repeated calls from the same page replace rather than add listeners.
        DeviceStatusDispatcher.getInstance(webView.getContext()).unRegitserSms(webView.hashCode());
        DeviceStatusDispatcher.getInstance(webView.getContext())
                .regitserSms(webView.hashCode(), smsLenght, new DeviceStatusDispatcher.DeviceSmsListener() {
                    @Override
                    public void onSmsRCodeReceive(int hashCode, String smsCode) {
                        // The dispatcher passes the hash it registered with; comparing it with
                        // this WebView's hash keeps codes meant for other pages from reaching this
                        // callback.
                        if (!TextUtils.isEmpty(smsCode) && webView.hashCode() == hashCode) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("smsCode", smsCode);
                                JsCallback.invokeJsCallback(callback, true, jsonObject, null);
                                // Unregisters only after the code was delivered; if building the
                                // JSON fails, the listener remains and a later SMS can still be
                                // delivered.
                                DeviceStatusDispatcher.getInstance(webView.getContext())
                                        .unRegitserSms(webView.hashCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                JsCallback.invokeJsCallback(callback, false, null, null);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the default account from the local database. With no account both "token" and "ssoid"
     * are empty strings, and that still counts as success; the token is also returned directly.
     */
    @JSBridgeInterface
    public static String getToken(final WebView webView, JSONObject data, final JsCallback callback, Handler handler) {
        DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        String imcoreToken = account == null ? "" : account.authToken;
        String ssoid = account == null ? "" : account.ssoid;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", imcoreToken);
            jsonObject.put("ssoid", ssoid);
            JsCallback.invokeJsCallback(callback, true, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
        return imcoreToken;
    }

    /**
     * Tells the hosting screen that the page's DOM finished loading, tagged with the WebView's
     * hash, then reports success.
     */
    @JSBridgeInterface
    public static final void onDomLoadFinish(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        EventBus.getDefault().post(new JSDomLoadFinishEvent(webView.hashCode()));
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

    @JSBridgeInterface
    public static void openBrowser(final WebView webView, JSONObject data, final JsCallback callback, Handler handler) {
        if (data != null) {
            String url = data.optString("url");

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsCallback.invokeJsCallback(callback, true, null, null);
        }
    }

    /**
     * Passes title-bar visibility and status bar colour to the UI thread through the Handler
     * instead of an event. No callback is invoked, and the Handler must be non-null whenever data
     * is present.
     */
    @JSBridgeInterface
    public static void controlNativeTitle(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        if (data != null) {
            Message msg = Message.obtain();
            msg.what = COMMAND_SHOWORHIDE_ACTIONBAR;
            // isShow defaults to false, so a payload without it hides the action bar; a missing
            // colour is sent as an empty string.
            msg.getData().putBoolean(String.valueOf(COMMAND_SHOWORHIDE_ACTIONBAR), data.optBoolean("isShow"));
            msg.getData()
                    .putString(String.valueOf(COMMAND_SET_STATUSBAR_COLOR), data.optString("statusBarColor"));
            handler.sendMessage(msg);
        }
    }

    /**
     * Gson maps the payload keys action, extra and pkgName onto ActivityGSON by field name. The
     * callback reports true even when ActivityGSON.startActivity returns false.
     */
    @JSBridgeInterface
    public static void startActivity(final WebView webView, JSONObject data, final JsCallback callback, Handler handler) {
        if (data != null) {
            new Gson().fromJson(data.toString(), ActivityGSON.class).startActivity(webView.getContext());
            JsCallback.invokeJsCallback(callback, true, null, null);
        }
    }

    /**
     * Target for Gson; its field names must match the payload keys exactly because Gson binds them
     * by name, and extra values are read as strings.
     */
    @Keep
    private class ActivityGSON {
        public String action;
        public Map<String, String> extra;
        public String pkgName;

        /**
         * 启动activity
         *
         * @param context
         * @return 是否成功调用
         */
        public boolean startActivity(Context context) {
            // Without a context or an action there is nothing to resolve, so the launch is skipped
            // and false returned.
            if (null == context || TextUtils.isEmpty(action)) {
                return false;
            }

            Intent intent = new Intent(action);

            // Setting the package limits resolution to that one app; without pkgName any app
            // handling the action may be chosen.
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            }

            // When the action is the credits market action, the target is told this is its first
            // load through a boolean extra.
            if (UCHeyTapConstantProvider
                    .isActionFlavor(action, UCHeyTapConstantProvider.getCreditsMarket(), "com.usercenter.action.activity.credits.market")) {
                intent.putExtra("extra_key_is_market_first_load", true);
            }
            // Each entry of extra becomes a String extra on the intent; a null or empty map adds
            // nothing.
            if (null != extra && !extra.isEmpty()) {
                for (String key : extra.keySet()) {
                    intent.putExtra(key, extra.get(key));
                }
            }

            // 非Activity需要添加NEW_TASK的标识
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A launch failure, for example no activity matching the action, is logged and turns
            // into a false result instead of propagating.
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                UCLogUtil.detailE("exception = " + e.getMessage());
            }
            return false;
        }

    }

    /**
     * Forwards the page's title bar settings to the hosting screen as one event. Defaults when a
     * key is missing: back icon shown, right icon and close icon hidden, texts and colours empty.
     * No callback is invoked.
     */
    @JSBridgeInterface
    public static void setClientTitle(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        if (data != null) {
            String title = data.optString("title", "");
            boolean isNeedBackIcon = data.optBoolean("isNeedBackIcon", true);
            boolean isNeedRightIcon = data.optBoolean("isNeedRightIcon", false);
            String nextText = data.optString("nextText", "");
            String backText = data.optString("backText", "");
            String titleC = data.optString("titleColor");
            String statusbarTint = data.optString("statusbarTint");
            String homeAsUpIndicator = data.optString("homeAsUpIndicator");
            String menuTextColor = data.optString("menuTextColor");
            boolean isCloseIcon = data.optBoolean("isCloseIcon", false);
            String rightIconId = data.optString("rightIconID", "");

            EventBus.getDefault().post(
                    new JSClientTitleEvent(webView.hashCode(), title, isNeedBackIcon, backText, nextText, isNeedRightIcon, titleC, statusbarTint, homeAsUpIndicator, menuTextColor, isCloseIcon, rightIconId));
        }
    }

    /**
     * Forwards the page id and title for page-view statistics; null data is only logged and
     * nothing is posted.
     */
    @JSBridgeInterface
    public static void statisticsStartPage(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        if (data != null) {
            String vPageId = data.optString("vPageId");
            String vPageTitle = data.optString("vPageTitle");

            EventBus.getDefault().post(new JSStatisticsStartPageEvent(webView.hashCode(), vPageId, vPageTitle));
        } else {
            UCLogUtil.e("statisticsStartPage() data is null. ");
        }
    }

    /**
     * Requests a one-shot location and returns its fields to the page. When
     * UCRuntimeEnvironment.sIsExp is set it fails at once without starting location.
     */
    @JSBridgeInterface
    public static void getClientLocation(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        if (UCRuntimeEnvironment.sIsExp) {
            JsCallback.invokeJsCallback(callback, false, null, null);
            return;
        }
        // The listener is installed on the singleton before location starts, so a result produced
        // by startLocationIfNeed reaches this page's callback.
        BaiduLocationManager.getInstance().setLocationCompleteListener(new LocationCompletedListener() {
            @Override
            public void onCompleted(LocationInfoEntity entity) {
                // A null entity or one that reports itself unavailable becomes a failure with no
                // payload.
                if (null != entity && entity.isAvailable()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("address", entity.getAddress());
                        // The key is spelled "provice" and pages must read it with that spelling.
                        jsonObject.put("provice", entity.getProvice());
                        jsonObject.put("city", entity.getCity());
                        jsonObject.put("latitude", entity.getLatitude());
                        jsonObject.put("longitude", entity.getLongitude());
                        jsonObject.put("coorType", entity.getCoorType());
                        jsonObject.put("radius", entity.getRadius());
                        jsonObject.put("direction", entity.getDirection());
                        jsonObject.put("adCode", entity.getAdCode());
                        jsonObject.put("cityCode", entity.getCityCode());
                        jsonObject.put("country", entity.getCountry());
                        jsonObject.put("countryCode", entity.getCountryCode());
                        jsonObject.put("district", entity.getDistrict());

                        UCLogUtil.e("object = " + jsonObject.toString());
                        JsCallback.invokeJsCallback(callback, true, jsonObject, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        JsCallback.invokeJsCallback(callback, false, null, null);
                    }
                } else {
                    JsCallback.invokeJsCallback(callback, false, null, null);
                }
            }
        });
        // Uses the application context so the request does not depend on the WebView's context.
        BaiduLocationManager.getInstance().startLocationIfNeed(BaseApp.mContext);
    }

    /**
     * Turns a page-supplied statistics record into a StatisticsHelper call. On a parsing or
     * reporting exception it only logs and leaves the callback uninvoked, and null data does
     * nothing.
     */
    @JSBridgeInterface
    public static void statisticsDCS(final WebView webView, JSONObject data, final JsCallback callback, Handler handler) {
        if (data != null) {
            try {
                new Gson().fromJson(data.toString(), StatisticsEntity.class).statisticsCommon();
                JsCallback.invokeJsCallback(callback, true, null, null);
            } catch (Exception e) {
                UCLogUtil.detailE("exception = " + e.getMessage());
            }
        }
    }

    /**
     * Gson target; logTag, eventId and logMap feed the statistics builder, matched to payload keys
     * by field name.
     */
    @Keep
    private static class StatisticsEntity {
        public String logTag;
        public String eventId;
        public HashMap<String, String> logMap;
        public boolean upLoadNow;

        public void statisticsCommon() {
            new StatisticsHelper.StatBuilder().logTag(logTag).eventId(eventId).eventInfo(logMap).statistics();
        }
    }

    /**
     * Built once from the first caller's context and reused; only language and languageTag are
     * rewritten later, so the other fields, including fromPackageName, keep their first-call
     * values.
     */
    private static JSONObject sClientContext;

    /**
     * Returns the cached device and app context to the page. The same JSONObject is passed to the
     * callback and serialized as the return value, after the locale fields are refreshed so a
     * changed system language shows up.
     */
    @JSBridgeInterface
    public static String getClientContext(WebView webView, JSONObject object, JsCallback callback, Handler handler) {
        if (sClientContext == null) {
            sClientContext = fomatClientContext(webView.getContext());
        }

        try {
            sClientContext.put("language", UCDeviceInfoUtil.getLanguage());
            sClientContext.put("languageTag", UCDeviceInfoUtil.getLanguageTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsCallback.invokeJsCallback(callback, true, sClientContext, null);

        String result = sClientContext.toString();
        return result;
    }

    /**
     * Collects device identifiers, OS and ROM info and package names into one JSON object, or
     * returns null when context is null or any put throws JSONException.
     */
    private static JSONObject fomatClientContext(Context context) {
        if (null == context) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("imei", DeviceContext.getInstance(context).getOsImei());

            String imei1 = DeviceContext.getInstance(context).getImei1();
            // In the sIsExp mode a non-empty imei1 is replaced by its MD5 hex digest; an empty
            // value is stored unchanged.
            if (UCRuntimeEnvironment.sIsExp && !TextUtils.isEmpty(imei1)) {
                imei1 = MD5Util.md5Hex(imei1);
            }

            jsonObject.put("imei1", imei1);
            jsonObject.put("APID", OpenIDHelper.getAPID());
            jsonObject.put("GUID", OpenIDHelper.getGUID());
            jsonObject.put("AUID", OpenIDHelper.getAUID());
            jsonObject.put("DUID", OpenIDHelper.getDUID());
            jsonObject.put("OUID", OpenIDHelper.getOUID());

            jsonObject.put("model", DeviceContext.getInstance(context).getModel());
            jsonObject.put("serial", DeviceContext.getInstance(context).getSerNum());
            jsonObject.put("deviceId", DeviceContext.getInstance(context).getDeviceId());
            jsonObject.put("mac", DeviceContext.getInstance(context).getMac());

            jsonObject.put("ColorOsVersion", DeviceContext.getInstance(context).getHTOSVersion());
            jsonObject.put("romBuildDisplay", DeviceContext.getInstance(context)
                    .getRomBuildDisplay());
            jsonObject.put("isHTExp", UCRuntimeEnvironment.sIsExp);

            jsonObject.put("packagename", PublicContext.USERCENTRT_PKG_NAGE);
            // Records the package of the app whose request is being served, read from
            // GlobalReqPackageManager at build time.
            jsonObject.put("fromPackageName", GlobalReqPackageManager.getInstance().getReqAppInfo().getPackageName());

            jsonObject.put("appVersion", ApkInfoHelper.getVersionCode(context));
        } catch (JSONException e) {
            jsonObject = null;
            UCLogUtil.detailE("exception = " + e.getMessage());
        }
        return jsonObject;
    }

    @JavascriptInterface
    @JSBridgeInterface
    public String getFromPkgName(WebView webView, JSONObject object, JsCallback callback, Handler handler) {
        return ServiceManager.getInstance().getFromPkgName();
    }

    /**
     * Ignores its arguments and returns the serving app code held by ServiceManager.
     */
    @JavascriptInterface
    @JSBridgeInterface
    public String getFromAppCode(WebView webView, JSONObject object, JsCallback callback, Handler handler) {
        return ServiceManager.getInstance().getServingAppCode();
    }

    /**
     * Shows a native dialog whose buttons can run script in the page. The WebView's context is
     * unwrapped from a MutableContextWrapper because the dialog needs the underlying window
     * context.
     */
    @JSBridgeInterface
    public static void showClientDialog(final WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        Context context = webView.getContext();
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }

        if (context == null) {
            return;
        }

        if (data != null) {
            // Missing keys give empty strings; cancelable and canceledOnTouchOutside both default
            // to true.
            String dialogType = data.optString("dialogType");
            final String dialogId = data.optString("dialogId");
            String title = data.optString("title");
            String message = data.optString("message");
            String positiveButtonText = data.optString("PositiveButtonText");
            String negativeButtonText = data.optString("NegativeButtonText");
            final String positiveButtonCallBack = data.optString("PositiveButtonJSCallBack");
            // The negative callback key is "PNegativeButtonJSCallBack", spelled exactly as pages
            // must send it.
            final String negativeButtonCallBack = data.optString("PNegativeButtonJSCallBack");
            String buttonBoldStyle = data.optString("buttonBoldStyle");
            boolean cancelable = data.optBoolean("cancelable", true);
            boolean canceledOnTouchOutside = data.optBoolean("canceledOnTouchOutside", true);

            AlertDialog dialog = null;
            // The delete-style dialog ignores title and message, uses the neutral button for the
            // positive action and gives the negative button no script action.
            if ("DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {
                dialog = new AlertDialog.Builder(context).setDeleteDialogOption(2)
                        .setNeutralButton(positiveButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(positiveButtonCallBack)) {
                                    // A callback runs only when it contains the @ParamStr
                                    // placeholder, which is replaced by the quoted dialog id; for
                                    // example "javascript:ok(@ParamStr)" with dialogId "d1" loads
                                    // "javascript:ok('d1')".
                                    if (positiveButtonCallBack.contains("@ParamStr")) {
                                        webView.loadUrl(positiveButtonCallBack.replace("@ParamStr", "'" + dialogId + "'"));
                                    }
                                }
                            }
                        })
                        .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setCancelable(cancelable)
                        .create();
            } else {
                // The standard dialog wires both buttons to their scripts under the same
                // placeholder rule as the delete-style one.
                dialog = DialogCreator
                        .createSupportMessageDialog(context, cancelable, false, null, title, message, positiveButtonText,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!TextUtils.isEmpty(positiveButtonCallBack)) {
                                            if (positiveButtonCallBack.contains("@ParamStr")) {
                                                webView.loadUrl(positiveButtonCallBack.replace("@ParamStr", "'" + dialogId + "'"));
                                            }
                                        }
                                    }
                                }, negativeButtonText, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!TextUtils.isEmpty(negativeButtonCallBack)) {
                                            if (negativeButtonCallBack.contains("@ParamStr")) {
                                                webView.loadUrl(negativeButtonCallBack.replace("@ParamStr", "'" + dialogId + "'"));
                                            }
                                        }
                                    }
                                },
                                        null);
            }

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The cast requires the unwrapped context to be an Activity; the dialog is not shown
            // while that Activity is finishing.
            if (!((Activity) context).isFinishing()) {
                dialog.show();

                if (!"DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {
                    // The message view exists only after show(), so centring it must come after
                    // the dialog is displayed, and only the standard dialog has one.
                    TextView tv = dialog.findViewById(android.R.id.message);
                    if (tv != null) {
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                }

                // "positiveButtonBold" and any unknown style keep the dialog's default button
                // styling; the other two styles pass their arguments to setButtonIsBold.
                if ("positiveButtonBold".equalsIgnoreCase(buttonBoldStyle)) {

                } else if ("negativeButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
                    dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
                            Typeface.NORMAL);
                } else if ("noneBold".equalsIgnoreCase(buttonBoldStyle)) {
                    dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, Typeface.NORMAL, Typeface.NORMAL);
                }
            }
        }
    }

    /**
     * Base64 key string shared by decryptTicketNo and encryptQid and passed unchanged to RSAUtil.
     */
    public static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB";

    /**
     * Decrypts the page's "ticketNo" value with the public key and sends it back under the same
     * key. Returns the decrypted string, or "" when data is null or decryption throws.
     */
    @JSBridgeInterface
    public static String decryptTicketNo(WebView webView, JSONObject data, final JsCallback callback, Handler handler) {
        String decryptTicketNo = "";
        if (data != null) {
            String encryptTicketNo = data.optString("ticketNo");
            try {
                decryptTicketNo = RSAUtil.decryptByPublicKey(encryptTicketNo, PUBLIC_KEY);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ticketNo", decryptTicketNo);

                JsCallback.invokeJsCallback(callback, true, jsonObject, null);
            } catch (Exception e) {
                e.printStackTrace();
                JsCallback.invokeJsCallback(callback, false, null, null);
            }
        }
        return decryptTicketNo;
    }

    /**
     * Encrypts the page's qid together with the account token and device id so the page can pass
     * it on. Without a logged-in account holding a non-empty token it returns "" and never invokes
     * the callback.
     */
    @JSBridgeInterface
    public static String encryptQid(WebView webView, JSONObject data, final JsCallback callback, Handler handler) {
        DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        String encryptTicketNo = "";
        if (account == null || TextUtils.isEmpty(account.authToken)) {
            return encryptTicketNo;
        }

        if (data != null) {
            String qid = data.optString("qid");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("qid", qid);
                jsonObject.put("userToken", account.authToken);
                // The device id is stored URL-decoded, since DeviceIdUtil supplies it in
                // URL-encoded form.
                jsonObject.put("deviceId", Uri.decode(DeviceIdUtil.getDeviceIdByUrlEncode()));

                encryptTicketNo = jsonObject.toString();
                // The whole JSON text, for example {"qid":"q","userToken":"t","deviceId":"d"}, is
                // encrypted as one string and returned under "encryptQid".
                encryptTicketNo = RSAUtil.encryptByPublicKey(encryptTicketNo, PUBLIC_KEY);

                JSONObject result = new JSONObject();
                result.put("encryptQid", encryptTicketNo);

                JsCallback.invokeJsCallback(callback, true, result, null);
            } catch (JSONException e) {
                e.printStackTrace();
                JsCallback.invokeJsCallback(callback, false, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                JsCallback.invokeJsCallback(callback, false, null, null);
            }

            UCLogUtil.d("result:" + encryptTicketNo);
        }
        return encryptTicketNo;
    }

    /**
     * Hands the callback to the event so the subscriber, not this method, answers the page once it
     * has a token for the given business code.
     */
    @JSBridgeInterface
    public static void getCheckBindScreenPassToken(WebView webView, JSONObject data, final JsCallback callback,
            Handler handler) {
        if (data != null) {
            String bizToken = data.optString("businessCode");
            JSGetTokenEvent event = new JSGetTokenEvent(bizToken, callback);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Header map from buildHtml5Header, copied into JSON on the first call only; X-Client-Device
     * is rewritten on every call.
     */
    private static JSONObject sHeaderJson;

    @JSBridgeInterface
    public static String getHeaderJson(WebView webView, JSONObject data, final JsCallback callback, Handler handler) {

        try {
            if (sHeaderJson == null) {
                sHeaderJson = new JSONObject();
                Map<String, String> headerMap = UserCenterSecurityRequest.buildHtml5Header();
                // A null or empty header map leaves the cache as an empty object, which is still
                // reused on later calls.
                if (headerMap != null && headerMap.size() > 0) {
                    Set<String> keySet = headerMap.keySet();
                    for (String key : keySet) {
                        sHeaderJson.put(key, headerMap.get(key));
                    }
                }
            }

            sHeaderJson.put("X-Client-Device", DeviceIdUtil.getDeviceIdByUrlEncode());
        } catch (Exception e) {
            UCLogUtil.detailE("exception = " + e.getMessage());
        }

        // Success is reported whenever the cache exists, even if adding a header threw and left it
        // partly filled.
        JsCallback.invokeJsCallback(callback, sHeaderJson != null, sHeaderJson, null);

        return sHeaderJson.toString();
    }

    /**
     * Only logs the received string; unlike the other handlers the payload arrives as raw text and
     * the callback is not used.
     */
    @JSBridgeInterface
    public static void printLog(WebView wv, String json, JsCallback callback, Handler handler) {
        UCLogUtil.d("js callback printLog = " + json);
    }

    /**
     * Script for native code to load into the page; it calls next() only when the page defines it,
     * so pages without that function are unaffected.
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";

    @JavascriptInterface
    @JSBridgeInterface
    public void getLastCreditRedDotClickDay(WebView wv) {
        ServiceManager.getInstance().getCreditService().getLastCreditClickedDay(wv.getContext());
    }

    /**
     * Same guarded pattern as the next-button script, calling the page's onRefresh() only if it
     * exists.
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";

    @JavascriptInterface
    @JSBridgeInterface
    public void setLastCreditRedDotClickedDay(WebView wv) {
        ServiceManager.getInstance().getCreditService().setLastCreditClickedDay(wv.getContext());
    }

    @JavascriptInterface
    @JSBridgeInterface
    public void launchActivity(WebView webView, JSONObject data, JsCallback callback, Handler handler) {
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            LinkInfoManager.getInstance().open(webView.getContext(), data.toString());
        }
    }

    @JavascriptInterface
    @JSBridgeInterface
    public String getVersionCode(WebView webView) {
        return String.valueOf(ApkInfoHelper.getVersionCode(webView.getContext()));
    }
}
