/*
 * List footer that shows one of three sections: a loading spinner, a tappable "more" row or a "no
 * more" row. hideLoading shows none of them. Every show method makes the footer itself visible and
 * toggles the sections so that at most one is visible. Tapping the more row calls the registered
 * MoreDataListener unless setOCL has replaced that click handler. When the network is down, the
 * more row's text becomes a reason, based on airplane mode and the SIM state.
 */
package com.heytap.smarthome.widget;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.heytap.smarthome.basic.R;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FooterLoadingView extends RelativeLayout {

    private static final String TAG = "FooterLoadingView";

    public static final String PAGE_END_MORE_STATE = "more";  //更多,如果有加载错误的显示更多的情况,也用这个状态
    public static final String PAGE_END_LOADING_STATE = "loading"; //加载更多
    public static final String PAGE_END_NO_MORE_STATE = "no_more";//没有更多了
    public static final String PAGE_END_ERROR_STATE = "error";  //请重试
    public static final String PAGE_END_HIDE_STATE = "hide";

    public static final int CODE_INVALID_TOKEN = 3158;


    private ViewGroup mRoot;
    private NearCircleProgressBar mLoadingView;
    private ViewGroup mLoadingRoot;
    private ViewGroup mMoreRoot;  //点击加载更多
    private TextView mMoreText; //底部加载更多文字
    private ViewGroup mNoMoreRoot;  //没有更多文字

    private ImageView mTopLine;

    private MoreDataListener mMoreDataListener; //列表底部点击加载更多的listener

    public FooterLoadingView(Context context) {
        this(context, null);
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so mRoot is the footer and the
        // lookups below search the inflated children.
        mRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.footer_loading, this, true);
        mLoadingRoot = mRoot.findViewById(R.id.loading_root);
        mMoreRoot = mRoot.findViewById(R.id.more_root);
        mMoreText = mRoot.findViewById(R.id.more_text);
        mNoMoreRoot = mRoot.findViewById(R.id.no_more_root);

        mTopLine = mRoot.findViewById(R.id.loading_top_line);

        mLoadingView = findViewById(R.id.footer_loading_progress);
        // The listener may be null; in that case the tap only reaches the tracking helper.
        mMoreRoot.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (mMoreDataListener != null) {
                    mMoreDataListener.onMoreRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Order matters: airplane mode wins. Otherwise a SIM in any state other than absent gives the
     * cannot-auto-connect text, and with no SIM the plain no-network text is used.
     */
    private String getNetworkUnconnectedDes() {
        if (Settings.System.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
            return getContext().getString(R.string.page_view_flight_mode);
        } else if (((TelephonyManager) AppUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            return getContext().getString(R.string.page_view_network_unauto_connect);
        } else {
            return getContext().getString(R.string.page_view_no_network);
        }
    }

    public void showLoading() {
        this.setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.VISIBLE);
        mMoreRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
    }

    public void showMoreText() {
        this.setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.VISIBLE);
        String moreText = getContext().getString(R.string.footer_view_more);
        //判断网络
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            moreText = getNetworkUnconnectedDes();
        }
        mMoreText.setText(moreText);
    }

    public void showMoreText(String moreText) {
        this.setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.VISIBLE);

        // The caller's text is dropped when offline, in favour of the unconnected description.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            moreText = getNetworkUnconnectedDes();
        }
        mMoreText.setText(moreText);
    }

    public void showMoreText(int errorCode){
        // Example: offline, any code gives the unconnected text. Online, 412 gives the system time
        // error, 1000 and 1001 give the certificate errors, and anything else, such as 500, gives
        // the generic error.
        String moreText = !NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())
                ? getNetworkUnconnectedDes()
                : errorCode == 412
                ? getContext().getString(R.string.footer_view_systime_error)
                : errorCode == 1000
                ? getContext().getString(R.string.common_cert_not_exist_error)
                : errorCode == 1001
                ? getContext().getString(R.string.common_user_cert_error)
                : getContext().getString(R.string.page_view_error);
        this.setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.VISIBLE);
        mMoreText.setText(moreText);
    }

    public void showNoMoreRoot() {
        this.setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.VISIBLE);
    }
    public void hideLoading() {
        this.setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
    }

    /**
     * Replaces the click handler set in the constructor, so MoreDataListener is no longer called
     * after this.
     */
    public void setOCL(OnClickListener listener) {
        mMoreRoot.setOnClickListener(listener);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the more row's clickability changes; the footer's own flag is left as it was, since
        // super is not called.
        mMoreRoot.setClickable(clickable);
    }

    public void showTopLine() {
        mTopLine.setVisibility(View.GONE);
    }

    public void hideTopLine() {
        mTopLine.setVisibility(View.GONE);
    }

    public void setMoreDateListener(MoreDataListener moreDataListener) {
        mMoreDataListener = moreDataListener;
    }

    /**
     * The height comes from a dimension resource rather than from measurement, so it is available
     * before layout.
     */
    public int getLayoutHeight(){
        return getResources().getDimensionPixelSize(R.dimen.footer_loading_view_height);
    }

    public void setLoadingTopLineBackgroundColor(int color){
        mTopLine.setBackgroundColor(color);
    }

    /**
     * Restores the divider drawable, replacing any color set by setLoadingTopLineBackgroundColor.
     */
    public void setLoadingTopLineToDefault(){
        mTopLine.setBackgroundResource(R.drawable.list_view_divider);
    }

    /**
     * Callback for a tap on the more row, registered through setMoreDateListener.
     */
    public interface MoreDataListener {
        void onMoreRefresh();
    }
}
