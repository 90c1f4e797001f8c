/*
 * Hosts the credit market web page in a WebView and routes the page's navigation requests.
 * onCreate reads the first-load flag before running the base setup; initWebView normalises the URL
 * with dealStroreUrl, wires the WebView clients and the error view, reads the stored token and
 * loads the page. The shared token field is compared on every resume and replaced by a successful
 * login result arriving through handler, and either path calls loadMarketUrl. The WebViewClient
 * turns marker words in URLs into opening a new instance, returning a result, unwinding the
 * activity stack or handing the URL to other apps, while page callbacks drive the error view.
 */
package com.heytap.uccreditlib.internal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.privevik.CreditUrlConfig;
import com.privevik.CreditUtils;
import com.privevik.PageLoadListener;
import com.privevik.PageLoadRunnable;
import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.UCCreditAgent;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.helper.StatisticsHelper;
import com.nearme.aidl.UserEntity;
import com.platform.oms.ui.widget.WebErrorView;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCreditsMarketActivity extends CreditActivity {
    /**
     * Kept from onCreateOptionsMenu so onPrepareOptionsMenu and the share branch of
     * shouldOverrideUrlLoading can reach the market menu item; it stays null until the menu has
     * been created.
     */
    public Menu menu;//菜单项
    /**
     * Parsed from the menuText JSON in onPrepareOptionsMenu; selecting the market menu item opens
     * a new market activity with it, and while it is empty that selection only gets the default
     * handling.
     */
    public String menuJumpUrl;
    /**
     * Token the current page was loaded with; it starts empty, is read from CreditsHelper in
     * initWebView and compared with a fresh read in onResume, so a change reloads the page.
     */
    public String token = "";
    /**
     * When the token changed and this is set, the new token is not stored, so the following resume
     * still sees a difference and reloads.
     */
    public boolean skipRefresh = false;//用于某些时候不需要在onResume的时候刷新页面，跳过一次刷新而已，refrsh后重置成false
    /**
     * Read from the intent in onCreate ahead of super.onCreate; dealStroreUrl uses it to decide
     * whether a redirect url is wrapped in the auto-login endpoint.
     */
    public boolean isFirstLoad = false;
    /**
     * While set, onReceivedError leaves the error view alone, and the next onPageFinished only
     * clears the flag and skips scheduling showErrorTask.
     */
    public boolean ignorePageEvents = false;
    public LinearLayout webContainer;
    public WebErrorView errorView;

    /**
     * Only a UserEntity whose result equals 30001001 and whose auth token is non-empty replaces
     * the token and reloads the page; a null obj or any other result is dropped.
     */
    public Handler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg, Object target) {
            UserCreditsMarketActivity activity = (UserCreditsMarketActivity)target;
            UserEntity entity = (UserEntity) msg.obj;
            if (entity != null) {
                UCLogUtil.i("handleMessage() after login. entity = " + entity.toString());
                if (30001001 == entity.getResult()
                        && !TextUtils.isEmpty(entity.getAuthToken())) {
                    token = entity.getAuthToken();
                    activity.loadMarketUrl();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The share branch of shouldOverrideUrlLoading acts only while callback is non-null;
        // onDestroy sets it back to null.
        callback = new PageLoadListener(this);
        Intent intent = getIntent();
        isFirstLoad =  intent.getBooleanExtra("EXTRA_KEY_IS_MARKET_FIRST_LOAD", false);
        super.onCreate(savedInstanceState);
        StatisticsHelper.onEvent("53201",this);
    }

    @Override
    public void initWebView() {
        super.initWebView();
        // Must run before loadMarketUrl at the end of this method, because it settles the url that
        // the WebView then loads.
        dealStroreUrl();
        UCLogUtil.d("==credit sdk== UserCreditsMarketActivity  dealStroreUrl:" + url);
        webContainer = (LinearLayout) findViewById(R.id.wv_container);
        // The WebView is attached here and detached again in onDestroy before it is destroyed.
        webContainer.addView(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        errorView = (WebErrorView) findViewById(R.id.web_error_view);
        // Retrying goes through loadMarketUrl, so without a network the tap shows the offline
        // state again instead of loading.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(UserCreditsMarketActivity.this);
            }
        });

        initToolbar(useFullScreen, webContainer, webView);
        if (useFullScreen) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.credits_actionbar_back_white);
            toolbar.setTitleTextColor(getResources().getColor(R.color.credits_white_text_color));
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.credits_transparent));
            CreditUtils.disableLightStatusBar(getWindow());
        }
        // Read right before the first load so that onResume compares against the token this page
        // was opened with.
        token = CreditsHelper.getToken(UserCreditsMarketActivity.this, CreditConstants.APP_CODE);
        loadMarketUrl();
    }

    /**
     * Falls back to the base url when none is given; on first load a redirect url
     * is wrapped in the auto-login endpoint.
     */
    private void dealStroreUrl() {
        if (TextUtils.isEmpty(url)) {
            url = CreditUrlConfig.getBaseUrl();
        } else if ((isFirstLoad && url.toLowerCase().startsWith("redirect"))) {
            String baseUrl = CreditUrlConfig.getBaseUrl();
            StringBuffer sb = new StringBuffer(baseUrl + "/api/v2/autoLogin");
            sb.append("?");
            try {
                String requestUrl = URLEncoder.encode(url, "UTF-8");
                sb.append("currentUrl=").append(requestUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = sb.toString();
        }
        // initialUrl records the url after normalisation, so it holds the wrapped form when
        // wrapping happened.
        initialUrl = url;
    }

    /**
     * Without a network connection it ends the error view's loading with false and loads nothing;
     * with one it loads url, which does nothing once onDestroy has set webView to null.
     */
    public final void loadMarketUrl() {
        if (!NetInfoHelper.isConnectNet(this)) {
            errorView.endLoading(false);
        } else {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.credits_menu_credits_market, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public void onDestroy() {
        if (webContainer != null) {
            webContainer.removeView(webView);
        }
        // Teardown pauses, stops, clears child views and destroys the WebView; setting the field
        // to null makes later loadMarketUrl calls skip loading.
        if (null != webView) {
            webView.onPause();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Removing all callbacks and messages cancels a queued login result and any delayed
        // showErrorTask; the page callbacks check handler for null after this.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//close all message
            handler = null;
        }
        callback = null;
        if (activityStack != null && activityStack.size() == 0) {
            activityStack = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            handleBack();
        } else if (item.getItemId() == R.id.credits_market_menu) {
            // An empty menuJumpUrl opens nothing; the call to super below runs in every case.
            if (!TextUtils.isEmpty(menuJumpUrl)) {
                UCCreditAgent.startCreditMarketActivity(this, CreditConstants.APP_CODE, menuJumpUrl,startFrom);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The inherited menuText holds a JSON object; for example
        // {"menuText":"Rules","menuTextColor":"#FF0000"} shows the market item titled Rules in
        // red.
        if (!TextUtils.isEmpty(menuText)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(menuText);
                // This local shadows the field of the same name, so from here on menuText means
                // the parsed title, not the JSON string.
                String menuText = jsonObject.optString("menuText");
                menuJumpUrl = jsonObject.optString("menuJumpUrl");
                String menuTextColor = jsonObject.optString("menuTextColor");
                // If the menu has not been created yet nothing visible changes, but menuJumpUrl
                // has still been updated.
                if (null != this.menu) {
                    if (!TextUtils.isEmpty(menuText)) {
                        MenuItem item = this.menu.findItem(R.id.credits_market_menu);
                        item.setVisible(true);
                        item.setTitle(menuText);
                        if (!TextUtils.isEmpty(menuTextColor)){
                            SpannableString spannableString = new SpannableString(menuText);
                            // Color.parseColor throws IllegalArgumentException on an unknown
                            // colour string; the catch below then leaves the plain title set just
                            // above.
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(menuTextColor));
                            spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);
                            item.setTitle(spannableString);
                        }
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        String tmpToken = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
        // Equal tokens do nothing; a different token with skipRefresh false is stored and
        // reloaded; with skipRefresh true only the flag is cleared. A null token from
        // CreditsHelper also counts as different.
        if (!token.equals(tmpToken)) {
            if (!skipRefresh) {
                UCLogUtil.i("onResume");
                token = tmpToken;
                //token changed, reload the market page
                loadMarketUrl();
            } else {
                skipRefresh = false;
            }
        }
    }

    public final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String viewUrl = view.getUrl();
            // Blank pages and about:blank leave the toolbar title unchanged.
            if (TextUtils.isEmpty(viewUrl) || viewUrl.contains("about:blank")) {
                return;
            }
            // The literal string "null" counts as no title, and a title that is itself an http or
            // https URL is never shown.
            if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                if (!URLUtil.isNetworkUrl(title)) {
                    URL currentUrl = null;
                    try {
                        currentUrl = new URL(viewUrl);
                        //if title is currentUrl ,return ,need not change title
                        if (title.contains(currentUrl.getHost()) && title.contains(currentUrl.getPath())) {
                            return;
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // Html.fromHtml decodes markup and entities in the title before it is shown.
                    toolbar.setTitle(Html.fromHtml(title));
                }
            }
        }
    };

    /**
     * Posted 50 ms after a page finishes while the error view has no finish tag; onPageStarted
     * removes it, so a newer page start cancels a pending run.
     */
    public Runnable showErrorTask = new Runnable() {
        @Override
        public void run() {
            errorView.endLoading(true);
        }
    };

    /**
     * Static setters let other classes change these flags; each returns the value it stored.
     */
    public static boolean setSkipRefresh(UserCreditsMarketActivity activity, boolean value) {
        activity.skipRefresh = value;
        return value;
    }

    public static boolean setIgnorePageEvents(UserCreditsMarketActivity activity, boolean value) {
        activity.ignorePageEvents = value;
        return value;
    }

    public static void reload(UserCreditsMarketActivity activity){
        activity.loadMarketUrl();
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UCLogUtil.d("==credit sdk== shouldOverrideUrlLoading:" + url);
            Uri parsedUrl = Uri.parse(url);
            // Dark-mode handling is applied to every URL before any branch is chosen.
            CreditUtils.applyDarkModeFromUrl(view, url);
            if (UserCreditsMarketActivity.this.url.equals(url)) {
                view.loadUrl(url);
            } else if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, parsedUrl));
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                String uriPath = parsedUrl.getPath();
                if ("/client/dbshare".equals(uriPath)) {
                    //收到分享的内容处理
                    String sharepanel = parsedUrl.getQueryParameter("content");
                    if (callback != null && sharepanel != null) {
                        // The content parameter must split on "|" into exactly four fields; for
                        // example "a|b|c|d" makes the market menu item visible, while any other
                        // count does nothing.
                        String[] paramList = sharepanel.split("\\|");
                        if (paramList.length == 4) {
                            String title = paramList[0];
                            String content = paramList[1];
                            String imageUrl = paramList[2];
                            String url2 = paramList[3];
                            //在积分商城页面，有分享参数需要分享时，显示菜单
                            menu.findItem(R.id.credits_market_menu).setVisible(true);
                            getSupportActionBar().invalidateOptionsMenu();
                        }
                    }
                } else if ("/client/dblogin".equals(uriPath)) {
                    //收到登录信号，显示登录界面
                    webView.post(new PageLoadRunnable(UserCreditsMarketActivity.this));
                } else if (url.contains("dbnewopen")) {
                    // A new instance of this activity is opened for a result with the marker
                    // replaced by "none" in its url; for example "...?dbnewopen" becomes
                    // "...?none".
                    Intent intent = new Intent();
                    intent.setClass(UserCreditsMarketActivity.this, UserCreditsMarketActivity.class);
                    String url1 = url.replace("dbnewopen", "none");
                    intent.putExtra("url", url1);
                    startActivityForResult(intent, requestCode);
                } else if (url.contains("dbbackrefresh")) {
                    String url2 = url.replace("dbbackrefresh", "none");
                    Intent intent = new Intent();
                    intent.putExtra("url", url2);
                    // The cleaned url goes back to the caller in the result intent, with
                    // requestCode used as the result code, before this activity finishes.
                    setResult(requestCode, intent);
                    finishActivity((Activity) UserCreditsMarketActivity.this);
                } else if (url.contains("dbbackrootrefresh")) {
                    String url1 = url.replace("dbbackrootrefresh", "none");
                    // With only this activity on the stack it restarts itself; otherwise the first
                    // entry is flagged for relaunch and the others are finished. The dbbackroot
                    // branch below behaves the same way.
                    if (activityStack.size() == 1) {
                        restartActivity();
                    } else{
                        activityStack.get(0).needRelaunch = true;
                        finishOtherActivities();
                    }
                } else if (url.contains("dbbackroot")) {
                    String url1 = url.replace("dbbackroot", "none");
                    if (activityStack.size() == 1) {
                        restartActivity();
                    } else{
                        activityStack.get(0).needRelaunch = true;
                        finishOtherActivities();
                    }
                } else if (url.contains("dbback")) {
                    String url1 = url.replace("dbback", "none");
                    finishActivity((Activity) UserCreditsMarketActivity.this);
                } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, parsedUrl));
                } else {
                    // An autologin URL flags every other activity on the stack for reload before
                    // this view loads it.
                    if (url.contains("autologin") && activityStack.size() > 1) {
                        //Activities except current activity need reload when return here.
                        if (activityStack != null) {
                            int size = activityStack.size();
                            for (int n = 0; n < size; n++) {
                                if (activityStack.get(n) != UserCreditsMarketActivity.this) {
                                    activityStack.get(n).needReload = true;
                                }
                            }
                        }
                    }
                    view.loadUrl(url);
                }
            } else {
                // Schemes other than http and https go to an installed app when one resolves the
                // intent; if none matches or starting it fails, returning false lets the WebView
                // handle the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, parsedUrl);
                if (!view.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                    try {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // no activity could be started, let the WebView handle the url
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            UCLogUtil.d("==credit sdk== onPageStarted:" + url);
            // Cancels a showErrorTask still pending from an earlier page so it cannot end the new
            // page's loading state.
            if(handler!= null){
                handler.removeCallbacks(showErrorTask);
            }
            errorView.startLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UCLogUtil.d("==credit sdk== onPageFinished:" + url);
            if (ignorePageEvents) {
                // The flag is consumed by one page finish only.
                setIgnorePageEvents(UserCreditsMarketActivity.this, false);
                return;
            }
            // A delayed successful end of loading is scheduled only while the error view's finish
            // tag is not set.
            if (!errorView.getFinishTag()) {
                if (handler != null) {
                    handler.postDelayed(showErrorTask, 50L);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            UCLogUtil.e("==credit sdk== onReceivedError:");
            // While ignorePageEvents is set, load errors do not switch the error view to the
            // failed state.
            if (ignorePageEvents) {
                return;
            }
            errorView.endLoading(false);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error ends loading in the failed state; the error's details are logged only
            // when an error object is given.
            errorView.endLoading(false);
            if (error != null) {
                UCLogUtil.e("==credit sdk== onReceivedSslError:" + error.toString());
            }
        }
    };
}
