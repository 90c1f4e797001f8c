/*
 * Decides what the back and close keys do on a screen that shows shop pages in a WebView. A key
 * event first goes to the page's script through notifyJsBackEvent or notifyJsCloseEvent. Only when
 * the page does not answer "true" does control fall to nativeHandleBackEvent or
 * nativeHandleCloseEvent. Native back uses a stack of visited URLs, filled by callers through
 * pushHistoryUrl, to step out of order and payment pages by reloading an earlier order, cart or
 * product page instead of walking the WebView's own history. clearCacheHistory resets both that
 * stack and the WebView history before the screen closes.
 */
package com.heytap.store.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.store.util.CommonUtil;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.util.connectivity.ConnectivityManagerProxy;
import com.heytap.store.web.jsbridge.javacalljs.JavaCallJs;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewNavigationMaintainer {

    private static final String TAG = "WebViewNavigationMaintainer";
    private boolean isAlipay = false;
    /**
     * Oldest URL at index 0 and most recent on top. handleShoppingProcess reads it from the top
     * down to pick a back target and pops what it passes over; clearCacheHistory empties it.
     */
    private final Stack<String> historyUrlStack = new Stack<String>();

    private final WebView mWebView;

    /**
     * Compared case-insensitively against every back/forward entry in nativeHandleBackEvent, and a
     * match closes the screen.
     */
    public static final String DATA_URI = "data:text/html;charset=utf-8;base64,";

    /**
     * Each pattern is used with Matcher.find, so it may match anywhere in a URL; only the cart and
     * orders patterns are anchored to the end. For example, /orders/5/show?x=1 matches the detail
     * pattern, while /orders?type=1 matches only the payment-list pattern.
     */
    public static final String REGEX_H5_ORDERS_DETAIL = "/orders/[0-9]+/show[\\s\\S]*";
    public static final String REGEX_H5_ORDERS_PAYMENTS = "/orders/[0-9]+/payments[\\s\\S]*";
    public static final String REGEX_H5_ORDERS_PROCESSING = "/orders/[0-9]+/processing[\\s\\S]*";
    public static final String REGEX_H5_ORDERS_CONFIRMATION = "/orders/[0-9]+/confirmation[\\s\\S]*";
    public static final String REGEX_H5_PRODUCTS_DETAIL = "/products/[0-9]+.html[\\s\\S]*";
    public static final String REGEX_H5_CART = "/cart$";
    public static final String REGEX_H5_ORDERS = "/orders$";
    public static final String REGEX_H5_TRADE = "/trade[\\s\\S]*";
    public static final String REGEX_H5_ORDERS_WITH_PAYMENT = "/orders\\?type=[0-9]+[\\s\\S]*";

    public WebViewNavigationMaintainer(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * Compiles the pattern on every call and reports whether any substring of input matches.
     */
    public static boolean find(String input, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * Chooses a back target from the URL on top of the stack. From a payments or processing page
     * it reloads the nearest earlier order, cart or product page, and from an order detail page it
     * reloads the nearest earlier payments page. It returns true only when it loaded a page or
     * closed the screen in the payments fallback; otherwise nativeHandleBackEvent runs a plain
     * goBack.
     */
    private boolean handleShoppingProcess(AppCompatActivity activity) {

        boolean isSuccessBack = false;

        if (NullObjectUtil.isNullOrEmpty(historyUrlStack)) {
            return false;
        }
        if (mWebView == null) {
            return false;
        }
        //默认移除栈顶的两条记录
        int stackIndex = historyUrlStack.size() - 2;
        //未支付成功，一系列操作判断，最终是在"未支付成功"页面点返回，点击了"退出结算"按钮
        if (find(historyUrlStack.get(historyUrlStack.size() - 1), REGEX_H5_ORDERS_PAYMENTS)) {
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                //刷新"我的订单"页面列表
                if (find(historyUrlStack.get(i), REGEX_H5_ORDERS_DETAIL)
                    || find(historyUrlStack.get(i), REGEX_H5_ORDERS)
                    || find(historyUrlStack.get(i), REGEX_H5_ORDERS_WITH_PAYMENT)
                    || find(historyUrlStack.get(i), REGEX_H5_CART)
                    || find(historyUrlStack.get(i), REGEX_H5_PRODUCTS_DETAIL)) {
                    // History is cleared before loading, so a later back from the reloaded page
                    // does not walk back into the payment pages.
                    mWebView.clearHistory();
                    mWebView.loadUrl(historyUrlStack.get(i));
                    stackIndex = i;
                    isSuccessBack = true;
                    break;
                }
            }
            //没有可返回的页面，直接关闭当前页
            if (!isSuccessBack) {
                clearCacheHistory();
                nativeHandleCloseEvent(activity, mWebView);
                isSuccessBack = true;
            }
        } else if (find(historyUrlStack.get(historyUrlStack.size() - 1), REGEX_H5_ORDERS_PROCESSING)) {
            //"交易处理中"页面返回时，重新加载之前的列表或详情页面
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                //刷新"我的订单"页面列表
                if (find(historyUrlStack.get(i), REGEX_H5_ORDERS_DETAIL)
                    || find(historyUrlStack.get(i), REGEX_H5_ORDERS)
                    || find(historyUrlStack.get(i), REGEX_H5_ORDERS_WITH_PAYMENT)
                    || find(historyUrlStack.get(i), REGEX_H5_CART)
                    || find(historyUrlStack.get(i), REGEX_H5_PRODUCTS_DETAIL)) {
                    mWebView.clearHistory();
                    mWebView.loadUrl(historyUrlStack.get(i));
                    stackIndex = i;
                    isSuccessBack = true;
                    break;
                }
            }
        } else if (find(historyUrlStack.get(historyUrlStack.size() - 1), REGEX_H5_ORDERS_DETAIL)) {
            //如果是订单详情页，返回时重新加载之前的支付页面
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                if (find(historyUrlStack.get(i), REGEX_H5_ORDERS_PAYMENTS)) {
                    mWebView.clearHistory();
                    String j = historyUrlStack.get(i);
                    mWebView.loadUrl(j);
                    stackIndex = i;
                    isSuccessBack = true;
                    break;
                }
            }
        } else if (find(historyUrlStack.get(historyUrlStack.size() - 1), REGEX_H5_ORDERS_CONFIRMATION)) {
            //结算成功页，直接关闭当前页面
            activity.finish();
        }

        // Pops every entry from the top down to stackIndex inclusive. A match at index 1 of a
        // four-entry stack pops three entries and leaves only index 0. With a one-entry stack,
        // stackIndex is -1 and two pops run; the second returns null rather than throwing.
        for (int i = historyUrlStack.size() - 1; i >= stackIndex; i--) {
            //刷新之后，把历史页面移除
            popHistoryUrl();
        }

        if (isSuccessBack) {
            return true;
        }
        return false;
    }

    /**
     * Always finishes activity and hides the keyboard for view. Before that, if fewer than two
     * activities are alive and the top one is not an InitActivity, it starts the main activity
     * with NEW_TASK and CLEAR_TOP.
     */
    public static void nativeHandleCloseEvent(final AppCompatActivity activity, View view) {
        //仅剩当前页面时，退出后回到首页

        if (ActivityCollectionManager.getInstance().getAliveActivitiesNumber() < 2){
            Activity activityEnity  = ActivityCollectionManager.getInstance().getTopActivity();
            if(activityEnity != null && !activityEnity.getClass().getSimpleName().equals("InitActivity")){
                Intent intent = new Intent().setClassName(activity, "com.heytap.store.MainActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Checking resolveActivity first keeps startActivity from throwing
                // ActivityNotFoundException when the class name does not resolve.
                if(activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity.startActivity(intent);
                }
            }
        }

        activity.finish();
        CommonUtil.hideKeyboard(activity, view);

    }

    /**
     * 智能回退
     *
     * @param activity the activity
     */
    private void smartGoBack(AppCompatActivity activity) {

        // Walks back one history step at a time, skipping entries equal to the current URL or
        // containing either checked domain, then jumps to the first other entry. Example: entries
        // A, pay, A with the last A current. Step -1 is skipped; step -2 is A and is skipped too,
        // so steps becomes -3. Size plus steps is then 0, the screen closes, and
        // canGoBackOrForward(-3) ends the loop.
        WebBackForwardList backForwardList = mWebView.copyBackForwardList();
        int steps = -1;
        String currentUrl = mWebView.getUrl();
        while (mWebView.canGoBackOrForward(steps)) {
            WebHistoryItem item = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() + steps);

            String url = item.getUrl();

            if (currentUrl.equals(url)
                    || url.contains("tenpay.com")
                    || url.contains("alipay.com")) {
                steps--;

                if ((backForwardList.getSize() + steps) == 0) {
                    //异常退出，置空
                    clearCacheHistory();
                    nativeHandleCloseEvent(activity, mWebView);
                }
                continue;
            }
            mWebView.goBackOrForward(steps);
            break;
        }

    }

    /**
     * Empties the URL stack even when there is no WebView. An exception from any WebView call is
     * only printed, and the calls after it are skipped. clearCache(true) also deletes disk-cached
     * files.
     */
    public void clearCacheHistory() {
        if (historyUrlStack != null) {
            historyUrlStack.clear();
        }

        if (mWebView == null) {
            return;
        }
        try {
            mWebView.removeAllViews();
            mWebView.clearCache(true);
            mWebView.clearHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getHistoryUrlSize() {
        return historyUrlStack.size();
    }

    /**
     * back
     *
     * @return the boolean
     */
    public boolean nativeHandleBackEvent(AppCompatActivity activity) {
        // With no WebView or no back history, the screen closes. Otherwise every history entry is
        // logged and a data URI entry closes the screen. handleShoppingProcess then gets first
        // say, and goBack plus the options-menu invalidation run only if it returned false. Always
        // returns true, so callers treat the key as consumed.
        if (mWebView != null && mWebView.canGoBack()) {
            WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            if (backForwardList != null) {
                for (int i = 0; i < backForwardList.getSize(); i++) {
                    WebHistoryItem item = backForwardList.getItemAtIndex(i);
                    String url = item.getUrl();
                    LogUtil.i(TAG, "nativeHandleBackEvent: backForwardList: url[" + i + "]= " + url);
                    if (DATA_URI.equalsIgnoreCase(url)) {
                        clearCacheHistory();
                        nativeHandleCloseEvent(activity, mWebView);
                        break;
                    }
                }
            }

            if (!handleShoppingProcess(activity)) {
                mWebView.goBack();
                activity.supportInvalidateOptionsMenu();
            }
        } else {
            clearCacheHistory();
            nativeHandleCloseEvent(activity, mWebView);
        }
        return true;
    }

    /**
     * js back
     *
     * @return the boolean
     */
    public boolean notifyJsBackEvent(final AppCompatActivity appCompatActivity) {
        // Without a network connection or a WebView, the page's script is not asked, the screen
        // closes directly and false is returned.
        if (!ConnectivityManagerProxy.isAvailable(appCompatActivity) || mWebView == null) {
            nativeHandleCloseEvent(appCompatActivity, mWebView);

            return false;
        }

        // The page receives status "success", code "backKey" and the WebView's original URL.
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", "success");
            jo.put("code", "backKey");
            jo.put("originalUrl", mWebView.getOriginalUrl());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the exact string "true" means the page consumed the key; null or any other answer
        // runs the native back. The return value does not depend on the answer.
        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].onKeyEvent", jo, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null || !value.equals("true")) {
                    nativeHandleBackEvent(appCompatActivity);
                }
            }
        });
        return true;
    }

    /**
     * Same flow as notifyJsBackEvent but with code "closeKey". Every fallback clears the stack and
     * the WebView caches and then closes the screen instead of going back.
     */
    public boolean notifyJsCloseEvent(final AppCompatActivity appCompatActivity) {
        if (!ConnectivityManagerProxy.isAvailable(appCompatActivity) || mWebView == null) {
            clearCacheHistory();
            nativeHandleCloseEvent(appCompatActivity, mWebView);

            return false;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("status", "success");
            jo.put("code", "closeKey");
            jo.put("originalUrl", mWebView.getOriginalUrl());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].onKeyEvent", jo, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null || !value.equals("true")) {
                    clearCacheHistory();
                    nativeHandleCloseEvent(appCompatActivity, mWebView);
                }

            }
        });
        return true;
    }

    /**
     * Returns null on an empty stack instead of throwing EmptyStackException, which the pop loop
     * in handleShoppingProcess relies on.
     */
    public String popHistoryUrl() {
        if (!historyUrlStack.isEmpty()) {
            return historyUrlStack.pop();
        }
        return null;
    }

    /**
     * Logs the whole stack after each push, so each call costs time in proportion to the stack
     * size.
     */
    public void pushHistoryUrl(String url) {
        historyUrlStack.push(url);
        for (int i = 0; i < historyUrlStack.size(); i++) {
            LogUtil.i(TAG, "pushHistoryUrl: historyUrlStack: url[" + i + "]= " + historyUrlStack.get(i));
        }
    }

    public void setIsAlipay(boolean status) {
        this.isAlipay = status;
    }
}
