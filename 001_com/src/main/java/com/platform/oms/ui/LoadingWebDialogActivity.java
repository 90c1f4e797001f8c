/*
 * Shows a web page inside a centered dialog fragment, taking the page URL, an optional back
 * keyword and JS bridge class names from the launching intent. Query parameters on the URL decide
 * whether back steps through WebView history and whether a page opened from this one reports back
 * so the dialog can run the page's onRefresh script. The nested fragment routes links: URLs for
 * the current page load in place, and others are posted after 200 ms to a task that opens http(s)
 * in a new LoadingWebActivity and other schemes in a system app. JavaScript prompts become native
 * calls through the JS bridge and the activity's handler.
 */
package com.platform.oms.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.jsbridge.RainbowBridge;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;

public abstract class LoadingWebDialogActivity extends WebviewLoadingDialogActivity {
    private static final String TAG = "LoadingWebDialogActivity";
    private static final String KEY_INTERCEPT_BACK = "intercept_back";
    private static final String KEY_ON_BACK_REFRESH = "onBackRefresh";
    /**
     * Pages searched by matchUrlKeyword when unwinding to a back keyword; onCreate pushes this
     * activity, finish removes it and onDestroy clears it. As an instance field, each activity has
     * its own stack.
     */
    private final Stack<LoadingWebDialogActivity> mActivityStacks = new Stack<>();
    protected CenterDialogWebFragment mCenterDialogWebFragment;
    protected String mUrl;
    /**
     * When true and the WebView has history, back steps back in the WebView instead of closing;
     * set from the URL's intercept_back parameter and recomputed on each in-page load.
     */
    private boolean mIntercept;
    private boolean mNeedBackRefresh;
    /**
     * When non-empty, finish() unwinds to a page whose loaded URL contains this text instead of
     * simply closing.
     */
    private String mBackKeyWord;
    /**
     * Class names separated by '&' that initjsinterface registers with the bridge.
     */
    private String mMethodClassNames;

    /**
     * Runnable posted with a delay by openNewPage; it captures the context, URL, request code and
     * optional back keyword when it is created.
     */
    private static class NewPageTask implements Runnable {
        private final String mUrl;
        private final Context mContext;
        private final int mRequestCode;
        private String mBackKeyword;

        public NewPageTask(Context context, String url, int requestCode) {
            mUrl = url;
            mContext = context;
            mRequestCode = requestCode;
        }

        public NewPageTask(Context context, String url, int requestCode, String backKeyword) {
            mUrl = url;
            mContext = context;
            mRequestCode = requestCode;
            mBackKeyword = backKeyword;
        }

        /**
         * Parses mUrl as an intent: URI, adds BROWSABLE and clears component and selector, then
         * starts it only if the default handler is a system app (FLAG_SYSTEM). If anything throws,
         * it falls back to a plain ACTION_VIEW of the parsed uri with the same system-app check;
         * with no matching system app nothing is launched.
         */
        private void openUrlByBrowser(Uri uri) {
            try {
                Intent intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                ActivityInfo activityInfo = intent.resolveActivityInfo(mContext.getPackageManager(),
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (activityInfo != null && (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ActivityInfo activityInfo = intent.resolveActivityInfo(mContext.getPackageManager(),PackageManager.MATCH_DEFAULT_ONLY);
                if (activityInfo != null && (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    mContext.startActivity(intent);
                }
            }
        }

        private void openUrlByWebViewActivity() {
            Intent intent = new Intent(mContext, LoadingWebActivity.class);
            intent.putExtra("extra_url", mUrl);
            if (!TextUtils.isEmpty(mBackKeyword)) {
                intent.putExtra("back_to_keyword", mBackKeyword);
            }
            // A result is requested only for the back-refresh code and when the context is an
            // Activity; otherwise a plain start is used, so no onActivityResult follows.
            if (mRequestCode == REQUEST_CODE_START_ACTIVITY_BACK_REFRESH && mContext instanceof Activity)
            {
                ((Activity) mContext).startActivityForResult(intent,
                        REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
            } else {
                mContext.startActivity(intent);
            }
        }

        @Override
        public void run() {
            // A null or empty URL opens nothing.
            if (TextUtils.isEmpty(mUrl))
            {
                return;
            }
            Uri uri = Uri.parse(mUrl);
            String scheme = uri.getScheme();
            // The comparison is exact and case-sensitive, so a URL with no scheme, or one written
            // as "HTTPS", goes to the browser path rather than the in-app web page.
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                openUrlByBrowser(uri);
            } else {
                openUrlByWebViewActivity();
            }
        }
    }

    protected abstract void onUserCancel();
    /**
     * Refreshes the page when a page opened for back refresh returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers the refresh.
        if (requestCode == REQUEST_CODE_START_ACTIVITY_BACK_REFRESH) {
            runjsmethodonrefresh();
        }
    }

    public void runjsmethodonrefresh() {
        if (mCenterDialogWebFragment != null) {
            // The script calls onRefresh only when the page defines window.onRefresh, so pages
            // without it are left alone.
            mCenterDialogWebFragment.runJsMethod("javascript:if(window.onRefresh){onRefresh()}");
        }
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        switch (msg.what) {
            // Message 607 reveals the web content; other message codes are ignored here.
            case 607:
                if (mCenterDialogWebFragment != null) {
                    mCenterDialogWebFragment.showWebViewContent();
                }
                break;
            default:
                break;
        }
    }
    public static class CommonWebFragment extends CenterDialogWebFragment {
        private WebSettings mWebSettings;
        private NewPageTask mNewPageTask;

        public static CommonWebFragment newInstance(String url) {
            Bundle args = new Bundle();
            args.putString(WEB_VIEW_INIT_URL, url);
            CommonWebFragment fragment = new CommonWebFragment();
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        protected void customShouldOverrideUrlLoading(WebView view, String url) {
            // In-page loads recompute the activity's intercept flag from the new URL, so each page
            // decides its own back behavior; other URLs go through the delayed openNewPage task.
            if (isLoadInCurPage(url)) {
                LoadingWebDialogActivity fragmentActivity = (LoadingWebDialogActivity) requireActivity();
                fragmentActivity.mIntercept = fragmentActivity.isInterceptBack(url);
                super.customShouldOverrideUrlLoading(view, url);
            } else {
                openNewPage(view.getContext(), url);
            }
        }
        @Override
        protected WebChromeClient getWebChromeClient() {
            return new JsBridgeWebChromeClient(){
                @Override
                public final boolean onJsPrompt(WebView webView, String url, String message,
                    String defaultValue, JsPromptResult jsPromptResult) {
                    LoadingWebDialogActivity fragmentActivity = (LoadingWebDialogActivity) CommonWebFragment.this.requireActivity();
                    // The prompt is confirmed at once and true is returned, so the WebView treats
                    // it as handled; its message text is logged and then handed to JsCallJava with
                    // the activity handler.
                    jsPromptResult.confirm();
                    UCLogUtil.e(TAG, message);
                    JsCallJava.newInstance().call(webView,fragmentActivity.mActivityHandler, message);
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
        protected void initView(View view) {
            super.initView(view);
            mWebSettings = mWebView.getSettings();
            // Caching is turned off and file and content access are disabled before the bridge
            // classes are registered.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setAllowContentAccess(false);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            initjsinterface();
        }
        @NotNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // On back key release the activity's cancel hook runs before the fragment finishes;
            // returning false lets the dialog's default key handling run too.
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    LoadingWebDialogActivity fragmentActivity = (LoadingWebDialogActivity) requireActivity();
                    fragmentActivity.onUserCancel();
                    onFinish();
                }
                return false;
            });
            return dialog;
        }

        private void initjsinterface() {
            LoadingWebDialogActivity fragmentActivity = (LoadingWebDialogActivity) requireActivity();
            // Bridge classes are registered only when the stack holds exactly one page. With no
            // names, only JSCommondMethod is injected. Otherwise, for example "a.B&a.C" becomes
            // [a.B, a.C, JSCommondMethod]; each name is loaded by reflection, names that fail are
            // logged and skipped, and a single inject call follows.
            if (fragmentActivity.mActivityStacks.size() == 1) {
                if (TextUtils.isEmpty(fragmentActivity.mMethodClassNames)) {
                    RainbowBridge.getInstance().clazz(JSCommondMethod.class).inject();
                } else {
                    String[] classNames = fragmentActivity.mMethodClassNames.split("&");
                    List<String> list = new ArrayList<>(Arrays.asList(classNames));

                    String name = JSCommondMethod.class.getName();

                    if (!list.contains(name)) {
                        list.add(name);
                    }

                    for (String className : list) {
                        try {
                            Class<?> clazz = Class.forName(className);
                            RainbowBridge.getInstance().clazz(clazz);
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, e);
                        }
                    }

                    NativeMethodInjectHelper.getInstance().inject();
                }
            }
        }
        /**
         * Any pending task is cancelled first, so links tapped within 200 ms of each other open
         * only the last URL; mNeedBackRefresh picks the request code.
         */
        public void openNewPage(Context context, String url) {
            if (null != mNewPageTask) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }
            LoadingWebDialogActivity fragmentActivity = (LoadingWebDialogActivity) requireActivity();
            if (fragmentActivity.mNeedBackRefresh)
            {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
            }
            else {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT);
            }
            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }

        /**
         * Same as the two-argument version, but the keyword is passed on to the new page as
         * back_to_keyword.
         */
        public void openNewPage(Context context, String url,String backKeyword) {
            if (null != mNewPageTask) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }
            LoadingWebDialogActivity fragmentActivity = (LoadingWebDialogActivity) requireActivity();
            if (fragmentActivity.mNeedBackRefresh)
            {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH,backKeyword);
            }
            else {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT,backKeyword);
            }
            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }
    }

    /**
     * With an empty URL both flags stay false. Back refresh accepts "true" in any case, for
     * example "TRUE", while intercept_back needs exactly "true".
     */
    protected void initUrlParam()
    {
        if (!TextUtils.isEmpty(mUrl)) {
            mNeedBackRefresh = isNeedBackRefresh(mUrl);
            mIntercept = isInterceptBack(mUrl);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("extra_url");
        mBackKeyWord = intent.getStringExtra("back_to_keyword");
        initUrlParam();
        mMethodClassNames = intent.getStringExtra("method_class_names");
        super.onCreate(savedInstanceState);
        // The page is pushed onto the stack only after the base class has finished onCreate.
        mActivityStacks.add(this);
    }

    @Override
    protected CenterDialogWebFragment getFragment() {
        mCenterDialogWebFragment = CommonWebFragment.newInstance(mUrl);
        return mCenterDialogWebFragment;
    }

    @Override
    protected String getLoadUrl() {
        return mUrl;
    }

    protected void onBackKeyPress() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mCenterDialogWebFragment != null) {
            // The order matters: WebView history is used first when interception is on, then the
            // fragment's own back handling, and onBackKeyPress runs only if the fragment does not
            // consume back.
            if (mIntercept && mCenterDialogWebFragment.getWebView().canGoBack()) {
                mCenterDialogWebFragment.getWebView().goBack();
                return;
            }
            if (!mCenterDialogWebFragment.onBackPressed()) {
                onBackKeyPress();
            }
            return;
        }
        onBackKeyPress();
    }

    private void finishNoAnim()
    {
        finish();
    }

    @Override
    public void finish() {
        // The keyword is cleared before unwinding, so when matchUrlKeyword calls finish on this
        // page again, the call skips this branch and really finishes instead of recursing.
        if (!TextUtils.isEmpty(mBackKeyWord)) {
            String backKeyword = mBackKeyWord;
            mBackKeyWord = "";
            returnToSpecificPage(backKeyword,"");
            return;
        }
        super.finish();
        mActivityStacks.remove(this);
    }

    @Override
    public void onDestroy() {
        // Pending handler messages and callbacks are dropped so none run against a destroyed
        // activity.
        if (mActivityHandler != null) {
            mActivityHandler.removeCallbacksAndMessages(null);
        }
        mActivityStacks.clear();
        super.onDestroy();
    }

    /**
     * A parse failure is logged and counts as false.
     */
    private boolean isInterceptBack(String oldUrl) {
        boolean isInterceptBack = false;
        try {
            String interceptBack = Uri.parse(oldUrl).getQueryParameter(KEY_INTERCEPT_BACK);
            isInterceptBack = "true".equals(interceptBack);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return isInterceptBack;
    }

    private boolean isNeedBackRefresh(String oldUrl) {
        boolean needRefresh = false;
        try {
            String refreshStr = Uri.parse(oldUrl).getQueryParameter(KEY_ON_BACK_REFRESH);
            needRefresh = "true".equalsIgnoreCase(refreshStr);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return needRefresh;
    }
    /**
     * Pops pages from the top until one whose loaded URL contains the keyword. The first page
     * popped is kept apart and finished last, and the others are finished first in pop order.
     * Example: stack [A, B, C] with C on top and the keyword only in A gives C as the old top and
     * B in the list, so B finishes, then C. If no page matches, the stack is emptied.
     */
    private void matchUrlKeyword(List<LoadingWebDialogActivity> pageList,String backKeyword) {
        LoadingWebDialogActivity oldtopPage = null;
        LoadingWebDialogActivity curPage = mActivityStacks.peek();
        while (curPage != null && !curPage.getLoadUrl().contains(backKeyword)) {
            if (oldtopPage == null) {
                oldtopPage = mActivityStacks.pop();
            } else {
                pageList.add(mActivityStacks.pop());
            }
            curPage = mActivityStacks.isEmpty() ? null : mActivityStacks.peek();
        }
        for (LoadingWebDialogActivity activity : pageList) {
            activity.finishNoAnim();
        }
        if (oldtopPage != null) {
            oldtopPage.finish();
        }
    }

    /**
     * An empty keyword does nothing. A non-empty URL opens a new page that carries the keyword;
     * otherwise the stack is unwound, which is the path finish() takes by passing an empty URL.
     */
    private void returnToSpecificPage(String backKeyword,String url) {
        if (TextUtils.isEmpty(backKeyword)) {
            return;
        }
        List<LoadingWebDialogActivity> pageList = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            if (mCenterDialogWebFragment instanceof CommonWebFragment) {
                ((CommonWebFragment) mCenterDialogWebFragment).openNewPage(this,url,backKeyword);
            }
        } else {
            matchUrlKeyword(pageList,backKeyword);
        }
    }
}
