/*
 * Web screen for the mall orders page that first asks for an account session and then loads the
 * orders URL. onCreate registers a session callback under TAG and requests a session. On success
 * the key is copied into cookies for the orders URL before loading; on failure the page loads
 * without it. onDestroy removes the callback under the same TAG.
 */
package com.heytap.smarthome.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.ui.mall.presenter.ISessionResultCallBack;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.webview.BaseWebViewActivity;

public class MallOrdersActivity extends BaseWebViewActivity {

	private static final String TAG = "MallOrdersActivity";

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// sessionCallback is set by its field initializer, so it already exists here; registering
		// it before the request puts it in place before the result arrives.
		SessionKeyManager.getInstance(this).addCallback(TAG, sessionCallback);
		SessionKeyManager.getInstance(this).requestAccountSession(true);

		mWebViewToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mWebViewToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Runs once: the listener removes itself, then pads the web content by the app bar's
		// measured height so the page starts below the bar, and turns clipping off so the content
		// can scroll under it.
		mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mColorAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = mColorAppBarLayout.getMeasuredHeight();
				mWebviewContent.setPadding(0, height, 0, 0);
				mWebviewContent.setClipToPadding(false);
			}
		});
		// This padding is applied before the first layout pass, so the height measured above
		// includes the status bar.
		mColorAppBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight((Context) this), 0, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SessionKeyManager.getInstance(this).removeCallback(TAG);
	}

	@Override
	protected void initView() {
		super.initView();
	}

    @Override
    public String getPageId() {
		return "1019";
	}

	private ISessionResultCallBack sessionCallback = new ISessionResultCallBack() {

		@Override
		public void onSessionSuccess(String sessionKey) {
			SessionKeyManager.getInstance(MallOrdersActivity.this).syncSessionKeyToCookie(UrlConfig.ordersUrl);
			MallOrdersActivity.super.loadUrl(UrlConfig.ordersUrl);
		}
		
		@Override
		public void onSessionFailed(String reason) {
			MallOrdersActivity.super.loadUrl(UrlConfig.ordersUrl);
		}
	};
}
