package com.heytap.smarthome.scene.dialog.clocklist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scenerouter.R;

/**
 * Dialog content that lists the phone's alarm clocks (a DialogContentClockWrapper) for an alarm-clock
 * condition; picking one saves it through the listener as the condition's value (the clock's cron, uuid as code).
 */
public class DialogContentClockList implements DialogContentInterface {

    private final FrameLayout mWholeView;
    private final RecyclerView mRecyclerView;
    private final TextView mEmptyView;
    private DialogContentClockListAdapter mAdapter;
    private final OnDialogContentValueChangeListener mListener;

    public DialogContentClockList(Context context, OnDialogContentValueChangeListener listener) {
        mListener = listener;
        mWholeView = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new DialogContentClockListAdapter(context, position -> {
            if (mListener != null) {
                mListener.onSave(SceneUtil.getSystemClockResultWrapper(context,
                        mAdapter.getClockDataList().get(position)));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mWholeView.addView(mRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setText(R.string.scene_condition_timing_sys_clock);
        mWholeView.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(Object data) {
        DialogContentClockWrapper wrapper = data instanceof DialogContentClockWrapper ? (DialogContentClockWrapper) data : null;
        boolean empty = wrapper == null || wrapper.getClockDataList() == null || wrapper.getClockDataList().isEmpty();
        mAdapter.setData(empty ? null : wrapper.getClockDataList());
        if (mListener != null) {
            mAdapter.selectedClock(mListener.getValue(null));
        }
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getWholeView() {
        return mWholeView;
    }
}
