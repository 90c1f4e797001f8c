/*
 * Hosts a WebView built in code inside wv_container and swaps between it and a WebErrorView that
 * shows loading and failure states. onCreateView builds the WebView, then initData reads the
 * initial URL and title from the arguments and either loads the URL or, when offline, shows the
 * failure state at once. WebViewClient callbacks drive visibility: page start shows loading, page
 * finish reveals content, load or SSL errors show failure. Back presses can be captured for the
 * page when the initial URL asks for it, and subclasses can substitute preloading for the first
 * load.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.platform.oms.oauth.R;
import com.platform.oms.ui.widget.TimeoutCheckWebView;
import com.platform.oms.ui.widget.WebErrorView;
import com.platform.oms.utils.OMSUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Locale;

public class FragmentWebLoadingBase extends Fragment implements IFragmentBackHandler {
    /**
     * Argument keys read by initData: the initial URL (empty when absent) and a title applied to
     * the host activity when non-empty.
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";

    /**
     * Calls the page's global back() only if the page defines one, so pages without it are
     * unaffected.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    protected TimeoutCheckWebView mWebView;
    protected WebErrorView mWebErrorView;
    protected String mTitle;
    protected String mCountry;
    protected String mLanguage;
    private LinearLayout mContentView;
    private boolean mInterruptBackPress = false;
    private long mCurTimestamp;


    @SuppressLint("HandlerLeak") protected WeakHandler<FragmentWebLoadingBase> mFragmentHandler = new WeakHandler<FragmentWebLoadingBase>(this) {
        @Override
        protected void handleMessage(Message msg, FragmentWebLoadingBase reference) {

        }
    };


    /**
     * 从url中查找interruptbackkey，判断拦截实际退出
     */
    private void initInterruptBackPress(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                // A query such as ?interruptbackkey=TRUE turns interception on because the match
                // ignores case; a missing key gives null, which makes the flag false. An empty URL
                // leaves the flag unchanged.
                mInterruptBackPress = "true".equalsIgnoreCase(sanitizer.getValue(KEY_INTERUPT_BACK_KEY));
            } catch (Exception e) {

            }
        }
    }

    public static FragmentWebLoadingBase newInstance() {
        return new FragmentWebLoadingBase();
    }

    protected void customPageFinished(WebView view, String url) {
        // Content is revealed only while the error view's finish tag is unset; otherwise the error
        // view keeps its current state.
        if (!mWebErrorView.getFinishTag()) {
            mWebErrorView.endLoading(true);
            mContentView.setVisibility(View.VISIBLE);
        }

    }

    protected void customPageStart() {
        mWebErrorView.startLoading();
        mContentView.setVisibility(View.GONE);
    }

    protected void customReceivedError(WebView view, int errorCode) {
        if (mWebView == null) {
            return;
        }

        mWebView.stopLoading();
        mWebErrorView.endLoading(false);
        mContentView.setVisibility(View.GONE);
    }


    protected void customShouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView; shouldOverrideUrlLoading returns
            // true after calling this, so subclasses decide navigation here.
            view.loadUrl(url);
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

        };
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    protected void initData() {
        // getArguments() must be non-null here; a missing URL becomes the empty string and is
        // still requested when online.
        String initUrl = getArguments().getString(WEB_VIEW_INIT_URL, "");
        mTitle = getArguments().getString(WEB_VIEW_DEFAULT_TITLE);

        setHasOptionsMenu(true);

        initInterruptBackPress(initUrl);
        // Tapping the error view retries the same initial URL with the fragment's hash code as the
        // request id.
        mWebErrorView.setOnClickListener(v -> {
            requestUrl(initUrl, hashCode());
        });
        boolean isConnect = OMSUtils.isConnectNet(mWebErrorView.getContext());
        	mCountry = Locale.getDefault().getCountry();
        	mLanguage = Locale.getDefault().getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();

        // Offline: show the failure state without a load; the error view's click handler above is
        // the way to retry.
        if (!isConnect) {
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
		} else {
			requestUrl(initUrl, hashCode());
		}


	}


	protected WebViewClient mWebClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			customPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			customPageStart();
		}

		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

			customReceivedError(view, errorCode);
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// Certificate errors end in the same failure state as other load errors.
			mWebView.stopLoading();
			mWebErrorView.endLoading(false);
			mContentView.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			customShouldOverrideUrlLoading(view, url);
			// Returning true tells WebView the app handled the navigation, so it is not loaded a
			// second time.
			return true;
		}

	};


	protected void initView(View root) {
		mContentView = (LinearLayout) root.findViewById(R.id.wv_container);
		mWebErrorView = (WebErrorView) root.findViewById(R.id.web_error_view);

		// The WebView is created here rather than in the layout and added to wv_container, which
		// the loading and error states show and hide.
		mWebView = new TimeoutCheckWebView(getActivity());
		mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mContentView.addView(mWebView);
		mWebView.setBackgroundColor(0); // 设置背景色
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mWebView.setFadingEdgeLength(0);
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		mWebView.getSettings().setSupportZoom(false); // 不缩放
		mWebView.setWebViewClient(getWebViewClient());
		mWebView.setWebChromeClient(getWebChromeClient());
		//阻止WebView进行长按弹窗
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);// 支持JS
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setSupportZoom(false);
		settings.setUserAgentString(settings.getUserAgentString() + UserAgentString.getUserAgentString(requireActivity()));
		settings.setAppCacheEnabled(false);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
	}

	/**
	 * 是否时JS方法
	 */
	protected boolean isJSMethod(String url) {
		if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("javascript:")) {
                return true;
			}
		}
		return false;
	}

	protected boolean isLoadInCurPage(String url) {
		// True when the literal text LoadInCurrentPage=true appears anywhere in the URL, not only
		// as a parsed query parameter.
		return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
	}

	@Override
	public boolean onBackPressed() {
		// Returns true to consume the back press whenever interception is on; false lets the
		// caller handle it normally.
		if (mInterruptBackPress) {
			boolean isConnect = OMSUtils.isConnectNet(mWebErrorView.getContext());
			if (isConnect) {
				// 有网络
				if (mWebErrorView.getVisibility() == View.VISIBLE) {
					// With the error view showing there is no page to ask, so the activity closes;
					// otherwise the page's back() is invoked.
					onFinish();
				} else {
					runJSMethod(KEY_JS_BACK_PRESS);
				}
			} else {
				// 无网络
				// 是否已经加载了错误页面 - 已经加载了就关闭？
				if (mWebErrorView.getVisibility() == View.VISIBLE) {
					onFinish();
				} else {
					// Offline with a page still showing: switch to the failure state instead of
					// closing, so the next back press closes.
					mWebErrorView.endLoading(false);
					mContentView.setVisibility(View.GONE);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Called because initData enables the options menu; it only pushes the default title to
		// the activity.
		if (isAdded()) {
			if (!TextUtils.isEmpty(mTitle)) {
				getActivity().setTitle(mTitle);
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.oms_activity_none_ref_webview, container, false);
		// initView must run first because initData uses the error view and container it looks up.
		initView(root);
		initData();
		return root;
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.removeAllViews();
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.setTag(null);
			mWebView.clearHistory();
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
		mFragmentHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void onFinish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
			mWebView.requestFocus();
		}
	}

	protected void requestUrl(String url, int refuuid) {
		// With preloading, the subclass's preLoad replaces the load and only the loading state is
		// shown; url and refuuid go unused.
		if (isNeedPreLoad()) {
			preLoad();
			customPageStart();
		} else {
			mWebView.checkAndLoadUrl(url, refuuid, mWebClient);
		}
	}

	public void runJSMethod(String url) {
		long currentMillis = System.currentTimeMillis();
		// Calls within 200 ms of the last accepted one are dropped: accepted at 1000, a call at
		// 1150 is ignored, one at 1200 runs. The timestamp advances even for a non-javascript:
		// URL.
		if (currentMillis - mCurTimestamp < 200) {
			return;
		}
		mCurTimestamp = currentMillis;
		if (isJSMethod(url) && isAdded() && mWebView != null) {
			UCLogUtil.e("run js method = " + url);
			mWebView.loadUrl(url);
		}
	}

	public void setKeyInteruptBackKey(boolean interuptBack) {
		mInterruptBackPress = interuptBack;
	}

	/**
	 * Hooks used by requestUrl; by default the first load is normal, and subclasses return true
	 * and implement preLoad to replace it.
	 */
	public boolean isNeedPreLoad() {
		return false;
	}

	public void preLoad() {

	}
}
