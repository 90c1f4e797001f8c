/*
 * RecyclerView fragment base that adds a footer for loading more items: reaching the end of the
 * list or tapping the footer calls loadMoreData. That runs the subclass's onLoadMoreData, first
 * logging in again when the last footer error was 3158. The footer show methods update
 * FooterLoadingView and keep mErrorCode, which only the Integer retry call sets and the other
 * footer states reset to 0. addFooterViewToListView must run first, since the show methods do
 * nothing while the footer is null.
 */
package com.heytap.smarthome.base;

import android.view.View;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.widget.FooterLoadingView;

/**
 * 附带尾部刷新的加载View，注意：目前仅仅支持RecyclerView
 */
public abstract class BaseLoadingWithFooterFragment<T, S extends BaseRecyclerViewAdapter> extends BaseRecyclerViewFragment<T, S>
        implements LoadDataViewWithFooter<T> {
    protected FooterLoadingView mFootLoadingView;

    private static final String TAG = "BaseLoadingWithFooterFragment";

    /**
     * Last code given to showRetryMoreLoading(Integer); it is 0 after the last footer state was
     * loading, a text retry or no more data.
     */
    private int mErrorCode;

    private void updateNoMoreLoading() {
        int range = mRecyclerView.computeVerticalScrollRange();
        int extent = mRecyclerView.computeVerticalScrollExtent();
        // Shows the no-more text only when the content minus the footer is taller than the visible
        // area. For example, range 2000, footer 100 and extent 1500 give 1900 > 1500 and show it,
        // while range 1200 gives 1100 and hides the footer.
        if (range - mFootLoadingView.getHeight() > extent) {
            mFootLoadingView.showNoMoreRoot();
        } else {
            mFootLoadingView.setVisibility(View.GONE);
        }
    }

    public void addFooterViewToListView() {
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }

            @Override
            public void hideSnackBar() {

            }

            @Override
            public void closeKeyBoard() {

            }
        });

        // The footer is built at most once and only while the fragment is attached to an activity;
        // a later call reuses it but still adds another scroll listener.
        if (mFootLoadingView == null && isAdded()) {
            mFootLoadingView = new FooterLoadingView(getActivity());
            mFootLoadingView.setMoreDateListener(new FooterLoadingView.MoreDataListener() {
                @Override
                public void onMoreRefresh() {

                    loadMoreData();
                }
            });
        }
        mAdapter.addFooterView(mFootLoadingView);
        mFootLoadingView.setVisibility(View.GONE);
    }

    private void loadMoreData() {
        LogUtil.d(TAG, "loadMoreData");
        // 3158: invalid user token, log in again before loading
        if (mErrorCode == 3158) {
            AccountManager.getInstance().reLogin(new IReLoginListener() {
                @Override
                public void onLoginSuccess() {
                    onLoadMoreData();
                }

                // On login failure nothing is loaded and mErrorCode stays 3158, so the next
                // attempt logs in again first.
                @Override
                public void onLoginFail() {

                }
            });
        } else {
            onLoadMoreData();
        }
    }

    protected abstract void onLoadMoreData();


    @Override
    public void showMoreLoading() {

        if (mFootLoadingView != null) {
            mErrorCode = 0;
            mFootLoadingView.showLoading();
        }
    }

    @Override
    public void hideMoreLoading() {
        if (mFootLoadingView != null) {
            mFootLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetryMoreLoading(String errorMsg) {
        if (mFootLoadingView != null) {
            mErrorCode = 0;
            mFootLoadingView.showMoreText(errorMsg);
        }
    }


    @Override
    public void showRetryMoreLoading(final Integer errorCode) {
        if (mFootLoadingView != null) {

            // A null code shows the click-for-more text and leaves mErrorCode unchanged.
            if (errorCode != null) {
                mErrorCode = errorCode;
                if (errorCode == 3158) {
                    mFootLoadingView.showMoreText(getString(R.string.account_invalid_token));
                } else {
                    mFootLoadingView.showMoreText(errorCode.intValue());
                }
            } else {
                mFootLoadingView.showMoreText(getString(R.string.click_for_more));
            }
        }
    }

    @Override
    protected S getListAdapter() {
        return mAdapter;
    }

    @Override
    public void showNoMoreLoading() {
        if (mFootLoadingView != null) {
            mErrorCode = 0;
            // With a scroll range of 0 there is nothing yet to compare, so the check is posted 5
            // ms later and tried once then.
            if (mRecyclerView.computeVerticalScrollRange() == 0) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateNoMoreLoading();
                    }
                }, 5);
            } else {
                updateNoMoreLoading();
            }
        }
    }


    @Override
    public void renderViewRefresh(T t) {

    }


    @Override
    public void showError(String errorMsg, boolean isUseSumber) {
        mLoadAndEmptyView.showError(errorMsg);
    }


    @Override
    public void showRetry(Integer errorCode, boolean isUseSumber) {
        mLoadAndEmptyView.showRetry(errorCode);
    }

}
