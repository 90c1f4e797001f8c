/*
 * An overlay that shows either a loading view or an error message over the web page, and keeps its
 * finished state as a Boolean in the view tag. onFinishInflate binds the children and marks it
 * unfinished. startLoading shows the loading layout. endLoading(true) hides the whole view, while
 * endLoading(false) shows the error layout with text chosen by connectivity. Click listeners are
 * wrapped so that they fire only when not loading, switching back to loading first.
 */
package com.platform.oms.webplus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.oms.oauth.R;
import com.platform.oms.utils.OMSUtils;

public class WebErrorView extends RelativeLayout {
    private Context mContext;
    private TextView mErrorOperate;
    private RelativeLayout mErrorLayout;
    /**
     * 加载view
     */
    private RelativeLayout mLoadingLayout;

    private Button mSettingBtn;

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 设置加载结束标志
     */
    private void setFinishTag(Boolean isFinish) {
        // The view's own tag is the finished flag, so setting another tag on this view would
        // change isLoading and getFinishTag.
        setTag(isFinish);
    }

    public void endLoading(boolean success) {
        if (success) {
            setClickable(false);
            this.setVisibility(GONE);
        } else {
            setClickable(true);
            this.setVisibility(VISIBLE);
            mErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);
            // With a connection, the server-error text is shown; without one, the no-network text
            // is shown. The view becomes clickable so a tap can retry.
            mErrorOperate.setText(OMSUtils.isConnectNet(mContext) ?
                    R.string.auth_server_error_tips : R.string.auth_no_network_tips);
        }
        setFinishTag(true);
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }


    public boolean isLoading() {
        // True between startLoading or inflation and the next endLoading.
        return !(Boolean) getTag();
    }

    /**
     * 跳转到设置界面
     */
    public void jumpToNetworkSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            context.startActivity(intent);
        } catch (Exception e) {
            // If the general settings screen cannot be started, wireless settings is tried. A
            // second failure is ignored.
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.WIRELESS_SETTINGS");
                context.startActivity(intent);
            } catch (Exception s) {
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mErrorOperate = (TextView) findViewById(R.id.error_operate);
        mErrorLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.error_loading_view);
        mSettingBtn = (Button) findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNetworkSetting(mContext);
            }
        });

        setFinishTag(false);
    }

    public void setErrorContent(String error) {
        if (!TextUtils.isEmpty(error)) {
            mErrorOperate.setText(error);
        }
    }

    public void setErrorOperate(int resourceId) {
        mErrorOperate.setText(resourceId);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while loading are ignored. Otherwise the view goes back to loading before
                // the listener runs, so a second tap before endLoading does nothing.
                if (null != l && !isLoading()) {
                    startLoading();
                    l.onClick(v);
                }
            }
        });
    }

    public void startLoading() {
        this.setVisibility(VISIBLE);
        setFinishTag(false);
        setClickable(false);
        mErrorLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
    }

    public WebErrorView(Context context) {
        super(context);
        mContext = context;
    }
}
