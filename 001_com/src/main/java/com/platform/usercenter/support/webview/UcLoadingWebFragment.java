/*
 * Web page fragment that runs inside UcLoadingWebActivity and decides where each navigation goes.
 * Links that isLoadInCurPage accepts stay in this view; others go to openNewPage, which waits 200
 * ms and then runs a NewPageTask. That task opens a new UcLoadingWebActivity for http or https, or
 * hands the link to another app, asking the user first unless the target is a system app or on a
 * fixed package list. The chrome client passes JavaScript prompts to the bridge only for allowed
 * domains and turns file chooser requests into an image picker whose result goes back through the
 * activity. onAttach must run before the other callbacks, since they read mActivity.
 */
package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.utils.TranslucentBarUtil;

import java.util.Arrays;
import java.util.List;

/**
 * @Description: an WebView based fragment
 */
public class UcLoadingWebFragment extends FragmentWebLoadingBase {

    /**
     * Set in onAttach by casting the host, so this fragment can only be attached to a
     * UcLoadingWebActivity; any other host fails with ClassCastException.
     */
    protected UcLoadingWebActivity mActivity;

    /**
     * Last task posted to mHandler, kept so a newer openNewPage call can remove it before it runs.
     */
    private NewPageTask mNewPageTask;

    /**
     * The url is stored in the arguments under the base class's WEB_VIEW_INIT_URL key.
     */
    public static UcLoadingWebFragment newInstance(String webViewUrl) {
        Bundle args = new Bundle();
        args.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, webViewUrl);
        UcLoadingWebFragment webViewFragment = new UcLoadingWebFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }


    @Override
    public void customPageFinished(WebView webView, String url) {
        super.customPageFinished(webView, url);
        // Page callbacks can arrive after the fragment is detached; without this check
        // getResources below would throw.
        if (!isAdded()) {
            return;
        }
        Window window = mActivity.getWindow();
        ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        // In translucent mode the default look is set first (transparent toolbar, white title and
        // back arrow, light status bar), then any title event cached on the activity is applied on
        // top, so a style the page asked for wins over the default.
        if (mActivity.isNeedRedrawTranslucentBar()) {
            ((BaseCommonActivity) mActivity).setToolBarColor(getResources().getColor(R.color.transparent));
            mActivity.setTitleColor("ffffff");
            actionBar.setHomeAsUpIndicator(R.drawable.color_actionbar_back_white);
            TranslucentBarUtil.toStatusbarLight(window);
            if (mActivity.mCacheTitleEvent != null) {
                mActivity.updateActionbar(actionBar,
                        mActivity.mCacheTitleEvent.titleColor,
                        mActivity.mCacheTitleEvent.statusbarTint,
                        mActivity.mCacheTitleEvent.homeAsUpIndicator);
            }
        }
    }

    @Override
    protected void customShouldOverrideUrlLoading(final WebView view, String url) {
        if (isLoadInCurPage(url)) {
            // The back-interception flag is refreshed for each in-page navigation so it matches
            // the url now being loaded.
            mActivity.mIntercept = mActivity.isInterceptBack(url);
            super.customShouldOverrideUrlLoading(view, url);
        } else {
            openNewPage(view.getContext(), url);
        }
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        Object object = new JsBridgeWebChromeClient() {

            @Override
            public final boolean onJsPrompt(final WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is confirmed at once and true is returned, so no prompt dialog ever
                // appears; the message is used only as a bridge call.
                result.confirm();
                UCLogUtil.e(message);
                // The domain check uses the view's current url, not the url argument, and calls
                // from other domains are dropped without notice.
                if (mWebView != null && JSSecurityChecker.getInstance().isAvailableDomain(mWebView.getUrl())) {
                    JsCallJava.newInstance().call(webView, ((BaseCommonActivity)mActivity).getHandler(), message);
                }
                return true;
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested space: a request for 5 MB sets a 10 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2); // 扩大
            }

            @Override
            public boolean onShowFileChooser(WebView webView, android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is held by the activity, which receives the picker result for
                // request code 10000 and must answer it; returning true tells the WebView the
                // chooser is handled.
                mActivity.setUploadMessageAboveL(filePathCallback);
                openImageChooserActivity();
                return true;
            }


            // These overloads take a single-Uri callback, stored apart from the array callback
            // used by onShowFileChooser; all of them open the same picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mActivity.setUploadMessage(valueCallback);
                openImageChooserActivity();
            }

            public void openFileChooser(android.webkit.ValueCallback valueCallback, String accept) {
                mActivity.setUploadMessage(valueCallback);
                openImageChooserActivity();
            }

            @Override
            public void openFileChooser(android.webkit.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mActivity.setUploadMessage(uploadMsg);
                openImageChooserActivity();
            }

            private void openImageChooserActivity() {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // Started from the host activity, not the fragment, so the result arrives in the
                // activity's onActivityResult with request code 10000.
                getActivity().startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
            }
        };
        return (WebChromeClient) object;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (mWebView != null) {
            // LOAD_DEFAULT lets the WebView use its cache under normal HTTP cache rules.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // When the bar is drawn over the page, the vertical scroll offset drives the action bar,
        // and the error view is pushed down by the status bar plus action bar height so it is not
        // hidden beneath them.
        if (mActivity.isNeedRedrawTranslucentBar()) {
            if (mWebView != null) {
                mWebView.setOnScrollListener(new TimeoutCheckWebView.OnScrollListener() {
                    @Override
                    public void onScroll(int l, int t, int oldl, int oldt) {
                        mActivity.updateActionBarOnScroll(t);
                    }
                });
            }
            mNetStatusErrorView.setPaddingTop(TranslucentBarUtil.getStatusBarHeight(getActivity())
                    + getResources().getDimensionPixelOffset(R.dimen.ht_action_bar_default_height) );
        }

        // Native methods for the JS bridge are registered only when the activity stack holds a
        // single page.
        if (mActivity.getActivityStackSize() == 1) {
            NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
            String[] arrs = new String[]{
                    "com.platform.usercenter.loanmarket.LoanMarketNativeMethod",
                    "com.platform.usercenter.loanmarket.RechargeNativeMethod",
                    Data2JSMethod.class.getName()
            };
            // Classes are looked up by name, so one that is absent from the build is skipped with
            // a stack trace while the rest are still registered; inject runs once after all are
            // added.
            for (String s : arrs) {
                try {
                    Class<?> clazz = Class.forName(s);
                    NativeMethodInjectHelper.getInstance().clazz(clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            NativeMethodInjectHelper.getInstance().inject();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (UcLoadingWebActivity) activity;
    }

    /**
     * Runnable that performs one deferred navigation; it holds the context until it runs.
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

        public NewPageTask(Context context, String url, int requestCode, String backKeyword) {

            mUrl = url;
            mContext = context;
            mRequestCode = requestCode;
            mBackKeyword = backKeyword;
        }

        /**
         * Packages whose activities are opened without asking, along with any system app.
         */
        private static final List<String> FILTER_PKG_NAMES = Arrays.asList(new String[]{
                "com.nearme.atlas", UCHeyTapConstantProvider.getWalletPackage(), "com.finshell.wallet", "com.eg.android.AlipayGphone", "com.tencent.mm"});

        @Override
        public void run() {
            //自定义外跳判断-开始
            if (!TextUtils.isEmpty(mUrl)) {
                Uri uri = Uri.parse(mUrl);
                String scheme = uri.getScheme();
                // Only http and https stay inside the app; every other scheme, including intent:
                // URIs, is handed to another app.
                boolean isHttpHttps = "http".equals(scheme) || "https".equals(scheme);
                if (!isHttpHttps) {
                    try {
                        Intent intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
                        // BROWSABLE is added and component and selector are cleared, so the target
                        // is picked by intent resolution from the remaining action, data and
                        // categories, not by any class named in the URI.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        ActivityInfo activityInfo = intent.resolveActivityInfo(mContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                        if (activityInfo != null) {
                            // System apps and listed packages open directly; any other app needs
                            // the user to press allow in a dialog that names it. If nothing
                            // resolves, nothing happens.
                            if (((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) || FILTER_PKG_NAMES.contains(activityInfo.applicationInfo.packageName)) {
                                mContext.startActivity(intent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle(mContext.getString(R.string.web_page_open, mContext.getPackageManager().getApplicationLabel(activityInfo.applicationInfo)))
                                        .setPositiveButton(mContext.getString(R.string.need_perssion_dialog_allow), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mContext.startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton(mContext.getString(R.string.dialog_tips_cancel), null);
                                builder.create().show();
                            }
                        }
                    } catch (Exception e) {
                        // If parsing or starting fails, the raw uri is tried again as a plain
                        // ACTION_VIEW under the same rules.
                        e.printStackTrace();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ActivityInfo activityInfo = intent.resolveActivityInfo(mContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                        if (activityInfo != null) {
                            if (((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) || FILTER_PKG_NAMES.contains(activityInfo.applicationInfo.packageName)) {
                                mContext.startActivity(intent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle(mContext.getString(R.string.web_page_open, mContext.getPackageManager().getApplicationLabel(activityInfo.applicationInfo)))
                                        .setPositiveButton(mContext.getString(R.string.need_perssion_dialog_allow), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mContext.startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton(mContext.getString(R.string.dialog_tips_cancel), null);
                                builder.create().show();
                            }
                        }
                    }
                } else {
                    // Web links open in a new UcLoadingWebActivity; back_to_keyword is added only
                    // when a keyword was given.
                    Intent intent = new Intent(mContext, UcLoadingWebActivity.class);
                    intent.putExtra("extra_url", mUrl);
                    if (!TextUtils.isEmpty(mBackKeyword)) {
                        intent.putExtra("back_to_keyword", mBackKeyword);
                    }
                    // A result is requested only for 1103 and only from an Activity context, since
                    // startActivityForResult needs one; otherwise the page starts without a
                    // result.
                    if (1103 == mRequestCode && mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(intent, 1103);
                    } else {
                        mContext.startActivity(intent);
                    }
                }
            }

        }
    }

    /**
     * Debounces navigation: a task still waiting is removed, so of two calls 100 ms apart only the
     * second runs, 200 ms after it was made. The request code is 1103 when mNeedBackRefresh is
     * set, else 1101.
     */
    public void openNewPage(Context context, String url) {
        if (mNewPageTask != null) {
            mHandler.removeCallbacks(mNewPageTask);
        }
        if (mActivity.mNeedBackRefresh) {
            mNewPageTask = new NewPageTask(context, url, 1103);
        } else {
            mNewPageTask = new NewPageTask(context, url, 1101);
        }
        mHandler.postDelayed(mNewPageTask, 200);
    }

    /**
     * Same debounce and request-code rule, also passing the keyword that the new page receives as
     * back_to_keyword.
     */
    public void openNewPage(Context context, String url, String backKeyword) {
        if (mNewPageTask != null) {
            mHandler.removeCallbacks(mNewPageTask);
        }
        if (mActivity.mNeedBackRefresh) {
            mNewPageTask = new NewPageTask(context, url, 1103, backKeyword);
        } else {
            mNewPageTask = new NewPageTask(context, url, 1101, backKeyword);
        }
        mHandler.postDelayed(mNewPageTask, 200);
    }
}
