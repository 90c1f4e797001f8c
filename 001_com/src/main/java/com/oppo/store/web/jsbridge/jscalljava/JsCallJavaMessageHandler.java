package com.oppo.store.web.jsbridge.jscalljava;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.util.CartBDUtil;
import com.heytap.store.util.WeakActivityHandler;
import com.heytap.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.WebBrowserActivity;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.web.WebViewNavigationMaintainer;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.jscalljava2.JSCommondMethod;

/**
 * Carries out on the main thread what a store web page asks for through JSCommondMethod (the message codes it
 * sends), for the page's fragment and, where the page has one, its WebBrowserActivity.
 */
public class JsCallJavaMessageHandler {

    /**
     * These codes and JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR share one switch, so every
     * value must be distinct.
     */
    public static final int OPEN_LINK = 0;
    public static final int FINISH = 12;
    public static final int HIDE_APP_BAR = 51;
    public static final int DOWNLOAD = 50;
    public static final int CHECK_LOCATION_PERMISSION = 41;
    public static final int NAVIGATION_CALL_JS = 63;
    public static final int NAVIGATION_CALL_JS_VERSION = 64;
    public static final int SET_CALENDAR_REMIND = 65;
    public static final int SAVE_SKU_ID = 67;
    public static final int GET_CALENDAR_REMIND = 68;
    public static final int SHOW_CALENDAR_ALERT = 69;
    public static final int CHANGE_SCORE = 70;
    public static final int CHANGE_STATUS_TYPE = 71;
    public static final int NOTIFY_CLIENT_EVENT = 72;
    public static final int DELETE_CALENDAR_REMIND = 74;
    public static final int LOGIN_WITH_CALLBACK = 2147483644;
    public static final int CONTROL_TOP_RIGHT = 2147483646;

    private MessageHandler mHandler;
    private WebBrowserFragment mFragment;

    public void setFragment(WebBrowserFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Must be called before any bridge sends. Until then checkNotSafe is true and the bridges drop
     * their calls. The handler holds the activity weakly.
     */
    public void initHandler(Activity activity) {
        mHandler = new MessageHandler(activity, this);
    }

    public WeakActivityHandler<Activity> getWeakHandler() {
        return mHandler;
    }

    /** True when there is no live page to act for. */
    public boolean checkNotSafe() {
        return mHandler == null || mHandler.getReference() == null;
    }

    /**
     * Drops queued messages and the fragment. Messages sent afterwards still reach handle, but
     * only the activity-level codes act.
     */
    public void release() {
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mFragment = null;
    }

    /**
     * Works in two passes. The first handles the codes that need only the activity and run even
     * without a fragment. All the rest need an attached fragment.
     */
    void handle(Message msg, Activity activity) {
        WebBrowserFragment fragment = mFragment;
        // The host may be another activity; activity-only codes then do nothing, except
        // HIDE_APP_BAR, which falls through to the fragment.
        WebBrowserActivity web = activity instanceof WebBrowserActivity ? (WebBrowserActivity) activity : null;
        // Calls that answer the page carry their JavaCallJs in obj; for the others, callback is
        // null.
        JavaCallJs callback = msg.obj instanceof JavaCallJs ? (JavaCallJs) msg.obj : null;
        switch (msg.what) {
            case OPEN_LINK:
                if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                    new DeepLinkInterpreter((String) msg.obj).operate(activity, null);
                }
                return;
            case FINISH:
                activity.finish();
                return;
            case SAVE_SKU_ID:
                String skuId = msg.getData().getString("skuId");
                if (!TextUtils.isEmpty(skuId)) CartBDUtil.saveSkuId(skuId);
                return;
            case CHANGE_STATUS_TYPE:
                if (web != null) web.changeNavgationStatu(msg.getData().getString("statusType"));
                return;
            case JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR:
                // The bundle key is the code's own number written as text. true means show, so
                // hideAppBar receives the inverse.
                if (web != null) web.hideAppBar(!msg.getData().getBoolean(String.valueOf(JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR)));
                return;
            // On a WebBrowserActivity the activity hides its app bar; otherwise the break hands
            // the message to the fragment's setAppbarStatus.
            case HIDE_APP_BAR:
                if (web != null) {
                    web.hideAppBar(msg.getData().getBoolean("hide"));
                    return;
                }
                break;
            default:
                break;
        }
        // Fragment-level codes are dropped after release or once the fragment is detached.
        if (fragment == null || !fragment.isAdded()) return;
        switch (msg.what) {
            case HIDE_APP_BAR:
                fragment.setAppbarStatus(msg.getData().getBoolean("hide"));
                break;
            case DOWNLOAD:
                fragment.downLoadFile(msg.getData().getString("url"));
                break;
            case CHECK_LOCATION_PERMISSION:
                fragment.setCheckLocationPermissionCb(callback);
                break;
            case NAVIGATION_CALL_JS:
                // Always passes an empty value.
                fragment.setIntegralValue("");
                break;
            case NAVIGATION_CALL_JS_VERSION:
                fragment.setVersionValue();
                break;
            case SET_CALENDAR_REMIND:
                fragment.setCalendarRemind(msg.getData().getString("data"), callback);
                break;
            case GET_CALENDAR_REMIND:
                fragment.getCalendarRemind(msg.getData().getString("calendarTitle"), callback);
                break;
            case DELETE_CALENDAR_REMIND:
                fragment.deleteCalendar(msg.getData().getString("calendarTitle"), callback);
                break;
            case SHOW_CALENDAR_ALERT:
                fragment.showCalendarRemindAlert(callback);
                break;
            case CHANGE_SCORE:
                fragment.updataScore(msg.getData().getString("newScore"));
                break;
            case NOTIFY_CLIENT_EVENT:
                fragment.notifyClientEventValue(msg.getData().getString("notifyClientEventValue"));
                break;
            case LOGIN_WITH_CALLBACK:
                // Any step may be null before the delegates are made or after removeAllDelegate;
                // login is then skipped and the page gets no answer.
                WebViewNavigationMaintainer maintainer = fragment.getDelegateManager() == null
                        || fragment.getDelegateManager().getWebViewSettingDelegate() == null ? null
                        : fragment.getDelegateManager().getWebViewSettingDelegate().getWebViewNavigationMaintainer();
                if (maintainer != null) maintainer.doLogin(callback, msg.getData().getBoolean("isRefresh"));
                break;
            case CONTROL_TOP_RIGHT:
                // An obj of any other type is ignored.
                if (msg.obj instanceof TopRightControlBean) fragment.controlTopRight((TopRightControlBean) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Static, with the activity held weakly by the base class; the owner is held strongly.
     */
    private static final class MessageHandler extends WeakActivityHandler<Activity> {

        private final JsCallJavaMessageHandler owner;

        MessageHandler(Activity activity, JsCallJavaMessageHandler owner) {
            super(activity);
            this.owner = owner;
        }

        @Override
        protected void handleMessage(Message msg, Activity activity) {
            owner.handle(msg, activity);
        }
    }
}
