package com.heytap.smarthome.me.devicenotifymanage;

import android.view.LayoutInflater;

import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.me.devicenotifymanage.bo.NotifyManageDevicesItemBean;
import com.heytap.smarthome.me.devicenotifymanage.presenter.GetNotifyManageDevicesPresenter;
import com.heytap.smarthome.minerouter.R;

import java.util.ArrayList;

/**
 * The devices of each home with their notification switch (GetNotifyManageDevicesPresenter loads
 * them, NotifyManageDevicesAdapter shows and switches them; a device opens its events).
 */
public class NotifyManageDevicesFragment extends BaseRecyclerViewFragment<ArrayList<NotifyManageDevicesItemBean>, NotifyManageDevicesAdapter> {
    private final GetNotifyManageDevicesPresenter mPresenter = new GetNotifyManageDevicesPresenter();

    @Override
    protected NotifyManageDevicesAdapter getListAdapter() {
        return new NotifyManageDevicesAdapter(mContext, this);
    }

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        mToolbar.setTitle(R.string.me_device_notify_manage_title);
        mPresenter.init(this, this);
        mPresenter.requestData(false);
    }

    @Override
    public void renderView(ArrayList<NotifyManageDevicesItemBean> data) {
        hideLoading();
        // Null or no devices shows the no-data state. The adapter is not touched, so rows shown
        // earlier stay.
        if (data == null || data.isEmpty()) {
            showNoData(data);
            return;
        }
        mAdapter.setData(data);
    }

    @Override
    public void onDestroy() {
        // The presenter is let go first, while the fragment it was given in init is still whole.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
