/*
 * Hosts a list screen with a toolbar and a load/empty overlay, and implements the LoadDataView
 * callbacks by forwarding them to that overlay. onCreateView inflates the shared layout, then
 * initView makes the toolbar the host activity's action bar and installs the adapter from the
 * subclass's getListAdapter, and then the onViewInflated hook runs. Subclasses supply the adapter
 * and may extend setup in the hook. The fields are assigned only inside onCreateView, so the view
 * callbacks must not be called before it.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.list.NearListView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.util.LayoutUtil;

/**
 * create a colorbar listView fragment
 *
 */
public abstract class BaseColorbarListFragment<T, S extends BaseAdapter> extends BaseFragment implements
        LoadDataView<T> {

    protected NearListView listView;
    protected S adapter;
    protected NearToolbar toolbar;
    protected LoadAndEmptyView loadAndEmptyView;

    /**
     * Empty hook that runs after initView, so every field is already assigned when a subclass
     * overrides it.
     */
    protected void onViewInflated(LayoutInflater inflater) {
    }

    protected void initView(View view) {
        loadAndEmptyView = (LoadAndEmptyView) view.findViewById(R.id.load_and_empty_view);
        listView = (NearListView) view.findViewById(R.id.list);
        toolbar = (NearToolbar) view.findViewById(R.id.tool_bar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        NearAppBarLayout abl = (NearAppBarLayout) view.findViewById(R.id.abl);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        LayoutUtil.reviseListViewPadding(getActivity(), abl, listView, getResources().getDimensionPixelSize(R.dimen.NXM11));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);// enable back arrow
        adapter = getListAdapter();
        listView.setAdapter(adapter);

    }

    protected abstract S getListAdapter();

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void hideLoading() {
        loadAndEmptyView.hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout_* attributes are not applied; the
        // fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_colorbar_list, null);
        initView(rootView);
        onViewInflated(inflater);
        return rootView;
    }

    @Override
    public void renderView(T t) {
        loadAndEmptyView.showContent();
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
        loadAndEmptyView.setReQueryDataListener(listener);
    }

    @Override
    public void showError(String error) {
        // Jumps the list back to its first row before the error overlay is shown.
        if (listView != null) {
            listView.setSelection(0);
        }
        loadAndEmptyView.showError(error);
    }

    @Override
    public void showLoading() {
        loadAndEmptyView.showLoading();
    }

    @Override
    public void showNoData(T data) {
        loadAndEmptyView.showNoData();
    }


    @Override
    public void showRetry(Integer errMsg) {
        if (listView != null) {
            listView.setSelection(0);
        }
        loadAndEmptyView.showRetry(errMsg);
    }
}
