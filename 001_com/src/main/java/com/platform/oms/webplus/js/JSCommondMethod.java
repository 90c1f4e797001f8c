/*
 * Gives a web page static methods to call through a JS bridge; most take the calling WebView, the
 * page's JSON parameters, a JS callback and a Handler. Some answer straight to the callback
 * (client context, headers, refresh, open browser, start activity). Some hand the whole call to
 * the CommonRegisterManager singleton (token, statistics). Others post a Message with one of the
 * COMMAND_ codes so the host UI can react (title bar, finish, DOM loaded). Client context and
 * header JSON are built once and cached in static fields shared by every web view. Event objects
 * carry the sending web view's hash code as their tag.
 */
package com.platform.oms.webplus.js;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.platform.oms.heytap.UCHeyTapProvider;
import com.platform.oms.oauth.R;
import com.platform.oms.utils.OMSUtils;
import com.platform.oms.webplus.CommonRegisterManager;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.jsbridge.JSBridgeInterface;
import com.platform.usercenter.common.lib.jsbridge.JsCallback;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.common.util.UCHeaderHelper;
import com.platform.usercenter.heytap.UCHeyTapCOLORProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供H5调用的js方法
 */
public class JSCommondMethod {
    // 用于js的callback消息处理
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    public static final int COMMAND_EVENT_SET_CLIENT_ACTIONBAR = 605;
    public static final int COMMAND_EVENT_ONFINISH_RESULT = 606;
    public static final int COMMAND_EVENT_ONDOMLOADFINISH_RESULT = 607;
    /**
     * Both caches are filled on first use and reused by every web view for the life of the
     * process; the client context is also changed in place on each getClientContext call.
     */
    private static JSONObject sHeaderJson;
    private static JSONObject sClientContext;

    /**
     * Each script calls the page's function only if it is defined on window, so loading it into a
     * page without that function does nothing.
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";

    /**
     * 显示和隐藏
     */
    @JSBridgeInterface
    public static void controlNativeTitle(WebView targetWebView, JSONObject paramList, JsCallback callBack,
                                          Handler callbackHandle) {
        // Null parameters send nothing. Both values go into the message's data Bundle, keyed by
        // their command codes as strings: "603" for the isShow flag and "604" for the colour.
        // Missing fields become false and an empty string.
        if (paramList != null) {
            Message msg = Message.obtain();
            msg.what = COMMAND_SHOWORHIDE_ACTIONBAR;
            msg.getData().putBoolean(String.valueOf(COMMAND_SHOWORHIDE_ACTIONBAR), paramList.optBoolean("isShow"));
            msg.getData().putString(String.valueOf(COMMAND_SET_STATUSBAR_COLOR), paramList.optString("statusBarColor"));
            callbackHandle.sendMessage(msg);
        }
    }

    /**
     * 格式化客户端信息
     */
    private static JSONObject fomatClientContext(Context context) {
        // Returns null for a null context or when any put throws, so callers never get a partly
        // filled object.
        if (context == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", UCDeviceInfoUtil.getOSIMEI(context));
            jsonObject.put("model", UCDeviceInfoUtil.getModel());
            jsonObject.put("serial", SystemInfoHelper.getSerialNumber());
            jsonObject.put("mac", UCDeviceInfoUtil.getMacAddress(context));
            // Two key names come from provider helpers rather than literals; the value here comes
            // from a provider helper and the next flag is UCRuntimeEnvironment.isExp.
            jsonObject.put(UCHeyTapProvider.getPropertyKeyOsVersionXor8(), UCHeyTapCOLORProvider.getColorKeyX());
            jsonObject.put("romBuildDisplay", UCDeviceInfoUtil.getRomBuildDisplay());
            jsonObject.put(UCHeyTapProvider.getPropertyKeyExpXor8(), UCRuntimeEnvironment.isExp);
            jsonObject.put("packagename", context.getPackageName());
            // appVersion is the version code of the host app's own package, looked up by its
            // package name.
            jsonObject.put("appVersion", ApkInfoHelper.getVersionCode(context, context.getPackageName()));
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 获取参数
     */
    @JSBridgeInterface
    public static String getClientContext(WebView targetWebView, JSONObject paramList, JsCallback callBack,
                                          Handler callbackHandle) {
        // Built from the calling view's context only the first time; later calls reuse the cached
        // object, even when they come from other web views.
        if (sClientContext == null) {
            sClientContext = fomatClientContext(targetWebView.getContext());
        }
        try {
            // 增加语言tag
            sClientContext.put("language", Locale.getDefault().getLanguage());
            sClientContext.put("languageTag", UCDeviceInfoUtil.getLanguageTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same object is sent to the JS callback with success true and also returned as a
        // string to synchronous callers.
        JsCallback.invokeJsCallback(callBack, true, sClientContext, null);
        return sClientContext.toString();
    }

    /**
     * 获取Header
     */
    @JSBridgeInterface
    public static String getHeaderJson(WebView targetWebView, JSONObject paramList, JsCallback callBack,
                                       Handler callbackHandle) {
        // Header parts are built only while no cached object exists; if a put throws, the
        // exception is logged and whatever was added before it stays cached.
        if (sHeaderJson == null) {
            try {
                sHeaderJson = new JSONObject();
                sHeaderJson.put("Ext-System",
                        UCHeaderHelper.createExtSystem(targetWebView.getContext(), false));
                sHeaderJson.put("Ext-App", UCHeaderHelper.createExtApp(targetWebView.getContext()));
                sHeaderJson.put("Ext-USER",
                        UCHeaderHelper.createExtUser(targetWebView.getContext(), false));
                sHeaderJson.put("Ext-Mobile",
                        UCHeaderHelper.createExtMobile(targetWebView.getContext(), false));
            } catch (JSONException e) {
                UCLogUtil.detailE("exception = " + e.getMessage());
            }
        }
        // The success flag follows whether the cache exists; the JSON is also returned as a
        // string.
        JsCallback.invokeJsCallback(callBack, sHeaderJson != null, sHeaderJson, null);
        return sHeaderJson.toString();
    }

    /**
     * 获取Token
     */
    @JSBridgeInterface
    public static void getToken(WebView webView, JSONObject paramList, JsCallback callBack, Handler callbackHandle) {
        // All work, including any callback, is left to the register manager singleton.
        CommonRegisterManager.getInstance().getToken(webView, paramList, callBack, callbackHandle);
    }

    /**
     * DOM加载完成
     */
    public final static void onDomLoadFinish(WebView webView, JSONObject paramList, JsCallback callBack, Handler callbackHandle) {
        // The callback is answered first; the host then gets a bare 607 message with no payload.
        JsCallback.invokeJsCallback(callBack, true, null, null);
        callbackHandle.sendMessage(callbackHandle.obtainMessage(COMMAND_EVENT_ONDOMLOADFINISH_RESULT));
    }

    /**
     * 关闭webview宿主页面
     */
    @JSBridgeInterface
    public static void onFinish(WebView webView, JSONObject paramList, JsCallback callBack, Handler callbackHandle) {
        // 显示toast
        showToast(webView, paramList, callBack, callbackHandle);
        // 通知宿主
        JSCommondMethod.JSFinishEvent jsFinishEvent = new JSCommondMethod.JSFinishEvent(webView.hashCode());
        // needResult stays false for null parameters. operate is parsed only when needResult is
        // true and the operate string is non-empty, and a parse failure leaves it null.
        if (paramList != null) {
            jsFinishEvent.needResult = paramList.optBoolean("needResult");
            if (jsFinishEvent.needResult) {
                String operate = paramList.optString("operate");
                if (!TextUtils.isEmpty(operate)) {
                    // The operate field is itself JSON text, parsed a second time into a
                    // JSFinishOperate.
                    jsFinishEvent.operate = JSCommondMethod.JSFinishEvent.JSFinishOperate.fromGson(operate);
                }
            }
        }
        // The 606 message is sent even for null parameters, so the host always gets a finish
        // event, with needResult false in that case.
        Message message = callbackHandle.obtainMessage(COMMAND_EVENT_ONFINISH_RESULT);
        message.obj = jsFinishEvent;
        callbackHandle.sendMessage(message);
    }

    /**
     * 打开浏览器页面
     */
    @JSBridgeInterface
    public static void openBrowser(WebView targetWebView, JSONObject data, JsCallback callback, Handler callbackHandle) {
        // Null data skips both the launch and the callback. A missing url becomes an empty string,
        // and success is reported whether or not the launch threw.
        if (data != null) {
            String url = data.optString("url");
            try {
                Uri brower_uri = Uri.parse(url);
                // The view action is started from the web view's context with no extra flags, so
                // the system picks a handler for the URI.
                Intent brower_intent = new Intent("android.intent.action.VIEW", brower_uri);
                targetWebView.getContext().startActivity(brower_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsCallback.invokeJsCallback(callback, true, null, null);
        }
    }

    /**
     * 打印日志
     */
    @JSBridgeInterface
    public static void printLog(WebView targetWebView, String data, JsCallback callback, Handler callbackHandle) {
        // The raw string is only logged; the callback is never invoked.
        UCLogUtil.e("js callback printLog = " + data);
    }

    /**
     * 刷新H5页面
     */
    @JSBridgeInterface
    public final static void refresh(WebView webView, JSONObject paramList, JsCallback jsCallback, Handler handler) {
        // WebView.reload only requests the reload, so the success reported next means the request
        // was made, not that the page loaded.
        webView.reload();
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    /**
     * 设置客户端标题栏
     */
    @JSBridgeInterface
    public static void setClientTitle(WebView webView, JSONObject paramList, JsCallback jsCallback, Handler handler) {
        // Null parameters post nothing. Defaults are an empty title, back icon shown, right icon
        // hidden and empty next text.
        if (paramList != null) {
            String title = paramList.optString("title", "");
            boolean isNeedBackIcon = paramList.optBoolean("isNeedBackIcon", true);
            boolean isNeedRightIcon = paramList.optBoolean("isNeedRightIcon", false);
            String nextText = paramList.optString("nextText", "");
            // The web view's hash code becomes the event tag, so the host can match the event to
            // the view that sent it.
            JSCommondMethod.JSClientTitleEvent event = new JSCommondMethod.JSClientTitleEvent(webView.hashCode(), title,
                    isNeedBackIcon, isNeedRightIcon, nextText);
            Message message = handler.obtainMessage(COMMAND_EVENT_SET_CLIENT_ACTIONBAR);
            message.obj = event;
            handler.sendMessage(message);
        }
    }

    /**
     * 显示提示
     */
    @JSBridgeInterface
    public static void showToast(WebView webView, JSONObject paramList, JsCallback jsCallback, Handler handler) {
        // Nothing is shown for null parameters or an empty message, and no callback is invoked;
        // onFinish also calls this to show its toast.
        if (paramList != null) {
            String message = paramList.optString("message");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 启动Activity
     */
    @JSBridgeInterface
    public static void startActivity(WebView webView, JSONObject paramList, JsCallback jsCallback, Handler handler) {
        // Success goes to the callback whatever startActivity returns, including when no action
        // was given.
        if (paramList != null) {
            JSCommondMethod.ActivityGSON gson = JSCommondMethod.ActivityGSON.fromJson(paramList);
            gson.startActivity(webView.getContext());
            JsCallback.invokeJsCallback(jsCallback, true, null, null);
        }
    }

    /**
     * 统计数据上报
     */
    @JSBridgeInterface
    public static void statisticsDCS(WebView webView, JSONObject paramList, JsCallback callback, Handler handler) {
        // All work, including any callback, is left to the register manager singleton.
        CommonRegisterManager.getInstance().statisticsDCS(webView, paramList, callback, handler);
    }

    /**
     * 显示自定义dialog
     */
    @JSBridgeInterface
    public static void showClientDialog(WebView webView, JSONObject paramList, JsCallback jsCallback, Handler handler) {
    }

    /**
     * 客户端标题栏控制
     */
    public static class JSClientTitleEvent implements Parcelable {
        public int eventTag;
        public String title;
        public boolean isNeedBackIcon;
        public boolean isNeedRightIcon;
        public String nextText;

        public JSClientTitleEvent(int eventTag, String title, boolean isNeedBackIcon, boolean isNeedRightIcon,
                                  String nextText) {
            this.eventTag = eventTag;
            this.title = title;
            this.isNeedBackIcon = isNeedBackIcon;
            this.isNeedRightIcon = isNeedRightIcon;
            this.nextText = nextText;
        }

        /**
         * Three known names map to their drawables; any other name, null included, falls back to
         * the normal icon.
         */
        public static int getRigitIconResId(String resName) {
            if ("auth_actionbar_right_menu_detail_green".equals(resName)) {
                return R.drawable.auth_actionbar_right_menu_detail_green;
            }
            if ("auth_actionbar_right_menu_detail_white".equals(resName)) {
                return R.drawable.auth_actionbar_right_menu_detail_white;
            }
            if ("auth_actionbar_right_menu_detail_record".equals(resName)) {
                return R.drawable.auth_actionbar_right_menu_detail_record;
            }
            return R.drawable.auth_actionbar_right_menu_detail_normal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the Parcel constructor below; each boolean is
            // written as one byte, 1 or 0.
            dest.writeInt(this.eventTag);
            dest.writeString(this.title);
            dest.writeByte(this.isNeedBackIcon ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isNeedRightIcon ? (byte) 1 : (byte) 0);
            dest.writeString(this.nextText);
        }

        protected JSClientTitleEvent(Parcel in) {
            this.eventTag = in.readInt();
            this.title = in.readString();
            // Any non-zero byte reads back as true.
            this.isNeedBackIcon = in.readByte() != 0;
            this.isNeedRightIcon = in.readByte() != 0;
            this.nextText = in.readString();
        }

        /**
         * Lets the Android framework rebuild events from a Parcel through the protected
         * constructor.
         */
        public static final Creator<JSClientTitleEvent> CREATOR = new Creator<JSClientTitleEvent>() {
            @Override
            public JSClientTitleEvent createFromParcel(Parcel source) {
                return new JSClientTitleEvent(source);
            }

            @Override
            public JSClientTitleEvent[] newArray(int size) {
                return new JSClientTitleEvent[size];
            }
        };
    }


    /**
     * Activity GSON
     */
    private static class ActivityGSON {
        public String action;
        public Map<String, String> extra;
        public String pkgName;

        /**
         * A missing action or pkgName becomes an empty string, which startActivity then treats as
         * absent.
         */
        public static ActivityGSON fromJson(JSONObject data) {
            ActivityGSON activityGSON = new ActivityGSON();
            activityGSON.action = data.optString("action");
            activityGSON.pkgName = data.optString("pkgName");
            JSONArray extraArray = data.optJSONArray("extra");

            if (extraArray != null && extraArray.length() > 0) {
                activityGSON.extra = new HashMap<>();
            }

            return activityGSON;
        }

        public boolean startActivity(Context context) {
            // With no context or no action nothing is launched and false is returned.
            if (context == null || TextUtils.isEmpty(action)) {
                return false;
            }
            Intent intent = new Intent(action);
            // An empty package leaves the intent implicit, so any app matching the action may
            // receive it.
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            }
            // Each map entry becomes a String extra on the intent.
            if (extra != null && !extra.isEmpty()) {
                for (final String s : extra.keySet()) {
                    intent.putExtra(s, extra.get(s));
                }
            }
            // Launch errors, such as no matching activity, give false instead of reaching the
            // bridge caller.
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Js Finish Event
     */
    public static class JSFinishEvent {
        /**
         * needResult starts false and operate stays null unless onFinish or the full constructor
         * sets them.
         */
        public boolean needResult = false;

        public int eventTag;

        public JSFinishOperate operate;

        public JSFinishEvent(int eventTag) {
            this.eventTag = eventTag;
        }

        /**
         * Builds on the tag constructor, then sets the result fields.
         */
        public JSFinishEvent(boolean needResult, JSFinishOperate operate, int eventTag) {
            this(eventTag);
            this.needResult = needResult;
            this.operate = operate;
        }

        public static class JSFinishOperate {

            /**
             * Known operateType values that the page may send in the finish result.
             */
            public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify";
            public static final String KEY_OPERATE_TYPE_FINDPWD2LOGOUT = "findPwd2Logout";
            public static final String KEY_OPERATE_TYPE_NOTE_ENCRYPT = "noteEncryption";
            public static final String KEY_OPERATE_TYPE_NOTE_DECRYPT = "noteDecryption";

            public static final String KEY_OPERATE_TYPE_AUTHENTICATION = "authentication";

            public boolean operateSuccess;

            public String operateType;

            public String operateResult;

            /**
             * Returns null for empty input or malformed JSON; otherwise it reads the three fields
             * through OMSUtils helpers.
             */
            public static JSFinishOperate fromGson(String operate) {
                if (TextUtils.isEmpty(operate)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(operate);
                    JSFinishOperate operate1 = new JSFinishOperate();
                    operate1.operateSuccess = OMSUtils.getjsonBoolean(jsonObject, "operateSuccess");
                    operate1.operateType = OMSUtils.getjsonString(jsonObject, "operateType");
                    operate1.operateResult = OMSUtils.getjsonString(jsonObject, "operateResult");
                    return operate1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            /**
             * Readable form listing all three fields, useful when logging finish results.
             */
            @Override
            public String toString() {
                return "JSFinishOperate{" +
                        "operateSuccess=" + operateSuccess +
                        ", operateType='" + operateType + '\'' +
                        ", operateResult='" + operateResult + '\'' +
                        '}';
            }
        }
    }

}
