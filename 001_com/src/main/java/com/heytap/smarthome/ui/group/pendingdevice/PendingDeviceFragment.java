package com.heytap.smarthome.ui.group.pendingdevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.smarthome.server.service.bo.group.RemainListResponse;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.ui.group.pendingdevice.presenter.PendingDevicePresenter;

/**
 * The pending shared devices of a home (hosted by {@link PendingDeviceActivity}): the paged list the cloud keeps of
 * devices shared into the home and not placed yet ({@link PendingDevicePresenter}, {@link PendingDeviceAdapter});
 * scrolling to the end loads the next page, the footer says when there is no more.
 */
public class PendingDeviceFragment extends BaseFragment implements LoadDataViewWithFooter<RemainListResponse> {

    /** The key the home is put under ({@code PendingDeviceActivity.EXTRA_HOME_ENTITY}). */
    private static final String KEY_HOME_ENTITY = "key.extra.entity";

    private final PendingDevicePresenter mPresenter = new PendingDevicePresenter();
    private LoadAndEmptyView mLoadAndEmptyView;
    private RecyclerView mRecyclerView;
    private PendingDeviceAdapter mAdapter;
    private TextView mFooter;
    private String mHomeId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new PendingDeviceAdapter(inflater.getContext());
        mFooter = new TextView(inflater.getContext());
        // The footer is the last row and carries the paging state text.
        mAdapter.addFooterView(mFooter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Being unable to scroll further down means the end was reached; the isRequesting
                // check keeps every scroll event from starting another page.
                if (!recyclerView.canScrollVertically(1) && !mPresenter.isRequesting()) {
                    mPresenter.loadPendingDevices(mHomeId);
                }
            }
        });
        mLoadAndEmptyView = new LoadAndEmptyView(inflater.getContext());
        root.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list, so it draws over it while visible.
        root.addView(mLoadAndEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, or anything other than a HomeSimpleEntity under the key, mHomeId
        // stays null.
        Object entity = args == null ? null : args.getSerializable(KEY_HOME_ENTITY);
        mHomeId = entity instanceof HomeSimpleEntity ? ((HomeSimpleEntity) entity).getHomeId() : null;
        // The view is set before the first load, so its result has somewhere to go.
        mPresenter.setView(this);
        mPresenter.loadPendingDevices(mHomeId);
    }

    @Override
    public void onDestroy() {
        // The presenter is cancelled first, while the views still exist.
        mPresenter.cancel();
        super.onDestroy();
    }

    @Override
    public void renderView(RemainListResponse response) {
        // Any page that renders hides the load and empty overlay.
        mLoadAndEmptyView.setVisibility(View.GONE);
        // Each page is appended to what is shown; the page's device list must not be null.
        mAdapter.getDevices().addAll(response.getDevices());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void renderViewRefresh(RemainListResponse response) {
        // A refresh replaces the list rather than appending; unlike renderView, no
        // notifyDataSetChanged is called here.
        mAdapter.setDevices(response.getDevices());
    }

    @Override
    public void showNoData(RemainListResponse response) {
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showNodataPage();
    }

    @Override
    public void showLoading() {
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showLoading();
    }

    @Override
    public void hideLoading() {
        mLoadAndEmptyView.hideLoading();
        mLoadAndEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showRetry(Integer id) {
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showRetry(id);
    }

    @Override
    public void showError(String errorMsg) {
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showError(errorMsg);
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
        mLoadAndEmptyView.setReQueryDataListener(reQueryDataListener);
    }

    @Override
    public void showMoreLoading() {
        mFooter.setText(R.string.page_view_loading);
    }

    @Override
    public void hideMoreLoading() {
        // Blank text hides the state but keeps the footer row.
        mFooter.setText(null);
    }

    @Override
    public void showRetryMoreLoading(Integer id) {
        // The id is not used: the footer shows a fixed error text.
        mFooter.setText(R.string.page_view_error);
    }

    @Override
    public void showRetryMoreLoading(String errorMessage) {
        mFooter.setText(errorMessage);
    }

    @Override
    public void showNoMoreLoading() {
        mFooter.setText(R.string.pending_device_no_more);
    }
}
