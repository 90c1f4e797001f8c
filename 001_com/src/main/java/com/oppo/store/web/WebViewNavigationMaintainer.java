/*
 * Drives back, close and toolbar behaviour for one WebView screen. Callers push each loaded URL
 * with pushHistoryUrl. Back handling first asks page script through notifyJsBackEvent, then falls
 * back to nativeHandleBackEvent, which either uses the WebView's own history or, through
 * handleShoppingProcess, jumps over order and payment pages found on the URL stack. setMenu and
 * setAppbarStatu restyle the toolbar binding given to dynamicChangeWebviewToolbar, which must be
 * set first, and they share fields such as isShangxiang, isBg, nightMode, isSetDark and color_2.
 * doLogin, handleLoginResult and getToken run login checks and answer a stored JavaCallJs callback
 * with a token or a failure.
 */
package com.oppo.store.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding;
import com.heytap.store.util.navigationbar.SystemUiHelper;
import com.heytap.store.util.CommonUtil;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.SpUtil;
import com.heytap.store.util.PatternUtil;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.GsonUtils;
import com.heytap.store.usercenter.IStoreUserService;
import com.oppo.store.web.bean.ClientTitleBean;
import com.heytap.store.db.entity.bean.CreditCallbackEntity;
import com.oppo.store.web.bean.JsCreditBean;
import com.oppo.store.web.browser.R;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.util.LoginUtilKt;
import com.oppo.store.web.util.UcCreditProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewNavigationMaintainer {

    /**
     * Null until dynamicChangeWebviewToolbar is called and again after recyle; setMenu,
     * updataScore, notifyClientEventValue and setAppbarStatu do nothing while it is null.
     */
    private PfCoreBaseToolBarLayoutBinding actionBarDataBinding;//app主题栏
    /**
     * The top of the stack is the most recently pushed URL, and handleShoppingProcess scans from
     * the top downward. recyle sets it to null, so every accessor checks for null first.
     */
    private Stack<String> historyUrlStack;//处理web网页后退
    private WebView mWebView;

    /**
     * Host callbacks for login results; nulled by recycle, and each use is null-checked.
     */
    private IJavaCallJsInterface mIJavaCallJsInterface;//登录，app改变为需要登录

    /**
     * onResLoginNotifyH5 receives the URL to load after a login check, or "about:blank" when no
     * user is logged in. onLoginSuccess fires before the token is synced in token2SessionSyncJs.
     * onReloadH5 fires after the sync, but only when a reload was requested.
     */
    public interface IJavaCallJsInterface {
        void onResLoginNotifyH5(String url);

        void onLoginSuccess();

        void onReloadH5();
    }

    /**
     * Created lazily by setMenu or setAppbarStatu the first time a status bar tint is needed, then
     * reused.
     */
    protected SystemBarTintManager mSystemBarTintManager;//通知栏颜色
    /**
     * True when the ClientTitleBean has tab content. It selects the tabbed top bar (webBrowerTop)
     * instead of the toolbar and skips the content padding changes in setMenu and setAppbarStatu.
     */
    private boolean isShangxiang = false; // 官网 客户端 app主题栏的判断
    /**
     * True when the red, green and blue channels of the bar colour all exceed 230; it selects dark
     * icons and text. setMenu forces it to false whenever a background image is shown or night
     * mode is on.
     */
    private boolean isWhite = false;//判断背景是不是白色
    private boolean isSetDark = false;
    /**
     * The unmodified colour from the last setMenu call, before any setDark override.
     * setAppbarStatu reuses it to recolour the status bar when the toolbar reappears.
     */
    private String color_2 = null;
    private boolean hasWindowVideo = false; //判断详情中是否有iframe视频
    private boolean nightMode = false;//判断是否是深色模式
    private String[] tabStrings = null;
    /**
     * Channels of the last parsed bar colour; only the whiteness test in setMenu reads them.
     */
    private int R_Value, G_Value, B_Value; //判断颜色是否是白色用
    /**
     * True while a background image sits behind the toolbar. The next setMenu call reads the old
     * value for bottom padding before resetting it, and setAppbarStatu uses it for padding and
     * translucency.
     */
    private boolean isBg = false;
    /**
     * Pending page callback from doLogin. It is cleared after a failure is reported, and also in
     * handleLoginResult's non-task-centre branch.
     */
    private JavaCallJs mLoginJsCallBack;

    public WebViewNavigationMaintainer(WebView webView) {
        mWebView = webView;
        historyUrlStack = new Stack<>();
    }

    private static String[] restrictedUrls;

    public void setIJavaCallJsInterface(IJavaCallJsInterface javaCallJsInterface) {
        mIJavaCallJsInterface = javaCallJsInterface;
    }

    /**
     * 清空所有历史
     */
    public void clearCacheHistory() {
        // The stack is null after recyle, so the null check keeps later back or close events from
        // throwing.
        if (null != historyUrlStack) {
            historyUrlStack.clear();
        }
    }


    /**
     * Returns 0 rather than throwing once recyle has dropped the stack.
     */
    public int getHistoryUrlSize() {
        if (historyUrlStack != null) {
            return historyUrlStack.size();
        } else {
            return 0;
        }
    }

    /**
     * 如果输入法对该view处于激活状态，则收起软键盘
     */
    private static boolean hideKeyboard(Activity activity, View v) {
        if (activity == null) {
            return false;
        }
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im == null || v == null) {
            return false;
        }
        // The keyboard is hidden only when the input method is serving v. The window token comes
        // from the current focus rather than from v, so with no focused view nothing is hidden and
        // false is returned.
        if (im.isActive(v)) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                im.hideSoftInputFromWindow(focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否允许发送通知
     */
    public static boolean isNotificationEnabled(Context context) {

        // Reads the app-level notification switch; setIntegralValue turns it into status 1
        // (enabled) or 2 (disabled).
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    /**
     * 关闭页面并收起软键盘
     */
    @SuppressWarnings("deprecation")
    public static void nativeHandleCloseEvent(AppCompatActivity activity, View webview) {
        // finish only schedules the activity's end, so the current focus and its window are still
        // available for the keyboard call that follows.
        activity.finish();
        hideKeyboard(activity, webview);
    }

    /*
     * 处理返回键返回逻辑
     * false表示不处理不占用事件 true表示处理占用事件
     */
    @SuppressWarnings("deprecation")
    public boolean nativeHandleBackEvent(AppCompatActivity appCompatActivity) {
        // A blank original URL means there is no real page to return to, so the stack is cleared
        // and the screen closes.
        if (null != mWebView && "about:blank".equals(mWebView.getOriginalUrl())) {
            clearCacheHistory();
            nativeHandleCloseEvent(appCompatActivity, mWebView);
        } else {
            // handleShoppingProcess gets the first chance. The plain goBack, followed by a rebuild
            // of the options menu for the new page, runs only when it returns false.
            if (null != mWebView && mWebView.canGoBack()) {
                if (!handleShoppingProcess(appCompatActivity)) {
                    mWebView.goBack();
                    appCompatActivity.supportInvalidateOptionsMenu();
                }
                WebBackForwardList list = mWebView.copyBackForwardList();
                if (list != null) {
                    for (int index = 0; index < list.getSize(); index++) {
                    }
                }
            } else {
                // With no WebView or no back history, back acts like close: the stack is cleared
                // and the activity finishes.
                clearCacheHistory();
                nativeHandleCloseEvent(appCompatActivity, mWebView);
            }
        }
        // Always true, so callers treat the back key as consumed in every branch.
        return true;
    }

    /**
     * Chooses a back target from the top URL of the stack. From a payment page it searches down
     * for an order detail, order list, cart or product page, and closes the screen if none is
     * found. A processing page searches for the same targets but has no fallback. An order detail
     * page goes back to a payment page. A confirmation page finishes the activity. Any other page
     * only starts an asynchronous check of a fixed host prefix. Returns true only when it loaded a
     * page or closed the screen.
     */
    private boolean handleShoppingProcess(AppCompatActivity appCompatActivity) {
        if (NullObjectUtil.isNullOrEmpty(historyUrlStack)) {
            return false;
        }
        if (null == mWebView) {
            return false;
        }

        // Default target when nothing matches. The tail loop still pops the top entry and the one
        // below it. For example, with size 5 the value is 3, so indices 4 and 3 are popped.
        int backIndex = historyUrlStack.size() - 2;
        boolean handle = false;
        if (PatternUtil.find(historyUrlStack.get(historyUrlStack.size() - 1), "/orders/[0-9]+/payments[\\s\\S]*")) {

            // The scan runs from just below the top down to index 0, so the most recent matching
            // page wins.
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                if (PatternUtil.find(historyUrlStack.get(i), "/orders/[0-9]+/show[\\s\\S]*") || PatternUtil.find(historyUrlStack.get(i), "/orders$") || PatternUtil.find(historyUrlStack.get(i), "/orders\\?type=[0-9]+[\\s\\S]*") || PatternUtil.find(historyUrlStack.get(i), "/cart$") || PatternUtil.find(historyUrlStack.get(i), "/products/[0-9]+.html[\\s\\S]*")) {
                    backIndex = i;
                    handle = true;
                    //需要清除掉历史记录，调用mWebView.clearHistory()
                    mWebView.clearHistory();
                    mWebView.loadUrl(historyUrlStack.get(backIndex));
                    // The same URL is also passed to the analytics library's loadUrl hook.
                    JSHookAop.loadUrl(mWebView, historyUrlStack.get(backIndex));
                    break;
                }

            }

            // No earlier shopping page exists, so the screen closes. handle becomes true so that
            // nativeHandleBackEvent does not also call goBack.
            if (!handle) {
                clearCacheHistory();
                nativeHandleCloseEvent(appCompatActivity, mWebView);
                handle = true;

            }

        } else if (PatternUtil.find(historyUrlStack.get(historyUrlStack.size() - 1), "/orders/[0-9]+/processing[\\s\\S]*")) {

            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                if (PatternUtil.find(historyUrlStack.get(i), "/orders/[0-9]+/show[\\s\\S]*") || PatternUtil.find(historyUrlStack.get(i), "/orders$") || PatternUtil.find(historyUrlStack.get(i), "/orders\\?type=[0-9]+[\\s\\S]*") || PatternUtil.find(historyUrlStack.get(i), "/cart$") || PatternUtil.find(historyUrlStack.get(i), "/products/[0-9]+.html[\\s\\S]*")) {
                    backIndex = i;
                    handle = true;
                    //需要清除掉历史记录，调用mWebView.clearHistory()
                    mWebView.clearHistory();
                    mWebView.loadUrl(historyUrlStack.get(backIndex));
                    JSHookAop.loadUrl(mWebView, historyUrlStack.get(backIndex));
                    break;
                }
            }
        } else if (PatternUtil.find(historyUrlStack.get(historyUrlStack.size() - 1), "/orders/[0-9]+/show[\\s\\S]*")) {
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                if (PatternUtil.find(historyUrlStack.get(i), "/orders/[0-9]+/payments[\\s\\S]*")) {
                    backIndex = i;
                    handle = true;
                    //需要清除掉历史记录，调用mWebView.clearHistory()
                    mWebView.clearHistory();
                    mWebView.loadUrl(historyUrlStack.get(backIndex));
                    JSHookAop.loadUrl(mWebView, historyUrlStack.get(backIndex));
                    break;
                }
            }
        } else {
            PatternUtil.find(historyUrlStack.get(historyUrlStack.size() - 1), "news/detail");
            // The activity finishes here, but handle stays false, so nativeHandleBackEvent still
            // calls goBack and rebuilds the menu.
            if (PatternUtil.find(historyUrlStack.get(historyUrlStack.size() - 1), "/orders/[0-9]+/confirmation[\\s\\S]*")) {
                appCompatActivity.finish();

            } else {
                // The match is taken now into an effectively final local, because the anonymous
                // callback below runs later, after the tail loop has popped the stack.
                boolean b = historyUrlStack.get(historyUrlStack.size() - 1).contains("https://ibsbjstar.ccb.com.cn/");

                // The saved "serial" is read asynchronously, and this method returns false before
                // the result arrives. The pay main page opens with that serial and the activity
                // finishes only when the top URL matched and the serial is non-empty.
                SpUtil.getStringAsync("serial", "", new SpUtil.SpResultSubscriber<String>() {

                    @Override
                    protected void onSuccess(String t) {
                        if(b){
                            if (!TextUtils.isEmpty(t)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("serial", t);
                                IStorePayService payService = HTAliasRouter.getInstance()
                                        .getService(IStorePayService.class);
                                if (payService != null) {
                                    payService.startPayMainPage(appCompatActivity, t, "");
                                }
                                appCompatActivity.finish();
                            }
                        }

                    }
                });
            }
        }

        // Pops every entry from the top down to backIndex inclusive, so the reloaded target is
        // also removed until it is pushed again. For example, with size 4 and a match at index 1,
        // indices 3, 2 and 1 are popped and only index 0 remains.
        int i = historyUrlStack.size() - 1;
        while (i >= backIndex) {
            popHistoryUrl();
            i--;
        }
        return handle;

    }

    /**
     * 后退时跳过与当前地址相同的记录以及支付页面
     */
    private void smartGoBack(AppCompatActivity activity) {
        // Steps back -1, -2, … through a snapshot of the back list and jumps to the first entry
        // whose URL differs from the current one and matches neither of the two payment hosts.
        if (mWebView == null) {
            return;
        }
        WebBackForwardList list = mWebView.copyBackForwardList();
        String currentUrl = mWebView.getUrl();
        // Example: the list has 4 entries and the current index is 3. Step -1 checks index 2, step
        // -2 checks index 1, step -3 checks index 0. If all three are skipped, step becomes -4.
        int step = -1;
        while (mWebView.canGoBackOrForward(step)) {
            String backUrl = list.getItemAtIndex(list.getCurrentIndex() + step).getUrl();
            if (!currentUrl.equals(backUrl) && !backUrl.contains("tenpay.com") && !backUrl.contains("alipay.com")) {
                mWebView.goBackOrForward(step);
                break;
            }
            step--;
            // When the step reaches minus the list size (as in the -4 example above), every
            // earlier entry was skipped, so the screen closes. The next canGoBackOrForward check
            // then fails and ends the loop.
            if (list.getSize() + step == 0) {
                clearCacheHistory();
                nativeHandleCloseEvent(activity, mWebView);
            }
        }
    }

    /**
     * 主动通知js的返回事件,如果没有对应的知晓外部返回到h5
     *
     * @return if true, you have do some thing for web back event. if false, you do not have to do any more.
     */
    public boolean notifyJsBackEvent(final AppCompatActivity appCompatActivity) {
        // Without a WebView there is no script to ask, so the screen closes and false is returned.
        if (mWebView == null) {
            nativeHandleCloseEvent(appCompatActivity, mWebView);
            return false;
        }
        // Payload for the page's key handler: a fixed status, code "backKey", and the original URL
        // so the page can tell which document received the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", "success");
            jsonObject.put("code", "backKey");
            jsonObject.put("originalUrl", mWebView.getOriginalUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The script's answer arrives asynchronously; true is returned at once. Only the literal
        // string "true" means the page handled the key. Any other value, including null, runs
        // nativeHandleBackEvent.
        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].onKeyEvent", jsonObject, new ValueCallback<String>()
        {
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
     * Close-key counterpart of notifyJsBackEvent. It sends code "closeKey", and unless the page
     * answers "true" it clears the stack and closes the screen. Without a WebView it does this at
     * once and returns false.
     */
    public boolean notifyJsCloseEvent(final AppCompatActivity appCompatActivity) {
        if (mWebView == null) {
            clearCacheHistory();
            nativeHandleCloseEvent(appCompatActivity, mWebView);
            return false;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", "success");
            jsonObject.put("code", "closeKey");
            jsonObject.put("originalUrl", mWebView.getOriginalUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].onKeyEvent", jsonObject, new ValueCallback<String>()
        {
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
     * web页面返回上一个链接地址
     */
    public String popHistoryUrl() {
        // Returns null instead of throwing when the stack is empty or gone. handleShoppingProcess
        // relies on this when its tail loop pops more entries than remain.
        if (null != historyUrlStack && !historyUrlStack.isEmpty()) {
            return historyUrlStack.pop();
        } else {
            return null;
        }

    }

    /**
     * web页面加载push到Stack栈当中
     */
    public void pushHistoryUrl(String url) {
        // No de-duplication: loading the same URL twice leaves two entries, and
        // handleShoppingProcess counts both.
        if (null != historyUrlStack) {
            historyUrlStack.push(url);
            for (int index = 0; index < historyUrlStack.size(); index++) {
            }
        }
    }


    /**
     * 根据h5传入的索引选中对应的tab
     */
    public void notifyClientEventValue(String value) {
        // The value is a tab index sent by page script. Non-numeric text and any failure during
        // selection are swallowed, leaving the selection unchanged.
        if (actionBarDataBinding != null && actionBarDataBinding.tab != null) {
            try {
                Integer index = Integer.valueOf(value);
                if (actionBarDataBinding.tab.getTabCount() >= index) {
                    TabLayout.Tab tab = actionBarDataBinding.tab.getTabAt(index);
                    tab.select();
                }
            } catch (Exception exception) {

            }
        }
    }


    /**
     * 设置当前界面Toolbar的binding
     */
    public void dynamicChangeWebviewToolbar(
            PfCoreBaseToolBarLayoutBinding actionBarDataBinding) {
        // Must run before setMenu, setAppbarStatu, updataScore or notifyClientEventValue, since
        // each of them returns early while the binding is null.
        this.actionBarDataBinding = actionBarDataBinding;
    }

    /*
     * web页面销毁历史栈并释放引用
     */
    public void recyle() {
        // Clears and drops the stack, forgets any pending login callback, then nulls the WebView
        // and view references through recycle. Afterwards getHistoryUrlSize returns 0 and
        // popHistoryUrl returns null.
        if (null != historyUrlStack)
            historyUrlStack.clear();
        historyUrlStack = null;
        if (mLoginJsCallBack != null)
            mLoginJsCallBack = null;
        recycle();
    }

    /*
    先清楚掉所有的回调和引用，避免内存泄露
     */
    private void recycle() {
	    mIJavaCallJsInterface = null;
	    mWebView = null;
	    mSystemBarTintManager = null;
	    actionBarDataBinding = null;
    }

    /**
     * Shows the score text and the sign icon. A parsed value above 999999 is replaced by the
     * million string resource, so "1000000" shows that resource while "999999" shows as is.
     * Non-numeric text stays as given because the parse failure is caught.
     */
    public void updataScore(String scoreValue) {
        if (null != actionBarDataBinding && null != actionBarDataBinding.webBrowerRightText && !TextUtils.isEmpty(scoreValue) && null != actionBarDataBinding.webBrowerRightSignIcon) {
            actionBarDataBinding.webBrowerRightText.setText(scoreValue);
            actionBarDataBinding.webBrowerRightSignIcon.setVisibility(View.VISIBLE);

            try {
                int value = Integer.valueOf(scoreValue);
                if (value > 999999) {
                    actionBarDataBinding.webBrowerRightText.setText(R.string.webbrowser_million);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * For a URL that is not the task centre page and with needToast false, a silent check asks the
     * host to load Url when logged in (only if loading is true and a WebView exists) or
     * "about:blank" when not. A pending page callback then gets the token or a failure message
     * from a second check. Otherwise one check notifies the host and sends the token to any
     * pending callback.
     */
    public void handleLoginResult(final String Url, final boolean needToast, final boolean loading) {
        if (!Url.contains("taskCenter/index") && !needToast) {
            LoginUtilKt.checkLogin(false, userInfo -> {
                if (userInfo != null) {
                    if (null != mWebView && !TextUtils.isEmpty(Url) && loading) {
                        if (mIJavaCallJsInterface != null) {
                            mIJavaCallJsInterface.onResLoginNotifyH5(Url);
                        }
                    }

                } else {
                    if (mIJavaCallJsInterface != null) {
                        mIJavaCallJsInterface.onResLoginNotifyH5("about:blank");
                    }
                }
            });
            if (mLoginJsCallBack != null) {
                LoginUtilKt.checkLogin(false, userInfo -> {
                    if (userInfo != null) {
                        getToken(mLoginJsCallBack);
                    } else {
                        JavaCallJs.invokeJsCallback(mLoginJsCallBack, false, null,
                                ContextGetterUtils.INSTANCE.getApp().getResources().getString(R.string.webbrowser_login_fail_get_userinfo));
                    }
                });

                // The pending callback is cleared right after the second check is started, so
                // later login results do not answer it again.
                if (mLoginJsCallBack != null) {
                    mLoginJsCallBack = null;
                }
            }
        } else {
            LoginUtilKt.checkLogin(false, userInfo -> {
                if (userInfo != null) {
                    if (mIJavaCallJsInterface != null) {
                        mIJavaCallJsInterface.onResLoginNotifyH5(Url);
                    }
                    // getToken returns at once when no callback is pending, so the host
                    // notification above is the only effect in that case.
                    getToken(mLoginJsCallBack);
                } else {
                    if (mIJavaCallJsInterface != null) {
                        mIJavaCallJsInterface.onResLoginNotifyH5("about:blank");
                    }
                    if (mLoginJsCallBack != null) {
                        JavaCallJs.invokeJsCallback(mLoginJsCallBack, false, null,
                                ContextGetterUtils.INSTANCE.getApp().getResources().getString(R.string.webbrowser_login_fail_get_userinfo));
                        if (mIJavaCallJsInterface != null) {
                            mLoginJsCallBack = null;
                        }
                    }

                }
            });

        }
    }

    /**
     * Continues only when url, clientUrl or the WebView's current URL contains "taskCenter/index".
     * For example, a url of "/taskCenter/index?a=1" passes at once. When both arguments lack it,
     * the WebView's own URL decides, and a null WebView returns.
     */
    public void setIntegralValue(String url, String clientUrl) {
        if (("".equals(url) || !url.contains("taskCenter/index")) && ("".equals(clientUrl) || !clientUrl.contains("taskCenter/index"))) {
            if (null == mWebView || !mWebView.getUrl().contains("taskCenter/index")) {
                return;
            }
        }

        // Failures are ignored. On success the page's getIntegral hook receives a bean with null
        // credit and states "1" or "2".
        UcCreditProxy.Companion.getInstance().getIntegralValue(ContextGetterUtils.INSTANCE.getApp(), new UcCreditProxy.IntegralCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(int type, String respJson) {
                CreditCallbackEntity entity = GsonUtils.INSTANCE.fromJson(respJson, CreditCallbackEntity.class);
                int status = 1;
                // 1 when app notifications are enabled, 2 when they are disabled.
                boolean b = isNotificationEnabled(ContextGetterUtils.INSTANCE.getApp());
                if (b) {
                    status = 1;
                } else {
                    status = 2;
                }

                JsCreditBean creditBean = new JsCreditBean();
                creditBean.setCredit(null);
                creditBean.setStates(status + "");
                // The bean is serialised with Gson and reparsed into a JSONObject because
                // javaCallJs takes a JSONObject.
                String credit = GsonUtils.INSTANCE.toJson(creditBean);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(credit);
                    entity.getAmount();
                    if (mWebView != null) {
                        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].getIntegral", jsonObject, new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {

                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 标题栏，跟随web页面变化
     */
    public void setMenu(final FragmentActivity activity, String mCurrentUrl, String color, boolean setDark, final LinearLayout linearLayout,
                        ProgressBar progressBar, final ConstraintLayout webBrowerTop, final ClientTitleBean clientTitle, boolean isShare) {
        // Every argument, the toolbar binding and the WebView must be present, or the call changes
        // nothing, including color_2 and the other shared fields.
        if (activity == null || linearLayout == null || progressBar == null || webBrowerTop == null || clientTitle == null || actionBarDataBinding == null || mWebView == null) {
            return;
        }
        color_2 = color;
        nightMode = NearDarkModeUtil.isNightMode(activity);
        // In night mode the toolbar root is padded down by the status bar height. A background
        // image or gradient nav later overrides this padding.
        if (nightMode) {
            actionBarDataBinding.getRoot().setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0);
        } else {
            actionBarDataBinding.getRoot().setPadding(0, 0, 0, 0);
        }

        String colorValue = color;
        isSetDark = setDark;
        // setDark forces black for the status bar tint, the whiteness test and the toolbar
        // background, while color_2 keeps the original colour for setAppbarStatu.
        if (isSetDark) {
            colorValue = "#000000";
        }
        // With an empty colour the status bar tint and the whiteness test are skipped, so isWhite
        // keeps its value from the previous call unless a later step forces it to false.
        if (!TextUtils.isEmpty(colorValue)) {
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(activity);
            }
            hasWindowVideo = clientTitle.isHasWindowVideo();
            isShangxiang = !TextUtils.isEmpty(clientTitle.getTabContent());
            if (isShangxiang) {
                if (hasWindowVideo) {
                    SystemUiHelper.setStatusBarWebView(activity, mSystemBarTintManager, 1, "#000000");
                } else {
                    SystemUiHelper.setStatusBarWebView(activity, mSystemBarTintManager, 1, colorValue);
                    if (nightMode) {
                        // 2 << 9 is 1024, the value of View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                        // combined here with LAYOUT_STABLE.
                        activity.getWindow().getDecorView().setSystemUiVisibility(2 << 9 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); //设置界面为全屏
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            } else {
                SystemUiHelper.setStatusBarWebView(activity, mSystemBarTintManager, 1, colorValue);
            }

            try {
                // An unparsable colour throws and is caught, leaving isWhite unchanged. For
                // example, "#F5F5F5" gives 245 for each channel and counts as white, while
                // "#E6E6E6" gives 230, which is not above 230.
                R_Value = Color.red(Color.parseColor(colorValue));   //获取颜色中的RGB值
                G_Value = Color.green(Color.parseColor(colorValue));
                B_Value = Color.blue(Color.parseColor(colorValue));
                if (R_Value > 230 && G_Value > 230 && B_Value > 230) {
                    isWhite = true;
                } else {
                    isWhite = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(clientTitle.getTabContent())) {
            isShangxiang = true;
            // Split on "/": "A/B" gives two tabs with the title hidden and the centre tab shown,
            // while "A" shows "A" as the title. Content of just "/" splits to zero strings, so the
            // title stays visible with its old text and no tabs are added.
            tabStrings = clientTitle.getTabContent().split("/");
            if (tabStrings.length > 1) {
                actionBarDataBinding.webBrowerBackTitel.setVisibility(View.GONE);
                actionBarDataBinding.webBrowerCenterTab.setVisibility(View.VISIBLE);
            } else {
                actionBarDataBinding.webBrowerBackTitel.setVisibility(View.VISIBLE);
                if (tabStrings.length == 1) {
                    actionBarDataBinding.webBrowerBackTitel.setText(tabStrings[0]);
                }
                actionBarDataBinding.webBrowerCenterTab.setVisibility(View.GONE);
            }
            // Existing tabs are removed first so repeated setMenu calls rebuild the list instead
            // of appending duplicates.
            if (actionBarDataBinding.tab.getTabCount() > 0) {
                actionBarDataBinding.tab.removeAllTabs();
            }
            for (String tabTitel : tabStrings) {
                TabLayout.Tab tab = actionBarDataBinding.tab.newTab().setText(tabTitel);
                actionBarDataBinding.tab.addTab(tab);
            }
        } else {
            actionBarDataBinding.webBrowerBackTitel.setVisibility(View.VISIBLE);
            actionBarDataBinding.webBrowerCenterTab.setVisibility(View.GONE);
            isShangxiang = false;
        }

        if (!TextUtils.isEmpty(clientTitle.getRightIconText())) {
            actionBarDataBinding.webBrowerRightIcon.setVisibility(View.GONE);
            actionBarDataBinding.webBrowerRightText.setVisibility(View.VISIBLE);
            actionBarDataBinding.webBrowerRightText.setText(clientTitle.getRightIconText());
            // The sign icon appears only when a right icon URL exists and the WebView is on the
            // task centre page. Large numbers get the same million cap as in updataScore.
            if (!TextUtils.isEmpty(clientTitle.getRightIconUrl()) && mWebView.getUrl().contains("taskCenter/index")) {
                actionBarDataBinding.webBrowerRightSignIcon.setVisibility(View.VISIBLE);
                String text = clientTitle.getRightIconText();
                try {
                    int value = Integer.valueOf(text);
                    if (value > 999999) {
                        actionBarDataBinding.webBrowerRightText.setText(R.string.webbrowser_million);
                    }
                } catch (Exception e) {
                }
            } else {
                actionBarDataBinding.webBrowerRightSignIcon.setVisibility(View.GONE);
            }
        } else {
            actionBarDataBinding.webBrowerRightText.setVisibility(View.GONE);
            actionBarDataBinding.webBrowerRightSignIcon.setVisibility(View.GONE);
        }

        // Tab style: the progress bar margin is zeroed, the toolbar is hidden and the top bar is
        // shown. Otherwise the progress bar is pushed below the toolbar's measured height, which
        // is 0 if the toolbar has not been measured yet.
        if (isShangxiang) {//判断主题栏是不是显示官网app/客户端的样式
            RelativeLayout.LayoutParams laps = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            laps.setMargins(0, 0, 0, 0);
            progressBar.setLayoutParams(laps);
            actionBarDataBinding.baseToolbarLayoutWebview.setVisibility(View.GONE);
            webBrowerTop.setVisibility(View.VISIBLE);
        } else {
            actionBarDataBinding.webBrowerBackTitel.setVisibility(View.VISIBLE);
            actionBarDataBinding.baseToolbarLayoutWebview.setVisibility(View.VISIBLE);
            webBrowerTop.setVisibility(View.GONE);
            RelativeLayout.LayoutParams laps = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            laps.setMargins(0, actionBarDataBinding.baseToolbarLayoutWebview.getMeasuredHeight(), 0, 0);
            progressBar.setLayoutParams(laps);
        }

        // A background image resets the status bar tint and makes the toolbar transparent. The
        // image view's height is the status bar height plus dip2px(50); for example, a 72 px
        // status bar and 150 px for 50 dp give 222 px.
        if (!TextUtils.isEmpty(clientTitle.getBackgroundImage())) {
            if (mSystemBarTintManager != null) {
                SystemUiHelper.setStatusBarTint(activity, mSystemBarTintManager, 0);
            }
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
            layoutParams.height = statusBarHeight + DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50);
            actionBarDataBinding.baseToolbarLayoutWebview.setBackgroundResource(R.color.transparent);
            actionBarDataBinding.webBrowerBg.setLayoutParams(layoutParams);
            actionBarDataBinding.webBrowerBg.setVisibility(View.VISIBLE);
            isBg = true;

            actionBarDataBinding.getRoot().setPadding(0, 0, 0, 0);
            if (!isShangxiang) {
                if (nightMode) {
                    // Non-tab content sits below the image area. Night mode leaves out the status
                    // bar height, because the toolbar root was already padded by it.
                    linearLayout.setPadding(0, DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50), 0, 0);
                } else {
                    linearLayout.setPadding(0, statusBarHeight + DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50), 0, 0);
                }

            }
            ImageLoader.load(clientTitle.getBackgroundImage(), actionBarDataBinding.webBrowerBg);
        } else {
            actionBarDataBinding.webBrowerBg.setVisibility(View.GONE);
            if (!isShangxiang) {
                // isBg still holds the previous call's value here, because it is reset below. When
                // leaving an image page on SDK below 29, the bottom padding is also set to
                // dip2px(50).
                if (isBg && Build.VERSION.SDK_INT < 29) {
                    linearLayout.setPadding(0, DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50), 0, DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50));
                } else {
                    linearLayout.setPadding(0, DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50), 0, 0);
                }
            }
            // The translucent status bar is applied only in day mode and only when the URL does
            // not match the product index pattern.
            if (!nightMode && !PatternUtil.find(mCurrentUrl, "/product/index[\\s\\S]*")) {
                SystemUiHelper.setActivityTranslucent3(activity);
            }
            isBg = false;
            try {
                // An empty or unparsable colour throws and is caught, leaving the toolbar
                // background unchanged.
                actionBarDataBinding.baseToolbarLayoutWebview.setBackgroundColor(Color.parseColor(colorValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isBg || nightMode) {
            isWhite = false;
        }

        // When a right icon is wanted, tab style or a share id shows the share icon only if
        // isShare is set (the round variant, 30 dp square, under gradient nav). Otherwise the
        // close icon shows only while the right text is hidden. When no icon is wanted, the close
        // icon appears for hosts outside the four listed names and for an empty URL; a null host
        // hides it.
        if (clientTitle.isNeedRightIcon()) {
            if (isShangxiang || !TextUtils.isEmpty(clientTitle.getShareId())) {
                if (isShare) {
                    if (clientTitle.isGradientNav()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            actionBarDataBinding.webBrowerRightIcon.setForceDarkAllowed(false);
                        }
                        actionBarDataBinding.webBrowerRightIcon.setImageResource(R.drawable.webbrowser_icon_roundbg_share);
                        int circleBg = DisplayUtil.dip2px(30);
                        actionBarDataBinding.webBrowerRightIcon.getLayoutParams().height = circleBg;
                        actionBarDataBinding.webBrowerRightIcon.getLayoutParams().width = circleBg;
                    } else {
                        actionBarDataBinding.webBrowerRightIcon.setImageResource(isWhite ? R.drawable.webbrowser_toolbar_share : R.drawable.webbrowser_share_dark);
                    }
                    actionBarDataBinding.webBrowerRightIcon.setVisibility(View.VISIBLE);
                } else {
                    actionBarDataBinding.webBrowerRightIcon.setVisibility(View.GONE);
                }
            } else {
                actionBarDataBinding.webBrowerRightIcon.setImageResource(R.drawable.webbrower_close_icon);
                if (actionBarDataBinding.webBrowerRightText.getVisibility() == View.GONE) {
                    actionBarDataBinding.webBrowerRightIcon.setVisibility(View.VISIBLE);
                } else {
                    actionBarDataBinding.webBrowerRightIcon.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(mCurrentUrl)) {
            Uri uri = Uri.parse(mCurrentUrl);
            String host = uri.getHost();
            if (host != null && !host.contains("store.vendor.example") && !host.contains("hd.vendor.example") && !host.contains("events.vendor.example") && !host.contains("dsfs.vendor.example")) {
                actionBarDataBinding.webBrowerRightIcon.setImageResource(R.drawable.webbrower_close_icon);
                actionBarDataBinding.webBrowerRightIcon.setVisibility(View.VISIBLE);
            } else {
                actionBarDataBinding.webBrowerRightIcon.setVisibility(View.GONE);
            }
        } else {
            actionBarDataBinding.webBrowerRightIcon.setImageResource(R.drawable.webbrower_close_icon);
            actionBarDataBinding.webBrowerRightIcon.setVisibility(View.VISIBLE);
        }

        // Gradient nav uses a 30 dp round back button and hides the progress bar. Otherwise the
        // back arrow variant follows isWhite.
        if (clientTitle.isGradientNav()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                actionBarDataBinding.webBrowerBack.setForceDarkAllowed(false);
            }
            actionBarDataBinding.webBrowerBack.setImageResource(R.drawable.webbrowser_icon_roundbg_back);
            int circleBg = DisplayUtil.dip2px(30);
            actionBarDataBinding.webBrowerBack.getLayoutParams().height = circleBg;
            actionBarDataBinding.webBrowerBack.getLayoutParams().width = circleBg;
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            actionBarDataBinding.webBrowerBack.setImageResource(isWhite ? R.drawable.base_back_arrow_dart : R.drawable.webbrowser_base_back_arrow);
        }

        // Dark text on a white bar and white text otherwise; the selected tab always uses the
        // theme colour.
        if (isWhite) {
            actionBarDataBinding.webBrowerBackTitel.setTextColor(Color.parseColor("#000000"));
            actionBarDataBinding.webBrowerRightText.setTextColor(Color.parseColor("#000000"));
            actionBarDataBinding.tab.setTabTextColors(Color.parseColor("#666666"), activity.getResources().getColor(R.color.theme_color));
        } else {
            actionBarDataBinding.webBrowerBackTitel.setTextColor(Color.parseColor("#ffffff"));
            actionBarDataBinding.webBrowerRightText.setTextColor(Color.parseColor("#ffffff"));
            actionBarDataBinding.tab.setTabTextColors(Color.parseColor("#ffffff"), activity.getResources().getColor(R.color.theme_color));
        }

        // Gradient nav lays the toolbar over the page: the app bar background becomes fully
        // transparent, the app bar is padded by the status bar, and the content padding is zeroed.
        // mutate keeps the alpha change from reaching other views that share the drawable.
        if (clientTitle.isGradientNav()) {
            actionBarDataBinding.getRoot().setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0);
            View view = activity.findViewById(R.id.abl);
            view.getBackground().mutate().setAlpha(0);
            activity.findViewById(R.id.base_toolbar_layout_webview).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            view.setPadding(0, DisplayUtil.getStatusBarHeight(ContextGetterUtils.INSTANCE.getApp()), 0, 0);
            linearLayout.setPadding(0, 0, 0, 0);
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(activity);
            }
            SystemUiHelper.setStatusBarTint(activity, mSystemBarTintManager, 0);
            if (NearDarkModeUtil.isNightMode(activity)) {
                SystemUiHelper.setStatusBarTextWhite(activity);
            }
        }
    }

    private void setForceDarkAllowed(WebView webView) {
        int SDK_INT = Build.VERSION.SDK_INT;
        // Force-dark control exists only from Android Q, and the call is a no-op on older SDKs.
        if (webView != null && SDK_INT >= Build.VERSION_CODES.Q) {
            webView.setForceDarkAllowed(false);
        }
    }

    /**
     * On Q and above, force dark is turned on only when the app uses a dark theme and the user
     * agent's Chrome major version is 77 or higher. For example, "Chrome/83.0.4103.106" yields
     * "83", which turns it on, while "Chrome/76.0" or a parse error leaves force dark disallowed.
     */
    public void setWebviewForceDark(String userAgentString) {
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT < Build.VERSION_CODES.Q || mWebView == null) {
            return;
        }

        if (!CommonUtil.isDarkTheme()) {
            setForceDarkAllowed(mWebView);
            return;
        }

        boolean forceDark = false;
        try {
            if (!TextUtils.isEmpty(userAgentString) && userAgentString.contains("Chrome/")) {
                String[] uas = userAgentString.split("Chrome/");
                if (uas != null && uas.length >= 2) {
                    String uaVer = uas[1];
                    if (!TextUtils.isEmpty(uaVer) && uaVer.contains(".")) {
                        String[] uaverDeatils = uaVer.split("\\.");
                        if (uaverDeatils != null && uaverDeatils.length > 0) {   //chrome kernel major版本
                            String versionChromeKernel = uaverDeatils[0];
                            if (!TextUtils.isEmpty(versionChromeKernel)) {
                                int versionChromeKernelInt = Integer.valueOf(versionChromeKernel);
                                if (versionChromeKernelInt >= 77) {
                                    forceDark = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        if (forceDark) {
            mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        } else {
            setForceDarkAllowed(mWebView);
        }
    }

    /**
     * 根据是否全屏切换toolbar的显示
     */
    public void setAppbarStatu(FragmentActivity activity, LinearLayout linearLayout, boolean isFullScreen) {
        if (actionBarDataBinding == null || linearLayout == null) {
            return;
        }
        // Acts only on transitions: entering full screen while the toolbar is visible, or leaving
        // it while the toolbar is gone. A repeated call in the same state changes nothing.
        int visibility = actionBarDataBinding.baseToolbarLayoutWebview.getVisibility();
        if (isFullScreen && visibility == View.VISIBLE) {
            linearLayout.setPadding(0, 0, 0, 0);
            actionBarDataBinding.baseToolbarLayoutWebview.setVisibility(View.GONE);
        } else if (!isFullScreen && visibility == View.GONE) {
            actionBarDataBinding.baseToolbarLayoutWebview.setVisibility(View.VISIBLE);

            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(activity);
            }

            // Outside tab style, the 50 dp content offset is restored only if the top padding was
            // zeroed.
            if (!isShangxiang && linearLayout.getPaddingTop() == 0) {
                linearLayout.setPadding(0, DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50), 0, 0);
            }

            // With a background image, the content is also offset by the status bar height in day
            // mode, and the activity is made translucent. Otherwise the status bar is recoloured
            // with color_2 unless setDark was in force.
            if (isBg) {
                if (nightMode) {
                    linearLayout.setPadding(0, DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50), 0, 0);
                } else {
                    linearLayout.setPadding(0, DisplayUtil.getStatusBarHeight(activity) + DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getApp(), 50), 0, 0);
                }
                SystemUiHelper.setActivityTranslucent(activity);
            } else {
                if (!isSetDark) {
                    SystemUiHelper.setStatusBarWebView(activity, mSystemBarTintManager, 1, color_2);
                }
                if (!NearDarkModeUtil.isNightMode(activity)) {
                    SystemUiHelper.setActivityTranslucent3(activity);
                }
            }
        }
    }


    /**
     * 登录后获取用户信息
     *
     * @param javaCallJs 回调
     * @param reloadH5   判断h5是否刷新
     */
    public void doLogin(final JavaCallJs javaCallJs, boolean reloadH5) {
        // The callback is stored before an interactive login check. On success the token is
        // synced; on failure the page gets false and the field is cleared. If the field was
        // cleared meanwhile, for example by handleLoginResult, nothing is reported.
        this.mLoginJsCallBack = javaCallJs;
        LoginUtilKt.checkLogin(true, userInfo -> {
            if (mLoginJsCallBack != null) {
                if (userInfo != null) {
                    token2SessionSyncJs(javaCallJs, reloadH5);
                } else {
                    JavaCallJs.invokeJsCallback(javaCallJs, false, null, null);
                    if (mLoginJsCallBack != null) {
                        mLoginJsCallBack = null;
                    }
                }
            }
        }, true);
    }

    /**
     * Notifies the host first, then runs a second login check. It sends the token and, only when
     * reloadH5 is true, asks the host to reload the page.
     */
    private void token2SessionSyncJs(final JavaCallJs javaCallJs, boolean reloadH5) {
        if (mIJavaCallJsInterface != null) {
            mIJavaCallJsInterface.onLoginSuccess();
        }
        this.mLoginJsCallBack = javaCallJs;
        LoginUtilKt.checkLogin(true, userInfo -> {
            if (userInfo != null) {
                getToken(javaCallJs);
                if (!reloadH5) {
                    return;
                }
                if (mIJavaCallJsInterface != null) {
                    mIJavaCallJsInterface.onReloadH5();
                }
            }
        });
    }

    /**
     * 获取更新后的token
     *
     * @param javaCallJs 获取token的回调
     */
    private void getToken(JavaCallJs javaCallJs) {
        // No callback means no one to answer. When the user service is absent, the token stays "",
        // and a JSON failure is reported to the page as false.
        if (null == javaCallJs) {
            return;
        }
        String token = "";
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null) {
            token = userService.getToken();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", token);
            JavaCallJs.invokeJsCallback(javaCallJs, true, obj, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, null);
        }
    }
}
