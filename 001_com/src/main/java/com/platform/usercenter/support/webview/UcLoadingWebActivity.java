package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.ValueCallback;

import androidx.appcompat.app.ActionBar;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.ui.BaseCommonActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Stack;

/**
 * The usercenter's web page screen (help, terms, verification pages): hosts UcLoadingWebFragment on the page named by
 * the "extra_url" extra; the page's query asks for a translucent bar (isTranslucentBar), a refresh on return
 * (onBackRefresh) and whether the back key goes back in the page (intercept_back).
 */
public class UcLoadingWebActivity extends BaseCommonActivity {
    public static final String EXTRA_URL = "extra_url";
    private static final String KEY_ON_BACK_REFRESH = "onBackRefresh";
    private static final String KEY_INTERCEPT_BACK = "intercept_back";
    private static final String KEY_IS_TRANSLUCENTBAR = "isTranslucentBar";
    private static final Stack<UcLoadingWebActivity> sActivityStacks = new Stack<>();

    public String mUrl;
    public boolean mNeedBackRefresh;
    public boolean mIntercept;
    protected boolean mCanGoBack;
    public JSClientTitleEvent mCacheTitleEvent;
    protected FragmentWebLoadingBase mFragmentWebViewLoading;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void startCustomPage(Context context, String url) {
        Intent intent = new Intent(context, UcLoadingWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The url and its flags are read before super.onCreate, so they are set by the time the
        // base class's setup runs.
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        initUrlParam();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_loading_web);
        setToolBar(mIsNeedRedrawTranslucentBar, findViewById(R.id.activity_fragment_frame_layout));
        // This title shows first; a page's setClientTitle later replaces it.
        String title = getIntent().getStringExtra("extra_head_view_title");
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }
        // The stack is static: it counts every open instance of this screen, and each removes
        // itself in onDestroy.
        sActivityStacks.add(this);
        // Every open instance is subscribed, so the handlers below filter events by the web view's
        // hash.
        EventBus.getDefault().register(this);
        initFragment();
        showWebViewFragment();
    }

    protected void initUrlParam() {
        // With no url, mNeedBackRefresh and mIntercept stay false.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(mUrl);
            // The translucent bar stays on unless the query says "false" (any case); a missing
            // parameter means on. Back refresh needs "true" in any case.
            mIsNeedRedrawTranslucentBar = !"false".equalsIgnoreCase(uri.getQueryParameter(KEY_IS_TRANSLUCENTBAR));
            mNeedBackRefresh = "true".equalsIgnoreCase(uri.getQueryParameter(KEY_ON_BACK_REFRESH));
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        // Unlike the two flags above, intercept_back must be exactly "true", case-sensitive.
        mIntercept = isInterceptBack(mUrl);
    }

    public boolean isInterceptBack(String url) {
        try {
            return "true".equals(Uri.parse(url).getQueryParameter(KEY_INTERCEPT_BACK));
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
            return false;
        }
    }

    protected void initFragment() {
        mFragmentWebViewLoading = UcLoadingWebFragment.newInstance(mUrl);
    }

    protected void showWebViewFragment() {
        showNewFragment(mFragmentWebViewLoading, R.id.activity_fragment_frame_layout, null, false);
    }

    public boolean isNeedRedrawTranslucentBar() {
        return mIsNeedRedrawTranslucentBar;
    }

    public int getActivityStackSize() {
        return sActivityStacks.size();
    }

    /** The title colour a page asks for, as hex without '#'. */
    public void setTitleColor(String color) {
        try {
            // Hex without '#', e.g. "FF0000" gives red. Text Color.parseColor rejects is logged
            // and the colour stays.
            mToolbar.setTitleTextColor(Color.parseColor("#" + color));
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
    }

    public void updateActionbar(ActionBar actionBar, String titleColor, String statusbarTint, String homeAsUpIndicator) {
        if (!TextUtils.isEmpty(titleColor)) {
            setTitleColor(titleColor);
        }
        if (!TextUtils.isEmpty(statusbarTint)) {
            try {
                setStatusBarColor(Color.parseColor("#" + statusbarTint));
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
            }
        }
        // "white" in any case switches the back arrow; any other value keeps the current icon.
        if ("white".equalsIgnoreCase(homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(R.drawable.color_actionbar_back_white);
        }
    }

    /** Over a translucent bar the toolbar turns opaque once the page scrolled past it. */
    public void updateActionBarOnScroll(int scrollY) {
        // Example: with a 168 px bar, scrollY 200 gives white and scrollY 100 gives transparent.
        setToolBarColor(scrollY > mColorAppBarLayout.getHeight() ? getResources().getColor(R.color.white)
                : getResources().getColor(R.color.transparent));
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        mUploadMessage = uploadMessage;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        mUploadMessageAboveL = uploadMessageAboveL;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) { // the page's image chooser
            // A cancel or an empty result still answers the page, with null, so the chooser can be
            // opened again.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // Only one callback is answered, the array form first, and each is cleared so it is
            // answered once.
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                mUploadMessageAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 1103 && mFragmentWebViewLoading != null) {
            // Runs the page's onRefresh only if the page defines one.
            mFragmentWebViewLoading.runJSMethod("javascript:if(window.onRefresh){onRefresh()}");
        }
    }

    /** The page (JS setClientTitle) asks for its title bar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClientTitle(JSClientTitleEvent event) {
        // Events from another instance's web view are ignored. The last accepted title event is
        // kept in mCacheTitleEvent.
        if (mFragmentWebViewLoading == null || mFragmentWebViewLoading.getWebView() == null
                || event.subscribeHash != mFragmentWebViewLoading.getWebView().hashCode()) {
            return;
        }
        mCacheTitleEvent = event;
        mToolbar.setTitle(event.title);
        updateActionbar(getSupportActionBar(), event.titleColor, event.statusbarTint, event.homeAsUpIndicator);
    }

    /** The page (JS finish) closes its screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(JSFinishEvent event) {
        if (event != null && mFragmentWebViewLoading != null && mFragmentWebViewLoading.getWebView() != null
                && event.subscribeHash == mFragmentWebViewLoading.getWebView().hashCode()) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow takes the same path as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mFragmentWebViewLoading != null && mFragmentWebViewLoading.getWebView() != null) {
            // Back steps through the page history only when intercept_back or mCanGoBack is set
            // and history exists. Next the fragment may consume the press; otherwise the screen
            // closes.
            if ((mIntercept || mCanGoBack) && mFragmentWebViewLoading.getWebView().canGoBack()) {
                mFragmentWebViewLoading.getWebView().goBack();
                return;
            }
            if (mFragmentWebViewLoading.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
        sActivityStacks.remove(this);
        super.onDestroy();
    }
}
