/*
 * Routes deep links and store navigation to Android activities. registerDeepLinkCommands puts one
 * DeepLinkCommand subclass of each kind, each given a link string and a type number in its
 * constructor, into the shared DeepLinkCommandReceiverImpl instance. When a command runs, it opens
 * a fixed store screen, the payment screen, a login flow or a toast, or it hands the URL to
 * handleDeepLink. handleDeepLink tries the link classes reported by HostDomainCenter in a fixed
 * order: a plain view intent, a new-task view intent, an optional new-task attempt, the in-app web
 * screen, and last a parsed intent URI. The open helpers learn whether an activity was found by
 * catching ActivityNotFoundException instead of checking first.
 */
package com.heytap.store.deeplink.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.store.ContextGetter;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.R;
import com.heytap.store.deeplink.command.DeepLinkCommand;
import com.heytap.store.deeplink.command.DeepLinkCommandReceiverImpl;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.ILoginCallback;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.HostDomainCenter;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.statistics.bean.StatisticsBean;

import java.net.URISyntaxException;

public class ActivityStartUtil {


    /**
     * Must run before links are dispatched through the receiver; calling it twice passes a fresh
     * instance of each command to register a second time.
     */
    public static void registerDeepLinkCommands() {

        DeepLinkCommandReceiverImpl.getInstance().register(new WebBrowserCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new StatusUnknowCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new SdkHomeCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new CategoryCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new SearchCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new PaymentsCommand());
        DeepLinkCommandReceiverImpl.getInstance().register(new LoginCommend());
    }

    /**
     * 通过 视图打开 Uri
     *
     * @param context c
     * @param uriStr  uriStr
     * @return boolean
     */
    public static boolean openViewUri(Context context, String uriStr) {
        // A null or empty string returns false before Uri.parse is reached.
        if (TextUtils.isEmpty(uriStr)){
            return false;
        }
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NO_HISTORY keeps the opened activity off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setData(uri);
        boolean isSuccess = false;
        try {
            context.startActivity(intent);
            isSuccess = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * The first matching branch wins, and a null activity or an empty link does nothing. The
     * result of openViewUri is not checked, so a view link ends in that branch whether or not it
     * opened. flag is only passed on to startWebBrowser.
     */
    public static void handleDeepLink(Activity activity, String linkPath, int flag){
        if (!TextUtils.isEmpty(linkPath) && activity != null){
            if (HostDomainCenter.isViewLink(linkPath)){
                openViewUri(activity, linkPath);
                return;
            }
            if (HostDomainCenter.isNewTaskLink(linkPath)){
                openViewUriInNewTask((Context) activity, linkPath);
                return;
            }
            if (HostDomainCenter.isPreferNewTaskLink(linkPath)){
               // Unlike the new-task branch above, a failed start here falls through to the web
               // and intent checks below.
               boolean tag = openViewUriInNewTask((Context)activity, linkPath);
               if (tag){
                   return;
               }
            }
            if (HostDomainCenter.isWebLink(linkPath)){ // 跳转至本地web
                startWebBrowser(activity, linkPath, flag);
            }else{
                // 回退至用户机型内Scheme或者Https 匹配机制
                startIntentUri(activity, linkPath);
            }
        }
    }

    /**
     * 刷新个人中心数据
     */
    public static void refreshUserCenter(){
        // Skips the refresh when the user center is not available on the device; the refresh uses
        // the app-wide context from ContextGetter, not an activity.
        if (DeviceInfoUtil.isUserCenterAvailable()) {
            UserCenterProxy.getInstance().refreshUserInfo(ContextGetter.getContext());
        }
    }

    /**
     * 通过 视图打开 Uri，使用 FLAG_ACTIVITY_NEW_TASK + FLAG_ACTIVITY_CLEAR_TOP
     *
     * @param context c
     * @param uriStr  uriStr
     * @return boolean
     */
    public static boolean openViewUriInNewTask(Context context, String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent();
        //设置用于查看某些数据的操作
        intent.setAction(Intent.ACTION_VIEW);
        //设置要打开的 Uri
        intent.setData(uri);
        //如果设置,此活动成为新任务历史记录中的第一个活动。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //如果设置,且此活动已经在运行中,则清除其上方的活动
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // NEW_TASK also lets a non-Activity context start the activity. Success means
        // startActivity returned without ActivityNotFoundException.
        boolean isSuccess = false;
        try {
            context.startActivity(intent);
            isSuccess = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 处理 URI Intent
     *
     * @param activity a
     * @param uriStr   Uri
     * @return boolean
     */
    public static boolean startIntentUri(Activity activity, String uriStr) {
        // A null activity, an empty string or a URISyntaxException from parseUri returns false.
        // URI_INTENT_SCHEME accepts both intent: strings and ordinary URIs.
        if (TextUtils.isEmpty(uriStr)||activity == null){
            return false;
        }

        Intent intent;
        try {
            intent = Intent.parseUri(uriStr, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        if (intent == null) {
            return false;
        } else {

            // 只允许可被浏览器安全调用的活动处理
            intent.addCategory(Intent.CATEGORY_BROWSABLE);

            // 清除组件，使 Intent 只能按 URI 路由
            intent.setComponent(null);
            // Clearing the selector as well as the component means no explicit target written
            // inside the parsed string survives; only action, data and categories choose the
            // handler.
            intent.setSelector(null);
            boolean isSuccess = false;
            try {
                // The extra and NEW_TASK are added to every parsed intent; request code -1 asks
                // for no result.
                intent.putExtra("disable_url_override", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 当前活动已是最佳处理者时不会启动新活动并返回false
                boolean adopt = activity.startActivityIfNeeded(intent, -1);
                if (adopt) {
                    isSuccess = true;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (isSuccess) {
                return true;
            }
            return true;
        }
    }

    /**
     * 打开Web 通用页面
     *
     * @param context a
     * @param path    uriStr
     * @param flag    action_text_type
     */
    @NonNull
    public static void startWebBrowser(Context context, String path, int flag) {
        // Targets the in-app web activity by class name, so resolution stays inside this package.
        // The path goes in as data and flag as the action_text_type extra. NEW_TASK with CLEAR_TOP
        // lets any context start it and removes activities above an existing web activity in that
        // task.
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.heytap.store.web.WebBrowserActivity");
            intent.setAction("oppo.intent.action_DATA_FROM_CLICK");
            intent.setData(Uri.parse(path));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("action_text_type", flag);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * The six values go into one Bundle under the data extra, keyed as shown; null parameters are
     * stored as null. startActivity is not wrapped here, so a missing payment activity throws
     * ActivityNotFoundException to the caller.
     */
    public static void startPaymentsActivity(Context context, String appid, String totalAmount, String outTradeNo, String trade_no, String userid, String currency) {
        LogUtil.log("tester", "通过深度链接打开收银台=====");

        Intent intent = new Intent().setClassName(context, "com.heytap.store.pay.ui.PaymentsActivity");
        addNewTaskFlag(context, intent);
        Bundle bundle = new Bundle();
        bundle.putString("appid", appid);
        bundle.putString("total_amount", totalAmount);
        bundle.putString("out_trade_no", outTradeNo);
        bundle.putString("trade_no", trade_no);
        bundle.putString("userId", userid);
        bundle.putString("currency", currency);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    /**
     * Posts an empty message with what = 2000 to the given handler; a null handler is ignored.
     */
    public static void sendRefreshMessage(Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(2000);
        }
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an Activity
     * context keeps the launch in its own task.
     */
    public static void addNewTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Built with an empty link string and type 0; it forwards the interpreter's URL to
     * handleDeepLink with flag -1, so all routing happens there.
     */
    private static class WebBrowserCommand extends DeepLinkCommand {

        WebBrowserCommand() {
            super("");
            setType(0);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter interpreter, Handler handler, StatisticsBean statisticsBean) {
            handleDeepLink(activity, interpreter.getUrl(), -1);
        }
    }


    /**
     * Built with an empty link string and type -1; it ignores the link and only shows the
     * unknown-type toast text from resources.
     */
    private static class StatusUnknowCommand extends DeepLinkCommand {

        StatusUnknowCommand() {
            super("");
            setType(-1);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter interpreter, Handler handler, StatisticsBean statisticsBean) {
            ToastUtil.show(activity, activity.getResources().getString(R.string.heytap_store_deeplink_params_type_unknow));
        }
    }

    /**
     * Type 104; it opens the category screen by class name with no extras, so link parameters are
     * not passed on.
     */
    private static class CategoryCommand extends DeepLinkCommand {

        CategoryCommand() {
            super("oppostore://www.opposhop.cn/app/store/category");
            setType(104);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter interpreter,
                      Handler h, StatisticsBean statisticsBean) {
            activity.startActivity(new Intent().setClassName(activity, "com.heytap.store.category.StoreCategoryActivity"));
        }
    }

    /**
     * Type 105; it opens the store home screen by class name without extras.
     */
    private static class SdkHomeCommand extends DeepLinkCommand {

        SdkHomeCommand() {
            super("oppostore://www.opposhop.cn/app/store/home");
            setType(105);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter interpreter,
                      Handler h, StatisticsBean statisticsBean) {
            activity.startActivity(new Intent().setClassName(activity, "com.heytap.store.home.StoreHomeActivity"));

        }
    }

    /**
     * Type 106; it opens the search screen by class name without extras.
     */
    private static class SearchCommand extends DeepLinkCommand {

        SearchCommand() {
            super("oppostore://www.opposhop.cn/app/store/search");
            setType(106);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter interpreter,
                      Handler h, StatisticsBean statisticsBean) {

            activity.startActivity(new Intent().setClassName(activity, "com.heytap.store.search.SearchActivity"));
        }
    }

    /**
     * Type 103; it reads six named parameters from the interpreter and passes them in order to
     * startPaymentsActivity.
     */
    private static class PaymentsCommand extends DeepLinkCommand {

        PaymentsCommand() {
            super("oppostore://www.opposhop.cn/app/store/payments");
            setType(103);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter interpreter,
                      Handler h, StatisticsBean statisticsBean) {

            startPaymentsActivity(activity, interpreter.getParameter("appid"), interpreter.getParameter("total_amount"),
                    interpreter.getParameter("out_trade_no"), interpreter.getParameter("trade_no"),
                    interpreter.getParameter("userId"), interpreter.getParameter("currency"));
        }
    }

    /**
     * Type 1000; the activity, interpreter and handler are not used.
     */
    private static class LoginCommend extends DeepLinkCommand {

        public LoginCommend() {
            super("oppostore://www.opposhop.cn/app/store/login");
            setType(1000);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter interpreter, Handler h, StatisticsBean statisticsBean) {
            // Login uses the app context; success refreshes user info through refreshUserCenter,
            // and failure does nothing.
            UserCenterProxy.getInstance().login(ContextGetter.getContext(), true, new ILoginCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    ActivityStartUtil.refreshUserCenter();
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

}
