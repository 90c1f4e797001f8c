/*
 * Hosts a web page in a fragment and configures it from launch arguments. When the view is
 * created, dealArguments reads the URL and display flags. It takes each from the fragment
 * arguments first and from the launch URI's query otherwise, then sets toolbar type, background,
 * text zoom and back-key interception. In onViewCreated, the toolbar and the web view's key
 * listener are wired to send back presses either to the page's prevExit script function or to the
 * host's back stack. Fragments in one WebExtActivity share a local broadcast: each sends an exit
 * notice from onDestroy, and the fragment then on top calls the page's onResume function and
 * refreshes status bar and title. Script calls close, open, setPageConfig and setTitle let the
 * page drive navigation, back interception and a title that waits while the page is not on top.
 */
package com.heytap.vip.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.vip.sdk.R;
import com.heytap.webview.extension.activity.IFragmentHostInterface;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.heytap.webview.extension.jsapi.common.executor.InnerOpenExecutor;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.uws.core.UwsExecutorResponse;
import com.platform.usercenter.uws.util.UwsDayNightThemeUtils;
import com.platform.usercenter.uws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.uws.view.UwsWebExtFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.synerel.ClientTitleEvent;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@Keep
public class VipWebFragment extends UwsWebExtFragment {

    /**
     * Used both as the log tag and as the prefix of getFragmentTag.
     */
    public static final String TAG = "BaseVipWebExtFragment";
    /**
     * Action of the local broadcast passed between fragments of one activity; sendCloseBroadcast
     * sends it and LocalExitReceiver handles it.
     */
    public static final String ACTION_FRAGMENT_DEAL = "com.usercenter.action.fragment.deal";
    public static final String TYPE_ACTION_FRAGMENT_EXIT = "exit_fragment";
    /**
     * Set only in onAttach when the context is a WebExtActivity; while null, isTop treats this
     * fragment as on top and host-based navigation is skipped.
     */
    public SoftReference<IFragmentHostInterface> mFragmentHost;
    /**
     * 是否拦截回退键
     **/
    public boolean mIsInterceptBack = false;
    /**
     * Status-bar text mode captured by checkStatusBarMode in onPause and open, and restored by
     * refreshCurrentView when this page returns to top.
     */
    public boolean mIsStatusBarLightMode = true;
    /**
     * Both this and mLocalReceiver stay null unless registerDealBroadcast ran under a
     * WebExtActivity, so onDestroy skips unregistering in that case.
     */
    public LocalBroadcastManager mLocalBroadcastManager;
    public LocalExitReceiver mLocalReceiver;

    /**
     * Launch URI read from the "$webext_fragment_uri" argument; getArgument falls back to its
     * query parameters.
     */
    public Uri mUriOrginal;

    /**
     * URL loaded by startLoad: the "url" argument if non-empty, otherwise the launch URI as a
     * string.
     */
    public String mUrlString;
    /**
     * Title request stored by vipTitle while this page is not on top and replayed by
     * refreshCurrentView; it is not cleared after replay, so each later refresh on top applies it
     * again.
     */
    public ClientTitleEvent mVipClientTitleEvent;

    /**
     * Holds the fragment weakly, so the registered receiver does not keep it alive after it is
     * gone.
     */
    public static class LocalExitReceiver extends BroadcastReceiver {

        public final WeakReference<VipWebFragment> fragmentReference;

        public LocalExitReceiver(VipWebFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String type = null;
            // Any exception while reading the extra is logged and leaves type null, so the
            // broadcast is ignored.
            try {
                type = intent.getStringExtra("type");
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            if (type == null) {
                return;
            }
            // Every registered fragment receives the notice, but only the one the host reports as
            // top reacts.
            if (type.equals(TYPE_ACTION_FRAGMENT_EXIT)
                    && fragmentReference.get() != null
                    && fragmentReference.get().isTop()) {
                fragmentReference.get().callJsFunction("onResume", null);
                // refreshCurrentView uses getActivity without its own null check, so it is called
                // only while attached.
                if (fragmentReference.get().getActivity() != null) {
                    fragmentReference.get().refreshCurrentView();
                }
            }
        }
    }

    private void checkNetAndLoad() {
        if (!NetInfoHelper.isConnectNet(getContext())) {
            mErrorView.endLoading(false, 3);
        } else {
            startLoad();
        }
    }

    /**
     * Records whether status-bar text is currently light; does nothing while detached.
     */
    private void checkStatusBarMode() {
        if (getActivity() != null) {
            mIsStatusBarLightMode = UwsTranslucentBarUtil.isStatusBarTextColorLight(getActivity().getWindow());
        }
    }

    /**
     * processUrl must run first because every later step reads mUriOrginal; all steps share one
     * try, so an exception in one step skips the steps after it and leaves their defaults.
     */
    private void dealArguments() {
        try {
            processUrl();
            processBackgroundTransparent();
            mIsInterceptBack = isInterceptBack(mUriOrginal);
            processToolbarType();
            processFontScale();
            processBackgroundColor();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Fragment arguments win; the URI query is read only when the argument is missing or empty.
     * Example: argument setBackColor "" and URI "?setBackColor=fff" give "fff"; a missing argument
     * and a null URI give null, which Boolean.parseBoolean reads as false.
     */
    private String getArgument(Uri currentUri, String key) {
        String result = null;
        if (getArguments() != null) {
            result = getArguments().getString(key);
        }
        if (TextUtils.isEmpty(result) && currentUri != null) {
            result = currentUri.getQueryParameter(key);
        }
        return result;
    }

    /**
     * Initial toolbar handler; setBackPressIntercept replaces it later in onViewCreated.
     */
    private void onNavigationBack(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * With interception on, the page decides via prevExit; otherwise the host pops its back stack,
     * and with no host nothing happens.
     */
    private void onToolbarBackClick(View view) {
        UCLogUtil.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
        if (mIsInterceptBack) {
            callJsFunction("prevExit", null);
        } else if (getFragmentHost() != null) {
            getFragmentHost().popBack();
        }
    }

    /**
     * Accepts colours with or without a leading '#': "ff0000" becomes "#ff0000". Color.parseColor
     * throws on unknown input; that is caught and logged, and the background stays as it was.
     */
    private void processBackgroundColor() {
        String setBackColor = getArgument(mUriOrginal, "setBackColor");
        if (!TextUtils.isEmpty(setBackColor)) {
            if (!setBackColor.startsWith("#")) {
                setBackColor = "#" + setBackColor;
            }
            try {
                if (mRootView != null) {
                    mRootView.setBackgroundColor(Color.parseColor(setBackColor));
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Only the text "true", in any case, turns this on; it also clears mIsLoadingDefault and,
     * under a WebExtActivity only, makes the window background transparent.
     */
    private void processBackgroundTransparent() {
        String isTranslucentBackground = getArgument(mUriOrginal, "isTranslucentBackground");
        boolean isTransparent = Boolean.parseBoolean(isTranslucentBackground);

        if (isTransparent) {
            mRootView.setBackgroundResource(R.color.nx_color_transparent);
            mIsLoadingDefault = false;
            if (getActivity() != null && getActivity() instanceof WebExtActivity) {
                getActivity().getWindow().setBackgroundDrawableResource(R.color.nx_color_transparent);
            }

        }
    }

    /**
     * Text zoom is pinned at 100 unless isbigfont is true and the language tag is zh-CN in any
     * case; only then are the existing web settings left alone. Example: isbigfont=true on "en-US"
     * still gives 100.
     */
    private void processFontScale() {
        boolean ccpIsTextScale = Boolean.parseBoolean(getArgument(mUriOrginal, "isbigfont"));
        if (!ccpIsTextScale || !"zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            if (mCoreObserver.mWebSettings != null) {
                mCoreObserver.mWebSettings.setTextZoom(100);
            }
        }
    }

    /**
     * Checks run in order and later ones override earlier ones: isTranslucentBar and isHideToolbar
     * both true end as 1. Hiding can also come from a boolean argument; with no flag set,
     * mToolBarType keeps its inherited value.
     */
    private void processToolbarType() {
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isTranslucentBar"))) {
            mToolBarType = 4;
        }

        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isGradualToolbar"))) {
            mToolBarType = 3;
        }

        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isHideToolbar"))
                || (getArguments() != null && getArguments().getBoolean("isHideToolbar", false))) {
            mToolBarType = 1;
        }
    }

    private void processUrl() {
        if (getArguments() != null) {
            mUrlString = getArguments().getString("url");
        }
        // The launch URI is read whether or not "url" was given; it stays the source of query
        // parameters for the other steps.
        mUriOrginal = getArguments().getParcelable("$webext_fragment_uri");
        if (TextUtils.isEmpty(mUrlString)) {
            if (mUriOrginal != null) {
                mUrlString = mUriOrginal.toString();
            }
        }
    }

    /**
     * Called on resume and on the exit broadcast; only a visible, top fragment changes the status
     * bar or replays a title.
     */
    private void refreshCurrentView() {
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            // When getDarkLightStatus returns false, the text flag is forced to false; otherwise
            // the mode saved by checkStatusBarMode is restored.
            if (!UwsDayNightThemeUtils.getDarkLightStatus(getActivity())) {
                UwsTranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), false);
            } else {
                UwsTranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), mIsStatusBarLightMode);
            }
            // apply a title that was set while this page was not on top
            if (mVipClientTitleEvent != null) {
                setClientTitle(mVipClientTitleEvent.params, mVipClientTitleEvent.callback);
            }
        }
    }

    /**
     * Registers only under a WebExtActivity; other hosts get no receiver and no exit notices.
     */
    private void registerDealBroadcast() {
        if (getActivity() instanceof WebExtActivity) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FRAGMENT_DEAL);
            mLocalReceiver = new LocalExitReceiver(this);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
            mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
        }
    }

    /**
     * Type "all" pops the whole host stack; any other or missing type pops only this fragment.
     * Success returns an empty JSON object; no host or an exception reports failure.
     */
    @JsApi(method = "close")
    public void close(@NotNull JsApiObject params, @NotNull IJsApiCallback iJsApiCallback) {
        try {
            UCLogUtil.e(TAG, "vip.close() invoke, object = " + params.toString());
            String type = params.getString("type");
            if (getFragmentHost() != null) {
                if (TextUtils.equals("all", type)) {
                    getFragmentHost().popAll();
                } else {
                    getFragmentHost().pop(VipWebFragment.this);
                }
                UwsExecutorResponse.invokeSuccess(iJsApiCallback, new JSONObject());
            } else {
                UwsExecutorResponse.invokeFail(iJsApiCallback);
            }
        } catch (Exception e) {
            UwsExecutorResponse.invokeFail(iJsApiCallback);
        }
    }

    @NotNull
    public IFragmentHostInterface getFragmentHost() {
        // Returns null both when no host was attached and when the soft reference has been
        // cleared.
        return mFragmentHost == null ? null : mFragmentHost.get();
    }

    public String getFragmentTag() {
        // Per-instance tag: TAG followed by this object's hash code.
        return TAG + hashCode();
    }

    @Override
    public String getProductId() {
        return "UC_VIP";
    }

    /**
     * Consumes only the back key-down, and only when interception is on and this page is on top;
     * key-up and all other keys return false so the web view handles them.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent paramKeyEvent) {
        if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            UCLogUtil.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
            if (mIsInterceptBack && isTop()) {
                callJsFunction("prevExit", null);
                return true;
            }
        }
        return false;
    }

    /**
     * Either "interrupt_key" or "interruptbackkey" equal to "true" in any case turns interception
     * on, e.g. "?interruptbackkey=TRUE". A null URI throws inside the try, is logged and gives
     * false.
     */
    public boolean isInterceptBack(Uri url) {
        try {
            String backInterceptStr = url.getQueryParameter("interrupt_key");
            String backInterceptStr2 = url.getQueryParameter("interruptbackkey");
            if (Boolean.parseBoolean(backInterceptStr) || Boolean.parseBoolean(backInterceptStr2)) {
                return true;
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return false;
    }

    @Override
    public boolean isTop() {
        // With no host, the fragment counts as on top, so status-bar, menu and title checks all
        // pass.
        return getFragmentHost() == null || this == getFragmentHost().top();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        if (context instanceof WebExtActivity) {
            // The activity itself is cast to the host interface and held softly.
            mFragmentHost = new SoftReference<>((IFragmentHostInterface) context);
        }
    }

    @Override
    public void onCreateView(@NotNull ViewGroup parent, @Nullable Bundle savedInstanceState, @NotNull ViewReceiver viewReceiver) {
        super.onCreateView(parent, savedInstanceState, viewReceiver);
        UCLogUtil.e(TAG, "onCreateView");
        // Runs after the base call; its steps touch mRootView and mCoreObserver.mWebSettings.
        dealArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The exit notice lets the fragment now on top refresh; the receiver is unregistered
        // afterwards.
        sendCloseBroadcast();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem paramMenuItem) {
        // Menu items act only for the visible top fragment; false is always returned so other
        // handlers still see the item.
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            if (paramMenuItem.getItemId() == R.id.menu_next) {
                callJsFunction("next", null);
            } else if (paramMenuItem.getItemId() == android.R.id.home) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(VipWebFragment.this, paramMenuItem);
        return false;
    }

    @Override
    public void onPause() {
        // Saves the status-bar mode before leaving, only for the visible top fragment, so
        // refreshCurrentView can restore it.
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            checkStatusBarMode();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCurrentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UCLogUtil.e(TAG, "onViewCreated url = " + mUrlString);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Replaced by setBackPressIntercept two lines below, which sets its own navigation
        // handler.
        mToolbar.setNavigationOnClickListener(v -> onNavigationBack(v));
        registerDealBroadcast();
        setBackPressIntercept();
    }

    @JsApi(method = "open")
    public void open(@NotNull JsApiObject params, @NotNull IJsApiCallback iJsApiCallback) {
        FragmentActivity vipActivity = getActivity();
        if (vipActivity != null) {
            try {
                KeyboardUtils.hideSoftInput(vipActivity);
                UCLogUtil.e(TAG, "Common.open() invoke, object = " + params);
                InnerOpenExecutor openExecutor = new InnerOpenExecutor(this, params, iJsApiCallback);
                // Network URIs are handed to a FragmentFunction built for this fragment; an
                // exception is only logged, leaving the callback uncalled.
                openExecutor.onNetworkUri(new FragmentFunction(vipActivity, VipWebFragment.this, params, iJsApiCallback)).execute();

            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        // Runs even when no activity is attached, in which case it does nothing.
        checkStatusBarMode();
    }

    public void sendCloseBroadcast() {
        // Skipped when no receiver was registered or the activity is finishing, so closing the
        // whole activity sends no notice; setPackage limits the intent to this app.
        if (mLocalBroadcastManager != null && getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(ACTION_FRAGMENT_DEAL);
            intent.putExtra("type", TYPE_ACTION_FRAGMENT_EXIT);
            intent.setPackage(getActivity().getPackageName());
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    public void setBackPressIntercept() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onToolbarBackClick(v));
        }
        // The web view must be focusable and focused to receive the key events handled by
        // handleBackKey.
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
    }

    @Override
    public void startLoad() {
        // Nothing loads without a web view or with an empty URL.
        if (mWebView != null && !TextUtils.isEmpty(mUrlString)) {
            mWebView.loadUrl(mUrlString);
            JSHookAop.loadUrl(mWebView, mUrlString);
        }
    }

    @JsApi(method = "setPageConfig", product = "vip")
    public void vipPageConfig(JsApiObject paramsObj, IJsApiCallback callback) {
        // The page can toggle interception at runtime; a missing key gives false and turns it off.
        mIsInterceptBack = paramsObj.getBoolean("isInterceptBack", false);
        UCLogUtil.e(TAG, "vip.setPageConfig() , object = " + paramsObj.toString());
    }

    @JsApi(method = "setTitle", product = "vip")
    public void vipTitle(JsApiObject paramsObj, IJsApiCallback callback) {
        // Only the latest deferred request is kept; each new one replaces the stored event.
        if (isTop()) {
            setClientTitle(paramsObj, callback);
        } else {
            mVipClientTitleEvent = new ClientTitleEvent(paramsObj, callback);
        }
        UCLogUtil.e(TAG, "vip.setTitle() ,isTop = " + isTop() + " object = " + paramsObj.toString());
    }
}
