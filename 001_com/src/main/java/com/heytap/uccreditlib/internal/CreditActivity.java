package com.heytap.uccreditlib.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.heytap.uccreditlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the credits mall's web pages (the mall opens each of its pages in a new one of these): the page's web view
 * and address, the stack of open mall pages (a page can send the user back to the first one, reloaded), the back key
 * going back in the page's history first.
 */
public class CreditActivity extends BaseActivity {

    /** Told by the page's web view of what the page asks of the app (the sign-in the mall needs). */
    public interface CreditCallback2 {
        void onPageLoaded(WebView webView, String url);
    }

    /** The open mall pages, the first one the root. */
    public static List<CreditActivity> activityStack;

    public WebView webView;
    public String url;
    public String initialUrl;
    /** The page's menu (JSON: menuText, menuJumpUrl, menuTextColor), shown in the toolbar. */
    public String menuText;
    public CreditCallback2 callback;
    public String appCode;
    public int startFrom;
    public int requestCode = 100;
    public boolean needRelaunch;
    public boolean needReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        appCode = intent.getStringExtra("ACTIVITY_EXTRA_APP_CODE");
        startFrom = intent.getIntExtra("CREDIT_MARKET_ACTIVITY_START_FROM", 0);
        // Created by the first page and never cleared, so the first live page is the root.
        if (activityStack == null) {
            activityStack = new ArrayList<>();
        }
        // Added before the layout and web view exist, so the stack order is the order of creation.
        activityStack.add(this);
        setContentView(R.layout.credits_activity_credits_market);
        // This only creates and configures the web view. The subclass attaches it and loads the
        // page.
        initWebView();
    }

    /** Makes the page's web view (the subclass places it and loads the page). */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRelaunch takes precedence over needReload. Each flag is cleared before acting, so it
        // fires on one resume only.
        if (needRelaunch) {
            needRelaunch = false;
            restartActivity();
        } else if (needReload) {
            needReload = false;
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /** Back in the page's history, else closes the page. */
    public void handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, the page is removed from the stack and closed.
            finishActivity(this);
        }
    }

    /** Loads the page this one started with again. */
    public void restartActivity() {
        if (webView != null) {
            // url follows, so later reads give the page now shown.
            url = initialUrl;
            webView.loadUrl(initialUrl);
        }
    }

    /** Closes every mall page but the first. */
    public void finishOtherActivities() {
        if (activityStack == null) {
            return;
        }
        // A copy is iterated because finishActivity removes from activityStack, which would
        // otherwise throw ConcurrentModificationException. The root is never removed, so get(0)
        // stays the root on every pass.
        for (CreditActivity activity : new ArrayList<>(activityStack)) {
            if (activity != activityStack.get(0)) {
                finishActivity(activity);
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        if (activityStack != null) {
            activityStack.remove(this);
        }
        super.onDestroy();
    }
}
