/*
 * Shows the phone's alarm clocks in a bottom-sheet list and reports the tapped one. initOriginData
 * switches between the list and an empty layout. A null or empty clock list shows the empty
 * layout; otherwise the adapter gets the list and marks mSelectedClockId. Tapping an item converts
 * that clock with SceneUtil into a selection wrapper and passes it to mSelectedListener with the
 * code 1. The empty layout's button opens the alarm clock app instead.
 */
package com.heytap.smarthome.scene.panel;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockListAdapter;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

/**
 * 手机内置时钟列表,时钟选择面板
 */
@Deprecated
public class ConditionPhoneClockSelectPanel extends BasePanel<DialogContentClockWrapper, ConditionAndActionSelectResultWrapper> {
    private NearRecyclerView mClockList;
    private View mEmptyLayout;
    private DialogContentClockListAdapter mClockListAdapter;
    /**
     * Set by showDialog before the base showDialog runs; may be null, in which case the adapter is
     * asked to mark a null id.
     */
    private String mSelectedClockId;

    public ConditionPhoneClockSelectPanel(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View rootView = loadLayout(R.layout.panel_scene_select_phone_clock);
        mClockList = (NearRecyclerView) rootView.findViewById(R.id.panel_clock_list);
        mEmptyLayout = rootView.findViewById(R.id.condition_timing_clock_dialog_empty_layout);
        rootView.findViewById(R.id.scene_clock_list_empty_add_button).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                Intent alarmClock;
                // Opens the alarm app: from OS version 26 by explicit component only, below that
                // with an action plus a different component.
                if (DeviceUtil.getOplusOSVERSION() >= 26) {
                    alarmClock = new Intent();
                    alarmClock.setComponent(new ComponentName("com.coloros.alarmclock", "com.oplus.alarmclock.AlarmClock"));
                } else {
                    alarmClock = new Intent("com.coloros.alarmclock.IOT_SET_ALARM");
                    alarmClock.setComponent(new ComponentName("com.coloros.alarmclock", "com.coloros.alarmclock.AlarmClock"));
                }
                // NEW_TASK lets the start work from a context that is not an activity; CLEAR_TASK
                // clears any existing task of the target before it starts.
                alarmClock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(alarmClock);
            }
        });
        InnerColorLinearLayoutManager manager = new InnerColorLinearLayoutManager(mContext);
        mClockList.setLayoutManager(manager);
        mClockListAdapter = new DialogContentClockListAdapter(mContext, new DialogContentClockListAdapter.OnClockItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current list, so it must match what setData
                // last received.
                DialogContentClockWrapper.DialogContentClockData clockData = mClockListAdapter.getClockDataList().get(position);
                ConditionAndActionSelectResultWrapper resultWrapper = SceneUtil.getSystemClockResultWrapper(mContext, clockData);
                // Reports immediately on tap, since this panel has no save step of its own.
                mSelectedListener.onSelected(1, mNearBottomSheetDialog, resultWrapper);
            }
        });
        mClockList.setAdapter(mClockListAdapter);
        return rootView;
    }


    @Override
    protected void initToolbar(NearToolbar navigateToolbar) {
        super.initToolbar(navigateToolbar);
        navigateToolbar.setTitle(mContext.getString(R.string.scene_condition_timing_sys_clock));
        navigateToolbar.setIsTitleCenterStyle(true);

    }

    public void showDialog(DialogContentClockWrapper data, String clockId) {
        mSelectedClockId = clockId;
        super.showDialog(data);
    }

    public void updateClockData(DialogContentClockWrapper resultWrapper) {
        Dialog dialog = mNearBottomSheetDialog;
        // Fresh data is ignored while the sheet is hidden, and nothing is stored for a later
        // showing.
        if (dialog != null && dialog.isShowing()) {
            initOriginData(resultWrapper);
        }
    }

    @Override
    protected void initOriginData(DialogContentClockWrapper strategyLinkageTimingBean) {
        // When the list is empty the adapter keeps its previous data and is only hidden.
        if (strategyLinkageTimingBean == null || strategyLinkageTimingBean.getClockDataList().isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mClockList.setVisibility(View.GONE);
        } else {
            mClockListAdapter.setData(strategyLinkageTimingBean.getClockDataList());
            mClockListAdapter.selectedClock(mSelectedClockId);
            mEmptyLayout.setVisibility(View.GONE);
            mClockList.setVisibility(View.VISIBLE);
        }
    }

}
