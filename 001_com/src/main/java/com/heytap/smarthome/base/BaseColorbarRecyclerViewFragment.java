/*
 * Fragment base for a screen with a toolbar, a vertical RecyclerView and a LoadAndEmptyView that
 * switches between loading, content, no-data, error and retry states. onCreateView inflates the
 * layout and wires up the list and toolbar, and subclasses supply the adapter through
 * getRecyclerAdapter. Each LoadDataView callback forwards to mLoadAndEmptyView. The no-data, error
 * and retry states also scroll the list back to the first item.
 */
package com.heytap.smarthome.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.LayoutUtil;

public abstract class BaseColorbarRecyclerViewFragment<T, S extends RecyclerView.Adapter> extends BaseFragment implements LoadDataView<T> {

    protected NearToolbar mToolbar;

    protected NearRecyclerView mRecyclerView;

    protected LoadAndEmptyView mLoadAndEmptyView;

    protected S mRecyAdapter;

    //获取列表适配器对象
    protected abstract S getRecyclerAdapter();

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void hideLoading() {
        mLoadAndEmptyView.hideLoading();
    }

    /**
     * Needs mContext, which BaseFragment.onCreate sets, and a host that is a BaseActivity, because
     * the activity is cast to install mToolbar as its support action bar and to turn on the up
     * button.
     */
    @SuppressLint("WrongConstant")
    protected void initRecyclerAndToolBar(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mLoadAndEmptyView = view.findViewById(R.id.load_and_empty_view);
        LinearLayoutManager layoutManager = new InnerColorLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // getRecyclerAdapter is called once per view creation, and its result is kept in
        // mRecyAdapter for subclasses.
        mRecyAdapter = getRecyclerAdapter();
        mRecyclerView.setAdapter(mRecyAdapter);

        mToolbar = view.findViewById(R.id.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        NearAppBarLayout abl = view.findViewById(R.id.abl);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, abl, mRecyclerView);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_colorbar_recyclerview, null);
        initRecyclerAndToolBar(view);
        return view;
    }

    @Override
    public void renderView(T t) {
        mLoadAndEmptyView.showContentView();
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
        mLoadAndEmptyView.setReQueryDataListener(listener);
    }

    /**
     * The release flag is ignored here, and likewise in the two-argument showRetry below.
     */
    @Override
    public void showError(String message, boolean release) {
        showError(message);
    }

    @Override
    public void showLoading() {
        mLoadAndEmptyView.showLoading();
    }

    @Override
    public void showNoData(T t) {
        mLoadAndEmptyView.showNodataPage();
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showRetry(Integer errCode, boolean release) {
        showRetry(errCode);
    }

    @Override
    public void showError(String message) {
        mLoadAndEmptyView.showError(message);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showRetry(Integer errCode) {
        mLoadAndEmptyView.showRetry(errCode);
        mRecyclerView.scrollToPosition(0);
    }
}
