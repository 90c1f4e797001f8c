package com.heytap.smarthome.me.devicenotifymanage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.me.devicenotifymanage.presenter.GetNotifyManageEventsPresenter;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.me.NotifyEventRequest;
import com.heytap.smarthome.network.application.bo.response.me.DeviceNotifyEventResponse;
import com.heytap.smarthome.network.application.bo.response.me.SetNotifyResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification events of one device, each with its switch; a switch change is posted to the
 * cloud and the device list is told to reload (RESULT_OK).
 */
public class NotifyManageEventsFragment extends BaseRecyclerViewFragment<DeviceNotifyEventResponse, NotifyManageEventsFragment.EventsAdapter> {
    private static final String TAG = "NotifyManageEventsFragment";
    private final GetNotifyManageEventsPresenter mPresenter = new GetNotifyManageEventsPresenter();
    private String mHomeId;
    private String mDeviceId;
    private String mProductId;
    /** RequestHttpRx holds the callback weakly: the page keeps it. */
    private OnRequestResultMainDefaultCallback<SetNotifyResponse> mSwitchCallback;

    @Override
    protected EventsAdapter getListAdapter() {
        return new EventsAdapter(this);
    }

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        // Missing arguments give an empty Bundle, so the ids and the title are read as null rather
        // than throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mHomeId = args.getString(NotifyManagerEventsActivity.EXTRA_HOME_ID);
        mDeviceId = args.getString(NotifyManagerEventsActivity.EXTRA_DEVICE_ID);
        mProductId = args.getString(NotifyManagerEventsActivity.EXTRA_PEODUCT_ID);
        mToolbar.setTitle(args.getString(NotifyManagerEventsActivity.EXTRA_DEVICE_NAME));
        mPresenter.init(this, this);
        mPresenter.requestData(mHomeId, mDeviceId, mProductId, false);
    }

    @Override
    public void renderView(DeviceNotifyEventResponse response) {
        hideLoading();
        // Any missing level of the answer, or no events, shows the no-data state. Rows already
        // shown stay.
        if (response == null || response.getData() == null || response.getData().getEventSwitches() == null
                || response.getData().getEventSwitches().isEmpty()) {
            showNoData(response);
            return;
        }
        mAdapter.setData(response.getData().getEventSwitches());
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Optimistic update: the bean takes the new state before the cloud answers. On error, both the
     * bean and the switch go back to the earlier state.
     */
    void postEventSwitch(final DeviceNotifyEventResponse.DataBean.EventSwitchesBean event, final boolean switchOn, final NearSwitch view) {
        NotifyEventRequest request = new NotifyEventRequest();
        request.setHomeId(mHomeId);
        request.setDeviceId(mDeviceId);
        request.setProductId(mProductId);
        request.setSiid(event.getSiid());
        request.setIid(event.getIid());
        request.setSwitchOn(switchOn);
        // May be null when the cloud sent no state. The switch then goes back to off.
        final Boolean previous = event.getSwitchOn();
        // Set before the request: the row listener compares against this value, so a rebind shows
        // the new state and repeated clicks on the same value post nothing.
        event.setSwitchOn(switchOn);
        new RequestHttpRx(this).requestData(UrlToNetBeanHelper.Group.postNetBeanNotifySwitchesDeviceEvent(request),
                mSwitchCallback = new OnRequestResultMainDefaultCallback<SetNotifyResponse>() {
                    @Override
                    protected void onMainError(FailedException exception) {
                        LogUtil.d(TAG, "postEventSwitch onMainError:" + exception);
                        // Restored before setChecked, so the listener sees no difference and does
                        // not post the old state back.
                        event.setSwitchOn(previous);
                        view.setChecked(Boolean.TRUE.equals(previous));
                    }

                    @Override
                    protected void onMainData(SetNotifyResponse response) {
                        // Null once the fragment is detached; no result is set then.
                        Activity activity = getActivity();
                        if (activity != null) {
                            // Set on each successful change. The caller receives it when this page
                            // finishes and reloads the device list.
                            activity.setResult(Activity.RESULT_OK);
                        }
                    }
                });
    }

    /**
     * One row per event: its name and a NearSwitch. A switch change is handed to the fragment,
     * which posts it.
     */
    static class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventHolder> {
        private final NotifyManageEventsFragment mFragment;
        private final List<DeviceNotifyEventResponse.DataBean.EventSwitchesBean> mData = new ArrayList<>();

        EventsAdapter(NotifyManageEventsFragment fragment) {
            mFragment = fragment;
        }

        /**
         * Replaces every row with a copy of the list, so data must not be null. Later changes to
         * the response's list show only after another setData.
         */
        void setData(List<DeviceNotifyEventResponse.DataBean.EventSwitchesBean> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            // RecyclerView.LayoutParams, because the row is a direct child of the RecyclerView.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            // Width 0 with weight 1: the name takes the space the switch leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            NearSwitch notifySwitch = new NearSwitch(context);
            row.addView(notifySwitch);
            return new EventHolder(row, name, notifySwitch);
        }

        @Override
        public void onBindViewHolder(@NonNull EventHolder holder, int position) {
            final DeviceNotifyEventResponse.DataBean.EventSwitchesBean event = mData.get(position);
            holder.mName.setText(event.getEventName());
            final NearSwitch notifySwitch = holder.mSwitch;
            // Removed before setChecked, so binding a recycled row does not fire the listener of
            // the event it showed before.
            notifySwitch.setOnCheckedChangeListener(null);
            notifySwitch.setChecked(Boolean.TRUE.equals(event.getSwitchOn()));
            notifySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a change that differs from the bean posts. The restore after a failed post
                // matches the bean and posts nothing.
                if (isChecked != Boolean.TRUE.equals(event.getSwitchOn())) {
                    mFragment.postEventSwitch(event, isChecked, notifySwitch);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        static class EventHolder extends RecyclerView.ViewHolder {
            final TextView mName;
            final NearSwitch mSwitch;

            EventHolder(View itemView, TextView name, NearSwitch notifySwitch) {
                super(itemView);
                mName = name;
                mSwitch = notifySwitch;
            }
        }
    }
}
