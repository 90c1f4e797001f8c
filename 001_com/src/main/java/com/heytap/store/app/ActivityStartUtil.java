/*
 * Registers the deep-link commands and holds the static launch helpers they call. initLinkCommand
 * adds one instance of each nested DeepLinkCommand subclass to the shared
 * DeepLinkCommandReceiverImpl. Each subclass gives its parent a link string and a numeric type
 * code. In execute, each one reads parameters from the DeepLinkInterpreter and starts a screen by
 * class name, through UIRouter.b().openUri, or through the web helpers. Product links go through
 * checkUrlIsNative and splitProduct, which pick either the native detail page or startWebBrowser.
 * startWebBrowser tests the URL against the HostDomainCenter lists in a fixed order to choose an
 * external viewer, the built-in WebBrowserActivity, or an intent-scheme launch.
 */
package com.heytap.store.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.deeplink.Constants;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.command.DeepLinkCommand;
import com.heytap.store.deeplink.command.DeepLinkCommandReceiverImpl;
import com.heytap.store.sdk.R;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.ILoginCallback;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.HostDomainCenter;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面启动及深度链接命令注册工具类
 */
public class ActivityStartUtil {
    /**
     * 如果 不是在Activity 打开的activity，必须加FLAG_ACTIVITY_NEW_TASK标记
     *
     * @param context
     * @param intent
     */
    public static void checkContextAndAddNewTaskFlag(Context context, Intent intent) {
        // An Application or Service context has no task for the new screen to join, so Android
        // rejects the launch without this flag. With an Activity context, the new screen stays in
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Adds thirteen commands, one for each nested command class below, to the receiver's shared
     * instance. Each call builds new objects, so calling this again passes a second copy of every
     * command to addCommand.
     */
    public static void initLinkCommand(){
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new WebBrowserCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new StatusUnknowCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new SdkHomeCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new CategoryCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new SearchCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new PaymentsCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new LoginCommend());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ActionGoodsListPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ActionEventPageCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ProductDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new ProductOldDetailCommand());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new OpenVipPage());
        DeepLinkCommandReceiverImpl.getInstance().addCommand(new PaymentsSuccess());
    }


    /**
     * Built with an empty link string and type code 0. execute passes the whole original link to
     * startWebBrowser with action text type -1, so the HostDomainCenter checks decide where it
     * opens.
     */
    private static class WebBrowserCommand extends DeepLinkCommand {

        WebBrowserCommand() {
            super("");
            setDeepLinkUrlType(0);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            startWebBrowser(activity, deepLinkInterpreter.getOriginalLink(), -1);
        }
    }

    /**
     * Type code -1. execute only shows a toast built from the unknown-parameters string resource
     * and opens nothing.
     */
    private static class StatusUnknowCommand extends DeepLinkCommand {

        StatusUnknowCommand() {
            super("");
            setDeepLinkUrlType(-1);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            ToastUtil.show(activity, activity.getResources().getString(R.string.heytap_store_deeplink_params_type_unknow));
        }
    }

    private static class PaymentsSuccess extends DeepLinkCommand {
        PaymentsSuccess() {
            super("oppostore://www.heytap.com/app/store/pay_success");
            setDeepLinkUrlType(122);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean
                requestBean) {
            // The three link parameters are forwarded to the pay-success route; only orderPrice is
            // converted, into a double.
            String orderPrice = deepLinkInterpreter.getDeepLinkParameter("orderPrice");
            String skuid = deepLinkInterpreter.getDeepLinkParameter("skuid");
            String serial = deepLinkInterpreter.getDeepLinkParameter("serial");

            Bundle bundle = new Bundle();
            // Double.parseDouble throws NullPointerException for a null parameter and
            // NumberFormatException for text such as abc. Either is logged and the bundle just
            // lacks orderPrice, while skuid and serial are still added and the page still opens.
            try {
                bundle.putDouble("orderPrice", Double.parseDouble(orderPrice));
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
            bundle.putString("skuid", skuid);
            bundle.putString("serial", serial);

            UIRouter.b().openUri(activity, "JIMU://pay/pay_success",bundle);
        }
    }

    private static class PaymentsCommand extends DeepLinkCommand {

        PaymentsCommand() {
            super("oppostore://www.heytap.com/app/store/payments");
            setDeepLinkUrlType(103);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            // All six parameters are passed to startPayments as returned, without validation.
            String appId =  deepLinkInterpreter.getDeepLinkParameter("appid");
            String total_amount = deepLinkInterpreter.getDeepLinkParameter("total_amount");
            String out_trade_no = deepLinkInterpreter.getDeepLinkParameter("out_trade_no");
            String trade_no = deepLinkInterpreter.getDeepLinkParameter("trade_no");
            String userId = deepLinkInterpreter.getDeepLinkParameter("userId");
            String currency = deepLinkInterpreter.getDeepLinkParameter("currency");

            startPayments(activity, appId, total_amount, out_trade_no, trade_no, userId, currency);
        }
    }


    private static class OpenVipPage extends DeepLinkCommand {

        OpenVipPage() {
            super("oppostore://www.heytap.com/app/store/ucvip");
            setDeepLinkUrlType(121);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            startVipActivity(activity, deepLinkInterpreter.getOriginalLink());
        }
    }

    public static void startVipActivity(Context context, String url){
    }
    /**
     * 启动收银台界面
     *
     * @param appId
     */
    public static void startPayments(Context context, String appId, String totalAmount, String outTradeNo, String tradeNo, String userId, String currency) {
        LogUtil.d("store_dev","通过深度链接打开收银台=====");
        // The target is named by a class-name string, so the compiler cannot check that it exists.
        // There is no catch here, so an ActivityNotFoundException goes back to the caller.
        Intent intent = new Intent().setClassName(context, "com.heytap.store.pay.ui.PaymentsActivity");
        checkContextAndAddNewTaskFlag(context, intent);
        Bundle bundle = new Bundle();
            bundle.putString("appid", appId);
            bundle.putString("total_amount", totalAmount);
            bundle.putString("out_trade_no", outTradeNo);
            bundle.putString("trade_no", tradeNo);
            bundle.putString("userId", userId);
            bundle.putString("currency", currency);
        // The six values are nested in one Bundle under the "data" extra rather than added as flat
        // extras, so the receiving screen finds them with getBundleExtra("data").
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    private static class ActionEventPageCommand extends DeepLinkCommand {

        ActionEventPageCommand() {
            super("oppostore://www.heytap.com/app/store/bigevent");
            setDeepLinkUrlType(123);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            // The whole launch sits in a catch-all, so a missing activity or any other failure is
            // only logged and the link does nothing visible.
            try{
                Intent intent = new Intent().setClassName(activity, "com.heytap.store.action.event.ActionEventActivity");
                Bundle bundle = new Bundle();
                // The untouched link is stored next to the parsed code, title, campaign medium and
                // source, and status bar colour, so the target screen can use either form.
                bundle.putString("original_link",deepLinkInterpreter.getOriginalLink());
                bundle.putString("code",deepLinkInterpreter.getDeepLinkParameter("code"));
                bundle.putString("title",deepLinkInterpreter.getDeepLinkParameter("title"));
                bundle.putString("utm_medium",deepLinkInterpreter.getDeepLinkParameter("utm_medium"));
                bundle.putString("utm_source",deepLinkInterpreter.getDeepLinkParameter("utm_source"));
                bundle.putString("statusbar_color",deepLinkInterpreter.getDeepLinkParameter("statusbar_color"));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private static class ActionGoodsListPageCommand extends DeepLinkCommand {

        ActionGoodsListPageCommand() {
            super("oppostore://www.heytap.com/app/store/goodslist");
            setDeepLinkUrlType(114);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            try{
                Intent intent = new Intent().setClassName(activity, "com.heytap.store.action.product.ActionProductListActivity");
                Bundle bundle = new Bundle();
                bundle.putString("original_link",deepLinkInterpreter.getOriginalLink());
                bundle.putString("code",deepLinkInterpreter.getDeepLinkParameter("code"));
                bundle.putString("title",deepLinkInterpreter.getDeepLinkParameter("title"));
                // Unlike the event page, this screen gets a tab parameter and no status bar
                // colour.
                bundle.putString("tab",deepLinkInterpreter.getDeepLinkParameter("tab"));
                bundle.putString("utm_medium",deepLinkInterpreter.getDeepLinkParameter("utm_medium"));
                bundle.putString("utm_source",deepLinkInterpreter.getDeepLinkParameter("utm_source"));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private static class ProductDetailCommand extends DeepLinkCommand {

        ProductDetailCommand() {
            // The pattern matches /product/index followed by any text; checkUrlIsNative later
            // reads the SKU from the query string.
            super("/product/index[\\s\\S]*");
            setDeepLinkUrlType(119);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            checkUrlIsNative(activity, deepLinkInterpreter.getOriginalLink());
        }
    }

    private static class ProductOldDetailCommand extends DeepLinkCommand {

        ProductOldDetailCommand() {
            // The pattern matches /products/, then digits, then .html, then anything. The true
            // flag below makes checkUrlIsNative take the SKU from the path instead of the query.
            super("/products/[0-9]+.html[\\s\\S]*");
            setDeepLinkUrlType(120);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            checkUrlIsNative(activity, deepLinkInterpreter.getOriginalLink(), true);
        }
    }

    /**
     * 商详原生/网页分流
     *
     * @param activity
     * @param url
     */
    private static void checkUrlIsNative(Activity activity, String url) {
        checkUrlIsNative(activity, url, false);
    }

    /**
     * Reads the SKU, native switch, back-close flag, seckill round, cfId, jfId and channel from
     * the link's query, then hands them all to splitProduct.
     */
    private static void checkUrlIsNative(Activity activity, String url, boolean isProductPath) {
        try {
            Uri appUri = Uri.parse(url);
            String skuID = appUri.getQueryParameter(Constants.SKU_ID);
            String isNative = appUri.getQueryParameter(Constants.IS_NATIVE);
            String isBackClose = appUri.getQueryParameter(Constants.IS_BACK_CLOSE);
            String secKillRoundId = appUri.getQueryParameter(Constants.SEC_KILL_ROUNDID);
            String cfId = appUri.getQueryParameter(Constants.CF_ID);
            String channel = appUri.getQueryParameter(Constants.CHANNEL);
            String jfId = appUri.getQueryParameter(Constants.JF_ID);
            String productSkuId = skuID;

            if (isProductPath) {
                // Path form: for .../products/10086.html?a=1, the start is indexOf("products/")
                // plus its 9 characters and the end is indexOf(".html"), which gives 10086. If
                // .html is missing, the end is -1 and substring throws; the catch below swallows
                // this, so nothing opens.
                productSkuId = url.substring(url.indexOf("products/") + 9, url.indexOf(".html"));
            }

            // With no isNative parameter, the SDK-wide product_detail_switch decides. Otherwise
            // only the exact value "1" picks the native page; "0", "true" or any other value goes
            // to the web path.
            if (TextUtils.isEmpty(isNative)) {
                splitProduct(activity, SDKInfoConfig.getInstance().product_detail_switch, productSkuId, url, cfId, secKillRoundId, isBackClose, jfId, channel);
            } else {
                splitProduct(activity, "1".equals(isNative), productSkuId, url, cfId, secKillRoundId, isBackClose, jfId, channel);
            }
        } catch (Exception ignored) {
        }
    }


    private static class LoginCommend extends DeepLinkCommand {
        public LoginCommend(){
            super("oppostore://www.heytap.com/app/store/login");
            setDeepLinkUrlType(1000);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            // Only the success callback acts, by opening account settings; after a failed login
            // the user stays where they are.
            UserCenterProxy.getInstance().isLogin(true, new ILoginCallback<String>() {

                @Override
                public void onLoginSuccessed(String token) {
                    startAccountActivity();
                }

                @Override
                public void onLoginFailed() {
                }
            });
        }
    }

    private static class CategoryCommand extends DeepLinkCommand {
        CategoryCommand() {
            super("oppostore://www.heytap.com/app/store/category");
            setDeepLinkUrlType(104);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            // Category, home and search launch by class name from the calling activity with no
            // catch, so a missing class reaches the caller of execute as an exception.
            activity.startActivity(new Intent().setClassName(activity, "com.heytap.store.category.StoreCategoryActivity"));
        }
    }

    private static class SdkHomeCommand extends DeepLinkCommand {
        SdkHomeCommand() {
            super("oppostore://www.heytap.com/app/store/home");
            setDeepLinkUrlType(105);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            activity.startActivity(new Intent().setClassName(activity, "com.heytap.store.home.StoreHomeActivity"));
        }
    }

    private static class SearchCommand extends DeepLinkCommand {

        SearchCommand() {
            super("oppostore://www.heytap.com/app/store/search");
            setDeepLinkUrlType(106);
        }

        @Override
        public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler handler, StatisticsBean requestBean) {
            Intent intent = new Intent().setClassName(activity, "com.heytap.store.search.SearchActivity");
            // The link's wd parameter is forwarded as the search_word extra.
            intent.putExtra("search_word", deepLinkInterpreter.getDeepLinkParameter("wd"));
            activity.startActivity(intent);
        }
    }

    /**
     * 跳转到账户信息页
     */
    public static void startAccountActivity() {
        // Opens only when the device-brand check in DeviceInfoUtil passes. It uses the context
        // from ContextGetter instead of an activity, which is why the login callback above can
        // call it without one.
        if (DeviceInfoUtil.isOPPOBrand()) {
            UserCenterProxy.getInstance().startAccountSettingActivity(ContextGetter.getContext());
        }
    }

    /**
     * Sends an empty message with what 2000 when a handler is given; a null handler is ignored.
     */
    public static void sendHandle(Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(2000);
        }
    }

    /**
     * 商详原生/网页分流路由
     *
     * @param activity
     * @param isNative
     * @param skuId
     * @param originalLink
     */
    private static void splitProduct(Activity activity, boolean isNative, String skuId, String originalLink, String cfId, String secKillRoundId, String isBackClose, String jfId, String channel) {
        // Native path: it returns without opening anything, neither native nor web, for an empty
        // SKU or one that fails the pattern below.
        if (isNative) {
            if (TextUtils.isEmpty(skuId)) {
                return;
            }
            // Accepts an optional leading minus and at least two digits: 10086 and -12 match,
            // while 7 and 12ab do not.
            final String regEx = "-?[0-9]+.?[0-9]+";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(skuId);
            if (!matcher.matches()) {
                return;
            }
            Bundle data1 = new Bundle();
            data1.putString(Constants.SKU_ID, skuId);
            data1.putString(Constants.JF_ID, jfId);
            data1.putString(Constants.SEC_KILL_ROUNDID, secKillRoundId);
            data1.putString(Constants.CF_ID, cfId);
            data1.putString(Constants.IS_BACK_CLOSE, isBackClose);
            data1.putString(Constants.CHANNEL, channel);
            data1.putString(Constants.PRODUCT_LINK, originalLink);
            // The link is stored under both PRODUCT_LINK and original_link, so readers of either
            // key find it.
            data1.putString("original_link", originalLink);
            UIRouter.b().openUri(activity, "JIMU://productpurchase/product_detail_page", data1);

        } else {
            // The web path keeps the full original link and uses action text type -1, the same
            // value the browser deep-link command passes.
            startWebBrowser(activity, originalLink, -1);
        }
    }

    /**
     * 打开浏览器
     *
     * @param activity
     * @param url
     */
    public static void startWebBrowser(Activity activity, String url, int actionTextType) {
        // An empty URL or a null activity does nothing. Otherwise the first matching check wins.
        // The first HostDomainCenter check opens an external viewer with no history. The domain
        // white list opens ACTION_VIEW and ignores its result. The suffix list also uses
        // ACTION_VIEW, but if that launch fails, evaluation continues to the HTTP white list and
        // then to the intent-scheme launch. The HTTP white list opens the built-in browser.
        if (!TextUtils.isEmpty(url) && null != activity) {
            if (HostDomainCenter.verifyFenzidaiUrl(url)) {
                startOtherWebBrowserForFenzidai(activity, url);
            } else if (HostDomainCenter.verifyOtherWebBrowserDomainWhiteList(url)) {
                startOtherWebBrowserByActionView(activity, url);
            } else if (HostDomainCenter.verifyOtherWebBrowserSuffixWhiteList(url)
                    && startOtherWebBrowserByActionView(activity, url)) {
                // Reached only when the suffix matched and the external launch succeeded;
                // returning here skips the remaining branches.
                return;
            } else if (HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(url)) {
                startInnerWebBrowser(activity, url, actionTextType);
            } else {
                startWebBrowserByUriIntentSchemeNewTask(activity, url);
            }
        }
    }

    /**
     * 用intent filter打开对应dataScheme的应用
     *
     * @param activity
     * @param url
     */
    public static boolean startWebBrowserByUriIntentSchemeNewTask(Activity activity, String url) {
        // Parses the URL as an intent: URI and returns false on a parse error or a null intent.
        // Clearing the component and selector and adding BROWSABLE lets Android choose only among
        // activities that accept browsable links, instead of an explicit target named in the URI.
        boolean isLoadedApp = false;
        if (!TextUtils.isEmpty(url) && null != activity) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if(intent == null) return isLoadedApp;

                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                isLoadedApp = true;
            } catch (URISyntaxException e) {
                return isLoadedApp;
            }
            try {
                // NEW_TASK lets the target start outside this app's task, and request code -1 asks
                // for no result. A missing activity or a permission denial is logged, not thrown.
                intent.putExtra("disable_url_override", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (activity.startActivityIfNeeded(intent, -1)) {
                    isLoadedApp = true;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
        return isLoadedApp;
    }

    /**
     * 打开内置浏览器
     *
     * @param url
     */
    @NonNull
    public static void startInnerWebBrowser(Context context, String url, int actionTextType) {
        // NEW_TASK is always added because the context may be any Context. WebBrowserActivity
        // receives the custom action, the URL as data, and actionTextType. Only
        // ActivityNotFoundException is caught.
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.heytap.store.web.WebBrowserActivity");
            intent.setAction("oppo.intent.action_DATA_FROM_CLICK");
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action_text_type", actionTextType);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用其他浏览器打开
     *
     * @param context
     * @param url
     */
    public static boolean startOtherWebBrowserByActionView(Context context, String url) {
        // Returns true only when startActivity returns without ActivityNotFoundException.
        // startWebBrowser uses this value to decide whether the suffix white-list branch falls
        // through.
        if (TextUtils.isEmpty(url)) return false;
        boolean loadedOtherWebBrowser = false;
        Uri content_url = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
            loadedOtherWebBrowser = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return loadedOtherWebBrowser;
    }

    public static boolean startOtherWebBrowserForFenzidai(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        boolean loadedOtherWebBrowser = false;
        Uri content_url = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the opened screen off the back stack once the user leaves it. Unlike
        // the method above, no NEW_TASK or CLEAR_TOP is added; startWebBrowser calls this with an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setData(content_url);
        try {
            context.startActivity(intent);
            loadedOtherWebBrowser = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return loadedOtherWebBrowser;
    }

}
