/*
 * Serves as the base for a list screen without a toolbar. It inflates a recycler view plus
 * load/empty view, gives the list a linear layout manager with nested scrolling, and attaches the
 * subclass's adapter. It implements LoadDataView by forwarding each page state to the
 * LoadAndEmptyView. Unlike the toolbar variant, the adapter is attached before the initOtherView
 * hook runs.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.smarthome.platform.R;

public abstract class BaseRecyclerViewNoToolBarFragment<T, K extends BaseRecyclerViewAdapter> extends BaseFragment implements LoadDataView<T> {

    protected NearRecyclerView mRecyclerView;
    protected K mAdapter;
    protected LoadAndEmptyView mLoadAndEmptyView;

    @Override
    public Context getContext() {
        return mContext;
    }

    protected void initListAndToolBar(View view) {
        mLoadAndEmptyView = (LoadAndEmptyView) view
                .findViewById(R.id.load_and_empty_view);

        mRecyclerView = view
                .findViewById(R.id.recycler_view);
        // Lets the list share scroll events with a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
        InnerColorLinearLayoutManager linearLayoutManager = new InnerColorLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = getListAdapter();
        // The adapter is attached before initOtherView, so header or footer views added in that
        // hook are reported through adapter notifications.
        mRecyclerView.setAdapter(mAdapter);
    }

    protected abstract K getListAdapter();

    protected void initOtherView(LayoutInflater inflater) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nocolorbar_recyclerview, null);
        initListAndToolBar(view);
        initOtherView(inflater);
        return view;
    }

    /**
     * These calls need onCreateView to have run, because mLoadAndEmptyView is set there; before
     * that they throw NullPointerException.
     */
    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
        mLoadAndEmptyView.setReQueryDataListener(reQueryDataListener);
    }

    @Override
    public void showLoading() {
        mLoadAndEmptyView.showLoading();
    }

    @Override
    public void hideLoading() {
        mLoadAndEmptyView.hideLoading();
    }

    @Override
    public void showRetry(Integer id) {
        mLoadAndEmptyView.showRetry(id);
    }

    @Override
    public void showError(String message) {
        mLoadAndEmptyView.showError(message);
    }

    /**
     * The data argument is ignored here and in renderView, which only switches the page state;
     * subclasses override these to bind the data.
     */
    @Override
    public void showNoData(T t) {
        mLoadAndEmptyView.showNodataPage();
    }

    @Override
    public void renderView(T t) {
        mLoadAndEmptyView.showContentView();
    }
}
