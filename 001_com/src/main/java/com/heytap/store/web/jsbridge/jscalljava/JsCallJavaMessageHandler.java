package com.heytap.store.web.jsbridge.jscalljava;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.store.app.ActivityStartUtil;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.download.DownloadManager;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.util.CartBDUtil;
import com.heytap.store.util.WeakActivityHandler;
import com.heytap.store.web.WebBrowserActivity;
import com.heytap.store.web.jsbridge.TopRightControlBean;
import com.heytap.store.web.jsbridge.javacalljs.JavaCallJs;
import com.heytap.store.web.jsbridge.jscalljava2.JSCommondMethod;

/**
 * Carries out on the main thread what a store web page asks through the JS bridge (JavaScriptInterfaceObject and
 * JSCommondMethod post messages to its handler), for the page's activity while it is alive.
 */
public class JsCallJavaMessageHandler {

    public static final int OPEN_LINK = 0;
    public static final int SIGN_COMPLETED = 8;
    public static final int FINISH = 12;
    public static final int OTHER_BROWSER = 14;
    public static final int START_LOGIN = 21;
    public static final int CHECK_LOCATION_PERMISSION = 41;
    public static final int DOWNLOAD = 50;
    public static final int HIDE_APP_BAR = 51;
    public static final int SAVE_SKU_ID = 67;
    /**
     * These three sit near Integer.MAX_VALUE, away from the small codes. JSCommondMethod's
     * commands share this switch, and an equal value fails to compile as a duplicate case.
     */
    public static final int LOGIN_WITH_CALLBACK = 2147483644;
    public static final int SET_TITLE = 2147483645;
    public static final int CONTROL_TOP_RIGHT = 2147483646;

    /**
     * Null until initHandler. Until then checkNotSafe is true and getWeakHandler returns null.
     */
    private MessageHandler mHandler;

    public void initHandler(Activity activity) {
        mHandler = new MessageHandler(activity);
    }

    public WeakActivityHandler<Activity> getWeakHandler() {
        return mHandler;
    }

    /** True when there is no live page to act for. */
    public boolean checkNotSafe() {
        // Also true once the handler no longer holds the activity.
        return mHandler == null || mHandler.getReference() == null;
    }

    public void release() {
        // Drops pending messages so none of them act after the page is gone.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    private static final class MessageHandler extends WeakActivityHandler<Activity> {

        MessageHandler(Activity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, Activity activity) {
            // For other activities web is null. The cases that need it do nothing, except
            // SET_TITLE, which falls back to the activity's own title.
            WebBrowserActivity web = activity instanceof WebBrowserActivity ? (WebBrowserActivity) activity : null;
            // Null when obj is not a String. Cases that read the Bundle or a typed obj ignore it.
            String text = msg.obj instanceof String ? (String) msg.obj : null;
            switch (msg.what) {
                case OPEN_LINK:
                    // An empty link is ignored.
                    if (!TextUtils.isEmpty(text)) new DeepLinkInterpreter(text).operate(activity, null);
                    break;
                case FINISH:
                    activity.finish();
                    break;
                case OTHER_BROWSER:
                    ActivityStartUtil.startOtherWebBrowserByActionView(activity, text);
                    break;
                case START_LOGIN:
                    UserCenterProxy.getInstance().isLogin(true, null);
                    break;
                case LOGIN_WITH_CALLBACK:
                    // The JavaCallJs carries the port the page's answer goes back on.
                    if (web != null && msg.obj instanceof JavaCallJs) web.doLogin((JavaCallJs) msg.obj);
                    break;
                case CHECK_LOCATION_PERMISSION:
                    if (web != null && msg.obj instanceof JavaCallJs) web.setCheckLocationPermissionCb((JavaCallJs) msg.obj);
                    break;
                case DOWNLOAD:
                    // DOWNLOAD and SAVE_SKU_ID read the message's Bundle, not obj. An empty or
                    // missing value does nothing.
                    String url = msg.getData().getString("url");
                    if (!TextUtils.isEmpty(url)) DownloadManager.getInstance().download(activity, url, null);
                    break;
                case HIDE_APP_BAR:
                    // A missing "hide" key reads false, so the bar is shown.
                    if (web != null) web.hideAppBar(msg.getData().getBoolean("hide"));
                    break;
                case JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR:
                    if (web != null) {
                        // The key is the command's own number as a string, and its flag means
                        // show. It is negated for hideAppBar: true gives hideAppBar(false).
                        web.hideAppBar(!msg.getData().getBoolean(String.valueOf(JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR)));
                    }
                    break;
                case SAVE_SKU_ID:
                    String skuId = msg.getData().getString("skuId");
                    if (!TextUtils.isEmpty(skuId)) CartBDUtil.saveSkuId(skuId);
                    break;
                case SET_TITLE:
                    if (web != null) {
                        web.setH5Title(text);
                    } else {
                        activity.setTitle(text);
                    }
                    break;
                case CONTROL_TOP_RIGHT:
                    if (web != null && msg.obj instanceof TopRightControlBean) web.controlTopRight((TopRightControlBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
