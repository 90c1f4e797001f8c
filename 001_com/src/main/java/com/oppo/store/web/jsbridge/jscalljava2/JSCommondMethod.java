/*
 * Static handlers that web pages call by name through the JS bridge; each one receives the
 * WebView, the page's JSON argument object, a JavaCallJs reply channel and a Handler. Each handler
 * does one of three things: it answers at once through JavaCallJs.invokeJsCallback, it acts
 * directly (toast, dialog, browser intent, activity launch), or it copies fields into a Bundle or
 * Message and posts it to the Handler so the owning activity does the work on its own thread. Many
 * handlers first check the current page URL with HostDomainCenter.allowWebViewActivity, and some
 * return silently when that check fails. Page-supplied intents go through IntentJson.json2Intent
 * and then interceptStartActivity, which picks router navigation, a login-gated launch or a plain
 * launch. The only shared mutable state is the lazily built client-context JSON.
 */
package com.oppo.store.web.jsbridge.jscalljava2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.store.util.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.util.navigationbar.SystemUiHelper;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.util.RxBus;
import com.heytap.store.util.WeakActivityHandler;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.util.PatternUtil;
import com.heytap.widget.dialog.DialogCreator;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.widget.BottomSheetPanel;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.ToastUtils;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;
import com.oppo.store.web.WebBrowserActivity;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.browser.R;
import com.heytap.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.oppo.store.web.listener.IChangeWebCallbackListener;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSCommondMethod {
    /**
     * Used twice by controlNativeTitle: as the Message.what value, and as the decimal string
     * "603", which is the Bundle key for the show/hide flag.
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    /**
     * Only used as a Bundle key here, the string "604", which carries the status bar color text in
     * controlNativeTitle; it is never a message code in this class.
     */
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    private static final String TAG = "JSCommondMethod";
    /**
     * 调用 JS 刷新页面
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    /**
     * 调用 JS 触发“下一步按钮”的提交事件
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";

    /**
     * Filled on the first host-allowed getClientContext call and reused for the rest of the
     * process, so device fields are read once and later pages get the same object.
     */
    private static JSONObject sClientContext = null;
    private static JSONObject sHeaderJson = null;

    /**
     * Sends the current connection type name as {"type": name} to the page's app-module
     * network-change function rather than through a bridge callback. Returns silently when there
     * is no WebView, because the type lookup needs its context.
     */
    private static void NetworkTypeChange(WebView webView) {
        if (webView == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("type", ConnectivityManagerProxy.getTypeName(webView.getContext()));
            // The empty ValueCallback throws away whatever the script evaluation returns; the page
            // only receives the pushed data.
            JavaCallJs.javaCallJs(webView, "OPPO_MODULE_FN['app'].onNetworkTypeChange", data,
                    new ValueCallback() {

                        @Override
                        public void onReceiveValue(Object value) {
                        }
                    });
        } catch (JSONException e) {
            // Only put() can throw here; when it does, nothing reaches the page.
            e.printStackTrace();
        }
    }

    /**
     * Maps the JSON onto StatisticsEntity with Gson and reports it. A success reply is sent only
     * after reporting finishes. Any exception returns with no reply, and so does null data, so a
     * page waiting on this callback may never be answered.
     */
    @JSBridgeInterface
    public static void h5Statistics(WebView view, JSONObject data, JavaCallJs callback, Handler handler) {
        if (data != null) {
            try {
                Gson gson = new Gson();
                // Gson fills fields whose names match JSON keys. For example,
                // {"eventId":"e1","logMap":{"k":"v"}} sets eventId and logMap, while logTag stays
                // null and upLoadNow stays false.
                StatisticsEntity statisticsEntity = gson.fromJson(data.toString(), StatisticsEntity.class);
                statisticsEntity.statisticsCommon();
                JavaCallJs.invokeJsCallback(callback, true, null, null);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * The answer goes out through NetworkTypeChange's push to a page function, not through the
     * callback argument, which is never invoked.
     */
    @JSBridgeInterface
    public static void getNetworkType(WebView webView, JSONObject data, JavaCallJs callback, Handler handler) {
        NetworkTypeChange(webView);
    }

    /**
     * Gson target that describes an intent for startActivity. Each field comes from the JSON key
     * of the same name; keys that are missing leave the field null.
     */
    @Keep
    private class IntentJson {

        public String pkgName;
        public String className;
        public String action;
        public String dataUri;
        /**
         * Only string extras are supported; each pair becomes one String extra on the intent.
         */
        public Map<String, String> extra;

        /**
         * Builds the intent step by step: action (with two special cases), package, class, data,
         * then extras. It returns null only for a null context. An exception partway through stops
         * the remaining steps, and the partly filled intent is still returned.
         */
        public Intent json2Intent(Context context) {
            if (context == null) return null;
            Intent intent = new Intent();
            try {
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                    // The reserve fill-in action is replaced here by its store-specific variant,
                    // so the intent carries the replacement from now on.
                    if ("oppo.usercenter.intent.action.user_service_reserve_fillin".equals(action)) {
                        intent.setAction("oppo.usercenter.intent.action.user_service_reserve_fillin_on_oppo_store");
                    } else if ("oppo.usercenter.intent.action.credits.market".equals(action)) {
                        // The credits-market action keeps its value but gains a true first-load
                        // extra.
                        intent.putExtra("extra_key_is_market_first_load", true);
                    }
                }
                // The package is set only when the name passes the whitelist; otherwise the intent
                // resolves through action, class and data alone.
                if (!TextUtils.isEmpty(pkgName) && HostDomainCenter.verifyPackageNameWitheList(pkgName)) {
                    intent.setPackage(pkgName);
                }
                if (!TextUtils.isEmpty(className)) {
                    // setClassName(context, …) pairs the given class with this app's own package,
                    // not with pkgName.
                    intent.setClassName(context, className);
                }
                if (!TextUtils.isEmpty(dataUri)) {
                    intent.setData(Uri.parse(dataUri));
                }
                // A null or empty map adds no extras.
                if (extra != null && extra.isEmpty() == false) {
                    for (String key : extra.keySet()) {
                        intent.putExtra(key, extra.get(key));
                    }
                }
            } catch (Exception e) {
            }
            // Reached even after a swallowed exception, so callers may get an intent that is only
            // partly filled.
            return intent;
        }

    }


    /**
     * Posts the link string as msg.obj with what 0 and leaves the handling to the handler's owner.
     * A missing "link" key gives an empty string. No success reply is sent from here.
     */
    @JSBridgeInterface
    public static void analyzeDeepLink(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }

        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        String link = data.optString("link");
        // obtainMessage binds the message to this handler, so sendMessage delivers it back to the
        // same handler.
        Message msg = mHandler.obtainMessage();
        msg.what = 0;
        msg.obj = link;
        mHandler.sendMessage(msg);
    }

    /**
     * Closes in priority order. A WebBrowserActivity handles its own close. Otherwise an
     * IChangeWebCallbackListener closes its custom web view dialog. Otherwise the page history
     * goes back one step. Failing all of these, the hosting activity finishes unless it is the
     * main page activity. mHandler must be non-null, because getReference is called without a
     * check.
     */
    @JSBridgeInterface
    public static void onFinish(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (mHandler.getReference() != null && mHandler.getReference() instanceof WebBrowserActivity) {
            ((WebBrowserActivity) mHandler.getReference()).nativeHandleCloseEvent();
        } else if (mHandler.getReference() != null && mHandler.getReference() instanceof IChangeWebCallbackListener) {
            ((IChangeWebCallbackListener) mHandler.getReference()).closecustomWebviewDialog(null);

        } else if (view != null && view.canGoBack()) {
            // Going back in history takes priority over finishing, so a page with history stays in
            // the same activity.
            view.goBack();
        } else if ((view.getContext() instanceof Activity) && !isMainPageActivity(view.getContext())) {
            ((Activity) view.getContext()).finish();
        }
    }

    /**
     * Same ladder as onFinish without the dialog-listener step and without the main-activity
     * guard. Once history is exhausted, any Activity context is finished. mHandler must be
     * non-null.
     */
    @JSBridgeInterface
    public static void goBack(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (mHandler.getReference() != null && mHandler.getReference() instanceof WebBrowserActivity) {
            ((WebBrowserActivity) mHandler.getReference()).nativeHandleBackEvent();
        } else if (view != null && view.canGoBack()) {
            view.goBack();
        } else if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).finish();
        }
    }

    /**
     * Posts message 75 with the hidden flag and the color percentage. optBoolean defaults to
     * false. optDouble returns NaN when "colorPercent" is missing, and after the float cast NaN is
     * what gets posted. No reply is sent on success.
     */
    @JSBridgeInterface
    public static void customWebviewNavigation(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        Boolean isHidden = data.optBoolean("isHidden");
        double colorPercent = data.optDouble("colorPercent");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHidden", isHidden);
        // Narrowed from double to float: 0.5 stays 0.5, and a missing key passes NaN.
        bundle.putFloat("colorPercent", (float) colorPercent);
        // Without a view or context the message is silently skipped, after both validation checks
        // have already passed.
        if (view != null && view.getContext() != null) {
            Message msg = mHandler.obtainMessage(75);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Forwards "newScore" as a string in message 70. It is an empty string when the key is absent,
     * and no reply is sent.
     */
    @JSBridgeInterface
    public static void changeScoreValue(WebView view, JSONObject data,
                                        JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        String newScore = data.optString("newScore");
        Bundle bundle = new Bundle();
        bundle.putString("newScore", newScore);
        Message msg = mHandler.obtainMessage(70);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Unlike its neighbors, this takes a plain Handler and does not null-check it, so a non-null
     * handler is a precondition whenever data is non-null. "statusType" defaults to an empty
     * string, and no reply is sent either way.
     */
    @JSBridgeInterface
    public static void changeClientStatusType(WebView view, JSONObject data,
                                              JavaCallJs callback, Handler mHandler) {
        if (data != null) {
            String statusType = data.optString("statusType", "");
            Bundle bundle = new Bundle();
            bundle.putString("statusType", statusType);
            Message msg = mHandler.obtainMessage(71);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Forwards the "notifyClientEventValue" string in message 72. The JSON key and the Bundle key
     * have the same name.
     */
    @JSBridgeInterface
    public static void notifyClientEventValue(WebView view, JSONObject data,
                                              JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        String notifyClientEventValue = data.optString("notifyClientEventValue");
        Bundle bundle = new Bundle();
        bundle.putString("notifyClientEventValue", notifyClientEventValue);
        Message msg = mHandler.obtainMessage(72);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * The success reply goes out right after reload() is requested, before the new page has
     * loaded.
     */
    @JSBridgeInterface
    public static final void refresh(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        view.reload();
        JavaCallJs.invokeJsCallback(callback, true, null, null);
    }

    /**
     * Only acknowledges the call; nothing else happens.
     */
    @JSBridgeInterface
    public static final void onDomLoadFinish(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        JavaCallJs.invokeJsCallback(callback, true, null, null);
    }

    /**
     * Acknowledges only when data is non-null; a null argument gets no reply at all.
     */
    @JSBridgeInterface
    public static final void returnToSpecificPage(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (data == null) return;
        JavaCallJs.invokeJsCallback(callback, true, null, null);
    }


    /**
     * Builds a TopRightControlBean with showType (default 0), showText and clickAction, and posts
     * it as msg.obj. The success reply is sent once the message is posted, whether or not the
     * receiver applies it.
     */
    @JSBridgeInterface
    @Keep
    public static final void controlTopRightBtn(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null !!!");
            return;
        }
        TopRightControlBean topRightControlBean = new TopRightControlBean();
        try {
            topRightControlBean.setShowType(data.optInt("showType", 0));
            topRightControlBean.setShowText(data.optString("showText"));
            topRightControlBean.setClickAction(data.optString("clickAction"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = mHandler.obtainMessage(2147483646);
        message.obj = topRightControlBean;
        mHandler.sendMessage(message);
        JavaCallJs.invokeJsCallback(callback, true, null, null);

    }


    /**
     * Bridge entry point; it resolves the token for the URL of the page currently shown.
     */
    @JSBridgeInterface
    public static String getToken(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        return getToken(view.getUrl(), callback);
    }

    /**
     * Returns an empty string with no reply when the host is not allowed. Otherwise it fetches the
     * token only over https. The reply is {"token": value} for https pages and an empty object for
     * any other scheme. For example, an allowed http page gets a success reply with {} and the
     * method returns an empty string.
     */
    public static String getToken(String url, JavaCallJs callback) {
        if (!HostDomainCenter.allowWebViewActivity(url)) {
            return "";
        }
        String token = "";
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        IStoreUserService iUserCenterService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (iUserCenterService != null && "https".equals(scheme)) {
            token = iUserCenterService.getToken();
        }
        JSONObject result = new JSONObject();
        try {
            // token is only handed to pages loaded over https
            if ("https".equals(scheme)) {
                result.put("token", token);
            }
            JavaCallJs.invokeJsCallback(callback, true, result, null);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure is reported as a failed reply; the token (possibly empty) is still
            // returned.
            JavaCallJs.invokeJsCallback(callback, false, null, null);
        }
        return token;
    }

    @JavascriptInterface
    @Keep
    public static void login(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        Bundle bundle = null;

        try {
            String isRefresh = data.optString("isRefresh");
            bundle = new Bundle();
            // An empty or "1" value means refresh. For example, "0" gives false, while a missing
            // key gives true.
            bundle.putBoolean("isRefresh", TextUtils.isEmpty(isRefresh) || "1".equals(isRefresh) ? true : false);
        } catch (Exception e) {
        }

        // This host check runs after the bundle is built. A disallowed page gets no reply and no
        // login message.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            return;
        }

        Message msg = mHandler.obtainMessage(2147483644);
        msg.obj = callback;

        if (null != bundle) {
            msg.setData(bundle);
        }

        mHandler.sendMessage(msg);
    }

    /**
     * Reads the app-level notification switch through NotificationManagerCompat.
     */
    private static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * A ScrollInterceptWebView reports its own isShow state. Any other view counts as shown only
     * when it is VISIBLE, so both INVISIBLE and GONE give false.
     */
    @JSBridgeInterface
    public static void isWebViewShow(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        try {
            JSONObject js = new JSONObject();
            if (view instanceof ScrollInterceptWebView) {
                js.put("isWebViewShow", ((ScrollInterceptWebView) view).isShow());
            } else {
                js.put("isWebViewShow", view.getVisibility() == View.VISIBLE);
            }
            JavaCallJs.invokeJsCallback(callback, true, js, null);
        } catch (JSONException e) {
            JavaCallJs.invokeJsCallback(callback, false, null, null);
        }

    }

    /**
     * When notifications are off, this opens the settings screen and sends no reply. When they are
     * on, it replies with a status computed from a second read: 1 if still enabled, 2 only if the
     * switch changed between the two reads. Both reads use the application context, not the
     * view's.
     */
    @JSBridgeInterface
    public static void jsGetNavigationPermission(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        if (view == null)
            return;

        if (!isNotificationEnabled(ContextGetterUtils.INSTANCE.getApp())) {
            GotoSettingsUtil.goToSettings(ContextGetterUtils.INSTANCE.getApp());
        } else {
            try {
                JSONObject result = new JSONObject();
                result.put("status", isNotificationEnabled(ContextGetterUtils.INSTANCE.getApp()) ? 1 : 2);
                // The error argument is an empty string rather than null on this success path.
                JavaCallJs.invokeJsCallback(callback, true, result, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts the call and does nothing; no reply is sent.
     */
    @JSBridgeInterface
    public static void onStartSmsCode(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
    }

    /**
     * Posts message 51 with the "hide" flag, which is false when the key is missing.
     */
    @JSBridgeInterface
    public static void hideAppBar(WebView view, JSONObject data,
                                  JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        boolean isHidden = data.optBoolean("hide");
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide", isHidden);
        Message msg = mHandler.obtainMessage(51);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    /**
     * Posts COMMAND_SHOWORHIDE_ACTIONBAR with the Bundle keys "603" (isShow, default false) and
     * "604" (statusBarColor, empty when missing). No reply is sent, and mHandler must be non-null.
     */
    @JSBridgeInterface
    public static void controlNativeTitle(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (data != null) {
            // A message from the global pool works here because sendMessage sets this handler as
            // its target.
            Message msg = Message.obtain();
            msg.what = COMMAND_SHOWORHIDE_ACTIONBAR;
            msg.getData().putBoolean(String.valueOf(COMMAND_SHOWORHIDE_ACTIONBAR), data.optBoolean("isShow"));
            msg.getData().putString(String.valueOf(COMMAND_SET_STATUSBAR_COLOR), data.optString("statusBarColor"));
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The page passes "title", which travels as "calendarTitle" in message 68. The host must be
     * allowed, or the page gets a "no verify Host" failure.
     */
    @JSBridgeInterface
    public static void getCalendarRemind(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            JavaCallJs.invokeJsCallback(callback, false, null, "no verify Host");
            return;
        }
        String calendarTitle = data.optString("title");
        Bundle bundle = new Bundle();
        bundle.putString("calendarTitle", calendarTitle);
        Message msg = mHandler.obtainMessage(68);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Unlike getCalendarRemind, the JSON key here is already "calendarTitle"; it is posted as
     * message 74 after the same host gate.
     */
    @JSBridgeInterface
    public static void deleteCalendarRemind(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            JavaCallJs.invokeJsCallback(callback, false, null, "no verify Host");
            return;
        }
        String calendarTitle = data.optString("calendarTitle");
        Bundle bundle = new Bundle();
        bundle.putString("calendarTitle", calendarTitle);
        Message msg = mHandler.obtainMessage(74);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }


    /**
     * Forwards the whole argument object, serialized as text under "data" in message 65, so the
     * receiver parses its own fields.
     */
    @JSBridgeInterface
    public static void CalendarRemind(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            JavaCallJs.invokeJsCallback(callback, false, null, "no verify Host");
            return;
        }

        data.optString("data");
        Bundle bundle = new Bundle();
        bundle.putString("data", data.toString());
        Message msg = mHandler.obtainMessage(65);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * No validation at all: the callback goes in msg.obj of message 76, and mHandler must be
     * non-null.
     */
    @JSBridgeInterface
    public static final void wexinOAuth(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        Message msg = mHandler.obtainMessage(76);
        msg.obj = callback;
        mHandler.sendMessage(msg);
        return;
    }


    /**
     * Posts message 69 with no payload; data only has to be non-null.
     */
    @JSBridgeInterface
    public static void showCalendarRemindAlert(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        Message msg = mHandler.obtainMessage(69);
        mHandler.sendMessage(msg);
    }

    /**
     * Posts message 62 with no payload once data and the activity reference are present.
     */
    @JSBridgeInterface
    public static void onUpdate(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        Message msg = mHandler.obtainMessage(62);
        mHandler.sendMessage(msg);
    }

    /**
     * Posts message 63 with no payload; there is no host check here, unlike the versioned variant
     * below.
     */
    @JSBridgeInterface
    public static void navigationCallJs(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        Message msg = mHandler.obtainMessage(63);
        mHandler.sendMessage(msg);
    }

    /**
     * Same checks as navigationCallJs plus the host gate; a disallowed page gets no reply, and an
     * allowed one triggers message 64.
     */
    @JSBridgeInterface
    public static void navigationCallJsVersion(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            return;
        }
        Message msg = mHandler.obtainMessage(64);
        mHandler.sendMessage(msg);
    }

    /**
     * Posts message 61 after the host gate; a disallowed host returns silently.
     */
    @JSBridgeInterface
    public static void openNavigation(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            return;
        }
        Message msg = mHandler.obtainMessage(61);
        mHandler.sendMessage(msg);
    }

    /**
     * Does exactly what showToast does: shows the "message" field and closes nothing.
     */
    @JSBridgeInterface
    public static void onFinishAll(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        showToast(view, data, callback, mHandler);
    }

    /**
     * Shows a short toast only when "message" is non-empty; no reply is sent.
     */
    @JSBridgeInterface
    public static void showToast(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (data != null) {
            String message = data.optString("message");
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.INSTANCE.show(message, Toast.LENGTH_SHORT, 0, 0);
            }
        }
    }

    /**
     * Validates the input, starts the payment page on the hosting activity, then finishes that
     * activity in both branches. A null WebView or a context that is not an Activity returns
     * silently with no reply.
     */
    @JSBridgeInterface
    public static void openPaymentsPage(WebView webView, JSONObject data, final JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }

        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        String serial = data.optString("serial");
        String channel = data.optString("channel");
        // Only type 1 selects fast pay; for example, a missing type (0) or type 2 gives false.
        boolean fastPay = data.optInt("type", 0) == 1;

        Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        bundle.putString("channel", channel);
        bundle.putBoolean("fastPay", fastPay);

        if (webView == null || !(webView.getContext() instanceof Activity)) {
            return;
        }

        IStorePayService payService = HTAliasRouter.getInstance().getService(IStorePayService.class);

        // With no pay service registered, the launch is skipped, but the activity below is still
        // finished.
        if (payService != null) {
            payService.startPayMainPage((Activity) webView.getContext(), serial, channel);
        }

        if (fastPay) {
            // The subscription is made before the activity finishes. It replies success for each
            // later "paySuccess" event and ignores every other tag.
            RxBus.get().register(RxBus.Event.class).subscribe(new Consumer<RxBus.Event>() {
                @Override
                public void accept(RxBus.Event event) {
                    if (event.tag.equals("paySuccess")) {
                        JavaCallJs.invokeJsCallback(
                                callback,
                                true,
                                null,
                                null);
                    }
                }
            });
            ((Activity) webView.getContext()).finish();
        } else {
            ((Activity) webView.getContext()).finish();
        }
    }


    /**
     * mHandler must be non-null. A null data or activity returns with no reply, and a disallowed
     * host gets a failure reply. The success reply is sent after interceptStartActivity returns,
     * whatever launch path was taken.
     */
    @JSBridgeInterface
    public static void startActivity(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        Activity activity = mHandler.getReference();
        if (data == null || activity == null) return;
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            JavaCallJs.invokeJsCallback(callback, false, null, "no verify Host");
            return;
        }
        // Gson maps keys such as pkgName, className, action, dataUri and extra onto IntentJson.
        IntentJson json = new Gson().fromJson(data.toString(), IntentJson.class);
        Intent intent = json.json2Intent(activity);
        interceptStartActivity(activity, json, intent);
        JavaCallJs.invokeJsCallback(callback, true, null, null);
    }

    /**
     * True only for an Activity whose component class name equals the registered main activity
     * name; any other context gives false.
     */
    private static boolean isMainPageActivity(Context context) {
        if (context instanceof Activity) {
            String mainActivityName = ActivityCollectionManager.getInstance().getMainActivityName();
            Activity activity = (Activity) context;
            if (activity.getComponentName() != null && mainActivityName.equals(activity.getComponentName().getClassName())) {
                return true;
            }
        }

        return false;

    }


    /**
     * An intent with no action goes to the router when dataUri matches "/product/index" followed
     * by any characters, and only if the context is an Activity; every other action-less intent
     * starts directly. Intents with an action start directly, except for the two named actions
     * handled below.
     */
    private static void interceptStartActivity(final Context context, IntentJson intentJson, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            // For example, with no action, a dataUri containing "/product/index?id=1" takes the
            // router path instead of startActivity.
            if (!TextUtils.isEmpty(intentJson.dataUri) && PatternUtil.find(intentJson.dataUri, "/product/index[\\s\\S]*")) {
                if (context instanceof Activity) {
                    HTAliasRouter.getInstance().navigation(
                            intentJson.dataUri,
                            (Activity) context,
                            null
                    );
                }
            } else {
                context.startActivity(intent);
            }
            return;
        }
        intent.setAction(action);
        // For this action the launch waits for the login result: it happens in loginSuccess, and
        // nothing starts on failure or when no user service is registered.
        if ("oppo.usercenter.intent.action.user_service_reserve_fillin".equals(action)) {
            intent.setAction("oppo.usercenter.intent.action.user_service_reserve_fillin_on_oppo_store");
            try {
                IStoreUserService storeUserService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
                if (storeUserService != null) {
                    storeUserService.isLogin(true, new LoginCallBack() {
                        @Override
                        public void loginSuccess(@NonNull AccountInfo accountInfo) {
                            context.startActivity(intent);
                        }

                        @Override
                        public void loginFailed() {

                        }
                    }, false);
                }
            } catch (Exception e) {
            }
        } else if ("oppo.usercenter.intent.action.credits.market".equals(action)) {
            // Sets the first-load extra before launching.
            intent.putExtra("extra_key_is_market_first_load", true);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Gson target for statistics calls. statisticsCommon sends logTag, eventId and logMap with the
     * application context.
     */
    @Keep
    private static class StatisticsEntity {
        public String logTag;
        public String eventId;
        public HashMap<String, String> logMap;
        public boolean upLoadNow;

        public void statisticsCommon() {
            StatisticsUtil.statistics(ContextGetterUtils.INSTANCE.getApp(), logTag, eventId, logMap);
        }
    }

    /**
     * The page's lowercase "skuid" key is forwarded as "skuId" in message 67.
     */
    @JSBridgeInterface
    public static void saveProductSkuId(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        String skuId = data.optString("skuid");
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        Message msg = mHandler.obtainMessage(67);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }


    /**
     * Builds a JSON description of the device and app: model, serial, MAC, system and ROM
     * versions, language, brand and cached ids, with a fixed package name. Returns null for a null
     * context or if any put() throws, so a partial object is never returned.
     */
    private static JSONObject formatClientContext(Context context, String token) {

        JSONObject jo = null;
        if (context == null)
            return null;
        try {
            jo = new JSONObject();
            jo.put("model", UCDeviceInfoUtil.getModel());
            jo.put("serial", UCDeviceInfoUtil.getSerialNum());
            jo.put("mac", UCDeviceInfoUtil.getMacAddress(context));
            jo.put("ColorOsVersion", DeviceInfoUtil.getColorOSVersion());
            jo.put("romBuildDisplay", UCDeviceInfoUtil.getRomBuildDisplay());
            jo.put("isOPPOExp", UCRuntimeEnvironment.sIsExp);
            jo.put("packagename", "com.oppo.store");
            jo.put("appVersion", DeviceInfoUtil.getVersionCode(context));
            jo.put("language", UCDeviceInfoUtil.getLanguage());
            jo.put("languageTag", UCDeviceInfoUtil.getLanguageTag());
            jo.put("brand", UCDeviceInfoUtil.getBrand());
            jo.put("ouid", DeviceInfoUtil.getCachedOUID());
            jo.put("udid", DeviceInfoUtil.getCachedUDID());
        } catch (JSONException e) {
            return null;
        }
        return jo;
    }

    /**
     * The host gate returns an empty string with no reply. Otherwise the cached context is sent
     * both as the callback data and as the return string. The view's tag must be a String or null
     * for the cast on first build.
     */
    @JSBridgeInterface
    public static String getClientContext(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            return "";
        }

        // Built from the first allowed caller's context only; later calls reuse that object
        // unchanged.
        if (null == sClientContext) {
            sClientContext = formatClientContext(view.getContext(), (String) view.getTag());
        }
        JavaCallJs.invokeJsCallback(callback, true, sClientContext, null);
        return sClientContext.toString();
    }


    /**
     * Forwards "url" in message 50; a disallowed host returns with no reply.
     */
    @JSBridgeInterface
    public static void download(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }

        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            return;
        }

        String url = data.optString("url");
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Message msg = mHandler.obtainMessage(50);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Copies twelve share fields into message 2147483643 under the same key names. Missing strings
     * become empty, platform becomes 0 and isMiniProgram false. The callback travels as msg.obj so
     * the receiver can reply later.
     */
    @JSBridgeInterface
    public static void showShareDialog(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        String shareTitle = data.optString("title");
        String shareUrl = data.optString("url");
        String sharePicPath = data.optString("picPath");
        String shareDescribe = data.optString("describe");
        int platform = data.optInt("platform");
        boolean isMiniProgram = data.optBoolean("isMiniProgram");
        String miniProgramUrl = data.optString("miniProgramUrl");
        String customShow = data.optString("customShow");
        String shareType = data.optString("shareType");
        String page_title = data.optString("page_title");
        String share_position = data.optString("share_position");
        String plainText = data.optString("plainText");


        Bundle bundle = new Bundle();
        bundle.putString("title", shareTitle);
        bundle.putString("url", shareUrl);
        bundle.putString("picPath", sharePicPath);
        bundle.putString("describe", shareDescribe);
        bundle.putInt("platform", platform);
        bundle.putBoolean("isMiniProgram", isMiniProgram);
        bundle.putString("miniProgramUrl", miniProgramUrl);
        bundle.putString("customShow", customShow);
        bundle.putString("shareType", shareType);
        bundle.putString("page_title", page_title);
        bundle.putString("share_position", share_position);
        bundle.putString("plainText", plainText);

        Message msg = mHandler.obtainMessage(2147483643);
        msg.setData(bundle);
        msg.obj = callback;
        mHandler.sendMessage(msg);
    }

    /**
     * Opens the URL with ACTION_VIEW. Any exception from parsing or launching is caught and
     * logged, and the success reply is still sent afterwards.
     */
    @JSBridgeInterface
    public static void openBrowser(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (data != null) {
            String url = data.optString("url");
            try {
                Uri uri = Uri.parse(url);
                Intent goToBrowser = new Intent(Intent.ACTION_VIEW, uri);
                view.getContext().startActivity(goToBrowser);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JavaCallJs.invokeJsCallback(callback, true, null, null);
        }

    }

    @JSBridgeInterface
    public static void statisticsStartPage(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (data != null) {
            data.optString("vPageId");
            data.optString("vPageTitle");
        }
    }

    /**
     * Same flow as h5Statistics: a Gson mapping, a report, then a success reply, and no reply on
     * exception or null data.
     */
    @JSBridgeInterface
    public static void statisticsDCS(WebView view, JSONObject data, JavaCallJs callback, Handler mHandler) {
        if (data != null) {
            try {
                Gson gson = new Gson();
                StatisticsEntity statisticsEntity = gson.fromJson(data.toString(), StatisticsEntity.class);
                statisticsEntity.statisticsCommon();
                JavaCallJs.invokeJsCallback(callback, true, null, null);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * An empty or missing packageName gets a success reply with no data. Otherwise the reply
     * carries {"apkVersion": value} from DeviceInfoUtil.getApkVersion for that package.
     */
    @JSBridgeInterface
    public static void getAppVersion(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {

        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null!");
            return;
        }

        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }

        String packageName = data.optString("packageName");
        JSONObject result = null;
        if (TextUtils.isEmpty(packageName)) {
            JavaCallJs.invokeJsCallback(callback, true, null, null);
        } else {
            int versionCode = DeviceInfoUtil.getApkVersion(ContextGetterUtils.INSTANCE.getApp(), packageName);
            try {
                result = new JSONObject();
                result.put("apkVersion", versionCode);
                JavaCallJs.invokeJsCallback(callback, true, result, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * webview must be non-null because its context is read before the checks. The dialog type
     * "DELETE_ALERT_DIALOG_TWO" (matched ignoring case) builds a delete-style dialog whose neutral
     * button carries the positive text and script; any other type builds a titled message dialog
     * with both scripts. cancelable and canceledOnTouchOutside default to true.
     */
    @JSBridgeInterface
    public static void showClientDialog(WebView webview, JSONObject data, JavaCallJs
            callback, Handler mHandler) {
        Context context = webview.getContext();
        if (context == null || !(context instanceof Activity) || null == data) {
            return;
        }

        final String dialogType = data.optString("dialogType");
        final String dialogId = data.optString("dialogId");
        final String title = data.optString("title");
        final String message = data.optString("message");
        final String positiveButtonText = data.optString("PositiveButtonText");
        final String negativeButtonText = data.optString("NegativeButtonText");
        final String positiveButtonJSCallBack = data.optString("PositiveButtonJSCallBack");
        // The negative script comes from the key "PNegativeButtonJSCallBack", spelled exactly like
        // that.
        final String negativeButtonJSCallBack = data.optString("PNegativeButtonJSCallBack");
        final String buttonBoldStyle = data.optString("buttonBoldStyle");
        final boolean cancelable = data.optBoolean("cancelable", true);
        final boolean canceledOnTouchOutside = data.optBoolean("canceledOnTouchOutside", true);

        AlertDialog dialog;
        if ("DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {
            dialog = new AlertDialog.Builder(context).setDeleteDialogOption(2)
                    .setNeutralButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A script runs only if it contains "@ParamStr", which is replaced by
                            // the dialog id in single quotes. For example,
                            // "javascript:ok(@ParamStr)" with dialogId "d1" loads
                            // "javascript:ok('d1')".
                            if (!TextUtils.isEmpty(positiveButtonJSCallBack) && positiveButtonJSCallBack.contains("@ParamStr")) {
                                String js = positiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                webview.loadUrl(js);
                                // Reports the same script load to the analytics JS hook.
                                JSHookAop.loadUrl(webview, js);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // In the delete-style dialog the negative button only records the
                            // click; it runs no script.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setCancelable(cancelable).create();
        } else {
            dialog = DialogCreator.createSupportMessageDialog(context, cancelable, false, null,
                    title, message, positiveButtonText, new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(positiveButtonJSCallBack) && positiveButtonJSCallBack.contains("@ParamStr")) {
                                String js = positiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                webview.loadUrl(js);
                                JSHookAop.loadUrl(webview, js);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, negativeButtonText, new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(negativeButtonJSCallBack) && negativeButtonJSCallBack.contains("@ParamStr")) {
                                String js = negativeButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                webview.loadUrl(js);
                                JSHookAop.loadUrl(webview, js);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, null);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // A finishing activity is about to lose its window, so the dialog is not shown.
        boolean finishing = ((Activity) context).isFinishing();
        if (!finishing) {
            dialog.show();
            // Styling is applied after show(). "positiveButtonBold" and any unrecognized value
            // leave the default, while the other two values call setButtonIsBold with different
            // arguments.
            if ("positiveButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
                // 正向按钮保持默认样式
            } else if ("negativeButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
                dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, -3, 0);
            } else if ("noneBold".equalsIgnoreCase(buttonBoldStyle)) {
                dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, 0, 0);
            }
        }
    }

    /**
     * webView must be non-null. When gravity is "bottom", msg is a JSON array and a bottom panel
     * with one confirm button is shown; otherwise a two-button alert is shown. Replies carry
     * "confirm" as the strings "true" or "false", not as booleans. Every exception is swallowed,
     * leaving no dialog and no reply.
     */
    @JSBridgeInterface
    public static void showDialog(final WebView webView, JSONObject jsonObject, final JavaCallJs
            javaCallJs, Handler handler) {
        Context context = webView.getContext();
        if (context == null || !(context instanceof Activity) || null == jsonObject) {
            return;
        }
        try {
            String title = jsonObject.optString("title");
            // title 为空时以 msg 作标题；gravity 为 bottom 时 msg 是 JSON 数组
            String msg = jsonObject.optString("msg");
            String sureTitle = jsonObject.optString("sureTitle");
            String cancelTitle = jsonObject.optString("cancelTitle");
            jsonObject.optString("sureMethod");
            jsonObject.optString("cancelMethod");
            String gravity = jsonObject.optString("gravity");

            if (!TextUtils.isEmpty(gravity) && "bottom".equals(gravity)) {
                // If msg is not a valid JSON array this throws, and the outer catch ends the call
                // silently.
                JSONArray jsonArray = new JSONArray(msg);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // For example, [{"subtitle":"A","contentStr":"b"}] produces "A\n" in bold, black,
                // 1.2x size, followed by plain "b\n\n".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemJson = jsonArray.getJSONObject(i);
                    if (itemJson.has("subtitle")) {
                        String subtitle = itemJson.optString("subtitle");
                        if (!TextUtils.isEmpty(subtitle)) {
                            subtitle += "\n";
                            // start is captured before the append so the three spans cover only
                            // this subtitle and its newline.
                            int start = stringBuilder.length();
                            stringBuilder.append(subtitle);
                            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new ForegroundColorSpan(ContextGetterUtils.INSTANCE.getApp().getResources().getColor(R.color.store_black)), start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new RelativeSizeSpan((float) 1.2), start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }

                    }

                    if (itemJson.has("contentStr")) {
                        String contentStr = itemJson.optString("contentStr");
                        if (!TextUtils.isEmpty(contentStr)) {
                            contentStr += "\n\n";
                            stringBuilder.append(contentStr);
                        }
                    }

                }
                BottomSheetPanel bottomSheetPanel = new BottomSheetPanel
                        .Builder(context)
                        .setTitle(title)
                        .setButtonText(sureTitle)
                        .setDetail(stringBuilder)
                        .setDraggable(false)
                        .setClickListener(new View.OnClickListener() {

                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("confirm", "true");
                                    // The bottom panel has a single button, so its only reply is
                                    // confirm "true".
                                    javaCallJs.call(true, jsonObject, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        })
                        .create();

                // Adds 8dp of extra line spacing to the detail text after the panel is created.
                bottomSheetPanel.detailTextView.setLineSpacing(DisplayUtil.dip2px(8), 1.0f);
                bottomSheetPanel.show();
            } else {
                // With an empty title, msg becomes the title.
                NearAlertDialogBuilder builder =
                        new NearAlertDialogBuilder(context)
                                .setTitle(TextUtils.isEmpty(title) ? msg : title)
                                .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("confirm", "false");
                                            javaCallJs.call(true, jsonObject, null);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("confirm", "true");
                                            javaCallJs.call(true, jsonObject, null);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                // The message is set only when both title and msg are non-empty, so msg is never
                // shown twice.
                if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                    builder.setMessage(msg);
                }
                builder.show();
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    @Keep
    public static void checkLocationPermission(WebView view, JSONObject data, final JavaCallJs callback, WeakActivityHandler mHandler) {

        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            return;
        }

        Message message = mHandler.obtainMessage(41);
        message.obj = callback;
        mHandler.sendMessage(message);
    }

    /**
     * Posts message 73 with "packageName" in the Bundle and the callback in msg.obj, so the
     * receiver does the lookup and the reply.
     */
    @JSBridgeInterface
    public static void checkAppInstalled(WebView view, JSONObject data, JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null!");
            return;
        }

        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null!");
            return;
        }

        String packageName = data.optString("packageName");
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);

        Message msg = mHandler.obtainMessage(73);
        msg.setData(bundle);
        msg.obj = callback;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    @Keep
    public static void getLocation(WebView webView, JSONObject data, final JavaCallJs callback, WeakActivityHandler mHandler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        if (mHandler == null || mHandler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
    }

    /**
     * Posts a "product_change_upload" RxBus event with an empty payload. data only has to be
     * non-null, the handler is not used, and no reply is sent.
     */
    @JavascriptInterface
    @Keep
    public static void updateRecyclePhoneView(WebView view, JSONObject data, final JavaCallJs callback, WeakActivityHandler mHandler) {

        if (data == null) {
            JavaCallJs.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }
        RxBus.get().post(new RxBus.Event("product_change_upload", ""));
    }
}
