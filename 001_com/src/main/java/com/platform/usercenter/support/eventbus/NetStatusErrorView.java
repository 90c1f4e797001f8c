/*
 * Switches a container between a loading layout, an error layout with a message, status icon and
 * optional settings button, and an empty-content layout. It keeps a Boolean in the view tag that
 * is false only while loading. A caller's click listener is wrapped so that a click while idle
 * calls startLoading before the caller, and a later endLoading call records the outcome. While
 * attached, the view is registered on the default EventBus. When a network-change event reports a
 * connection and the view is visible and clickable, it replays the wrapped click after a short
 * delay as an automatic retry.
 */
package com.platform.usercenter.support.eventbus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.widget.SuitableFontButton;
import com.platform.usercenter.utils.NoNetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络错误、加载中和空白内容的状态视图
 */
public class NetStatusErrorView extends RelativeLayout {
    private Context mContext;
    private TextView mErrorOperate;
    private SuitableFontButton mSettingBtn;
    private LinearLayout mLoadingLayout;
    private LinearLayout mErrorLayout;
    private ImageView mStatusImg;
    /**
     * Holds the wrapper built in setOnClickListener, not the caller's listener. It is cleared in
     * onDestroy, which stops automatic retries until a new listener is set.
     */
    private OnClickListener mOnClickListener;
    /**
     * Posted 100 ms after a network-change event. The conditions are checked again at run time
     * because in between the view may have started loading, been hidden or lost its listener.
     */
    private final Runnable mNetChangeTask = new Runnable() {

        @Override
        public void run() {
            if (mOnClickListener != null && NetStatusErrorView.this.isClickable() && NetStatusErrorView.this.getVisibility() == VISIBLE) {
                mOnClickListener.onClick(NetStatusErrorView.this);
            }
        }
    };

    /**
     * The tag holds the finished flag: true when idle, false while loading. getFinishTag and
     * isLoading read it back.
     */
    private void setFinishTag(Boolean isFinish) {
        setTag(isFinish);
    }

    /**
     * Does nothing for a null or empty string, so after a hiding endLoading the view stays gone.
     * Otherwise it reuses the error layout with the empty icon and no settings button.
     */
    private void showEmptyLayout(String contentStr) {
        if (!TextUtils.isEmpty(contentStr)) {
            mErrorOperate.setText(contentStr);
            setVisibility(VISIBLE);
            mSettingBtn.setVisibility(GONE);
            mLoadingLayout.setVisibility(GONE);
            mErrorLayout.setVisibility(VISIBLE);
            mStatusImg.setImageResource(R.drawable.icon_empty);
        }
    }

    public NetStatusErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * 结束加载失败
     */
    public void endLoading() {
        endLoading(true, -1);
    }

    /**
     * 结束加载失败,并显示对应的空白内容
     *
     * @param resStringId 空白view显示的文案id <= 0 , 隐藏该view
     */
    public void endLoadingWithShowEmpty(int resStringId) {
        // Hiding first also makes the view unclickable. showEmptyLayout makes it visible again but
        // leaves it unclickable, so network changes trigger no retry on the empty state.
        endLoading(true, -1);
        if (resStringId > 0) {
            showEmptyLayout(mContext.getString(resStringId));
        }
    }

    /**
     * 结束加载失败,并显示对应的空白内容
     */
    public void endLoadingWithShowEmpty(String contentStr) {
        endLoading(true, -1);
        showEmptyLayout(contentStr);
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    /**
     * @return true if 加载网络的过程中
     */
    public boolean isLoading() {
        return !getFinishTag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 初始化网络变化监听器
        DeviceStatusDispatcher.getInstance(getContext());
        // Checked first because EventBus rejects registering the same subscriber twice, which a
        // re-attach would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dropping the wrapper stops pending and future network retries. A view attached again
        // needs setOnClickListener before retries resume.
        mOnClickListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mErrorOperate = (TextView) findViewById(R.id.error_operate);
        mErrorLayout = (LinearLayout) findViewById(R.id.empty_layout1);
        mLoadingLayout = (LinearLayout) findViewById(R.id.error_loading_view);
        mStatusImg = (ImageView) Views.findViewById(mErrorLayout, R.id.status_img);
        mSettingBtn = (SuitableFontButton) findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NoNetworkUtil.onClickLoginBtn(mContext);
            }
        });
        // Starts in the finished state so the first click is accepted.
        setFinishTag(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetStateChangeEvent event) {
        // Events that report no network are ignored; only a regained connection triggers a retry.
        if (event == null || event.isNoneNet()) {
            return;
        }
        if (mOnClickListener != null && NetStatusErrorView.this.isClickable() && NetStatusErrorView.this.getVisibility() == VISIBLE) {
            // Removing any pending task first means several events within 100 ms produce a single
            // retry.
            removeCallbacks(mNetChangeTask);
            postDelayed(mNetChangeTask, 100L);
        }
    }

    public void setErrorContent(String errorContent) {
        if (!TextUtils.isEmpty(errorContent)) {
            mErrorOperate.setText(errorContent);
        }
    }


    public void setErrorOperate(int resId) {
        mErrorOperate.setText(resId);
    }

    @Override
    public void setOnClickListener( final OnClickListener listener) {
        mOnClickListener = null;
        // The wrapper ignores clicks while loading, so repeated taps start one request. A null
        // listener makes every click a no-op.
        super.setOnClickListener(mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isLoading()) {
                    startLoading();
                    listener.onClick(v);
                }
            }
        });
    }

    public void setPaddingTop(int paddingTop) {
        // Only the top padding changes; left, right and bottom come from this view's own padding.
        mErrorLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        mLoadingLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void startLoading() {
        // A second call while already loading is a no-op.
        if (isLoading()) {
            return;
        }
        setVisibility(VISIBLE);
        setFinishTag(false);
        // Unclickable while loading, so neither taps nor network retries fire until
        // endLoading(false, ...) makes it clickable again.
        setClickable(false);
        mErrorLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
    }

    /**
     * 结束加载失败
     *
     * @param hide 是否隐藏该view
     * @param netStatus 网络状态
     */
    public void endLoading(boolean hide, int netStatus) {
        endLoading(hide,netStatus,"");
    }

    /**
     * 用于设置网络异常页面上的文本
     * @param operate 显示的文本，为空时按网络状态显示
     */
    public void endLoading(String operate) {
        // netStatus -1 hides the settings button and shows the empty icon. An empty operate falls
        // back to the status message for -1, then to the no-connection text.
        endLoading(false, -1,operate);
    }

    private void endLoading(boolean hide, int netStatus,String operate) {
        if (hide) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            setBackgroundResource(R.drawable.activity_bg);
            // Status 3 is treated as 0 in airplane mode. For example, endLoading(false, 3) with
            // airplane mode on hides the settings button, takes the message for status 0 and shows
            // the empty icon instead of the network-error icon.
            if (netStatus == 3) {
                if (NoNetworkUtil.isAirplaneMode(mContext)) {
                    netStatus = 0;
                } else {
                    netStatus = 3;
                }
            }
            // Only status 2 shows the settings button, relabelled; its click calls
            // NoNetworkUtil.onClickLoginBtn.
            if (netStatus == 2) {
                mSettingBtn.setText(R.string.network_status_tips_authenticate);
                mSettingBtn.setVisibility(VISIBLE);
            } else {
                mSettingBtn.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(operate)) {
                operate = NoNetworkUtil.getNetStatusMessage(getContext(), netStatus);
            }
            if (!TextUtils.isEmpty(operate)) {
                mErrorOperate.setText(operate);
            } else {
                mErrorOperate.setText(R.string.network_status_tips_no_connect);
            }
            setClickable(true);
            setVisibility(VISIBLE);
            mErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);
            // Statuses 1 and 3 get the network-error icon; all others, including the -1 default,
            // get the empty icon.
            if (netStatus == 3
                    || netStatus == 1) {
                mStatusImg.setImageResource(R.drawable.icon_net_error);
            } else {
                mStatusImg.setImageResource(R.drawable.icon_empty);
            }
        }
        // Every path, hidden or shown, ends in the finished state, so isLoading becomes false and
        // the next click can start loading again.
        setFinishTag(true);
    }
}
