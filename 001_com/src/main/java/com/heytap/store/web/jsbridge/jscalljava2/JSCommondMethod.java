/*
 * Exposes native operations to web pages shown in a WebView. The bridge methods share one argument
 * shape: the WebView, the page's JSON payload, a JavaCallJs callback, and a Handler or
 * WeakActivityHandler. Each method reads payload fields with optX defaults. It then either acts
 * directly (toasts, dialogs, browser intents, reloads, starting activities) or packs the values
 * into a Message on the handler, so the owning activity does the work on the handler's thread.
 * Results go back through JavaCallJs.invokeJsCallback as a success flag, an optional JSON result
 * and an error string. Methods that expose the token or device data, start activities, download,
 * log in or check location first check the page URL with HostDomainCenter.allowWebViewActivity.
 */
package com.heytap.store.web.jsbridge.jscalljava2;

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
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.sdk.R;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.util.ApkInfoHelper;
import com.heytap.store.util.DeviceInfoUtil;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.HostDomainCenter;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.WeakActivityHandler;
import com.heytap.store.web.WebBrowserActivity;
import com.heytap.store.web.jsbridge.TopRightControlBean;
import com.heytap.store.web.jsbridge.javacalljs.JavaCallJs;
import com.heytap.store.widget.BottomSheetPanel;
import com.heytap.widget.dialog.DialogCreator;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSCommondMethod {
    private static final String TAG = JSCommondMethod.class.getSimpleName();
    /**
     * Used both as msg.what and, through String.valueOf, as the Bundle key "603" in
     * controlNativeTitle.
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    /**
     * Only used as a Bundle key, "604", in controlNativeTitle; the message code itself stays
     * COMMAND_SHOWORHIDE_ACTIONBAR.
     */
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    /**
     * Shared across all pages; getClientContext replaces it each time it runs with a non-null
     * WebView, so it holds the most recently built context.
     */
    private static JSONObject sClientContext = null;
    private static JSONObject sHeaderJson = null;
    /**
     * The window.next guard makes loading this snippet a no-op on pages that do not define next().
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    /**
     * The same guard pattern applies: onRefresh() runs only if the page defines it.
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    /**
     * Instance field read by isPassName; IntentJson creates a fresh JSCommondMethod just to reach
     * it.
     */
    private final String[] mPassList = {"com.oppo.usercenter"};

    @JSBridgeInterface
    public static void statisticsStartPage(WebView webview, JSONObject data, JavaCallJs callback, Handler handler) {
        // No JS callback is sent on either path; a null payload only produces an error log.
        if (data != null) {
            String pageId = data.optString("vPageId");
            String pageTitle = data.optString("vPageTitle");
        } else {
            LogUtil.e(TAG, "statisticsStartPage() data is null. ");
        }
    }


    @JSBridgeInterface
    public final static void onDomLoadFinish(WebView webview, JSONObject obj, JavaCallJs callBack, Handler handle) {
        // Acknowledges the page's notification with success and no result data.
        JavaCallJs.invokeJsCallback(callBack, true, null, null);
    }

    @JSBridgeInterface
    public static void showToast(WebView webview, JSONObject data, JavaCallJs callBack, Handler handle) {
        // Uses the application context from ContextGetter rather than the WebView's context. A
        // null payload or an empty "message" shows nothing, and no callback is sent.
        if (data != null) {
            String message = data.optString("message");
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(ContextGetter.getContext(), message);
            }
        }
    }

    @JSBridgeInterface
    public static void setClientTitle(WebView webview, JSONObject data, JavaCallJs callBack, Handler mHandle) {
        // Only the title reaches the handler, as msg.obj under code 2147483645; the other fields
        // are read with their defaults. mHandle must be non-null whenever a payload is present. No
        // JS callback is sent.
        if (data != null) {
            String title = data.optString("title", "");
            boolean isNeedBackIcon = data.optBoolean("isNeedBackIcon", true);
            boolean isNeedShareIcon = data.optBoolean("isNeedRightIcon", false);
            String shareText = data.optString("nextText", "");
            String backgroundColor = data.optString("backText", "");
            String titleColor = data.optString("titleColor");
            String statusbarTint = data.optString("statusbarTint");
            String iconUrl = data.optString("homeAsUpIndicator");
            // obtainMessage sets this handler as the target, so sendMessage delivers to its
            // handleMessage on the handler's looper.
            Message msg = mHandle.obtainMessage(2147483645);
            msg.obj = title;
            mHandle.sendMessage(msg);
        }
    }

    @JSBridgeInterface
    public static void openBrowser(WebView webview, JSONObject data, JavaCallJs callBack, Handler mHandle) {
        // A missing "url" becomes an empty string, which Uri.parse accepts. Whether the launch
        // throws or not, the page still gets a success callback, because the callback sits outside
        // the try.
        if (data != null) {
            String url = data.optString("url");
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webview.getContext().startActivity(intent);
            } catch (Exception e) {
                // Covers launch failures such as no activity being able to handle the URI; the
                // exception is printed and execution continues.
                e.printStackTrace();
            }
            JavaCallJs.invokeJsCallback(callBack, true, null, null);
        }
    }


    @JSBridgeInterface
    public static void statisticsDCS(WebView webview, JSONObject data, JavaCallJs callBack, Handler handle) {
        // Gson maps the payload's keys onto StatisticsEntity fields by name: eventId, logTag,
        // logMap and upLoadNow. Success is reported only when parsing and statisticsCommon
        // complete; an exception is logged and no callback is sent.
        if (data != null) {
            try {
                StatisticsEntity statisticsEntity = new Gson().fromJson(data.toString(), StatisticsEntity.class);
                statisticsEntity.statisticsCommon();
                JavaCallJs.invokeJsCallback(callBack, true, null, null);
            } catch (Exception e) {
                LogUtil.e(TAG, "exception = " + e.getMessage());
            }
        }
    }

    @JSBridgeInterface
    public static void h5Statistics(WebView webView, JSONObject jsonObject, JavaCallJs javaCallJs, Handler handler) {
        // Takes the same path as statisticsDCS under a second bridge name, so pages may call
        // either.
        if (jsonObject != null) {
            try {
                StatisticsEntity statisticsEntity = new Gson().fromJson(jsonObject.toString(), StatisticsEntity.class);
                statisticsEntity.statisticsCommon();
                JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
            } catch (Exception e) {
                LogUtil.e(TAG, "exception = " + e.getMessage());
            }
        }
    }

    @JSBridgeInterface
    public static void showShareDialog(WebView webview, JSONObject data, JavaCallJs callBack,
                                             WeakActivityHandler handle) {
        // Both failure paths answer the page with false and a reason string before returning.
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handle == null || handle.getReference() == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
            return;
        }
        // Missing keys fall back to optX defaults: "" for strings, 0 for platform, false for
        // isMiniProgram.
        String shareTitle = data.optString("title");
        String shareUrl = data.optString("url");
        String sharePic = data.optString("picPath");
        String shareContent = data.optString("describe");
        int clientChannel = data.optInt("platform");
        boolean isMiniProgram = data.optBoolean("isMiniProgram");
        String miniProgramUrl = data.optString("miniProgramUrl");


        // Bundle keys mirror the payload keys, so the receiving handler reads "title", "url",
        // "picPath" and so on.
        Bundle bundle = new Bundle();
        bundle.putString("title", shareTitle);
        bundle.putString("url", shareUrl);
        bundle.putString("picPath", sharePic);
        bundle.putString("describe", shareContent);
        bundle.putInt("platform", clientChannel);
        bundle.putBoolean("isMiniProgram", isMiniProgram);
        bundle.putString("miniProgramUrl", miniProgramUrl);

        Message msg = handle.obtainMessage(2147483643);
        // The callback travels as msg.obj so the handler side can answer the page itself; this
        // method sends no success callback.
        msg.obj = callBack;
        msg.setData(bundle);
        handle.sendMessage(msg);
    }

    @JSBridgeInterface
    public final static void controlTopRightBtn(WebView webView, JSONObject jsonObject, JavaCallJs javaCallJs, Handler handler) {

        // A null payload is rejected before the handler is checked, so it gets the "data is null"
        // reason even when the handler is also missing.
        if (jsonObject == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler != null) {

            TopRightControlBean bean = new TopRightControlBean();
            try {
                // showType defaults to 0 when absent; a missing showText or clickAction becomes an
                // empty string.
                bean.setShowType(jsonObject.optInt("showType", 0));
                bean.setShowText(jsonObject.optString("showText"));
                bean.setClickAction(jsonObject.optString("clickAction"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The bean rides as msg.obj under code 2147483646 for the handler to apply.
            Message msg = handler.obtainMessage(2147483646);
            msg.obj = bean;
            handler.sendMessage(msg);

            // Success is reported as soon as the message is queued, before the handler has applied
            // the bean.
            JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
        } else {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @JSBridgeInterface
    public static void goBack(WebView webView, JSONObject jsonObject, JavaCallJs javaCallJs, WeakActivityHandler handler) {
        // handler must be non-null, since getReference is called on it without a check. No JS
        // callback is sent.
        LogUtil.i("Jiaxing", "nativeHandleBackEvent");
        // A WebBrowserActivity host handles back itself through nativeHandleBackEvent. Any other
        // host, or a cleared reference, falls back to stepping through WebView history. When there
        // is no history, the hosting activity is finished, but only if the WebView's context is an
        // Activity.
        if (handler.getReference() == null || !(handler.getReference() instanceof WebBrowserActivity)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).finish();
                }
            }
        } else {
            ((WebBrowserActivity) handler.getReference()).nativeHandleBackEvent();
        }

    }


    @JSBridgeInterface
    public static void controlNativeTitle(WebView webview, JSONObject data, JavaCallJs callBack, Handler handle) {
        // A null payload is ignored silently. For {"isShow":false,"statusBarColor":"#fff"}, the
        // message has what 603 and a Bundle holding "603"→false and "604"→"#fff".
        if (data != null) {
            // Message.obtain takes a pooled message with no target; handle.sendMessage sets it, so
            // handle must be non-null. getData creates the Bundle on first access.
            Message msg = Message.obtain();
            msg.what = COMMAND_SHOWORHIDE_ACTIONBAR;
            msg.getData().putBoolean(String.valueOf(COMMAND_SHOWORHIDE_ACTIONBAR), data.optBoolean("isShow"));
            msg.getData().putString(String.valueOf(COMMAND_SET_STATUSBAR_COLOR), data.optString("statusBarColor"));
            handle.sendMessage(msg);
        }
    }


    /**
     * 关闭webview的activity
     */
    @JSBridgeInterface
    public static void onFinish(WebView webView, JSONObject jsonObject, JavaCallJs javaCallJs, WeakActivityHandler handler) {
        // This uses the same fallback as goBack, but a WebBrowserActivity host gets
        // nativeHandleCloseEvent instead of back handling. A non-browser host therefore still
        // steps back through history before it finishes.
        if (handler.getReference() == null || !(handler.getReference() instanceof WebBrowserActivity)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).finish();
                }
            }
        } else {
            ((WebBrowserActivity) handler.getReference()).nativeHandleCloseEvent();
        }

    }

    @JSBridgeInterface
    public static void onFinishAll(WebView webView, JSONObject jsonObject, JavaCallJs javaCallJs, Handler handler) {
        // This only forwards to showToast, so the payload's "message" is shown as a toast and
        // nothing else happens.
        showToast(webView, jsonObject, javaCallJs, handler);

    }

    @JSBridgeInterface
    public static void onStartSmsCode(WebView webview, JSONObject data, final JavaCallJs callback, Handler handle) {
        // The key is read as "smsLenght" exactly. A value of zero or less, a missing key or a null
        // WebView registers nothing, and no callback is sent.
        if (data != null) {
            int smsLenght = data.optInt("smsLenght");
            if (smsLenght > 0 && webview != null) {
                // Unregistering first means a repeat call replaces the earlier listener for this
                // WebView instead of adding a second one.
                DeviceStatusDispatcher.getInstance(webview.getContext()).unRegitserSms(webview.hashCode());
                // The WebView's hashCode is the registration id, so each WebView has at most one
                // listener.
                DeviceStatusDispatcher.getInstance(webview.getContext()).regitserSms(webview.hashCode(), smsLenght, new DeviceStatusDispatcher.DeviceSmsListener() {
                    @Override
                    public void onSmsRCodeReceive(int code, String smsCode) {
                        if (!TextUtils.isEmpty(smsCode)) {
                            // Only a code tagged with this WebView's hash is answered; empty codes
                            // are ignored.
                            if (webview.hashCode() == code) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("smsCode", smsCode);
                                    // The result has the form {"smsCode":"..."}. Once it is sent,
                                    // the listener unregisters, so each call yields at most one
                                    // code.
                                    JavaCallJs.invokeJsCallback(callback, true, json, null);
                                    DeviceStatusDispatcher.getInstance(webview.getContext()).unRegitserSms(webview.hashCode());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // If building the JSON fails, the page gets false with no data
                                    // and the listener stays registered.
                                    JavaCallJs.invokeJsCallback(callback, false, null, null);
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    private boolean isPassName(String packageName) {
        // Compares the package with each entry by exact, case-sensitive equals. A null packageName
        // matches nothing, because equals(null) returns false.
        if (mPassList == null) {
            return false;
        }
        if (mPassList.length > 0) {
            for (String passName : mPassList) {
                if (passName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    @JSBridgeInterface
    public static void startActivity(WebView webView, JSONObject data, JavaCallJs javaCallJs, WeakActivityHandler handler) {
        // Null data, a cleared activity reference or a disallowed page URL each return silently,
        // with no callback. handler and webView must be non-null.
        if (data == null) {
            return;
        }
        if (handler.getReference() == null) {
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(webView.getUrl())) {
            return;
        }
        // Gson fills IntentJson's public fields from the payload keys action, pkgName, className,
        // dataUri and extra.
        IntentJson intentJson = new Gson().fromJson(data.toString(), IntentJson.class);
        // The boolean result is ignored, so the page is told success even when the launch failed
        // and was only logged.
        intentJson.startActivity(handler.getReference());
        JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
    }


    /**
     * 获取token
     */
    @JSBridgeInterface
    public static String getToken(WebView webview, JSONObject data, JavaCallJs callBack, Handler mHandle) {
        // A disallowed page gets an empty string back and no callback. Otherwise the overload
        // sends {"token":...} to the callback, and the token string is also the return value.
        if (!HostDomainCenter.allowWebViewActivity(webview.getUrl())) {
            return "";
        }
        return getToken(callBack);
    }


    /**
     * 获取手机信息
     */
    @JSBridgeInterface
    public static String getClientContext(WebView webview, JSONObject data, JavaCallJs callBack, Handler mHandle) {
        // The host check runs first. A disallowed page gets "" and no callback, and sClientContext
        // is left as it was.
        if (!HostDomainCenter.allowWebViewActivity(webview.getUrl())) {
            LogUtil.d("xiaomin", "navigationCallJsVersion no verify Host");
            return "";
        }
        if (webview != null) {
            // The WebView's tag is cast to String and passed as the URL for the allowEnterStore
            // check, so the tag must be a String or null.
            sClientContext = fomatClientContext(webview.getContext(), (String) webview.getTag());
        }
        try {
            // Language, language tag and brand are added on top of the device fields built by
            // fomatClientContext.
            sClientContext.put("language", UCDeviceInfoUtil.getLanguage());
            sClientContext.put("languageTag", UCDeviceInfoUtil.getLanguageTag());
            sClientContext.put("brand", UCDeviceInfoUtil.getBrand());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same object goes to the callback and, serialized, to the bridge return value.
        JavaCallJs.invokeJsCallback(callBack, true, sClientContext, null);
        return sClientContext.toString();
    }

    private static JSONObject fomatClientContext(Context context, String url) {
        // A null context yields null. Any JSONException while filling fields discards the whole
        // object and also yields null.
        if (context == null) {
            return null;
        }
        JSONObject jo;
        try {
            jo = new JSONObject();
            // Pages whose URL fails allowEnterStore get "0" for both IMEI fields; every other
            // field is filled the same way regardless of the URL.
            if (!HostDomainCenter.allowEnterStore(url)) {
                jo.put("imei", "0");
                jo.put("imei1", "0");
            } else {
                jo.put("imei", UCDeviceInfoUtil.getOSIMEI(context));
                jo.put("imei1", DeviceInfoUtil.getImei(context));
            }
            jo.put("model", DeviceInfoUtil.getModel());
            jo.put("serial", UCDeviceInfoUtil.getSerialNum());
            jo.put("deviceId", UCDeviceInfoUtil.getDeviceId(context));
            jo.put("mac", UCDeviceInfoUtil.getMacAddress(context));
            jo.put("ColorOsVersion", UCDeviceInfoUtil.getOsVersionRelease());
            jo.put("romBuildDisplay", UCDeviceInfoUtil.getRomBuildDisplay());
            jo.put("isOPPOExp", UCRuntimeEnvironment.sIsExp);
            // packagename is a fixed string, not read from the context.
            jo.put("packagename", "com.heytap.store");
            // appVersion is the version code read through ApkInfoHelper for this context.
            jo.put("appVersion", ApkInfoHelper.getVersionCode(context));
        } catch (JSONException e) {
            jo = null;
            LogUtil.e(TAG, "exception = " + e.getMessage());
        }
        return jo;
    }


    /**
     * 显示dialog
     */
    @JSBridgeInterface
    public static void showDialog(final WebView webview, JSONObject data, final JavaCallJs callBack, Handler mHandle) {
        // A dialog needs an Activity context, so other contexts return silently. Any exception in
        // the body is swallowed by the outer catch and nothing is shown.
        Context c = webview.getContext();
        if (c == null || !(c instanceof Activity)) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            String title = data.optString("title");
            String msg = data.optString("msg");
            String sureTitle = data.optString("sureTitle");
            String cancelTitle = data.optString("cancelTitle");
            String sureMethod = data.optString("sureMethod");
            String cancelMethod = data.optString("cancelMethod");
            String gravity = data.optString("gravity");
            // With gravity "bottom", msg must be a JSON array of objects; a non-array string
            // throws and ends the call with nothing shown.
            if (!TextUtils.isEmpty(gravity) && "bottom".equals(gravity)) {
                JSONArray contentArray = new JSONArray(msg);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // For [{"subtitle":"A","contentStr":"b"}], the builder yields "A\n" in bold, black
                // and 1.2× size, followed by "b\n\n" unstyled.
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject object = contentArray.getJSONObject(i);
                    if (object.has("subtitle")) {
                        String subtitle = object.optString("subtitle");
                        if (!TextUtils.isEmpty(subtitle)) {
                            subtitle = subtitle + "\n";
                            // start is taken before the append, so the spans cover exactly this
                            // subtitle and its newline.
                            int start = builder.length();
                            builder.append(subtitle);
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting
                            // the subtitle's style.
                            builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(ContextGetter.getContext().getResources().getColor(R.color.heytap_base_black)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new RelativeSizeSpan(1.2f), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    if (object.has("contentStr")) {
                        String content = object.optString("contentStr");
                        if (!TextUtils.isEmpty(content)) {
                            builder.append(content + "\n\n");
                        }
                    }
                }
                // The bottom panel has a single button, which sends {"confirm":"true"} through
                // callBack.call.
                BottomSheetPanel panel = new BottomSheetPanel.Builder(c)
                        .setTitle(title)
                        .setButtonText(sureTitle)
                        .setDetail(builder)
                        .setDraggable(false)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject jo = new JSONObject();
                                    jo.put("confirm", "true");
                                    callBack.call(true, jo, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .create();
                // Adds 8dp, converted to pixels, between lines, with a multiplier of 1.
                panel.detailTextView.setLineSpacing(DisplayUtil.dip2px(8), 1);
                panel.show();
                // Returning here keeps the alert dialog below from also being built.
                return;
            }

            AlertDialog dialog;
            // When title is empty, msg becomes the title; in that case msg is not also set as the
            // message below.
            dialog = new NearAlertDialog.Builder(c)
                    .setTitle(TextUtils.isEmpty(title) ? msg : title)
                    .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                JSONObject jo = new JSONObject();
                                // Cancel still calls back with success true; the choice is carried
                                // in "confirm":"false".
                                jo.put("confirm", "false");
                                callBack.call(true, jo, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                JSONObject jo = new JSONObject();
                                jo.put("confirm", "true");
                                callBack.call(true, jo, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setPositiveTextColor(ContextGetter.getContext().getResources().getColor(R.color.heytap_store_base_theme_color))
                    .create();

            // The message is set only when both title and msg are non-empty, so the text never
            // appears twice.
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                dialog.setMessage(msg);
            }
            // A touch outside dismisses the dialog without calling either button listener, so the
            // page gets no answer.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {

        }
    }

    @JSBridgeInterface
    public static void showClientDialog(final WebView webview, JSONObject data, final JavaCallJs callBack, Handler mHandle) {
        // showDialog's preconditions apply here too: an Activity context and non-null data,
        // otherwise the call returns silently. No JS callback is used; buttons answer by loading
        // script into the WebView.
        Context c = webview.getContext();
        if (c == null || !(c instanceof Activity)) {
            return;
        }
        if (data == null) {
            return;
        }
        String dialogType = data.optString("dialogType");
        final String dialogId = data.optString("dialogId");
        String title = data.optString("title");
        String msg = data.optString("message");
        String positiveButtonText = data.optString("PositiveButtonText");
        String negativeButtonText = data.optString("NegativeButtonText");
        final String positiveButtonJSCallBack = data.optString("PositiveButtonJSCallBack");
        // The payload key is "PNegativeButtonJSCallBack", with the leading P, so pages must send
        // that exact key.
        final String negativeButtonJSCallBack = data.optString("PNegativeButtonJSCallBack");
        String buttonBoldStyle = data.optString("buttonBoldStyle");

        // cancelable and canceledOnTouchOutside both default to true.
        boolean cancelable = data.optBoolean("cancelable", true);
        boolean canceledOnTouchOutside = data.optBoolean("canceledOnTouchOutside", true);

        AlertDialog dialog;
        // The delete-style variant is chosen case-insensitively. It puts the positive text on the
        // neutral button, its negative button does nothing, and title and message are not used.
        if ("DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {
            dialog = new AlertDialog.Builder(c).setDeleteDialogOption(2)
                    .setNeutralButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Script runs only when it contains "@ParamStr". For
                            // "javascript:onOk(@ParamStr)" with dialogId "d1", the WebView loads
                            // "javascript:onOk('d1')".
                            if (!TextUtils.isEmpty(positiveButtonJSCallBack) && positiveButtonJSCallBack.contains("@ParamStr")) {
                                String excuteJS = positiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                webview.loadUrl(excuteJS);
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
            // The default variant shows title and message, with positive and negative buttons that
            // each run their own script template.
            dialog = DialogCreator.createSupportMessageDialog(c, cancelable, false, null, title, msg, positiveButtonText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(positiveButtonJSCallBack) && positiveButtonJSCallBack.contains("@ParamStr")) {
                                String excuteJS = positiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                webview.loadUrl(excuteJS);
                            }
                        }
                    },
                    negativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(negativeButtonJSCallBack) && negativeButtonJSCallBack.contains("@ParamStr")) {
                                String excuteJS = negativeButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                webview.loadUrl(excuteJS);
                            }
                        }
                    },
                    null);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The dialog is shown only while the activity is not finishing, because showing a window
        // for a finishing activity can fail with a window token error.
        if (!((Activity) c).isFinishing()) {
            dialog.show();
            // Bold styling is applied after show. "positiveButtonBold" leaves the default, and an
            // unknown or empty value changes nothing.
            if ("positiveButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
            } else if ("negativeButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
                dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, 0);
            } else if ("noneBold".equalsIgnoreCase(buttonBoldStyle)) {
                dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, 0, 0);
            }
        }
    }

    @JSBridgeInterface
    public static void download(WebView webview, JSONObject data, JavaCallJs callBack, WeakActivityHandler handler) {
        // Missing data or a missing activity answer false. A disallowed page URL returns silently,
        // and a queued download sends no success callback.
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler != null && handler.getReference() != null) {
            if (!HostDomainCenter.allowWebViewActivity(webview.getUrl())) {
                return;
            }
            String url = data.optString("url");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // Code 50 carries the URL in the Bundle under "url"; a missing key becomes an empty
            // string.
            Message msg = handler.obtainMessage(50);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @JSBridgeInterface
    public static void hideAppBar(WebView webview, JSONObject data, JavaCallJs callBack, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }
        if (handler != null && handler.getReference() != null) {

            // A missing "hide" defaults to false, and the value is passed under code 51.
            boolean isHide = data.optBoolean("hide");

            Bundle bundle = new Bundle();
            bundle.putBoolean("hide", isHide);

            Message msg = handler.obtainMessage(51);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @JSBridgeInterface
    public static void openPaymentsPage(WebView webview, JSONObject data, JavaCallJs callBack, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler != null && handler.getReference() != null) {
            // The "serial" value goes to the handler under code 60 in the "serial" Bundle key; no
            // success callback is sent.
            String url = data.optString("serial");
            LogUtil.d("xiaomin", "serial==" + url);
            Bundle bundle = new Bundle();
            bundle.putString("serial", url);
            Message msg = handler.obtainMessage(60);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @JSBridgeInterface
    public static void openNavigation(WebView webview, JSONObject data, JavaCallJs callBack, WeakActivityHandler handler) {
        // The payload must be non-null, but none of its fields are read; code 61 is sent with no
        // data.
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler != null && handler.getReference() != null) {
            Message msg = handler.obtainMessage(61);
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @JSBridgeInterface
    public static void onUpdate(WebView webview, JSONObject data, JavaCallJs callBack, WeakActivityHandler handler) {
        // The shape matches openNavigation: a non-null payload and a live activity lead to code 62
        // with no data.
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler != null && handler.getReference() != null) {
            Message msg = handler.obtainMessage(62);
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @JSBridgeInterface
    public static void saveProductSkuId(WebView webview, JSONObject data, JavaCallJs callBack, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler != null && handler.getReference() != null) {
            // The payload key is lower-case "skuid", but the Bundle key is "skuId", which the
            // receiver of code 67 must read.
            String url = data.optString("skuid");
            Bundle bundle = new Bundle();
            bundle.putString("skuId", url);
            Message msg = handler.obtainMessage(67);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @Keep
    private class IntentJson {
        public String action;
        public String pkgName;
        public String className;
        public String dataUri;
        public Map<String, String> extra;

        /**
         * Returns true once an activity is started and false on a null context. An exception is
         * logged and returns false, because flag is still false whenever the catch runs.
         */
        public boolean startActivity(Context c) {
            boolean flag = false;
            if (c == null) {
                return false;
            }
            Intent intent = new Intent();
            boolean result;
            try {
                result = true;
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                    // This action is swapped for a second action. It launches only when the user
                    // is logged in, returning true at once. If the login check fails or throws,
                    // the code falls through and launches through the general path with the
                    // swapped action.
                    if ("oppo.usercenter.intent.action.user_service_reserve_fillin".equals(action)) {
                        intent.setAction("oppo.usercenter.intent.action.user_service_reserve_fillin_on_oppo_store");
                        try {
                            if (UserCenterProxy.getInstance().isLogin(true, null)) {
                                c.startActivity(intent);
                                flag = true;
                                return true;
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "exception = " + e.getMessage());
                        }
                    } else if ("oppo.usercenter.intent.action.credits.market".equals(action)) {
                        // This action gets a boolean extra set to true before the general path
                        // runs.
                        intent.putExtra("extra_key_is_market_first_load", true);
                    }
                }
                // only whitelisted packages may be targeted explicitly
                if (!TextUtils.isEmpty(pkgName) && new JSCommondMethod().isPassName(pkgName)) {
                    intent.setPackage(pkgName);
                }
                if (!TextUtils.isEmpty(className)) {
                    // setClassName with a Context takes the package from that context, so
                    // className must name a class inside this app.
                    intent.setClassName(c, className);
                }
                if (!TextUtils.isEmpty(dataUri)) {
                    intent.setData(Uri.parse(dataUri));
                }
                // Each extra is added as a String extra; {"k":"v"} becomes putExtra("k","v").
                if (extra != null && !extra.isEmpty()) {
                    for (String key : extra.keySet()) {
                        intent.putExtra(key, extra.get(key));
                    }
                }
                // This is the general launch. An intent with no action, class or data throws here
                // and ends in the catch.
                c.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(TAG, "exception = " + e.getMessage());
                result = flag;
            }
            return result;
        }
    }

    @Keep
    private static class StatisticsEntity {
        public String eventId;
        public String logTag;
        public HashMap<String, String> logMap;
        public boolean upLoadNow;

        public void statisticsCommon() {
        }
    }

    public static String getToken(JavaCallJs callBack) {
        // The token is read from UserCenterProxy. The caller gets it back whether or not the JSON
        // callback succeeds.
        String token = UserCenterProxy.getInstance().getToken();
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", token);
            JavaCallJs.invokeJsCallback(callBack, true, jo, null);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure, the page gets false with no data while the token is still
            // returned.
            JavaCallJs.invokeJsCallback(callBack, false, null, null);
        }
        return token;
    }

    /**
     * 检查定位权限
     */
    @JavascriptInterface
    @Keep
    public static void checkLocationPermission(final WebView webview, JSONObject data, final JavaCallJs callBack,
                                               WeakActivityHandler handler) {
        // Only the handler's presence is checked here, not its activity reference. A disallowed
        // page URL returns silently. Otherwise the callback rides as msg.obj under code 41 for the
        // handler to answer.
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler != null) {
            if (!HostDomainCenter.allowWebViewActivity(webview.getUrl())) {
                return;
            }
            Message msg = handler.obtainMessage(41);
            msg.obj = callBack;
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

    @JavascriptInterface
    @Keep
    public static void getLocation(WebView webview, JSONObject data, final JavaCallJs callBack, WeakActivityHandler handler) {
        // Both checks answer false with a reason; when both pass, the method returns without a
        // callback.
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
            return;
        }
    }

    @JavascriptInterface
    @Keep
    public static void login(WebView webview, JSONObject data, final JavaCallJs callBack, WeakActivityHandler handler) {
        // After the data, activity and host checks, code 2147483644 carries the callback as
        // msg.obj. A disallowed host returns without a callback.
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }

        if (handler != null && handler.getReference() != null) {
            if (!HostDomainCenter.allowWebViewActivity(webview.getUrl())) {
                return;
            }
            Message msg = handler.obtainMessage(2147483644);
            msg.obj = callBack;
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }




    /**
     * 刷新当前页面
     */
    @JSBridgeInterface
    public final static void refresh(WebView webview, JSONObject data, JavaCallJs callBack, Handler mHandle) {
        // The payload is ignored. Success is reported right after the reload is requested, before
        // the page has finished loading.
        webview.reload();
        JavaCallJs.invokeJsCallback(callBack, true, null, null);
    }

    /**
     * 返回特定页面
     */
    @JSBridgeInterface
    public final static void returnToSpecificPage(WebView webview, JSONObject data, JavaCallJs callBack, Handler mHandle) {
        // A null payload returns with no callback; any other payload is answered with success.
        if (data == null) {
            return;
        }
        JavaCallJs.invokeJsCallback(callBack, true, null, null);
    }

    @JSBridgeInterface
    public static void analyzeDeepLink(WebView webview, JSONObject data, JavaCallJs callBack, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(callBack, false, null, "data is null !!!");
            return;
        }
        if (handler != null && handler.getReference() != null) {
            // The link goes as msg.obj under code 0, as an empty string when the key is missing.
            // No success callback is sent.
            String link = data.optString("link");

            Message msg = handler.obtainMessage(0);
            msg.obj = link;
            handler.sendMessage(msg);
        } else {
            JavaCallJs.invokeJsCallback(callBack, false, null, "handler is null or activity is null !!!");
            LogUtil.e(TAG, "handler is null !!!");
        }
    }

}
