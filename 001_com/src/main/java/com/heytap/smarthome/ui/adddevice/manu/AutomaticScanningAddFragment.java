/*
 * Shows the manufacturer brand list that VendorListPresenter loads, with the adapter put into
 * auto-scan mode. onCreateView builds the recycler view and adapter and turns on auto-scan.
 * onViewCreated then creates the presenter, registers this fragment as its view and starts
 * loading. The presenter reports back through renderView, showRetry and showFooterError, and
 * onDestroy detaches it. The adapter must exist before loading starts, and Android calls
 * onCreateView before onViewCreated, which keeps that order.
 */
package com.heytap.smarthome.ui.adddevice.manu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.iot.smarthome.server.service.bo.ManufacturerBrandInfo;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseLoadingWithFooterFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.ui.adddevice.manu.presenter.VendorListPresenter;
import com.heytap.smarthome.util.WindowInsetsUtil;

import java.util.List;

public class AutomaticScanningAddFragment extends BaseLoadingWithFooterFragment<List<ManufacturerBrandInfo>,
        ManualAddDeviceAdapter> {

    private VendorListPresenter presenter;

    private boolean intentInitialized;

    private static String logTag = "ManuAddDeviceFragment";

    /**
     * Network error codes get the message from getNetErrorMessage in the footer; any other code
     * falls back to the base footer error.
     */
    @Override
    public void showFooterError(Integer code) {
        if (isNetErrorCode(code)) {
            showFooterErrorMessage(getNetErrorMessage(code));
        } else {
            super.showFooterError(code);
        }
    }

    /**
     * Does nothing until onViewCreated has created the presenter.
     */
    @Override
    protected void reloadData() {
        if (null != presenter) {
            presenter.loadData();
        }
    }

    @Override
    public void renderView(List<ManufacturerBrandInfo> brands) {
        // The base class updates the load state first; a null or empty list leaves the adapter's
        // current data as it is.
        super.renderView(brands);
        if (brands != null && brands.size() > 0) {
            // The footer is built once, when the first non-empty list arrives.
            if (footerView == null) {
                initFooterView();
            }
            listAdapter.setData(brands);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_* attributes on the XML root are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_colorbar_recyclerview, null);

        loadAndEmptyView = (LoadAndEmptyView) view.findViewById(R.id.load_and_empty_view);
        recyclerView = (NearRecyclerView) view.findViewById(R.id.recycler_view);
        appBarLayout = (NearAppBarLayout) view.findViewById(R.id.abl);
        // The list gets a 10dp top gap converted to pixels, and the app bar is pushed down by the
        // status bar height.
        recyclerView.setPadding(0, UIUtil.dp2px(context, 10.0f), 0, 0);
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);

        InnerColorLinearLayoutManager layoutManager = new InnerColorLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created here, before onViewCreated starts loading, so renderView and
        // initIntent find listAdapter set.
        listAdapter = getListAdapter();
        recyclerView.setAdapter(listAdapter);
        appBarLayout.setVisibility(View.GONE); // 隐藏默认的 AppBarLayout

        // Must run after listAdapter is assigned, because it calls setAutoScan on it.
        initIntent();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated ever created a
        // presenter.
        if (null != presenter) {
            presenter.detach();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made each time the view is created, and setView comes before loadData
        // so results have a target.
        presenter = new VendorListPresenter();
        presenter.setView(this);
        presenter.loadData();
    }

    @Override
    public void showRetry(Integer code) {
        // Network errors use LoadAndEmptyView's own net-error state instead of the base retry
        // screen.
        if (isNetErrorCode(code)) {
            loadAndEmptyView.showNetError();
        } else {
            super.showRetry(code);
        }
    }

    @Override
    protected ManualAddDeviceAdapter getListAdapter() {
        return new ManualAddDeviceAdapter(context);
    }

    /**
     * The only place intentInitialized is set.
     */
    private void initIntent() {
        intentInitialized = true;
        listAdapter.setAutoScan(true);
    }

}
