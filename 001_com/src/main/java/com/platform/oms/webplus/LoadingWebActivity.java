/*
 * Hosts a web page in an activity and lets pages open further pages of the same kind, each kept on
 * a static stack shared by every instance. Flags that change behaviour (translucent bar, back
 * interception, refresh on return) are read from the page URL's query parameters before the base
 * activity is created. Links are opened through a delayed task posted by the inner fragment: http
 * and https links start a new instance of this activity, and other schemes are launched only when
 * a system app handles them. A back keyword makes finishing unwind the stack down to the nearest
 * page whose URL contains that keyword.
 */
package com.platform.oms.webplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.platform.oms.webplus.js.JSCommondMethod;
import com.platform.usercenter.common.lib.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.common.lib.jsbridge.JsCallJava;
import com.platform.usercenter.common.lib.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.common.lib.jsbridge.RainbowBridge;
import com.platform.usercenter.common.lib.utils.UCLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * 加载网页activity
 */
public class LoadingWebActivity extends WebviewLoadingActivity {

    private static final String KEY_INTERCEPT = "intercept_back";

    private static final String KEY_BACK_REFRESH = "onBackRefresh";

    private static final String KEY_TRANSLUCENT_BAR = "isTranslucentBar";

    /**
     * Static, so it spans every open instance; each one is pushed in onCreate and removed when it
     * finishes or is destroyed, and the top is the newest page.
     */
    private static Stack<LoadingWebActivity> mActivityStack = new Stack<>();

    protected String mUrl;

    protected FragmentWebLoadingBase mFragmentWebViewLoading;

    /**
     * Keyword from the "back_to_keyword" extra; while non-empty, finish unwinds the stack instead
     * of closing only this page.
     */
    private String mBackKeyWord;

    private boolean mNeedBackRefresh;

    private boolean mIntercept;

    /**
     * Class names joined by "&", from the "method_class_names" extra, used to pick the JS bridge
     * classes to inject.
     */
    private String mMethodClassNames;

    /**
     * Goes through the overridden finish, so a page with its own back keyword still unwinds on its
     * own.
     */
    private void finishNoAnim() {
        finish();
    }

    /**
     * Returns true unless the parameter is "false" in any case: "?isTranslucentBar=FALSE" gives
     * false, while a URL without the parameter gives true; an empty URL or a parse error gives
     * false.
     */
    private boolean initStatusbar(String url) {
        if (!TextUtils.isEmpty(url)) {
            boolean value;
            try {
                Uri uri = Uri.parse(url);
                String param = uri.getQueryParameter(KEY_TRANSLUCENT_BAR);
                value = !"false".equalsIgnoreCase(param);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return value;
        }
        return false;
    }

    /**
     * Only the exact lowercase value "true" turns interception on; "TRUE" leaves it off.
     */
    private boolean isInterceptBack(String url) {
        boolean mIntercept = false;
        try {
            Uri uri = Uri.parse(url);
            String intercept = uri.getQueryParameter(KEY_INTERCEPT);
            mIntercept = "true".equals(intercept);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mIntercept;
    }

    /**
     * Unlike isInterceptBack, the match ignores case, so "onBackRefresh=TRUE" also turns it on.
     */
    private boolean isNeedBackRefresh(String url) {
        boolean mNeedBackRefresh = false;
        try {
            Uri uri = Uri.parse(url);
            String backRefresh = uri.getQueryParameter(KEY_BACK_REFRESH);
            mNeedBackRefresh = "true".equalsIgnoreCase(backRefresh);
        } catch (Exception e) {
            // ignore
        }
        return mNeedBackRefresh;
    }

    /**
     * With an empty url this pops pages until the top one's URL contains the keyword, which is
     * kept open. With stack [A "…/home", B, C] and keyword "home", C is popped into
     * specificActivity and B into removeList; A stops the loop. If no page matches, the stack is
     * emptied and all popped pages are finished.
     */
    private void returnToSpecificPage(String keyword, String url) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        LoadingWebActivity specificActivity = null;
        List<LoadingWebActivity> removeList = new ArrayList<LoadingWebActivity>();
        if (TextUtils.isEmpty(url)) {
            while (!mActivityStack.isEmpty() && !mActivityStack.peek().getLoadUrl().contains(keyword)) {
                if (specificActivity == null) {
                    specificActivity = mActivityStack.pop();
                } else {
                    removeList.add(mActivityStack.pop());
                }
            }
            // Every page but the first one popped is finished here, before that first page.
            for (LoadingWebActivity acitvitiesToDestory : removeList) {
                acitvitiesToDestory.finishNoAnim();
            }
            if (specificActivity != null) {
                specificActivity.finish();
            }
        } else {
            // With a url, the keyword is instead handed to a new page, which will unwind to it
            // when it finishes.
            FragmentWebLoadingBase fragment = mFragmentWebViewLoading;
            if (fragment instanceof CommonWebFragment) {
                ((CommonWebFragment) fragment).openNewPage(this, url, keyword);
            }
        }

    }

    @Override
    public void finish() {
        // The keyword is cleared before unwinding so that, when returnToSpecificPage finishes this
        // page again, the second call takes the plain branch instead of unwinding once more.
        if (!TextUtils.isEmpty(mBackKeyWord)) {
            String backKeyword = mBackKeyWord;
            mBackKeyWord = "";
            returnToSpecificPage(backKeyword, "");
        } else {
            super.finish();
            // Dropping this page here keeps the stack matching the pages that are still open;
            // onDestroy removes it again, which does nothing if it is already gone.
            if (mActivityStack.contains(this)) {
                mActivityStack.remove(this);
            }
        }
    }

    @Override
    protected FragmentWebLoadingBase getFragment() {
        // Keeps the fragment in mFragmentWebViewLoading so back handling, menu clicks and JS calls
        // reach the same instance.
        mFragmentWebViewLoading = CommonWebFragment.newInstance(mUrl);
        return mFragmentWebViewLoading;
    }

    @Override
    protected String getLoadUrl() {
        return mUrl;
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        switch (msg.what) {
        case 605:
            JSCommondMethod.JSClientTitleEvent event = (JSCommondMethod.JSClientTitleEvent) msg.obj;
            // A title event is applied only if its tag equals the hash code of this page's
            // WebView, so events carrying another page's tag are ignored.
            if (event != null && event.eventTag == mFragmentWebViewLoading.getWebView().hashCode()) {
                updateActionBar(event.title, event.isNeedBackIcon, event.nextText, event.isNeedRightIcon);
            }
            break;
        default:
            break;

        }
    }

    /**
     * Does nothing on an empty URL, leaving all three flags false.
     */
    protected void initUrlParam() {
        if (!TextUtils.isEmpty(mUrl)) {
            mIsNeedRedrawTranslucentBar = initStatusbar(mUrl);
            mNeedBackRefresh = isNeedBackRefresh(mUrl);
            mIntercept = isInterceptBack(mUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only pages started with the back-refresh request code trigger the page's onRefresh
        // script on return.
        if (requestCode == REQUEST_CODE_START_ACTIVITY_BACK_REFRESH) {
            runJSMethodOnRefresh();
        }
    }

    protected void onBackKeyPress() {
        finish();
    }

    @Override
    public void onBackPressed() {
        FragmentWebLoadingBase webfragment = mFragmentWebViewLoading;
        if (null != mFragmentWebViewLoading) {
            // With interception on, back first walks the WebView history; otherwise the fragment
            // gets the key, and only when it declines is the page finished.
            if (mIntercept && webfragment.getWebView().canGoBack()) {
                webfragment.getWebView().goBack();
            } else if (!webfragment.onBackPressed()) {
                onBackKeyPress();
            }
        } else {
            onBackKeyPress();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The URL and its flags are read before super.onCreate, so the getFragment and getLoadUrl
        // overrides already see them if the base class calls them while it is created.
        mUrl = getIntent().getStringExtra("extra_url");
        mBackKeyWord = getIntent().getStringExtra("back_to_keyword");
        initUrlParam();
        mMethodClassNames = getIntent().getStringExtra("method_class_names");
        super.onCreate(bundle);
        mActivityStack.add(this);
    }

    @Override
    public void onDestroy() {
        // Drops pending callbacks and messages on the shared handler so none of them run against a
        // destroyed page.
        if (null != mActivityHandler) {
            mActivityHandler.removeCallbacksAndMessages(null);
        }
        mActivityStack.remove(this);
        super.onDestroy();
    }


    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        if (mFragmentWebViewLoading != null) {
            // Calls the page's next() function only if the page defines one, so pages without it
            // see no script error.
            mFragmentWebViewLoading.runJSMethod("javascript:if(window.next){next()}");
        }
    }

    public void runJSMethodOnRefresh() {
        if (mFragmentWebViewLoading != null) {
            mFragmentWebViewLoading.runJSMethod("javascript:if(window.onRefresh){onRefresh()}");
        }
    }

    public void updateActionBar(String title, boolean isNeedBackIcon, String nextText,
            boolean isNeedRightIcon) {
        setTitle(title);
        // The back arrow is only ever hidden here, never shown again, and the right-hand item is
        // set only when nextText is non-empty.
        if (!isNeedBackIcon) {
            hideBackArrow();
        }
        if (!TextUtils.isEmpty(nextText)) {
            if (isNeedRightIcon) {
                // nextText is passed through getRigitIconResId to pick the icon resource when an
                // icon is wanted; otherwise it is shown as text.
                setMenuIcon(JSCommondMethod.JSClientTitleEvent.getRigitIconResId(nextText));
            } else {
                setMenuText(nextText);
            }
        }
    }


    /**
     * Opens one link when run; instances are posted to the fragment handler by openNewPage.
     */
    private static class NewPageTask implements Runnable {

        private final String mUrl;

        private final Context mContext;

        private int mRequestCode;

        private String mBackKeyword;

        public NewPageTask(Context context, String url, int requestCode) {
            this.mUrl = url;
            this.mContext = context;
            this.mRequestCode = requestCode;
        }

        public NewPageTask(Context context, String url, int requestCode, String backkeyWord) {
            this.mUrl = url;
            this.mContext = context;
            this.mRequestCode = requestCode;
            this.mBackKeyword = backkeyWord;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(mUrl)) {
                Uri uri = Uri.parse(mUrl);
                String schema = uri.getScheme();
                if ("http".equals(schema) || "https".equals(schema)) {
                    Intent intent = new Intent(mContext, LoadingWebActivity.class);
                    intent.putExtra("extra_url", mUrl);
                    if (!TextUtils.isEmpty(mBackKeyword)) {
                        intent.putExtra("back_to_keyword", mBackKeyword);
                    }
                    // startActivityForResult needs an Activity, so with any other context the page
                    // is started without a result even when refresh is requested.
                    if (REQUEST_CODE_START_ACTIVITY_BACK_REFRESH == mRequestCode && mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
                    } else {
                        mContext.startActivity(intent);
                    }
                } else {
                    // Non-web links are only opened when they resolve to a system app
                    try {
                        // Non-web links are parsed as intent URIs; the browsable category is
                        // added, and the component and selector are cleared so the target comes
                        // from intent resolution rather than from the link itself.
                        Intent intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        ActivityInfo info = intent.resolveActivityInfo(mContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                        // The launch happens only when the resolved activity's application has the
                        // system flag; if nothing resolves, the link is dropped quietly.
                        if((info != null) && ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When the link cannot be parsed as an intent URI, it is retried as a
                        // plain VIEW of the URI, with the same system-app check.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ActivityInfo info = intent.resolveActivityInfo(mContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                        if((info != null) && ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    public static class CommonWebFragment extends FragmentWebLoadingBase {

        protected LoadingWebActivity mActivity;

        private NewPageTask mNewPageTask;

        private void initJSInterface() {
            // Injection runs only when the stack holds exactly one page; without extra class names
            // only JSCommondMethod is injected.
            if (mActivityStack.size() == 1) {
                if (TextUtils.isEmpty(mActivity.mMethodClassNames)) {
                    RainbowBridge.getInstance().clazz(JSCommondMethod.class).inject();
                } else {
                    List<String> classNames = new ArrayList<>();
                    // JSCommondMethod is always added to the list, and a class that fails to load
                    // is skipped so the remaining classes are still registered.
                    classNames.addAll(Arrays.asList(mActivity.mMethodClassNames.split("&")));
                    if(!classNames.contains(JSCommondMethod.class.getName())) {
                        classNames.add(JSCommondMethod.class.getName());
                    }
                    for (String className : classNames) {
                        try {
                            Class clazz = Class.forName(className);
                            RainbowBridge.getInstance().clazz(clazz);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    NativeMethodInjectHelper.getInstance().inject();
                }
            }
        }

        public static CommonWebFragment newInstance(String url) {
            Bundle bundle = new Bundle();
            bundle.putString(WEB_VIEW_INIT_URL, url);
            CommonWebFragment fragment = new CommonWebFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void customShouldOverrideUrlLoading(WebView view, String url) {
            if (isLoadInCurPage(url)) {
                // A link that stays in this page resets the back-interception flag from that
                // link's own query.
                mActivity.mIntercept = mActivity.isInterceptBack(url);
                super.customShouldOverrideUrlLoading(view, url);
            } else {
                openNewPage(view.getContext(), url);
            }
        }

        @Override
        protected WebChromeClient getWebChromeClient() {
            return new JsBridgeWebChromeClient(){
                @Override
                public final boolean onJsPrompt(WebView view, String url, String message,
                        String defaultValue, final JsPromptResult result) {
                    // The prompt is confirmed at once and the message goes to JsCallJava with the
                    // activity handler; returning true tells the WebView the prompt is handled, so
                    // no dialog appears.
                    result.confirm();
                    UCLogUtil.e(message); // log message
                    final JsCallJava jsCallJava = JsCallJava.newInstance();
                    jsCallJava.call(view, mActivity.mActivityHandler, message);
                    return true;
                }
            };
        }

        @Override
        protected void initData() {
            super.initData();
            setKeyInteruptBackKey(false);
        }

        @Override
        protected void initView(View root) {
            super.initView(root);
            // With LOAD_NO_CACHE, each load fetches the page from the network instead of using the
            // WebView cache.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            initJSInterface();
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The cast expects the host activity to be a LoadingWebActivity; the fragment reads
            // that activity's flags and handler through this field.
            this.mActivity = (LoadingWebActivity) activity;
        }

        public void openNewPage(Context context, String url) {
            // Only the latest link survives: a second call within 200 ms cancels the earlier task,
            // so a double tap opens a single page.
            if (mNewPageTask != null) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }
            // The current page's back-refresh flag picks the request code, so returning from the
            // new page can run its onRefresh script.
            if (mActivity.mNeedBackRefresh) {
                mNewPageTask = new NewPageTask(context, url,
                        REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
            } else {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT);
            }
            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }

        /**
         * Same debounce and request code choice as openNewPage without a keyword, but the new page
         * also carries the back keyword that it will unwind to when it finishes.
         */
        public void openNewPage(Context context, String url, String backkeyword) {
            if (mNewPageTask != null) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }
            if (mActivity.mNeedBackRefresh) {
                mNewPageTask = new NewPageTask(context, url,
                        REQUEST_CODE_START_ACTIVITY_BACK_REFRESH, backkeyword);
            } else {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT, backkeyword);
            }
            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }
    }
}
