/*
 * Fragment base that shows a SmartLoadingView placeholder in a container until data arrives, then
 * swaps in the real content layout once, optionally wrapped in a pull-to-refresh layout.
 * onCreateView builds the container and loader; addContentViewAfterGetData inflates content,
 * removes the loader and runs a callback. setCompleted and setError route results to the loader's
 * mode before content exists, and to the load-more adapter or a toast afterward. A network
 * observer, registered between onViewCreated and onDestroyView, pokes the loader and calls
 * onReload when connectivity returns.
 */
package com.heytap.store.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.config.EmptyException;
import com.heytap.store.sdk.R;
import com.heytap.store.util.connectivity.ConnectivityManagerProxy;
import com.heytap.store.util.connectivity.NetworkMonitor;
import com.heytap.store.util.connectivity.NetworkObserver;
import com.heytap.widget.SmartLoadingView;
import com.heytap.widget.recycler.ILoadMoreAdapter;
import com.heytap.widget.recycler.LoadMoreCallBack;
import com.heytap.widget.refresh.RefreshLayout;

import java.net.ConnectException;
import java.net.UnknownHostException;

public abstract class SmartFragment extends Fragment
        implements SmartLoadingView.CallBack, ISmartComponent {

    /**
     * Root that findViewById searches; null until content is added.
     */
    private View contentView;

    /**
     * Created on the first onCreateView and kept, so a recreated view reuses the same container
     * and loader.
     */
    private ViewGroup mContainer;

    /**
     * Set by setAdapter; once present, outcomes go to its loadComplete codes.
     */
    private ILoadMoreAdapter loadMoreAdapter;

    /**
     * Becomes true once content replaces the loader; after that, modes no longer reach the loading
     * view.
     */
    public boolean hasAddContentView;

    public SmartLoadingView mSmartLoadingView;

    /**
     * Last info pushed by the observer; null until the first notification.
     */
    private ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo;

    /**
     * Created only when getRefreshMode is not 1; otherwise null, and setCompleted skips it.
     */
    private RefreshLayout mRefreshLayout;

    /**
     * Override to return true to put the loader inside a NestedScrollView, which removeLoadView
     * then removes as a whole.
     */
    public boolean isWrapWithScrollView() {
        return false;
    }

    /**
     * Call once data is ready, and only after onCreateView. It inflates layoutRes into the
     * container or a new RefreshLayout, then the private overload removes the loader and runs r.
     * Later calls do nothing.
     */
    public void addContentViewAfterGetData(int layoutRes, Runnable r) {
        if (!hasAddContentView) {
            // any refresh mode other than the default 1 wraps the content in a RefreshLayout
            if (getRefreshMode() != 1) {
                mRefreshLayout = new RefreshLayout(mContainer.getContext());
                mContainer.addView(mRefreshLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // With attachToRoot true, inflate returns the parent it attached to, so the stored
                // content root is mRefreshLayout itself; lookups still reach the layout's views
                // beneath it.
                View contentView = getLayoutInflater().inflate(layoutRes, mRefreshLayout, true);
                addContentViewAfterGetData(contentView, r);
                // Pull-to-refresh gestures are routed to this fragment's onRefresh.
                mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        SmartFragment.this.onRefresh();
                    }
                });
            } else {
                // Here the returned root is mContainer, so findViewById searches the whole
                // container.
                View contentView = getLayoutInflater().inflate(layoutRes, mContainer, true);
                addContentViewAfterGetData(contentView, r);
            }
        }

    }

    /**
     * Unchecked cast to the type the caller assigns, so a mismatched type fails with
     * ClassCastException at the call site. Call it only after content is added.
     */
    public <T extends View> T findViewById(int resId) {
        return (T) contentView.findViewById(resId);
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    /**
     * Falls back to the monitor's current info until the observer has delivered one.
     */
    public ConnectivityManagerProxy.SimpleNetworkInfo getSimpleNetworkInfo() {
        return simpleNetworkInfo == null ? NetworkMonitor.getInstance().getNetworkInfo()
                : simpleNetworkInfo;
    }

    /**
     * When a network becomes available it clicks the loader if one exists, then calls onReload;
     * unavailable updates only store the info.
     */
    private final NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {
            SmartFragment.this.simpleNetworkInfo = simpleNetworkInfo;
            if (simpleNetworkInfo.isAvailable() && mSmartLoadingView != null) {
                mSmartLoadingView.callOnClick();
            }
            if (simpleNetworkInfo.isAvailable()) {
                SmartFragment.this.onReload();
            }
        }
    };

    public boolean isHasAddContentView() {
        return hasAddContentView;
    }

    /**
     * The container and loader are built only on the first call. The callback is re-registered
     * every time because onDestroyView unregisters it.
     */
    @Override
    @Deprecated
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContainer == null) {
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_contianer, container, false);
            mSmartLoadingView = (SmartLoadingView) inflater.inflate(R.layout.mvp_smart_loading_layout, mContainer, false);
            mSmartLoadingView.registerCallBack(this);
            if (isWrapWithScrollView()) {
                NestedScrollView scrollView = new NestedScrollView(container.getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                scrollView.addView(mSmartLoadingView);
                mContainer.addView(scrollView, layoutParams);
            } else {
                mContainer.addView(mSmartLoadingView);
            }
        }
        mSmartLoadingView.registerCallBack(this);
        return mContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSmartLoadingView != null) mSmartLoadingView.unRegisterCallBack();
        NetworkMonitor.getInstance().delObserver(mNetworkObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NetworkMonitor.getInstance().addObserver(mNetworkObserver);
    }

    /**
     * The loader's parent is either the container or the NestedScrollView added when
     * isWrapWithScrollView is true; in that case the scroll view is removed instead.
     */
    public void removeLoadView() {
        if (mSmartLoadingView.getParent() != getContainer()) getContainer().removeView((View) mSmartLoadingView.getParent());
        else getContainer().removeView(mSmartLoadingView);
    }

    @Override
    public void autoRefresh() {
    }

    @Override
    public int getRefreshMode() {
        return 1;
    }

    /**
     * Load-more requests from the adapter are forwarded to onLoadMore.
     */
    @Override
    public void setAdapter(@NonNull ILoadMoreAdapter iLoadMoreAdapter) {
        this.loadMoreAdapter = iLoadMoreAdapter;
        this.loadMoreAdapter.setLoadMoreCallBack(new LoadMoreCallBack() {
            @Override
            public void onLoadMore() {
                SmartFragment.this.onLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Called by the network observer each time connectivity becomes available.
     */
    public void onReload() {

    }

    @Override
    public void setCompleted(boolean hasMore) {
        setCompleted(null, hasMore);
    }

    /**
     * ConnectException or UnknownHostException maps to NETERROR, EmptyException to EMPTY with its
     * message, and anything else to SERVERERROR. For example, an UnknownHostException after
     * content exists gives adapter code 4, or a toast if no adapter is set.
     */
    public void setError(Throwable t) {
        if (t instanceof ConnectException || t instanceof UnknownHostException) {//网络有问题
            setMode(SmartLoadingView.Mode.NETERROR);
        } else if (t instanceof EmptyException) {//ShowWarning
            setMode(SmartLoadingView.Mode.EMPTY, t.getMessage());
        } else {
            setMode(SmartLoadingView.Mode.SERVERERROR);
        }
    }

    public void setMode(SmartLoadingView.Mode mode){
        setMode(mode, null);
    }

    /**
     * Stops the refresh spinner first. On success the adapter gets 1 when hasMore is true and 2
     * when it is false; with no adapter, success changes nothing else.
     */
    @Override
    public void setCompleted(Throwable t, boolean hasMore) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (t != null) {
            setError(t);
        } else {
            if (loadMoreAdapter != null) {
                this.loadMoreAdapter.loadComplete(hasMore ? 1 : 2);
            }
        }
    }

    /**
     * Before content exists, the loader shows the mode, and for EMPTY a non-empty msg replaces its
     * error text. After content exists, the adapter gets 4 for NETERROR and 3 for anything else.
     * Without an adapter, only NETERROR shows a toast.
     */
    public void setMode(SmartLoadingView.Mode mode, String msg) {
        if (isHasAddContentView()) {
            if (loadMoreAdapter != null) {
                this.loadMoreAdapter.loadComplete(mode == SmartLoadingView.Mode.NETERROR ? 4 : 3);
            } else {
                if (mode == SmartLoadingView.Mode.NETERROR) {
                    Toast.makeText(ContextGetter.getContext(), getResources().getString(R.string.heytap_store_mvp_no_network), Toast.LENGTH_SHORT).show();
                } else if (mode == SmartLoadingView.Mode.SERVERERROR) {

                }
            }
            // Returning here keeps modes off the loading view, which has already been removed.
            return;
        }
        mSmartLoadingView.setMode(mode);
        if (mode == SmartLoadingView.Mode.EMPTY && !TextUtils.isEmpty(msg)) {
            mSmartLoadingView.setErrorIconMsg(msg);
        }
    }

    /**
     * Removes the loader, records the root and sets the flag before running r. Any setMode call
     * inside r therefore goes to the adapter-or-toast branch.
     */
    private void addContentViewAfterGetData(View contentView, Runnable r) {
        if (!hasAddContentView) {
            removeLoadView();
            this.contentView = contentView;
            hasAddContentView = true;
            if (r != null) r.run();
        }
    }
}
