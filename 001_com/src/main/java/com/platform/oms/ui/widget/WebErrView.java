/*
 * Overlay for a web page that switches between a loading state and an error state. startLoading
 * shows the loading layout and sets a Boolean tag on mLoadingLayout to true. endLoading clears
 * that tag and either hides the whole overlay or shows the error layout, with text that depends on
 * whether the network is connected. Clicks on the overlay reach the caller's listener only while
 * the tag is false, and the "set_net" text opens system settings. onPause, onResume and onDestroy
 * pass through to both child views.
 */
package com.platform.oms.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.oms.oauth.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class WebErrView extends FrameLayout {
    private static final String TAG = "BottomWebErrorView";
    /**
     * Its tag holds a Boolean loading flag; startLoading and the click wrapper read it, and
     * endLoading resets it.
     */
    private ViewGroup mLoadingLayout;
    private LoadingView mLoadingView;
    private ViewGroup mErrorLayout;
    private ErrView mErrView;
    private TextView mErrText;

    public WebErrView(@NonNull Context context) {
        super(context);
        initView();
    }

    public WebErrView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.auth_webview_err, this, true);
    }

    private boolean isLoading() {
        // Relies on onFinishInflate having stored a Boolean tag; a null tag would fail during
        // unboxing.
        return (boolean) mLoadingLayout.getTag();
    }

    /**
     * Despite its name, true hides everything (the overlay is removed once the page loaded fine),
     * while false shows the error panel and makes the overlay clickable.
     */
    public void endLoading(boolean errViewVisible) {
        if (errViewVisible) {
            UCLogUtil.e(TAG, "endLoading true");
            mLoadingView.setVisibility(GONE);
            mLoadingLayout.setVisibility(GONE);
            mErrorLayout.setVisibility(GONE);
            mErrView.setVisibility(GONE);
            setClickable(false);
            setVisibility(GONE);
        } else {
            UCLogUtil.e(TAG, "endLoading false");
            setClickable(true);
            setVisibility(VISIBLE);
            mErrorLayout.setVisibility(VISIBLE);
            mErrView.setVisibility(VISIBLE);
            mLoadingView.setVisibility(GONE);
            mLoadingLayout.setVisibility(GONE);
            // A connected network means the failure came from the server, so the server text is
            // chosen; otherwise the no-network text is shown.
            if(NetInfoHelper.isConnectNet(getContext().getApplicationContext())) {
                mErrText.setText(R.string.auth_server_error_tips);
            } else {
                mErrText.setText(R.string.auth_no_network_tips);
            }

        }
        // Reset on both paths so that a later startLoading is not swallowed by its guard.
        mLoadingLayout.setTag(false);
    }

    public boolean isErr() {
        return mErrorLayout.getVisibility() == VISIBLE;
    }

    public void jumpToNetworkSetting(Context context) {
        // If the general settings screen cannot be started, it retries with the wireless settings;
        // a second failure is only logged.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e1) {
                UCLogUtil.e(TAG, e1);
            }
        }
    }

    public void onDestroy() {
        mLoadingView.onDestroy();
        mErrView.onDestroy();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadingLayout = this.findViewById(R.id.loading_layout);
        mLoadingView = this.findViewById(R.id.loadingview);

        mErrorLayout = this.findViewById(R.id.err_layout);
        mErrView = this.findViewById(R.id.errview);
        TextView setNet = this.findViewById(R.id.set_net);
        mErrText = this.findViewById(R.id.err_text);
        // Starts as false so that isLoading and startLoading can unbox the tag before any loading
        // begins.
        mLoadingLayout.setTag(false);

        setNet.setOnClickListener(v -> {
            jumpToNetworkSetting(getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public void onPause() {
        mLoadingView.onPause();
        mErrView.onPause();
    }

    public void onResume() {
        mLoadingView.onResume();
        mErrView.onResume();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Every listener is wrapped, so clicks during loading are dropped, and the click is
        // tracked even when no listener is set.
        super.setOnClickListener((v) -> {
            if (l != null && !isLoading()) {
                l.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void startLoading() {
        // Repeated calls while already loading return at once, so the views are not reset again.
        if ((boolean) mLoadingLayout.getTag()) {
            return;
        }
        UCLogUtil.e(TAG, "startLoading");
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingLayout.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(GONE);
        mErrView.setVisibility(GONE);
        mLoadingLayout.setTag(true);
        // Set after the views are shown, so the overlay cannot be tapped while loading.
        setClickable(false);
    }
}
