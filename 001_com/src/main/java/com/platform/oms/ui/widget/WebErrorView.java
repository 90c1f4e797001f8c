/*
 * An overlay for web content that switches between a loading layout and an error layout, and hides
 * itself once loading succeeds. Its View tag holds a Boolean finished flag: onFinishInflate and
 * startLoading set it false, endLoading sets it true, and isLoading and getFinishTag read it.
 * Child views are looked up in onFinishInflate, so the view must be inflated from a layout with
 * those ids before its other methods run. A caller's click listener fires only when not loading,
 * and it first puts the view back into loading.
 */
package com.platform.oms.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.oms.oauth.R;
import com.platform.oms.utils.OMSUtils;

public class WebErrorView extends RelativeLayout {
    private TextView mErrorOperate;
    private RelativeLayout mErrorLayout;
    private RelativeLayout mLoadingLayout;
    private Button mSettingBtn;
    private Context mContext;

    public WebErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void setFinishTag(Boolean flag) {
        setTag(flag);
    }

    /**
     * true hides the overlay and stops it taking clicks. false shows the error layout, with text
     * chosen by current connectivity: connected gives the server-error tip, disconnected the
     * no-network tip. In both cases the flag ends as finished.
     */
    public void endLoading(boolean hasNet) {
        if (hasNet) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            setClickable(true);
            setVisibility(VISIBLE);
            mErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);

            int contentId = OMSUtils.isConnectNet(mContext) ?
                    R.string.auth_server_error_tips : R.string.auth_no_network_tips;
            mErrorOperate.setText(contentId);
        }
        setFinishTag(true);
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    /**
     * Casts and unboxes the tag, so it throws if the tag is still null or setTag has replaced it
     * with a non-Boolean.
     */
    public boolean isLoading() {
        return !((Boolean) getTag()).booleanValue();
    }

    /**
     * Falls back to the wireless settings screen if the general settings screen cannot be started;
     * if both fail, the error is only printed.
     */
    public void jumpToNetworkSetting(Context ctx) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            ctx.startActivity(intent);
        } catch (Exception ex) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mErrorOperate = findViewById(R.id.error_operate);
        mErrorLayout = findViewById(R.id.empty_layout);
        mLoadingLayout = findViewById(R.id.error_loading_view);
        mSettingBtn = findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(v -> jumpToNetworkSetting(mContext));

        setFinishTag(false);
    }

    public void setErrorContent(String content) {
        // Null or empty content keeps the current text.
        if (!TextUtils.isEmpty(content)) {
            mErrorOperate.setText(content);
        }
    }

    public void setErrorOperate(int resId) {
        mErrorOperate.setText(resId);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        // Clicks during loading are dropped. Switching to loading before the listener runs makes
        // repeated taps no-ops until endLoading.
        super.setOnClickListener(v -> {
            if (l != null && !isLoading()) {
                startLoading();
                l.onClick(v);
            }
        });
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        setFinishTag(false);
        // Keeps the overlay from taking clicks while loading; endLoading(false) makes it clickable
        // again.
        setClickable(false);
        mErrorLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
    }
}
