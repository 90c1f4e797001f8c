/*
 * Shows a web page inside a dialog-style activity and keeps every live instance on a static stack
 * shared by all of them. onCreate reads the URL, back keyword and bridge class names from the
 * Intent, plus the onBackRefresh and intercept_back flags from the URL's query. The hosted
 * CommonWebFragment keeps some links in place and sends the rest to NewPageTask, which runs after
 * a 200 ms delay and starts another LoadingWebActivity or a resolved system-app activity. JS
 * prompts become bridge calls posted through the activity's handler. When a back keyword is set,
 * finish unwinds the stack down to the page whose URL contains that keyword.
 */
package com.platform.oms.webplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public abstract class LoadingWebDialogActivity extends WebviewLoadingDialogActivity {

    /**
     * 参数：是否使用透明状态栏，值为"false"时不使用
     */
    private static final String KEY_IS_TRANSLUCENTBAR = "isTranslucentBar";
    /**
     * 参数：是否拦截返回键
     */
    private static final String KEY_INTERCEPT_BACK = "intercept_back";
    /**
     * 参数：返回后刷新前一个页面
     */
    private static final String KEY_ON_BACK_REFRESH = "onBackRefresh";

    /**
     * Activity存储栈
     */
    private static Stack<LoadingWebDialogActivity> mActivityStack = new Stack<>();
    /**
     * Set only in getFragment. The methods below check it for null before using it.
     */
    protected FragmentWebLoadingDialogBase mFragmentWebViewLoading;
    protected String mUrl;
    /**
     * 返回键点击跳转操作
     */
    private String mBackKeyWord;

    /**
     * Class names joined by "&", read from the Intent. initJSInterface splits them and registers
     * them with the JS bridge.
     */
    private String mMethodClassNames;
    /**
     * 前一个Activity是否需要刷新
     * 使用场景：当前Activity返回后，回退一个Activity的时候,WebView刷新内容
     */
    private boolean mNeedBackRefresh;
    /**
     * 是否拦截返回键,
     * 进入Activity后，当前页面也可以返回，通过WebView的返回键来控制
     */
    private boolean mIntercept;

    /**
     * Calls finish(), so the back-keyword override below still runs. It is used for the middle
     * pages when the stack is unwound.
     */
    private void finishNoAnim() {
        finish();
    }

    protected abstract void onUserCancel();

    /**
     * 判断是否使用透明状态栏
     * @param url
     * @return
     */
    private boolean initStatusbar(String url) {
        // Returns true unless isTranslucentBar is "false", ignoring case. For example,
        // "?isTranslucentBar=FALSE" gives false and a missing parameter gives true. An empty URL
        // or a parse exception also gives false.
        if (!TextUtils.isEmpty(url)) {
            try {
                boolean immersion = "false".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_IS_TRANSLUCENTBAR));
                return !immersion;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否拦截返回键
     * @param url
     * @return
     */
    private boolean isInterceptBack(String url) {
        boolean isIntercept = false;
        try {
            // Only the exact lowercase "true" turns interception on, while onBackRefresh ignores
            // case. Any parse exception leaves the result false.
            isIntercept = "true".equals(Uri.parse(url).getQueryParameter(KEY_INTERCEPT_BACK));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIntercept;
    }


    /**
     * 判断返回后是否需要刷新页面
     * @param url
     * @return
     */
    private boolean isNeedBackRefresh(String url) {
        try {
            String param = Uri.parse(url).getQueryParameter(KEY_ON_BACK_REFRESH);
            return "true".equalsIgnoreCase(param);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are read from the Intent before super.onCreate, so getLoadUrl and getFragment
        // already see them if the base class calls them during creation.
        mUrl = getIntent().getStringExtra(WebviewLoadingActivity.EXTRA_URL);
        mBackKeyWord = getIntent().getStringExtra(WebviewLoadingActivity.EXTRA_BACK_TO_KEYWORD);
        initUrlParam();
        mMethodClassNames = getIntent().getStringExtra(WebviewLoadingActivity.EXTRA_METHOD_CLASS_NAMES);
        super.onCreate(savedInstanceState);
        // The instance is added after super.onCreate. returnToSpecificPage walks this static
        // stack, and initJSInterface counts it.
        mActivityStack.add(this);

    }

    /**
     * 页面初始化操作
     * 包含返回刷新，返回键拦截
     */
    protected void initUrlParam() {
        // With an empty URL, both flags keep their default of false.
        if (!TextUtils.isEmpty(mUrl)) {
            mNeedBackRefresh = isNeedBackRefresh(mUrl);
            //返回键拦截
            mIntercept = isInterceptBack(mUrl);
        }
    }

    @Override
    public void finish() {
        // With a back keyword, finishing becomes an unwind to the matching page. The keyword is
        // cleared first, so when the unwind calls finish() on this same activity it takes the
        // normal path instead of starting another unwind.
        if (!TextUtils.isEmpty(mBackKeyWord)) {
            String backKeyWord = mBackKeyWord;
            mBackKeyWord = "";
            returnToSpecificPage(backKeyWord, "");
            return;
        }
        super.finish();

        // Activities popped by returnToSpecificPage are already off the stack, so this check only
        // matters for an ordinary finish.
        if (mActivityStack.contains(this)) {
            mActivityStack.remove(this);
        }
    }

    /**
     * 返回到指定页面
     *
     * @param backKeyWord
     * @param newUrl
     */
    private void returnToSpecificPage(String backKeyWord, String newUrl) {
        if (TextUtils.isEmpty(backKeyWord)) {
            return;
        }
        LoadingWebDialogActivity topActivity = null;
        List<LoadingWebDialogActivity> activityList = new ArrayList<LoadingWebDialogActivity>();

        // Pops from the top until the top activity's URL contains the keyword. The first one
        // popped becomes topActivity and the rest are collected. For example, with stack [A
        // ".../home", B, C] and keyword "home": C is topActivity, B is collected, A stops the
        // loop, then B and C are finished. If no URL matches, every activity is popped and
        // finished.
        if (TextUtils.isEmpty(newUrl)) {
            while (!mActivityStack.isEmpty() && (null == mActivityStack.peek().getLoadUrl()
                    || !mActivityStack.peek().getLoadUrl().contains(backKeyWord))) {
                if (null == topActivity) {
                    topActivity = mActivityStack.pop();
                    continue;
                } else {
                    activityList.add(mActivityStack.pop());
                }
            }
            for (LoadingWebDialogActivity activity : activityList) {
                activity.finishNoAnim();
            }
            if (null != topActivity) {
                topActivity.finish();
            }

        } else {
            // With a new URL, the page is opened through the fragment and the keyword is passed on
            // as the new page's EXTRA_BACK_TO_KEYWORD.
            if (mFragmentWebViewLoading instanceof CommonWebFragment) {
                CommonWebFragment commonFragment = (CommonWebFragment) mFragmentWebViewLoading;
                commonFragment.openNewPage(this, newUrl, backKeyWord);
            }
        }
    }

    @Override
    protected FragmentWebLoadingDialogBase getFragment() {
        // Each call creates a new fragment and keeps it for back handling, refresh and message
        // handling.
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
            // WebView加载完成
            case 607:
                if (null != mFragmentWebViewLoading) {
                    mFragmentWebViewLoading.showWebViewContent();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NewPageTask uses this request code (1101 + 2 = 1103) only when this page's URL had
        // onBackRefresh=true. Coming back from that child calls window.onRefresh if the page
        // defines it.
        if (requestCode == REQUEST_CODE_START_ACTIVITY_BACK_REFRESH) {
            runJSMethodOnRefresh();
        }
    }

    /**
     * 刷新页面
     */
    public void runJSMethodOnRefresh() {
        if (null != mFragmentWebViewLoading) {
            mFragmentWebViewLoading.runJSMethod("javascript:if(window.onRefresh){onRefresh()}");
        }
    }

    @Override
    public void onBackPressed() {
        if (null != mFragmentWebViewLoading) {

            // With interception on, back first walks the WebView's history. Once it cannot go
            // back, the fragment gets the press, and the activity finishes only if the fragment
            // does not consume it.
            if (mIntercept && mFragmentWebViewLoading.getWebView().canGoBack()) {
                mFragmentWebViewLoading.getWebView().goBack();
            } else if (!mFragmentWebViewLoading.onBackPressed()) {
                onBackKeyPress();
            }
        } else {
            onBackKeyPress();
        }
    }

    protected void onBackKeyPress() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops queued messages so handlerServerMessage is not run for a destroyed activity.
        if (null != mActivityHandler) {
            mActivityHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 延迟打开新页面的任务
     *
     */
    private static class NewPageTask implements Runnable {
        private final String mUrl;
        private final Context mContext;
        private int mRequestCode;
        private String mBackKeyword;

        public NewPageTask(Context context, String url, int requestCode) {
            mUrl = url;
            mContext = context;
            mRequestCode = requestCode;
        }

        public NewPageTask(Context context, String url, int requestCode, String backkeyword) {
            mUrl = url;
            mContext = context;
            mRequestCode = requestCode;
            mBackKeyword = backkeyword;
        }


        @Override
        public void run() {
            // An empty URL does nothing.
            if (!TextUtils.isEmpty(mUrl)) {
                Intent intent;
                Uri uri = Uri.parse(mUrl);

                String scheme = uri.getScheme();

                // http and https pages open in another LoadingWebActivity that carries the URL
                // and, if set, the back keyword.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    intent = new Intent(mContext, LoadingWebActivity.class);
                    intent.putExtra(WebviewLoadingActivity.EXTRA_URL, mUrl);

                    if (!TextUtils.isEmpty(mBackKeyword)) {
                        intent.putExtra(WebviewLoadingActivity.EXTRA_BACK_TO_KEYWORD, mBackKeyword);
                    }


                    // A result is requested only for the back-refresh code and when the context
                    // can receive results. Otherwise the activity is started plainly, so
                    // onActivityResult never refreshes for it.
                    if (REQUEST_CODE_START_ACTIVITY_BACK_REFRESH == mRequestCode && mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
                    } else {
                        mContext.startActivity(intent);
                    }
                } else {
                    try {
                        // Other schemes are parsed as intent: URIs. Adding CATEGORY_BROWSABLE and
                        // clearing the component and selector leave resolution to intent filters.
                        // The intent starts only when it resolves to an activity of an app flagged
                        // FLAG_SYSTEM; if nothing resolves, nothing opens.
                        intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        ActivityInfo info = intent.resolveActivityInfo(mContext.getPackageManager(),
                                PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                            mContext.startActivity(intent);
                        }

                    } catch (Exception e) {
                        // If parsing fails, it falls back to ACTION_VIEW on the raw URI, under the
                        // same system-app check.
                        e.printStackTrace();
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        ActivityInfo info = intent.resolveActivityInfo(mContext.getPackageManager(),
                                PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    public static class CommonWebFragment extends FragmentWebLoadingDialogBase {

        /**
         * Set in onAttach. Through it the fragment reads the activity's private flags and handler.
         */
        protected LoadingWebDialogActivity mActivity;
        /**
         * Activity开启任务
         */
        private NewPageTask mNewPageTask;

        /**
         * The URL goes into the arguments under WEB_VIEW_INIT_URL.
         */
        public static CommonWebFragment newInstance(String url) {
            Bundle bundle = new Bundle();
            bundle.putString(WEB_VIEW_INIT_URL, url);

            CommonWebFragment fragment = new CommonWebFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        protected void customShouldOverrideUrlLoading(WebView view, String url) {

            // URLs kept in this page re-read intercept_back from the new URL, so interception
            // follows the current page. Every other URL opens a new activity.
            if (isLoadInCurPage(url)) {
                mActivity.mIntercept = mActivity.isInterceptBack(url);
                super.customShouldOverrideUrlLoading(view, url);
            } else {
                openNewPage(view.getContext(), url);
            }
        }

        private void initJSInterface() {
            // Bridge classes are registered only when exactly one activity is on the static stack.
            if (mActivityStack.size() == 1) {
                if (TextUtils.isEmpty(mActivity.mMethodClassNames)) {
                    RainbowBridge.getInstance()
                            .clazz(JSCommondMethod.class)
                            .inject();
                } else {

                    // The names are copied into an ArrayList because the list from Arrays.asList
                    // has a fixed size and the add below would fail on it. For example,
                    // "a.Foo&b.Bar" gives [a.Foo, b.Bar] plus JSCommondMethod's name. A class that
                    // fails to load is logged and skipped, and the rest are still injected.
                    List<String> classNames = new ArrayList<>();
                    classNames.addAll(Arrays.asList(mActivity.mMethodClassNames.split("&")));

                    if (!classNames.contains(JSCommondMethod.class.getName())) {
                        classNames.add(JSCommondMethod.class.getName());
                    }

                    for (String name : classNames) {
                        try {
                            Class<?> clz = Class.forName(name);
                            RainbowBridge.getInstance().clazz(clz);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    NativeMethodInjectHelper.getInstance().inject();

                }
            }
        }

        @Override
        protected WebChromeClient getWebChromeClient() {
            return new JsBridgeWebChromeClient() {
                @Override
                public final boolean onJsPrompt(WebView view, String url,
                                                String message, String defaultValue, JsPromptResult result) {
                    // The prompt is confirmed at once, so the page's prompt() returns without user
                    // input. The message is passed to JsCallJava along with the activity's
                    // handler. Returning true tells the WebView the prompt was handled.
                    result.confirm();
                    UCLogUtil.e(message);
                    JsCallJava.newInstance().call(view, mActivity.mActivityHandler, message);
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
        protected void initView(View rootView) {
            super.initView(rootView);
            // LOAD_NO_CACHE makes each load go to the network instead of the cache. Bridge
            // injection runs after the base view setup.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            initJSInterface();
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host must be a LoadingWebDialogActivity; any other host fails this cast.
            mActivity = (LoadingWebDialogActivity) activity;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);

            if (dialog != null) {
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                        // Only the key-up of BACK cancels, so one press calls onUserCancel once.
                        // Returning false lets the dialog still apply its default key handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            mActivity.onUserCancel();
                            onFinish();
                        }
                        return false;
                    }
                });
            }
            return dialog;
        }

        /**
         * 打开新页面
         * @param strUrl
         */
        public void openNewPage(Context context, String strUrl) {
            // A task still waiting out its 200 ms delay is cancelled, so quick successive links
            // open only the last URL.
            if (null != mNewPageTask) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }
            if (mActivity.mNeedBackRefresh) {
                mNewPageTask = new NewPageTask(context, strUrl, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
            } else {
                mNewPageTask = new NewPageTask(context, strUrl, REQUEST_CODE_START_ACTIVITY_DEFAULT);
            }

            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }

        /**
         * Same as the method above, but the new page also carries the back keyword.
         */
        public void openNewPage(Context context, String strUrl, String backKeyWord) {
            if (null != mNewPageTask) {
                mFragmentHandler.removeCallbacks(mNewPageTask);
            }

            if (mActivity.mNeedBackRefresh) {
                mNewPageTask = new NewPageTask(context, strUrl, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH, backKeyWord);
            } else {
                mNewPageTask = new NewPageTask(context, strUrl, REQUEST_CODE_START_ACTIVITY_DEFAULT, backKeyWord);
            }

            mFragmentHandler.postDelayed(mNewPageTask, 200);
        }
    }

}
