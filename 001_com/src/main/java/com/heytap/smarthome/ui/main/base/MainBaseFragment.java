/*
 * Moves a main-screen fragment between the LoadDataView states: loading, error or retry, no
 * devices, and content, which hideLoading reveals by clearing the overlays. hideLoading and
 * showNoData always end any pull-to-refresh first through onCompletedBounceLayout, which posts the
 * rebound to the main looper; error and retry do so only for the DEFAULT show type. The view
 * fields are protected and bound by subclasses. showLoading, showNoData and hideLoading use the
 * no-device view, tab layout and pager without null checks, so those must be set before the
 * callbacks arrive.
 */
package com.heytap.smarthome.ui.main.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.ui.main.widget.MainFragmentNoDeviceView;
import com.heytap.smarthome.ui.main.widget.MainSharedMessageView;
import com.heytap.smarthome.ui.main.widget.stick.LoadingLayout;
import com.heytap.smarthome.ui.main.widget.stick.LoadingView;
import com.heytap.smarthome.ui.main.widget.stick.StageScrollView;
import com.heytap.smarthome.ui.widget.refresh.BounceLayout;

public abstract class MainBaseFragment<T> extends BaseFragment implements LoadDataView<T> {

    private static final String TAG = "MainBaseFragment";

    protected LoadingLayout mLoadingLayout;
    protected BounceLayout mBounceLayout;
    /**
     * Handler on the main looper, so the delayed rebound in onCompletedBounceLayout runs on the UI
     * thread whichever thread reports completion.
     */
    protected Handler mBounceHandler = new Handler(Looper.getMainLooper());
    protected FrameLayout mRootView;
    protected NearTabLayout mTabView;
    protected View mTabViewLayout;
    protected ViewPager mViewPager;
    protected View mRoomTabBottomLine;
    protected View mRoomTabBottomShadow;
    protected ImageView mTabManageImageView;
    protected MainSharedMessageView mMainSharedMessageView;
    protected MainFragmentNoDeviceView mMainFragmentNoDeviceView;
    protected Bundle mBundle;
    protected StageScrollView mScrollView;
    protected NearHintRedDot mOnlyRedDot;
    protected ImageView mHomeHeaderBackground;
    protected boolean mRefreshCache = false;

    @Override
    public Context getContext() {
        // Falls back to the hosting activity when mContext is unset and caches it; before attach
        // getActivity gives null, so null is returned and the lookup is tried again on the next
        // call.
        if (mContext == null) {
            mContext = getActivity();
        }
        return  mContext;
    }

    /**
     * By default the error page gets no retry action; subclasses override this to supply the
     * listener that showError and showRetry attach on each call.
     */
    protected LoadingView.ReQueryDataListener getRetryListener(){
        return null;
    }

    @Override
    public void hideLoading() {
        // Ends any running pull-to-refresh, without a toast, before the overlays are hidden.
        onCompletedBounceLayout(null);

        if (mLoadingLayout != null) {
            mLoadingLayout.getNormal().hideAllViews();
            mLoadingLayout.setVisibility(View.GONE);
        }
        mMainFragmentNoDeviceView.setVisibility(View.GONE);
    }

    /**
     * 刷新完成，需要弹出toast并回退
     * */
    public void onCompletedBounceLayout(String toast) {
        // A null or empty toast only finishes the refresh. A non-empty one is replaced by the
        // no-network string whenever the network is unavailable.
        if (!TextUtils.isEmpty(toast)) {
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            } else {
                ToastUtil.getInstance().showToast(toast);
            }
        }

        if (mBounceLayout != null) {
            // The rebound is deferred by 10 ms on the main looper rather than run inline.
            mBounceHandler.postDelayed(() -> {
                    //判断fragment是否存在
                if (mBounceLayout != null) {
                    mBounceLayout.setRefreshCompleted();
                    mBounceLayout.reboundScroll();
                }
            }, 10L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBundle is never null after onCreate: missing arguments are replaced by an empty Bundle,
        // so subclasses can read extras without checks.
        mBundle = getArguments() ;
        if (mBundle == null) {
            mBundle = new Bundle();
        }
    }


    @Override
    public void showError(String message) {
        // Only the DEFAULT show type, the full-page error, ends the refresh here; other show types
        // leave the bounce layout as it is.
        if (mLoadingLayout.getNormal().getDynamicList() == LoadingView.LOADVIEW_SHOWTYPE.DEFAULT) {
            onCompletedBounceLayout(null);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.getNormal().setOnErrorClickListener(getRetryListener());
            mLoadingLayout.getNormal().showErrorPage(message, false);
        }

        // Full-page error: the header colour fills the root and the tab bottom line becomes
        // INVISIBLE, keeping its space, while the shadow shows. Tabs and pager are hidden, and an
        // empty-page statistics event with code "003" records the message.
        if (mLoadingLayout.getNormal().getDynamicList() == LoadingView.LOADVIEW_SHOWTYPE.DEFAULT) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.home_main_header_background));
            mRoomTabBottomLine.setVisibility(View.INVISIBLE);
            mRoomTabBottomShadow.setVisibility(View.VISIBLE);
            mMainFragmentNoDeviceView.setVisibility(View.GONE);
            mTabViewLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            StatisticsPageUtil.getInstance().emptyPageEvent("003", message);
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.getNormal().showLoading();
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        // Content views are hidden while loading, so only the loading layout is visible.
        mMainFragmentNoDeviceView.setVisibility(View.GONE);

        mTabViewLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    public void showNoData(T t) {
        onCompletedBounceLayout(null);

        if (mLoadingLayout != null) {
            mLoadingLayout.getNormal().hideAllViews();
            mLoadingLayout.setVisibility(View.GONE);
        }

        // Unlike the error pages, the no-device state hides both the tab line and its shadow, and
        // shows the no-device view in place of the loading layout.
        mRootView.setBackgroundColor(getResources().getColor(R.color.home_main_header_background));
        mRoomTabBottomLine.setVisibility(View.GONE);
        mRoomTabBottomShadow.setVisibility(View.GONE);
        mMainFragmentNoDeviceView.setVisibility(View.VISIBLE);

        mTabViewLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    public void showRetry(Integer errorCode) {
        // Same flow as showError, but the error page is chosen by the numeric code instead of a
        // message.
        if (mLoadingLayout.getNormal().getDynamicList() == LoadingView.LOADVIEW_SHOWTYPE.DEFAULT) {
            onCompletedBounceLayout(null);
        }

        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.getNormal().setOnErrorClickListener(getRetryListener());
            mLoadingLayout.getNormal().showErrorPage(errorCode);
        }

        if (mLoadingLayout.getNormal().getDynamicList() == LoadingView.LOADVIEW_SHOWTYPE.DEFAULT) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.home_main_header_background));
            mRoomTabBottomLine.setVisibility(View.INVISIBLE);
            mRoomTabBottomShadow.setVisibility(View.VISIBLE);
            mMainFragmentNoDeviceView.setVisibility(View.GONE);
            mTabViewLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            // The code is sent as its decimal text, e.g. 404 becomes "404"; a null code becomes
            // "null".
            StatisticsPageUtil.getInstance().emptyPageEvent("003", errorCode + "");
        }
    }
}
