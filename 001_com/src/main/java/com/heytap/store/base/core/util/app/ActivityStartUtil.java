/*
 * Builds and launches Android intents for the store's screens: the dialer, the in-app and external
 * web browsers, main-activity tabs, settings, the capture and photo-picker pages, and the service
 * pages. Several screens are handed to a static IDeeplinkHandler, which must be installed with
 * setDeeplinkHandler before any method that delegates to it runs. The credit screens first ask the
 * IStoreUserService from HTAliasRouter to confirm login, and launch only from the success
 * callback. startWebBrowser sends a link down one of several launch paths based on
 * HostDomainCenter checks, and initLinkCommand registers a deep-link command that feeds links into
 * that same routing.
 */
package com.heytap.store.base.core.util.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.store.util.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.IDeeplinkHandler;
import com.heytap.store.deeplink.command.DeepLinkCommand;
import com.heytap.store.deeplink.command.DeepLinkCommandReceiverImpl;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;

import java.net.URISyntaxException;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static methods; the private constructor stops anyone from creating an instance.
 */
public class ActivityStartUtil {
    private static final String TAG = "ActivityStartUtil";

    /**
     * Shared by every caller and null until setDeeplinkHandler runs, so the methods that delegate
     * to it need it installed first.
     */
    private static IDeeplinkHandler iDeeplinkHandler;

    private ActivityStartUtil() {
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phone) {
        // An empty number or a null context returns quietly, with no intent sent.
        if (TextUtils.isEmpty(phone) || context == null) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        checkContextAndAddNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    /*
     * 检查内容上下文并添加FLAG_ACTIVITY_NEW_TASK
     */
    public static void checkContextAndAddNewTaskFlag(Context context, Intent intent) {
        // A non-Activity context has no task to put the new screen in, so NEW_TASK is needed there
        // or startActivity throws. Both branches add SINGLE_TOP and CLEAR_TOP, so an instance
        // already in the task is brought forward with the screens above it cleared. addFlags keeps
        // any flags the caller already set.
        if (!(context instanceof Activity)) {
            int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flags);
        } else {
            int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flags);
        }
    }

    public static void initLinkCommand() {
        // Must run during setup so that the deep-link receiver can send links to
        // WebBrowserCommand.
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new WebBrowserCommand());
    }

    public static void setDeeplinkHandler(IDeeplinkHandler iDeeplinkHandler) {
        ActivityStartUtil.iDeeplinkHandler = iDeeplinkHandler;
    }

    public static void startAccountActivity() {
        iDeeplinkHandler.startAccountActivity();
    }

    public static void startActivity(Activity activity, Object className) {
        // A request code of -1 makes startActivityForResult behave like a plain startActivity, and
        // no result comes back.
        startActivityForResult(activity, className, -1);
    }

    public static void startActivity(Activity activity, Object className, int actionTextType) {
        startActivityForResult(activity, className, -1, actionTextType);
    }

    public static void startActivityForResult(Activity activity, Object className, int requestCode) {
        startActivityForResult(activity, className, requestCode, -1);
    }

    /**
     * The target may be given as a fully qualified class-name String or as a Class. An
     * actionTextType of -1 is the default that the shorter overloads pass in the
     * "action_text_type" extra.
     */
    public static void startActivityForResult(Activity activity, Object className, int requestCode, int actionTextType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (className instanceof String) {
            intent.setClassName(activity, (String) className);
        } else if (className instanceof Class) {
            intent.setClass(activity, (Class<?>) className);
        }
        intent.putExtra("action_text_type", actionTextType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动条码扫码页
     */
    public static void startCaptureActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The result arrives in the caller's onActivityResult with request code 273, so the
        // handler there must match that code.
        activity.startActivityForResult(new Intent().setClassName(activity, "com.oppo.store.qr.CaptureActivity"),
                273);
    }

    public static void startCreditHistoryActivity(Context context) {
        if (context == null) {
            return;
        }
        // When the router has no user service, nothing is launched.
        IStoreUserService service = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (service != null) {
            service.isLogin(true, new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo accountInfo) {
                    if (context != null) {
                        // The launch waits for a successful login callback. A failed login is
                        // dropped with no feedback.
                        iDeeplinkHandler.startCreditHistoryActivity(context);
                    }
                }

                @Override
                public void loginFailed() {
                }
            }, false);
        }
    }

    public static void startCreditInstructionsActivity(Context context) {
        if (context == null) {
            return;
        }
        IStoreUserService service = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (service != null) {
            service.isLogin(true, new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo accountInfo) {
                    if (context != null) {
                        iDeeplinkHandler.startCreditInstructionsActivity(context);
                    }
                }

                @Override
                public void loginFailed() {
                }
            }, false);
        }
    }

    public static void startCreditMarketActivity(Context context) {
        IStoreUserService service = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (service != null) {
            service.isLogin(true, new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo accountInfo) {
                    // The second argument is passed as an empty string.
                    iDeeplinkHandler.startCreditMarketActivity(context, "");
                }

                @Override
                public void loginFailed() {
                }
            }, false);
        }
    }

    /**
     * 启动内置web
     */
    @NonNull
    public static void startInnerWebBrowser(Context context, String link, String isBackClose, int actionTextType, String backToHome) {
        try {
            Intent intent = new Intent();
            // NEW_TASK is always added, so any Context can be used. The link is stored both as the
            // intent data and as "original_link" in the extras bundle. Only
            // ActivityNotFoundException is caught and logged.
            intent.setClassName(context, "com.oppo.store.web.WebBrowserActivity");
            intent.setAction("oppo.intent.action_DATA_FROM_CLICK");
            intent.setData(Uri.parse(link));
            intent.putExtra("isBackClose",isBackClose);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action_text_type", actionTextType);
            intent.putExtra("backtohome", backToHome);
            Bundle bundle = new Bundle();
            bundle.putString("original_link", link);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    public static void startMainActivity(Context context, int key_index, int innerTabIndex) {
        // The overloads chain down to the five-argument form, filling innerTabChannel and the link
        // with empty strings.
        startMainActivity(context, key_index, innerTabIndex, "");
    }

    /**
     * 启动其他web-browser
     */
    public static boolean startOtherWebBrowserByActionView(Context context, String link) {
        // Returns true only when startActivity did not throw. startWebBrowser uses this to decide
        // whether to fall back.
        boolean result = false;
        if(!TextUtils.isEmpty(link) && context != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                result  = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean startOtherWebBrowserForFenzidai(Context context, String link) {
        boolean result = false;
        if(TextUtils.isEmpty(link) || context == null) {
            return result;
        }
        Uri uri = Uri.parse(link);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NO_HISTORY keeps the launched screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setData(uri);
        try {
            context.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void startPhotoPickerActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.oppo.store.image.picker.ImagePickerActivity");
        context.startActivity(intent);
    }

    public static void startReserveFillInActivity(Activity activity) {
        iDeeplinkHandler.startReserveFillInActivity(activity);
    }

    /**
     * 启动预约控制台
     */
    public static void startReserveRecordActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.oppo.store.server.ucservice.reserve.ServiceReserveRecordActivity");
        activity.startActivity(intent);
    }

    /**
     * 启动服务网点
     */
    public static void startServiceNetActivity(Context context) {
        if(context == null){
            return;
        }
        // The permission request needs an Activity, so other contexts return early. When the check
        // returns false, the launch is skipped, and the caller must call again after permission is
        // granted.
        if (!(context instanceof Activity)) {
            return;
        }
        if (!PermissionUtil.checkAndRequestServiceLocationPermission((Activity) context)) {
            return;
        }

        Intent intent = new Intent().setClassName(context, "com.oppo.store.service.ucservice.net.SelectServiceNetActivity");
        context.startActivity(intent);
    }

    public static void startSettingActivity(Context context) {
        startSettingActivity(context, null);
    }

    public static void startWebBrowser(Activity activity, String link, String isBackClose, int actionTextType, String backToHome) {
        // The first match wins. A link that passes verifyFenzidaiUrl opens with the NO_HISTORY
        // VIEW intent. A link that fails allowWebViewActivity opens with a plain VIEW intent.
        // Otherwise a suffix-whitelisted link first tries an external app, and an http-whitelisted
        // link then opens in the inner browser. Anything left is parsed as an intent URI.
        if(!TextUtils.isEmpty(link) && activity != null) {
            if(HostDomainCenter.verifyFenzidaiUrl(link)) { //优先处理配置的特殊分期乐地址
                startOtherWebBrowserForFenzidai(activity, link);
            } else if(!HostDomainCenter.allowWebViewActivity(link)){ //不在web-domain白名单内容，启动其他浏览器打开
                startOtherWebBrowserByActionView(activity, link);
            } else {
                if(HostDomainCenter.verifyOtherWebBrowserSuffixWhiteList(link)) {
                    // Returns only when an external app actually took the link. Otherwise control
                    // falls through to the whitelist checks below.
                    if(startOtherWebBrowserByActionView(activity, link)) {
                        return;
                    }
                }
                if(HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(link)) {
                    startInnerWebBrowser(activity, link, isBackClose, actionTextType, backToHome);
                } else {
                    startWebBrowserByUriIntentSchemeNewTask(activity, link);
                }
            }
        }
    }

    public static boolean startWebBrowserByUriIntentSchemeNewTask(Activity activity, String link) {
        if(TextUtils.isEmpty(link) || activity == null) {
            return false;
        }
        Intent intent = null;
        try {
            // URI_INTENT_SCHEME parses "intent:" URIs into their full intent and turns other URIs
            // into an intent carrying that data. A malformed link returns false.
            intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e1) {
            return false;
        }
        if(intent == null) {
            return false;
        }
        //只允许可浏览的页面处理，清除显式组件和selector
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With the component and selector cleared, the intent resolves implicitly, so combined
        // with the BROWSABLE category only activities declared openable from a browser link can
        // match.
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            //disable open originUrl
            intent.putExtra("disable_url_override", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivityIfNeeded does not relaunch when this activity is already the best
            // match. Its return value and any caught exception are not passed on, so the method
            // returns true whenever parsing succeeded.
            activity.startActivityIfNeeded(intent, -1);
        }  catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void startMainActivity(Context context, int key_index, int innerTabIndex, String innerTabChannel) {
        startMainActivity(context, key_index, innerTabIndex, innerTabChannel, "");
    }

    public static void startSettingActivity(Context context, String link) {
        if(context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.heytap.store.business.personal.setting.SettingActivity");
        // The one-argument overload passes null here, so the extra is then null.
        intent.putExtra("original_link", link);
        checkContextAndAddNewTaskFlag(context,intent);
        context.startActivity(intent);
    }

    /**
     * Registered through initLinkCommand with an empty string and URL type 0. execute reads the
     * original link and the "isBackClose" and "backtohome" parameters from the interpreter, then
     * hands them to startWebBrowser with actionTextType -1.
     */
    private static class WebBrowserCommand extends DeepLinkCommand {

        WebBrowserCommand() {
            super("");
            setDeepLinkUrlType(0);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean statisticsBean) {
            String originalLink = deepLinkInterpreter.getOriginalLink();
            String isBackClose = deepLinkInterpreter.getDeepLinkParameter("isBackClose");
            String backToHome = deepLinkInterpreter.getDeepLinkParameter("backtohome");
            startWebBrowser(activity, originalLink, isBackClose, -1, backToHome);

        }
    }

    public static void startMainActivity(Context context, int key_index, int inner_tab_index, String innerTabChannel, String Link) {

        if (context == null) {
            return;
        }
        // The main activity's class name comes from ActivityCollectionManager at call time, not
        // from a constant.
        Intent mIntent = new Intent().setClassName(context, ActivityCollectionManager.getInstance().getMainActivityName());
        checkContextAndAddNewTaskFlag(context,mIntent);
        // key_show_ad is always false on these launches, while the tab indexes and channel are
        // passed through unchanged.
        mIntent.putExtra("key_show_ad", false);
        mIntent.putExtra("key_index", key_index);
        mIntent.putExtra("inner_tab_index", inner_tab_index);
        mIntent.putExtra("inner_tab_channel", innerTabChannel);
        // The link extras are added only for a non-empty link. The same link goes into the
        // "original_link" bundle and "key_message_from_push", and "key_deeplink_from_out" is set
        // to true.
        if (!TextUtils.isEmpty(Link)) {
            Bundle bundle = new Bundle();
            bundle.putString("original_link", Link);
            mIntent.putExtras(bundle);
            mIntent.putExtra("key_message_from_push", Link);
            mIntent.putExtra("key_deeplink_from_out", true);
        }
        context.startActivity(mIntent);
    }
}
