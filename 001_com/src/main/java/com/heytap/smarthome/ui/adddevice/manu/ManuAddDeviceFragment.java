/*
 * Shows a paged list of manufacturer brands under a bold header line. A VendorListPresenter
 * requests the data and calls back into the show and render methods here. A boolean intent extra
 * read under KEY_CONFIGNETWROK switches the title, the header text, the page id and the adapter's
 * click mode between two flows. Loaded pages are appended to the adapter, while a retry, or a
 * reconnect after a cached load, clears the adapter, resets the presenter's page and requests
 * again. The header tips show only after data renders and are hidden during loading, errors,
 * retries and empty results.
 */
package com.heytap.smarthome.ui.adddevice.manu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseLoadingWithFooterFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.addDevice.ManufacturerBrandInfo;
import com.heytap.smarthome.ui.adddevice.manu.presenter.VendorListPresenter;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

public class ManuAddDeviceFragment extends BaseLoadingWithFooterFragment<List<ManufacturerBrandInfo>, ManualAddDeviceAdapter> {


    /**
     * Set from the intent in initIntent and passed on to the adapter; it stays false until then,
     * so getPageId returns the second id before initIntent runs.
     */
    private boolean mConfigNetwork;
    private View mHeaderView;
    private VendorListPresenter mPrensenter;
    /**
     * Intent extra key for the flow flag; an absent extra reads as false.
     */
    public static String KEY_CONFIGNETWROK = "ManuAddDeviceFragment.confignetwork";
    private static String TAG = ManuAddDeviceFragment.class.getSimpleName();
    private TextView tvHeaderTips;


    @Override
    public String getPageId() {
        String pageId;
        if (mConfigNetwork) {
            pageId = "1008";
        } else {
            pageId = "1002";
        }
        return pageId;
    }


    @Override
    protected void initOtherView(LayoutInflater inflater) {
        // Inflated without a parent because the adapter, not a layout, takes the view as its
        // header.
        mHeaderView = inflater.inflate(R.layout.list_item_normal_single_bold_text, null, false);
        tvHeaderTips = (TextView) mHeaderView.findViewById(R.id.list_item_header_title);
        UIUtil.revisePadding(mContext, tvHeaderTips);
        mAdapter.addHeaderView(mHeaderView);
        // initIntent writes into tvHeaderTips and the adapter, so it must stay after the header
        // lookup above.
        initIntent();
        addFooterViewToListView();
    }

    private void initIntent() {
        mConfigNetwork = mContext.getIntent().getBooleanExtra(KEY_CONFIGNETWROK, false);
        if (mConfigNetwork) {
            getActivity().setTitle(R.string.hand_add_device);
            tvHeaderTips.setText(R.string.add_device_tips);
        } else {
            getActivity().setTitle(R.string.me_support);
            tvHeaderTips.setText(R.string.me_support_tips);
        }
        // Gives the adapter the same flag so its item clicks open the category screen in the
        // matching mode.
        mAdapter.init(mConfigNetwork);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPrensenter != null) {
            mPrensenter.onDestroy();
        }
    }


    @Override
    protected void onLoadMoreData() {
        if (mPrensenter != null) {
            // Load-more only asks for another page when the presenter is not serving cached data.
            if (!mPrensenter.useCache()) {
                mPrensenter.requestData();
            }
        }
    }

    @Override
    protected void onNetConnected() {
        LogUtil.v(TAG, "onNetConnected");
        // Reloads from the first page only when cached data is in use and getLastNetState returns
        // false; otherwise a reconnect changes nothing.
        if (mPrensenter.useCache()) {
            if (!mPrensenter.getLastNetState()) {
                LogUtil.v(TAG, "onNetConnected-requestData");
                // Clearing the rows before resetting the page keeps the refreshed first page from
                // being appended after the stale rows.
                mAdapter.clearData();
                mPrensenter.resetPage();
                mPrensenter.requestData();
            }
        }
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, so onLoadMoreData does nothing until the view exists.
        mPrensenter = new VendorListPresenter();
        mPrensenter.init(this, this);
        // A retry restarts from an empty list and the first page, the same steps as a reconnect.
        setReQueryDataListener((LoadAndEmptyView.ReQueryDataListener) () -> {
            mAdapter.clearData();
            mPrensenter.resetPage();
            mPrensenter.requestData();
        });
        mPrensenter.requestData();
    }

    public void showError(String error, boolean onlySnackBar) {
        tvHeaderTips.setVisibility(View.GONE);
        // Both modes use the same snackbar duration; the flag only picks whether just a snackbar
        // shows or the default error view.
        if (onlySnackBar) {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        } else {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
        }
        super.showError(error);
    }

    public void showLoading() {
        super.showLoading();
        tvHeaderTips.setVisibility(View.GONE);
    }

    public void showRetry(Integer code, boolean onlySnackBar) {
        tvHeaderTips.setVisibility(View.GONE);
        // Codes that handleHomeErrorCode accepts show the no-data page and never reach the base
        // retry view.
        if (HttpRequestUtil.handleHomeErrorCode(code)) {
            mLoadAndEmptyView.showNodataPage();
        } else {
            if (onlySnackBar) {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            } else {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
            }
            super.showRetry(code);
        }
    }

    public void showRetryMoreLoading(Integer code) {
        // For those same codes the footer gets the text from getHomeErrorText instead of the raw
        // code.
        if (HttpRequestUtil.handleHomeErrorCode(code)) {
            super.showRetryMoreLoading(HttpRequestUtil.getHomeErrorText(mContext, code.intValue()));
        } else {
            super.showRetryMoreLoading(code);
        }
    }

    public void renderView(List<ManufacturerBrandInfo> vendorInfoDTOList) {
        super.renderView(vendorInfoDTOList);
        tvHeaderTips.setVisibility(View.VISIBLE);
        // Rows are appended, not replaced, so successive pages build up; a null or empty page only
        // makes the header visible.
        if (vendorInfoDTOList != null) {
            if (vendorInfoDTOList.size() > 0) {
                mAdapter.addData(vendorInfoDTOList);
            }
        }
    }

    public void showNoData(List<ManufacturerBrandInfo> list) {
        super.showNoData(list);
        tvHeaderTips.setVisibility(View.GONE);
    }


    @Override
    protected ManualAddDeviceAdapter getListAdapter() {
        return new ManualAddDeviceAdapter(mContext);
    }
}
