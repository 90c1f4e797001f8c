/*
 * Static methods here are exposed to H5 pages through the JS bridge, each taking the calling
 * WebView, the page's JSON parameters, a JsCallback and a Handler. Methods that change native UI
 * do not touch views themselves: they pack the parameters into a Message whose what is one of the
 * COMMAND_ constants and post it to the handler, which does the screen work. Header and
 * client-context requests build a JSONObject once, cache it in a static field, pass it to the
 * callback and return it as text. getToken and statisticsDCS go to whatever CommonRegisterManager
 * has registered, and the nested classes carry finish, title and activity-launch requests.
 */
package com.platform.oms.ui.js;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;
import com.platform.usercenter.basic.provider.UCSystemInfoXorProvider;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.jsbridge.JsCallback;
import com.platform.usercenter.network.header.UCHeaderHelper;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义在js中的通用方法，可传递给H5页面使用，以提供native接口
 */
public class JSCommondMethod {
    private final static String TAG = "JSCommondMethod";


    /**
     * 下一步按钮按下传输给H5页面,可在H5页面自定义实现
     */
    public final static String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";

    /**
     * 刷新传输给H5页面,可在H5页面自定义实现
     */
    public final static String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";


    /**
     * 隐藏显示标题栏
     */
    public final static int COMMAND_SHOWORHIDE_ACTIONBAR = 603;

    /**
     * 状态栏颜色值
     */
    public final static int COMMAND_SET_STATUSBAR_COLOR = 604;

    /**
     * 设置客户端标题文字样式
     */
    public final static int COMMAND_EVENT_SET_CLIENT_ACTIONBAR = 605;

    /**
     * 页面结束的结果回调
     */
    public final static int COMMAND_EVENT_ONFINISH_RESULT = 606;


    /**
     * 加载完成后回调返回
     */
    public final static int COMMAND_EVENT_ONDOMLOADFINISH_RESULT = 607;

    /**
     * 设置webview高度
     */
    public final static int COMMAND_EVENT_SET_WEBVIEW_HEIGHT = 608;


    /**
     * 打开隐私页面
     */
    public final static int COMMAND_EVENT_OPEN_PRIVACY_PAGE = 609;


    /**
     * Built on the first getClientContext call and reused afterward; the language entries are
     * rewritten on every call, while the device entries stay as first read.
     */
    private static JSONObject sClientContext;
    /**
     * Built on the first getHeaderJson call and not rebuilt by this class, so later calls return
     * the same header values.
     */
    private static JSONObject sHeaderJson;

    /**
     * Gathers device and app identifiers into a new JSONObject, taking two of its keys from
     * UCSystemInfoXorProvider rather than literals. It returns null for a null context or when any
     * put throws JSONException.
     */
    private static JSONObject formatClientContext(Context context) {
        if (context == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", UCDeviceInfoUtil.getOSIMEI(context));
            jsonObject.put("model", UCDeviceInfoUtil.getModel());
            jsonObject.put("serial", UCDeviceInfoUtil.getSerialNumber());
            jsonObject.put("mac", UCDeviceInfoUtil.getMacAddress(context));
            jsonObject.put(UCSystemInfoXorProvider.getPropertyKeyOsVersionXor8(), UCSystemInfoXor8Provider.romVersionPropertySystemName());
            jsonObject.put("romBuildDisplay", UCDeviceInfoUtil.getRomBuildDisplay());
            jsonObject.put(UCSystemInfoXorProvider.getPropertyKeyExpXor8(), UCRuntimeEnvironment.sIsExp);
            jsonObject.put("packagename", context.getPackageName());
            // The version code is looked up under this app's own package name, the same value
            // stored under packagename.
            jsonObject.put("appVersion", ApkInfoHelper.getVersionCode(context, context.getPackageName()));
            return jsonObject;
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
            return null;
        }

    }

    /**
     * Answers the page with success first, then posts COMMAND_EVENT_ONDOMLOADFINISH_RESULT with no
     * payload to tell the handler the page has loaded.
     */
    public static void onDomLoadFinish(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // 通知页面加载完成
        JsCallback.invokeJsCallback(callback, true, null, null);
        handler.sendMessage(handler.obtainMessage(COMMAND_EVENT_ONDOMLOADFINISH_RESULT));

    }

    /**
     * Merges the four Ext-* headers with the V2 and V1 header maps into one object. Because putAll
     * runs after the V2 map is built, a key present in both maps takes the V1 value, and a map key
     * equal to an Ext-* name overwrites that entry. An exception inside the copy loop only stops
     * the remaining keys.
     */
    @JSBridgeInterface
    public static String getHeaderJson(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // The object is assigned before the first put, so if a JSONException interrupts filling
        // it, the partly filled object is still cached and served on later calls.
        if (null == sHeaderJson) {
            try {
                sHeaderJson = new JSONObject();
                sHeaderJson.put("Ext-System", UCHeaderHelper.createExtSystem(webView.getContext(), false));
                sHeaderJson.put("Ext-App", UCHeaderHelper.createExtApp(webView.getContext()));
                sHeaderJson.put("Ext-USER", UCHeaderHelper.createExtUser(webView.getContext(), false));
                sHeaderJson.put("Ext-Mobile", UCHeaderHelper.createExtMobile(webView.getContext(), false));

                // 内联扩展头信息V2
                Map<String, String> headerMap = UCHeaderHelperV2.buildHeader(webView.getContext(), null);
                //兼容旧版本
                headerMap.putAll(UCHeaderHelperV1.buildHeader(webView.getContext(), null));
                try {
                    for (String key : headerMap.keySet()) {
                        sHeaderJson.put(key, headerMap.get(key));
                    }
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            } catch (JSONException e) {
                UCLogUtil.e(TAG, e);
            }
        }

        // Success depends only on the cached object existing, and it is always assigned by this
        // point.
        JsCallback.invokeJsCallback(callback, sHeaderJson != null, sHeaderJson, null);
        return sHeaderJson.toString();
    }


    /**
     * Builds the client context once through formatClientContext, then on each call refreshes
     * language and languageTag before passing the same object to the callback and returning it as
     * text.
     */
    @JSBridgeInterface
    public static String getClientContext(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        if (null == sClientContext) {
            sClientContext = formatClientContext(webView.getContext());
        }

        // Language is written on every call, so a locale change shows up in the next result; for
        // example, switching the default locale from English to French changes language from en to
        // fr.
        try {
            sClientContext.put("language", Locale.getDefault().getLanguage());
            //添加ext_language
            sClientContext.put("languageTag", UCDeviceInfoUtil.getLanguageTag());
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }

        JsCallback.invokeJsCallback(callback, true, sClientContext, null);
        return sClientContext.toString();
    }

    /**
     * @param : {
     *           isShow:true,//是否显示头部，true显示，false不显示
     *           statusBarColor;//状态栏颜色值,
     *         }
     */


    @JSBridgeInterface
    public static void controlNativeTitle(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // Both values travel in one COMMAND_SHOWORHIDE_ACTIONBAR message, keyed in its data bundle
        // by the command numbers turned into strings: "603" for isShow and "604" for
        // statusBarColor. A missing isShow reads as false and a missing color as an empty string.
        // Null params sends nothing, and the callback is never invoked.
        if (params != null) {
            Message message = Message.obtain();
            message.what = COMMAND_SHOWORHIDE_ACTIONBAR;
            message.getData().putBoolean(COMMAND_SHOWORHIDE_ACTIONBAR + "", params.optBoolean("isShow"));
            message.getData().putString(COMMAND_SET_STATUSBAR_COLOR + "", params.optString("statusBarColor"));
            handler.sendMessage(message);
        }
    }


    /**
     * @param : {
     *          "title":"title",
     *          "isNeedBackIcon":true, //是否显示返回箭头,不传时默认为true
     *          "isNeedRightIcon":false, //是否显示右侧按钮,不传时默认为false
     *          "nextText":"nextText"//自定义显示文字，需要使用参数isNeedRightIcon这时则是显示必要的点击事件
     *          }
     */
    @JSBridgeInterface
    public static void setClientTitle(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // When the page omits them, the defaults keep the back arrow shown and the right button
        // hidden. The WebView's hashCode becomes the event tag, identifying which WebView asked;
        // the callback is never invoked here.
        if (params != null) {
            String title = params.optString("title", "");
            boolean isNeedBackIcon = params.optBoolean("isNeedBackIcon", true);
            boolean isNeedRightIcon = params.optBoolean("isNeedRightIcon", false);
            String nextText = params.optString("nextText", "");
            JSClientTitleEvent sourceEvent = new JSClientTitleEvent(webView.hashCode(), title, isNeedBackIcon, isNeedRightIcon, nextText);
            Message message = handler.obtainMessage(COMMAND_EVENT_SET_CLIENT_ACTIONBAR);
            message.obj = sourceEvent;
            handler.sendMessage(message);
        }
    }


    /**
     * @param : {
     * webviewHeight:500
     * }
     */

    @JSBridgeInterface
    public static void setWebViewHeight(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // A missing webviewHeight becomes 0 through optInt and is still sent; {webviewHeight:500}
        // sends arg1 = 500. Success is reported right after posting, before the handler has
        // resized anything.
        if (params != null) {
            int webViewHeight = params.optInt("webviewHeight");
            Message message = Message.obtain();
            message.what = COMMAND_EVENT_SET_WEBVIEW_HEIGHT;
            message.arg1 = webViewHeight;
            handler.sendMessage(message);
            JsCallback.invokeJsCallback(callback, true, null, null);
        }
    }


    /**
     * @param : {
     * message:"给js传递的message值"
     * }
     */
    @JSBridgeInterface
    public static void showToast(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // Shows a short toast only for a non-empty message and never invokes the callback;
        // onFinish calls this first, so a message in its params is toasted too.
        if (params != null) {
            String message = params.optString("message");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * @param : {
     * title:"showDialog",   //标题栏
     * content:"showDialog", //内容
     * confirmText:"showDialog",       //确定按钮文字
     * cancelText:"showDialog",         //取消按钮文字
     * }
     */

    @JSBridgeInterface
    public static void showClientDialog(WebView webView, JSONObject params, JsCallback callback, Handler handler) {


    }

    /**
     * @param : {
     * url:"http://www.baidu.com", //打开指定链接
     * }
     */
    @JSBridgeInterface
    public static void openBrowser(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // Whatever string the page sends becomes the ACTION_VIEW data. A failed launch, such as no
        // activity able to handle it, is only logged, and the page is still told success.
        if (params != null) {
            String url = params.optString("url");
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }

            JsCallback.invokeJsCallback(callback, true, null, null);
        }
    }

    @JSBridgeInterface
    public static void onFinish(WebView webView, JSONObject params, JsCallback callback, Handler handler) {

        // Runs before the finish event is built and reads the same params object.
        showToast(webView, params, callback, handler);

        // needResult defaults to false. operate is parsed only when needResult is true and an
        // operate string is present, and a malformed string leaves it null. Unlike most methods
        // here, the event is posted even when params is null.
        JSFinishEvent sourceEvent = new JSFinishEvent(webView.hashCode());
        if (params != null) {
            sourceEvent.needResult = params.optBoolean("needResult");
            if (sourceEvent.needResult) {
                String operateJson = params.optString("operate");
                if (!TextUtils.isEmpty(operateJson)) {
                    sourceEvent.operate = JSFinishEvent.JSFinishOperate.fromGson(operateJson);
                }
            }
        }
        Message message = handler.obtainMessage(COMMAND_EVENT_ONFINISH_RESULT);
        message.obj = sourceEvent;
        handler.sendMessage(message);


    }

    /**
     * @param : {
     * action:"action", //要启动的Activity的action
     * pkgName:"pkgName", //可选，目标包名
     * }
     */
    @JSBridgeInterface
    public static void startActivity(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // The callback reports success even when the launch returns false, for example when action
        // is empty or a matching activity is not exported.
        if (params != null) {
            ActivityGSON activityGSON = ActivityGSON.fromJson(params);
            activityGSON.startActivity(webView.getContext());
            JsCallback.invokeJsCallback(callback, true, null, null);
        }
    }

    /**
     * Js调用的函数，作为简单的示例，此处只是打印日志
     *
     * @param webView  是调用当前JS的WebView实例
     * @param params   是从JS端传递来的参数
     * @param callback 是JS调用当前方法传递的回调
     */
    @JSBridgeInterface()
    public static void printLog(WebView webView, String params, JsCallback callback, Handler handler) {
        // params arrives here as a raw String rather than a JSONObject; it is logged, and nothing
        // is sent back to the page.
        UCLogUtil.e("js callback printLog = " + params);
    }


    @JSBridgeInterface
    public static void statisticsDCS(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // Delegates to the implementation registered with CommonRegisterManager; with none
        // registered, the page gets no reply.
        CommonRegisterManager.getInstance().statisticsDCS(webView, params, callback, handler);

    }


    @JSBridgeInterface
    public static void refresh(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        //webview重新加载url，及刷新页面
        webView.reload();
        // Success is reported as soon as the reload is requested, not when the new page finishes
        // loading.
        JsCallback.invokeJsCallback(callback, true, null, null);
    }


    @JSBridgeInterface
    public static void getToken(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // Same delegation as statisticsDCS; producing the token and replying are left to the
        // registered implementation.
        CommonRegisterManager.getInstance().getToken(webView, params, callback, handler);

    }

    /**
     * Payload of the COMMAND_EVENT_ONFINISH_RESULT message; eventTag holds the requesting
     * WebView's hashCode.
     */
    public static class JSFinishEvent {

        /**
         * 是否需要返回结果标示
         */
        public boolean needResult = false;

        /**
         * Null unless onFinish saw needResult true and a parsable operate string.
         */
        public JSFinishOperate operate;

        public int eventTag;

        public JSFinishEvent(int tag) {
            eventTag = tag;
        }

        /**
         * Chains to the tag constructor so eventTag is set the same way in both constructors.
         */
        public JSFinishEvent(boolean hasResult, JSFinishOperate operate, int tag) {
            this(tag);
            needResult = hasResult;
            this.operate = operate;
        }

        /**
         * Result description a page may send on finish; operateType is meant to be one of the
         * KEY_OPERATE_TYPE_ strings, though fromGson copies whatever string arrives.
         */
        public static class JSFinishOperate {

            /**
             * 操作是否成功
             */
            public boolean operateSuccess;

            /**
             * 回传业务类型
             * noteEncryption:加密便签
             * noteDecryption:解密便签
             * loginVerify:登陆验证
             * findPwd2Logout:自己找回密码
             * authentication:实名认证
             */
            public String operateType;

            /**
             * 传递结果的json数据
             */
            public String operateResult;

            public static final String KEY_OPERATE_TYPE_NOTE_ENCRYPT = "noteEncryption";
            public static final String KEY_OPERATE_TYPE_NOTE_DECRYPT = "noteDecryption";
            public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify";
            public static final String KEY_OPERATE_TYPE_FINDCODE2LOGOUT = "findPwd2Logout";
            public static final String KEY_OPERATE_TYPE_AUTHENTICATION = "authentication";

            /**
             * 将json字符转换成model
             *
             * @param jsonStr json字符串
             * @return eventmodel
             */
            public static JSFinishOperate fromGson(String jsonStr) {
                // Returns null for an empty string or text that does not parse as a JSON object.
                // Otherwise each field is read through JsonUtil under its own name, so
                // {"operateSuccess":true,"operateType":"loginVerify","operateResult":"..."} fills
                // the matching fields.
                if (TextUtils.isEmpty(jsonStr)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSFinishOperate model = new JSFinishOperate();
                    model.operateSuccess = JsonUtil.getjsonBoolean(jsonObject, "operateSuccess");
                    model.operateType = JsonUtil.getjsonString(jsonObject, "operateType");
                    model.operateResult = JsonUtil.getjsonString(jsonObject, "operateResult");
                    return model;
                } catch (JSONException e) {
                    UCLogUtil.e(TAG, e);
                }
                return null;
            }

            @Override
            @NotNull
            public String toString() {
                return "JSFinishOperate{" +
                        "operateSuccess=" + operateSuccess +
                        ", operateType='" + operateType + '\'' +
                        ", operateResult='" + operateResult + '\'' +
                        '}';
            }
        }

    }

    /**
     * Payload of the COMMAND_EVENT_SET_CLIENT_ACTIONBAR message, built in setClientTitle with the
     * WebView's hashCode as eventTag; being Parcelable, it can also be put in a Bundle or Intent.
     */
    public static class JSClientTitleEvent implements Parcelable {
        /**
         * 是否显示返回箭头
         */
        public boolean isNeedBackIcon;

        public int eventTag;

        /**
         * 标题
         */
        public String title;


        public boolean isNeedRightIcon;

        public String nextText;

        public JSClientTitleEvent(int tag, String title, boolean isNeedBackIcon, boolean isNeedRightIcon, String nextText) {
            this.eventTag = tag;
            this.title = title;
            this.isNeedBackIcon = isNeedBackIcon;
            this.isNeedRightIcon = isNeedRightIcon;
            this.nextText = nextText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the Parcel constructor exactly: tag, title, back flag, right
         * flag, nextText. Each boolean travels as one byte, 1 for true.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.eventTag);
            dest.writeString(this.title);
            dest.writeByte(this.isNeedBackIcon ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isNeedRightIcon ? (byte) 1 : (byte) 0);
            dest.writeString(this.nextText);
        }

        /**
         * Lets Parcel rebuild instances through the protected Parcel constructor.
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

        /**
         * Reads the fields in the order writeToParcel wrote them; any nonzero byte reads back as
         * true.
         */
        protected JSClientTitleEvent(Parcel in) {
            this.eventTag = in.readInt();
            this.title = in.readString();
            this.isNeedBackIcon = in.readByte() != 0;
            this.isNeedRightIcon = in.readByte() != 0;
            this.nextText = in.readString();
        }
    }

    /**
     * Launch request built from page parameters by fromJson and run by startActivity. The return
     * value tells whether the launch went through.
     */
    private static class ActivityGSON {

        /**
         * extra内容暂未解析填充
         */
        public Map<String, String> extra;


        public String action;

        public String pkgName;

        /**
         * Returns false without launching for a null context or an empty action. A given pkgName
         * narrows the intent to that package before it is resolved.
         */
        public boolean startActivity(Context context) {
            if (context == null) {
                return false;
            }
            if (TextUtils.isEmpty(this.action)) {
                return false;
            }
            Intent intent = new Intent(this.action);
            if (!TextUtils.isEmpty(this.pkgName)) {
                intent.setPackage(this.pkgName);
            }

            if (this.extra != null && !this.extra.isEmpty()) {
                for (String key : extra.keySet()) {
                    intent.putExtra(key, extra.get(key));
                }
            }

            // Every resolved activity must be exported, so one non-exported match refuses the
            // whole launch. An empty list falls through to startActivity, whose exception is
            // logged and turned into false.
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo != null && !info.activityInfo.exported) {
                    return false;
                }
            }

            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                return false;
            }
        }

        /**
         * 将json对象转换成model
         *
         * @param jsonObject json对象
         * @return event model
         */
        public static ActivityGSON fromJson(JSONObject jsonObject) {

            ActivityGSON model = new ActivityGSON();

            // optString gives empty strings for missing keys, so a page that omits action gets a
            // model whose startActivity returns false.
            model.action = jsonObject.optString("action");
            model.pkgName = jsonObject.optString("pkgName");

            // optJSONArray returns null when extra is absent or not an array, for example a JSON
            // object, so in those cases no map is created.
            JSONArray array = jsonObject.optJSONArray("extra");
            if (array != null && array.length() > 0) {
                model.extra = new HashMap<>();
            }
            return model;
        }
    }
}
