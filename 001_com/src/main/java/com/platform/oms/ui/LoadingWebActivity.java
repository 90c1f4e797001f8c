/*
 * Hosts a web page in a WebView activity whose behaviour is set by query parameters of its launch
 * url, and opens further in-app pages as new instances of itself. onCreate reads the url, back
 * keyword and bridge class names from the intent before the base onCreate runs, so the parsed
 * flags are already set during creation. A static stack shared by all instances records open
 * pages, lets finish unwind to an earlier page whose url contains a keyword, and limits JavaScript
 * bridge registration to the first page. Links not kept in the current page go through a delayed
 * NewPageTask, which starts another instance for http and https urls or hands other schemes
 * elsewhere.
 */
package com.platform.oms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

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

/**
 * Describtion: 通用activity
 */
public class LoadingWebActivity extends WebviewLoadingActivity {


    private static final String TAG = "LoadingWebActivity";
    protected String mUrl;
    protected PageWebFragment mPageWebFragment;
    /**
     * Static, so it is shared by every instance in the process; pages are pushed in onCreate,
     * removed in finish and onDestroy, and popped from the top by matchUrlKeyword.
     */
    private static final Stack<LoadingWebActivity> mActivityStacks = new Stack<>();
    /**
     * Set from onBackRefresh in the url; makes openNewPage start child pages for a result, so
     * returning to this page calls its onRefresh.
     */
    private boolean mNeedBackRefresh;

    private String mMethodClassNames;
    /**
     * When set, back first walks the WebView history; it is re-read from each url loaded inside
     * the current page.
     */
    private boolean mIntercept;
    /**
     * Keyword of an earlier page to unwind to when this page finishes.
     */
    private String mBackKeyWord;
    private static final String KEY_ON_BACK_REFRESH = "onBackRefresh";
    private static final String KEY_INTERCEPT_BACK = "intercept_back";
    private static final String KEY_IS_TRANSLUCENTBAR = "isTranslucentBar";


    private void finishNoAnim() {
        finish();
    }


    private boolean initStatusbar(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }
        boolean isRedrawTranslucentBar;
        try {
            Uri uri = Uri.parse(mUrl);
            isRedrawTranslucentBar = !("false".equalsIgnoreCase(uri.getQueryParameter(KEY_IS_TRANSLUCENTBAR)));
            return isRedrawTranslucentBar;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return false;
        }
    }

    /**
     * Compares case-sensitively, so intercept_back=TRUE gives false while only the exact value
     * true enables interception.
     */
    private boolean isInterceptBack(String mUrl) {
        boolean needIntercept;
        try {
            Uri uri = Uri.parse(mUrl);
            needIntercept = ("true".equals(uri.getQueryParameter(KEY_INTERCEPT_BACK)));
            return needIntercept;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return false;
        }
    }

    /**
     * Case-insensitive, so both onBackRefresh=true and onBackRefresh=TRUE enable refreshing.
     */
    private boolean isNeedBackRefresh(String mUrl) {
        try {
            Uri uri = Uri.parse(mUrl);
            return "true".equalsIgnoreCase(uri.getQueryParameter(KEY_ON_BACK_REFRESH));
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return false;
        }
    }

    @Override
    protected PageWebFragment getFragment() {
        // Kept in a field so back handling, menu clicks and refresh calls can reach the fragment's
        // WebView.
        mPageWebFragment = CommonWebFragment.newInstance(mUrl);
        return mPageWebFragment;
    }

    @Override
    protected String getLoadUrl() {
        return this.mUrl;
    }

    protected void initUrlParam() {
        // An empty url leaves all three flags at their previous values.
        if (!TextUtils.isEmpty(this.mUrl)) {
            mIsNeedRedrawTranslucentBar = initStatusbar(this.mUrl);
            mNeedBackRefresh = this.isNeedBackRefresh(this.mUrl);
            mIntercept = this.isInterceptBack(this.mUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only children started with the back-refresh request code, which openNewPage uses when
        // mNeedBackRefresh is set, trigger the page's onRefresh.
        if (requestCode == REQUEST_CODE_START_ACTIVITY_BACK_REFRESH) {
            runjsmethodonrefresh();
        }
    }


    protected void onBackKeyPress() {
        finish();
    }


    @Override
    public void onBackPressed() {
        // With interception on, WebView history is consumed first and the fragment's own handling
        // runs only once no history is left; otherwise the fragment decides. When nothing consumes
        // the key, onBackKeyPress finishes the activity.
        if (null != mPageWebFragment) {
            if (mIntercept) {
                if (mPageWebFragment.getWebView().canGoBack()) {
                    mPageWebFragment.getWebView().goBack();
                } else if (!mPageWebFragment.onBackPressed()) {
                    onBackKeyPress();
                }
            } else if (!mPageWebFragment.onBackPressed()) {
                onBackKeyPress();
            }
        } else {
            onBackKeyPress();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Setup below still runs after this, so the url is read and the page is pushed on the
            // stack even when finishing.
            finish();
        }
        // Read before super.onCreate so mUrl and the url flags are in place for whatever the base
        // class does during creation.
        mUrl = getIntent().getStringExtra("extra_url");
        mBackKeyWord = getIntent().getStringExtra("back_to_keyword");
        initUrlParam();
        mMethodClassNames = getIntent().getStringExtra("method_class_names");
        super.onCreate(savedInstanceState);
        mActivityStacks.add(this);
    }


    @Override
    public void finish() {
        // Clearing the keyword before unwinding matters: matchUrlKeyword calls finish on this same
        // page again, and with the keyword now empty that call reaches super.finish instead of
        // looping.
        if (!TextUtils.isEmpty(mBackKeyWord)) {
            String backKeyword = mBackKeyWord;
            mBackKeyWord = "";
            returnToSpecificPage(backKeyword, "");
            return;
        }
        super.finish();
        mActivityStacks.remove(this);
    }


    /**
     * finish always passes an empty backUrl, so from there only the unwinding branch runs; a
     * non-empty backUrl opens a new page carrying the keyword instead.
     */
    private void returnToSpecificPage(String backKeyword, String backUrl) {
        if (TextUtils.isEmpty(backKeyword)) {
            return;
        }
        List<LoadingWebActivity> needRemoveActivities = new ArrayList<>();
        if (!TextUtils.isEmpty(backUrl)) {
            if (mPageWebFragment instanceof CommonWebFragment) {
                ((CommonWebFragment) mPageWebFragment).openNewPage(this, backUrl, backKeyword);
            }
        } else {
            matchUrlKeyword(needRemoveActivities, backKeyword);
        }
    }

    // Pops pages until one whose url contains the keyword; the topmost one is finished normally, the rest without animation.
    private void matchUrlKeyword(List<LoadingWebActivity> needRemoveActivities, String backKeyword) {
        LoadingWebActivity currentActivity = null;
        // Example: stack A, B, C with C on top and only A's url containing "home": C is popped as
        // currentActivity, B goes into the list, the loop stops at A, then B and C are finished.
        // If the top page already matches, nothing is finished; if none matches, the stack is
        // emptied.
        while (!mActivityStacks.isEmpty() && !mActivityStacks.peek().getLoadUrl().contains(backKeyword)) {
            if (null == currentActivity) {
                currentActivity = mActivityStacks.pop();
            } else {
                needRemoveActivities.add(mActivityStacks.pop());
            }
        }
        for (LoadingWebActivity needRemoveActivity : needRemoveActivities) {
            needRemoveActivity.finishNoAnim();
        }
        if (null != currentActivity) {
            currentActivity.finish();
        }
    }

    /**
     * Runnable posted by openNewPage that picks the target by url scheme.
     */
    private static class NewPageTask implements Runnable {

        private final String mUrl;
        private final Context mContext;
        private final int mRequestCode;
        private String mBackKeyword;

        public NewPageTask(Context context, String url, int requestCode) {
            this.mUrl = url;
            this.mContext = context;
            this.mRequestCode = requestCode;
        }

        public NewPageTask(Context context, String url, int requestCode, String backKeyword) {
            this(context, url, requestCode);
            this.mBackKeyword = backKeyword;
        }


        // Only hands non-web urls to system apps.
        private void openUrlByBrowser(Uri uri) {
            try {
                // Parsed as an intent: URI; clearing component and selector means the target is
                // found by resolution rather than named in the url, and BROWSABLE limits it to
                // activities accepting browsable links.
                Intent intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                ActivityInfo componentInfo = intent.resolveActivityInfo(mContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                if (componentInfo != null && (componentInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    mContext.startActivity(intent);
                }
            } catch (Exception exception) {
                UCLogUtil.e(TAG, exception);
                // When the url is not a valid intent URI, falls back to a plain VIEW of the uri
                // under the same system-app check.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ActivityInfo componentInfo = intent.resolveActivityInfo(mContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                if (componentInfo != null && (componentInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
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
            // Started for a result only with the back-refresh code and an Activity context;
            // otherwise a plain start is used and the parent's onActivityResult refresh never
            // fires.
            if (REQUEST_CODE_START_ACTIVITY_BACK_REFRESH == mRequestCode && mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, mRequestCode);
            } else {
                mContext.startActivity(intent);
            }
        }

        @Override
        public void run() {
            // Null or empty urls are ignored; only the exact lowercase schemes http and https open
            // an in-app page.
            if (TextUtils.isEmpty(mUrl)) {
                return;
            }
            Uri uri = Uri.parse(mUrl);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                openUrlByWebViewActivity();
            } else {
                openUrlByBrowser(uri);
            }
        }


    }

    @Override
    public void onDestroy() {
        // Drops anything still queued on the activity's handler before teardown.
        if (mActivityHandler != null) {
            mActivityHandler.removeCallbacksAndMessages(null);
        }
        mActivityStacks.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        if (mPageWebFragment != null) {
            // Calls the page's next() only if the page defines it.
            mPageWebFragment.runJsMethod("javascript:if(window.next){next()}");
        }
    }

    public void runjsmethodonrefresh() {
        if (mPageWebFragment != null) {
            // Calls the page's onRefresh() only if the page defines it.
            mPageWebFragment.runJsMethod("javascript:if(window.onRefresh){onRefresh()}");
        }
    }

    public static class CommonWebFragment extends PageWebFragment {

        private NewPageTask mNewPageTask;
        private WebSettings mWebSettings;

        private void initjsinterface() {
            LoadingWebActivity activity = (LoadingWebActivity) requireActivity();
            // Bridge classes are registered only while the stack holds exactly one page. Names are
            // split on "&", JSCommondMethod is added once if absent, classes that fail to load are
            // logged and skipped, and inject runs once after all are registered.
            if (activity.mActivityStacks.size() == 1) {
                if (TextUtils.isEmpty(activity.mMethodClassNames)) {
                    RainbowBridge.getInstance().clazz(JSCommondMethod.class).inject();
                } else {
                    List<String> methodClassList = new ArrayList<>(Arrays.asList(activity.mMethodClassNames.split("&")));
                    if (!methodClassList.contains(JSCommondMethod.class.getName())) {
                        methodClassList.add(JSCommondMethod.class.getName());
                    }
                    for (String className : methodClassList) {
                        try {
                            Class clazz = Class.forName(className);
                            RainbowBridge.getInstance().clazz(clazz);
                        } catch (Exception exception) {
                            UCLogUtil.e(TAG, exception);
                        }
                    }
                    NativeMethodInjectHelper.getInstance().inject();
                }
            }
        }


        public static CommonWebFragment newInstance(String mInitUrl) {
            Bundle bundle = new Bundle();
            bundle.putString(WEB_VIEW_INIT_URL, mInitUrl);
            CommonWebFragment fragment = new CommonWebFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected void customShouldOverrideUrlLoading(WebView view, String url) {
            // Urls kept in this page also re-read intercept_back from the new url, so back
            // handling follows the page being shown.
            if (isLoadInCurPage(url)) {
                LoadingWebActivity activity = (LoadingWebActivity) requireActivity();
                activity.mIntercept = activity.isInterceptBack(url);
                super.customShouldOverrideUrlLoading(view, url);
            } else {
                openNewPage(view.getContext(), url);
            }
        }

        @Override
        protected WebChromeClient getWebChromeClient() {
            return new JsBridgeWebChromeClient() {
                @Override
                public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    // The prompt is confirmed at once and true is returned, so no prompt dialog
                    // appears; the message is passed to JsCallJava with the activity's handler.
                    result.confirm();
                    UCLogUtil.e(message);
                    WebviewLoadingActivity webviewLoadingActivity = (LoadingWebActivity) CommonWebFragment.this.requireActivity();
                    JsCallJava.newInstance().call(view, webviewLoadingActivity.mActivityHandler, message);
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
            // Pages are always fetched rather than taken from cache, and file and content urls are
            // not readable by the page; the bridge is set up after these settings.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setAllowContentAccess(false);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            initjsinterface();
        }


        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
        }


        public void openNewPage(Context context, String url) {
            // A still-pending task is cancelled, so of links opened less than 200 ms apart only
            // the last one is started. Example: links at 0 ms and 100 ms open only the second, at
            // 300 ms.
            if (mNewPageTask != null) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }
            if (((LoadingWebActivity) requireActivity()).mNeedBackRefresh) {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
            } else {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT);
            }
            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }

        /**
         * Same delay and cancellation as above, but the new page carries backKeyword so that
         * finishing it unwinds to the matching page.
         */
        public void openNewPage(Context context, String url, String backKeyword) {
            if (mNewPageTask != null) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }
            if (((LoadingWebActivity) requireActivity()).mNeedBackRefresh) {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH, backKeyword);
            } else {
                mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT, backKeyword);
            }
            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }
    }

}
