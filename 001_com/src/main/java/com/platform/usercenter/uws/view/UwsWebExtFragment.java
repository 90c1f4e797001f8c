/*
 * Hosts a web page in an abstract fragment, with either a normal layout topped by a toolbar or a
 * bare web-wrap layout, and answers a set of JavaScript bridge calls from that page. onCreate
 * reads display options from the arguments and from the page URL's query string, then registers
 * the permission launcher. onCreateView inflates the layout, inserts the content view, hands the
 * root and web view to the receiver and creates the core observer. onViewCreated then creates the
 * lifecycle, monitor and title observers, which menu clicks, bridge calls and onHiddenChanged all
 * use. Subclasses supply startLoad and may supply their own clients, content view and settings
 * hooks.
 */
package com.platform.usercenter.uws.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.ColorUtils;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsCommonResponse;
import com.platform.usercenter.uws.core.UwsExecutorResponse;
import com.platform.usercenter.uws.data.custom.UwsUrlWrapper;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.uws.view.observer.UwsClientTitleObserver;
import com.platform.usercenter.uws.view.observer.UwsLifecycleObserver;
import com.platform.usercenter.uws.view.observer.UwsMonitorObserver;
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient;
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : Webview Fragment
 */
@Keep
public abstract class UwsWebExtFragment extends WebExtFragment implements IUwsFragmentInterface {
    /**
     * Argument keys read in dealParam; the query string of the EXTRA_URL value can override the
     * toolbar type, the title and the back behaviour.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    public static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    public static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    public static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";
    public static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";
    public static final String EXTRA_CAN_GO_BACK = "can_go_back";
    /**
     * Layout values switched on in onCreateView; any value other than the web-wrap one gets the
     * normal layout.
     */
    public static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    public static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";
    private static final String TAG = "UwsWebExtFragment";

    /**
     * Query parameter names looked up in the URL passed under EXTRA_URL.
     */
    private static final String KEY_HT_TITLE = "htTitle";
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";
    private static final String KEY_CAN_GO_BACK = "canGoBack";

    /**
     * View references filled in onCreateView; the app bar, toolbar and divider are looked up only
     * for the normal layout, so they stay null in the web-wrap layout.
     */
    public View mRootView;
    public UwsNetStatusErrorView mErrorView;
    /**
     * Taken from the content view in onCreateView and set back to null in onDestroyView, after the
     * core observer has destroyed the view.
     */
    public UwsCheckWebView mWebView = null;
    public NearAppBarLayout mColorAppBarLayout;
    public NearToolbar mToolbar;
    public View mToolbarDivider;
    public ViewGroup mContentLayout;
    /**
     * Filled by initMenu, so these stay null in the web-wrap layout.
     */
    public Menu mMenu;
    public MenuItem mMenuItemBack;
    public MenuItem mMenuItemNext;
    protected boolean mIsTranslucent = false;
    protected String mLayoutType = LAYOUT_TYPE_NORMAL;
    public boolean mIsLoadingDefault = true;
    protected boolean mIsNeedStatusBar = false;
    protected UwsWebExtObserver mCoreObserver;
    public UwsWebViewClient mWebViewClient;
    protected UwsLifecycleObserver mLifecycleObserver;
    public UwsMonitorObserver mMonitorObserver;
    public String mUrlHtTitle = "";
    /**
     * Starts true and becomes false when either the URL's canGoBack parameter or the
     * EXTRA_CAN_GO_BACK argument says false.
     */
    public boolean mCanGoBack = true;
    private UwsClientTitleObserver mClientTitleObserver;
    /**
     * Registered in onCreate, because activity-result launchers must be registered while the
     * fragment is being created, before it is started.
     */
    public ActivityResultLauncher mPermissionLauncher;
    /**
     * One instance serves every requestPermission call, and each new result replaces the previous
     * value.
     */
    public MutableLiveData<UwsCommonResponse<JSONObject>> liveDataPermissions = new MutableLiveData<>();
    //ht 0代表左按钮为返回按钮，1代表应收按钮 2代表左按钮为关闭按钮  3代表左右都为关闭按钮
    protected int mToolBarType = 2;

    /**
     * Set by onHiddenChanged: true after the fragment is hidden, false once it is shown again
     * while resumed.
     */
    public boolean isFragmentHide = false;
    /**
     * Status-bar text colour saved when the fragment is hidden and put back when it is shown
     * again.
     */
    private boolean isStatusBarTextColorLight = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are parsed before the launcher is registered; dealParam calls getArguments()
        // without a null check, so the fragment must be created with an arguments bundle.
        super.onCreate(savedInstanceState);
        dealParam();
        registerPermissions();
    }


    /**
     * Called only from onCreateView for the normal layout, after mToolbar has been found.
     */
    private void initMenu() {
        mToolbar.inflateMenu(R.menu.menu_uws_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);
        // The navigation icon defers to the activity's back handling; the null check covers a
        // fragment that is no longer attached.
        mToolbar.setNavigationOnClickListener(v -> {
            if (UwsWebExtFragment.this.getActivity() != null) {
                UwsWebExtFragment.this.getActivity().onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_next) {
                // Tells the page about "next" twice: once through a script that calls window.next
                // only if the page defined it, and once through callJsFunction with no arguments;
                // mLifecycleObserver is created in onViewCreated, before any click can arrive.
                mLifecycleObserver.runJSMethod("javascript:if(window.next){next()}");
                callJsFunction("next", null);
            } else if (item.getItemId() == android.R.id.home
                    || item.getItemId() == R.id.menu_cancel) {
                if (UwsWebExtFragment.this.getActivity() != null) {
                    UwsWebExtFragment.this.getActivity().onBackPressed();
                }
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            // Returning false reports the click as not consumed.
            return false;
        });
    }


    private void registerPermissions() {
        // Copies the grant map into JSON, for example {a=true, b=false} becomes
        // {"a":true,"b":false} and is posted as success; a null or empty map is posted as failure.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                resultMaps -> {
                    JSONObject jsonObject = new JSONObject();
                    if (null != resultMaps && resultMaps.size() > 0) {
                        try {
                            for (String key : resultMaps.keySet()) {
                                jsonObject.put(key, resultMaps.get(key));
                            }
                        } catch (Exception e) {
                            // A failed put is only logged; the keys copied before it are still
                            // reported.
                            UCLogUtil.e(e);
                        }
                    }
                    // org.json returns null from names() for an object with no keys, hence both
                    // checks below.
                    JSONArray names = jsonObject.names();
                    //有授权列表代表调用成功，没有代表用户放弃授权
                    if (null != names && names.length() > 0) {
                        liveDataPermissions.setValue(UwsCommonResponse.successCreate(jsonObject));
                    } else {
                        liveDataPermissions.setValue(UwsCommonResponse.fail());
                    }
                });
    }

    /**
     * deal the url and others
     */
    protected void dealParam() {
        // Each option keeps the stated default when its key is absent.
        mIsTranslucent = getArguments().getBoolean(UwsWebExtFragment.EXTRA_TRANSLUCENT_KEY, false);
        mLayoutType = getArguments().getString(UwsWebExtFragment.EXTRA_LAYOUT_TYPE_KEY, LAYOUT_TYPE_NORMAL);
        mIsLoadingDefault = getArguments().getBoolean(UwsWebExtFragment.EXTRA_LOADING_DEFAULT, true);
        mToolBarType = getArguments().getInt(UwsWebExtFragment.EXTRA_TOOLBAR_TYPE, 2);
        mIsNeedStatusBar = getArguments().getBoolean(UwsWebExtFragment.EXTRA_NEED_STATUS_BAR, false);
        //解析url中参数
        String url = getArguments().getString(UwsWebExtFragment.EXTRA_URL);
        // URL values take precedence: "...?toolbarType=3&canGoBack=false" yields toolbar type 3
        // and no going back, while a toolbarType of "0" or any other text keeps the value taken
        // from the arguments.
        if (!TextUtils.isEmpty(url)) {
            UwsUrlWrapper uri = UwsUrlWrapper.parse(url);
            mUrlHtTitle = uri.getQueryParameter(KEY_HT_TITLE);
            // Only the text "false", in any case, turns going back off; an absent parameter or any
            // other value leaves it on.
            mCanGoBack = !"false".equalsIgnoreCase(uri.getQueryParameter(KEY_CAN_GO_BACK));
            String htToolbarType = uri.getQueryParameter(KEY_TOOLBAR_TYPE);
            if ("1".equalsIgnoreCase(htToolbarType)) {
                mToolBarType = 1;
            } else if ("2".equalsIgnoreCase(htToolbarType)) {
                mToolBarType = 2;
            } else if ("3".equalsIgnoreCase(htToolbarType)) {
                mToolBarType = 3;
            }
        }
        //初始化为true，如果url里面有传递参数进来，那么以URL的为准
        if (mCanGoBack) {
            // Worked cases: URL false with argument true gives false; URL absent with argument
            // false gives false; both absent gives true.
            mCanGoBack = getArguments().getBoolean(UwsWebExtFragment.EXTRA_CAN_GO_BACK, true);
        }
    }


    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        // The error view is only shown after a failed load, so a configuration change is used as a
        // chance to try loading again.
        super.onConfigurationChanged(newConfig);
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            // Reload when the error view is showing
            startLoad();
        }
    }


    /**
     * Subclasses load the page here; it is also called from a click on the error view and from a
     * configuration change while that view is showing.
     */
    protected abstract void startLoad();


    /**
     * customer webview
     *
     * @return UwsCheckWebView
     */
    protected View getContentView() {
        // Builds a check web view that fills its parent; subclasses may return a view that wraps
        // one with the id wv_web instead, and a null result makes onCreateView stop before the
        // receiver is fed.
        View contentView = null;
        try {
            contentView = new UwsCheckWebView(getActivity());
        } catch (Exception e) {
            // A view that fails to construct is logged and reported as null instead of crashing
            // the fragment.
            UCLogUtil.e(TAG, e);
        }
        if (contentView == null) {
            return null;
        }
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }


    @Override
    public LiveData<UwsCommonResponse<JSONObject>> requestPermission(String[] permissions) {
        if (mPermissionLauncher != null) {
            mPermissionLauncher.launch(permissions);
        }
        return liveDataPermissions;
    }

    /**
     * @return NORMAL为标题栏布局 WEB_WRAP 只显示一个淡入的WEBVIEW 用于自定义titlebar,适用于宫格内容要以模态弹出的情况
     * 目前为Normal
     */
    protected String getLayoutType() {
        // onCreateView assigns this value to mLayoutType, replacing what dealParam read from the
        // arguments, so a subclass chooses the web-wrap layout by overriding this method.
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected void onCreateView(ViewGroup container, @Nullable Bundle savedInstanceState, @NotNull ViewReceiver receiver) {
        mLayoutType = getLayoutType();
        int rootLayoutRes;
        switch (mLayoutType) {
            case LAYOUT_TYPE_WEB_WRAP:
                rootLayoutRes = R.layout.uws_frament_uc_web_wrap;
                break;
            case LAYOUT_TYPE_NORMAL:
            default:
                rootLayoutRes = R.layout.uws_fragment_uc_webext;
                break;
        }
        // Inflated without a parent; the root reaches the web host through the receiver further
        // down.
        mRootView = LayoutInflater.from(getActivity()).inflate(rootLayoutRes, null);
        if (mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = mRootView.findViewById(R.id.abl);
            mToolbarDivider = mRootView.findViewById(R.id.toolbar_divider);
            mToolbar = mRootView.findViewById(R.id.toolbar);
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.nx_back_arrow);
            // Moves the app bar below the status bar by its measured height when the arguments ask
            // for it.
            if (mIsNeedStatusBar) {
                int statusBarHeight = UwsTranslucentBarUtil.getStatusBarHeight(getActivity());
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
            initMenu();
        }
        // Only the web-wrap layout with the translucent flag gets a transparent root background.
        if (LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType) && mIsTranslucent) {
            mRootView.setBackgroundColor(ColorUtils.getColor(R.color.nx_color_transparent));
        }
        mContentLayout = mRootView.findViewById(R.id.container);
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        mErrorView.setOnClickListener(v -> {
            startLoad();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The content view is added only when the layout has a container; otherwise mWebView stays
        // null and setup stops below.
        View contentView = getContentView();
        if (contentView != null) {
            if (mContentLayout != null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mContentLayout.addView(contentView, lp);
                //判断使用的contentView是WebView还是包含WebView的View。
                //如果是WebView则直接赋值，不是的话，则获取与之对应的webview
                if (contentView instanceof UwsCheckWebView) {
                    mWebView = (UwsCheckWebView) contentView;
                } else {
                    mWebView = contentView.findViewById(R.id.wv_web);
                }
            }
        }

        // Returns before the receiver and the core observer are set up, so mCoreObserver stays
        // null in this case.
        if (mWebView == null) {
            UCLogUtil.e("WebView is null, please provide a WebView in method getContentView,if in xml,webview's id must be webView");
            return;
        }

        receiver.receiveRoot(mRootView)
                .receiveWebView(mWebView)
                .receiveStatusLayer(new FrameLayout(getActivity()));

        // The deprecated hook runs first, then the settings hook, which runs only when the core
        // observer exposes a WebSettings object.
        mCoreObserver = new UwsWebExtObserver(this);
        setWebViewSettings();
        if (mWebView != null && mCoreObserver.mWebSettings != null) {
            setWebViewSettings(mCoreObserver.mWebSettings);
        }
    }


    /**
     * 即将弃用
     */
    @Deprecated
    protected void setWebViewSettings() {

    }

    /**
     * 设置WebViewSettings
     *
     * @param webViewSettings WebView 配置信息
     */
    protected void setWebViewSettings(WebSettings webViewSettings) {

    }

    @NonNull
    @Override
    protected WebViewClient onCreateWebViewClient() {
        // A subclass client is used when one is supplied, otherwise the default; either way it is
        // kept in mWebViewClient.
        mWebViewClient = onCreateUcWebViewClient();
        if (mWebViewClient == null) {
            mWebViewClient = new UwsWebViewClient(this);
        }
        return mWebViewClient;
    }

    /**
     * 返回当前宿主继承后的WebViewClient
     *
     * @return WebViewClient
     */
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return null;
    }

    @NonNull
    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        // Same choice as for the web client, but the chosen chrome client is not kept in a field.
        UwsWebViewChromeClient mWebChromeClient = onCreateUcWebChromeClient();
        if (mWebChromeClient == null) {
            mWebChromeClient = new UwsWebViewChromeClient(this);
        }
        return mWebChromeClient;
    }


    /**
     * 重写onCreateWebViewClient,返回当前宿主继承后的WebChromeClient
     *
     * @return WebChromeClient
     */
    protected com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient onCreateUcWebChromeClient() {
        return null;
    }


    /**
     * 是否是顶层fragment，可用于判断bridge回调。
     *
     * @return boolean
     */
    public boolean isTop() {
        // Always true in this class; getVisibleInfo reports it, and subclasses that stack
        // fragments can override it.
        return true;
    }

    /**
     * 设置内部webview背景色
     *
     * @param isTranslucent 是否透明
     */
    protected void setTranslucent(boolean isTranslucent) {
        this.mIsTranslucent = isTranslucent;
    }


    /**
     * 初始化webview的模式：算法反色和黑暗模式
     *
     * @param theme 主题色 dark 深色 light 浅色 default 跟随系统。
     * @return boolean
     */
    public boolean initDarkMode(String theme) {
        // Relies on mCoreObserver, which onCreateView creates only after a web view was found.
        return mCoreObserver.initDarkMode(mWebView, theme);
    }

    /**
     * 设置当前webview是否支持系统的算法反色
     *
     * @param isFork 是否支持反色。
     */
    protected void setForkDark(boolean isFork) {
        mCoreObserver.setForkDark(mWebView, isFork);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here, after the view exists; the title observer receives the toolbar type that
        // dealParam settled during onCreate.
        mLifecycleObserver = new UwsLifecycleObserver(this);
        mMonitorObserver = new UwsMonitorObserver(this);
        mClientTitleObserver = new UwsClientTitleObserver(this, mToolBarType);
    }

    @Override
    public void onDestroyView() {
        // Teardown order: monitor first, then the error view, then the core observer destroys the
        // web view before the field is cleared and the superclass runs.
        if (mMonitorObserver != null) {
            mMonitorObserver.onPreDestroy();
        }
        if (mErrorView != null) {
            mErrorView.onDestroy();
        }
        if (mCoreObserver != null) {
            mCoreObserver.onDestroyWebView(mWebView);
        }
        mWebView = null;
        super.onDestroyView();
    }

    /**
     * 销毁当前的Fragment
     *
     * @param jsApiObject JSApi对象
     * @param callback    JSApi回调
     * @return 函数是否需要自行处理关闭逻辑
     */
    public boolean onJsFinish(JsApiObject jsApiObject, IJsApiCallback callback) {
        return false;
    }

    @JsApi(
            method = "onFinish",
            product = "vip"
    )
    public void onJsFinishExecutor(JsApiObject jsApiObject, IJsApiCallback callback) {
        // A subclass returns true from onJsFinish to handle closing itself; otherwise the activity
        // is finished unless it is already finishing, and the page is told of success in every
        // case.
        if (!onJsFinish(jsApiObject, callback) && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        //通知
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }


    /**
     * web 加载完成通知到native
     *
     * @param jsApiObject
     * @param callback    回调
     */
    @JsApi(
            method = "onDomLoadFinish",
            product = "vip"
    )
    public void onDomLoadFinish(JsApiObject jsApiObject, IJsApiCallback callback) {
        // The page's DOM-ready signal ends the error view's loading state if it is still showing.
        if (mErrorView != null && mErrorView.isLoading()) {
            mErrorView.endLoading();
        }

        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    /**
     * refresh webview
     *
     * @param jsApiObject
     * @param callback    callback
     */
    @JsApi(
            method = "refresh",
            product = "vip"
    )
    public void refresh(JsApiObject jsApiObject, IJsApiCallback callback) {
        // Success is reported even when there is no web view to reload.
        if (mWebView != null) {
            mWebView.reload();
        }
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    /**
     * JSBridge setClientTitle接口使用
     * 定制顶部导航条样式
     *
     * @param jsApiObject JSApi 对象
     * @param callback    JSApi回调
     */
    @JsApi(
            method = "setClientTitle",
            product = "vip"
    )
    public void setClientTitle(JsApiObject jsApiObject, IJsApiCallback callback) {
        // The bridge arguments are parsed into a title event together with the web view and handed
        // to the title observer created in onViewCreated.
        UwsJSSetClientTitleEvent clientTitle = UwsJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, jsApiObject.asObject());
        mClientTitleObserver.setClientTitleEvent(clientTitle);
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    /**
     * JSBridge openWebView接口使用
     * 打开一个新的WebView页面
     *
     * @param jsApiObject JSApi 对象
     * @param callback    JSApi回调
     */
    public boolean onOpenWebView(JsApiObject jsApiObject, IJsApiCallback callback) {
        // The default false makes the executor below report failure to the page; subclasses return
        // true once they have opened the page.
        return false;
    }

    @JsApi(
            method = "openNewWebView",
            product = "vip"
    )
    public void onOpenWebViewExecutor(JsApiObject jsApiObject, IJsApiCallback callback) {
        if (onOpenWebView(jsApiObject, callback)) {
            UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
        } else {
            UwsExecutorResponse.invokeFail(callback);
        }
    }

    /**
     * onResume or onPause
     *
     * @param hidden if hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //要在Fragment隐藏的时候也要控制onPause，onResume
        if (!hidden && isResumed()) {
            mLifecycleObserver.onResume(this);

            isFragmentHide = false;
            UwsTranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), isStatusBarTextColorLight);
            //设置HT 导航条图标颜色
            mClientTitleObserver.setLastStatusBarEvent();
        } else {
            mLifecycleObserver.onPause(this);
            isFragmentHide = true;
            // Saved so that showing the fragment again restores the colour this page used.
            isStatusBarTextColorLight = UwsTranslucentBarUtil.isStatusBarTextColorLight(getActivity().getWindow());
        }
    }

    public JSONObject getVisibleInfo() {
        // For example, a hidden fragment with a root view and isTop true reports visible true and
        // fragmentVisible false, since visible looks only at the root view and isTop.
        boolean visible = mRootView != null && isTop();
        JSONObject res = new JSONObject();
        try {
            res.put("visible", visible);
            res.put("isTop", isTop());
            res.put("isResumed", isResumed());
            res.put("rootVisible", mRootView != null && mRootView.getVisibility() == View.VISIBLE);
            res.put("fragmentVisible", isVisible());
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }
        return res;
    }


    @Override
    public void onDestroy() {
        // Only defers to the superclass; view and observer teardown happen in onDestroyView.
        super.onDestroy();
    }


}
