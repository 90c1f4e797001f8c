/*
 * Lets the user pick when a clock condition fires: at the set time, some minutes before it, or
 * some minutes after it. It builds a dialog view whose list holds three fixed option rows and
 * shows them through DialogContentClockTriggerAdapter. setData turns the listener's stored value
 * in seconds into a selected row and, for before or after, an opened minute picker. Save stays
 * disabled until the adapter reports a click or picker change. Save then turns the selected row's
 * signed minutes back into seconds and hands them to the listener.
 */
package com.heytap.smarthome.scene.dialog.clocktrigger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DialogContentClockTrigger implements DialogContentInterface{
    private View mWholeView;
    private static final String TAG = "DialogContentClockTrigger";
    private Context mContext;
    private NearRecyclerView mNearRecyclerView;
    private DialogContentClockTriggerAdapter mDialogContentClockTriggerAdapter;
    private ImageView mSaveImage;
    private ImageView mCancelImage;
    /**
     * Supplies the current value through getValue and receives onSave or onCancel from the toolbar
     * buttons.
     */
    private OnDialogContentValueChangeListener mOnDialogContentValueChangeListener;

    public DialogContentClockTrigger(Context context,OnDialogContentValueChangeListener listener) {
        mOnDialogContentValueChangeListener = listener;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mWholeView = LayoutInflater.from(context).inflate(R.layout.scene_condition_timing_clock_dialog_content_trigger, null);
        mNearRecyclerView = mWholeView.findViewById(R.id.condition_timing_clock_dialog_recyclerview);
        mCancelImage = mWholeView.findViewById(R.id.toolbar_left_image);
        mSaveImage = mWholeView.findViewById(R.id.toolbar_right_image);
        // Save is enabled only by the adapter's OnTriggerClickListener, so a user must change the
        // selection or picker before saving.
        mSaveImage.setEnabled(false);
        InnerColorLinearLayoutManager mLinearLayoutManager = new InnerColorLinearLayoutManager(mContext);
        mNearRecyclerView.setLayoutManager(mLinearLayoutManager);
        mDialogContentClockTriggerAdapter = new DialogContentClockTriggerAdapter(mContext, new DialogContentClockTriggerAdapter.OnTriggerClickListener() {
            @Override
            public void onClickTrigger() {
                mSaveImage.setEnabled(true);
            }
        });
        // The rows are handed to the adapter before it is attached, and setData later relies on
        // their order: index 0 now, 1 before, 2 after.
        createTriggerWrapperList();
        mNearRecyclerView.setAdapter(mDialogContentClockTriggerAdapter);

        initListener();
    }

    /**
     * Each row's value is signed minutes, 0 for now, -5 for before and 5 for after, which matches
     * the picker's first step of 5 minutes.
     */
    private void createTriggerWrapperList() {
        List<DialogContentClockTriggerWrapper> list = new ArrayList<>();
        DialogContentClockTriggerWrapper w = new DialogContentClockTriggerWrapper();
        w.setValue(0);
        w.setSelected(false);
        w.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock_page_trigger_now));
        w.setType(DialogContentClockTriggerAdapter.TRIGGER_NOW);
        list.add(w);
        DialogContentClockTriggerWrapper w1 = new DialogContentClockTriggerWrapper();
        w1.setValue(-5);
        w1.setSelected(false);
        w1.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock_page_trigger_before));
        w1.setType(DialogContentClockTriggerAdapter.TRIGGER_BEFORE);
        list.add(w1);
        DialogContentClockTriggerWrapper w2 = new DialogContentClockTriggerWrapper();
        w2.setValue(5);
        w2.setSelected(false);
        w2.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock_page_trigger_after));
        w2.setType(DialogContentClockTriggerAdapter.TRIGGER_AFTER);
        list.add(w2);

        mDialogContentClockTriggerAdapter.setData(list);
    }

    @Override
    public View getWholeView() {
        return mWholeView;
    }

    @Override
    public void setData(Object obj) {
        // The listener's value is taken as seconds in a string, and the obj argument is not used.
        String time = mOnDialogContentValueChangeListener.getValue(null);
        try {
            // Integer division truncates toward zero, so "-600" gives -10 and "30" gives 0, which
            // selects the now row.
            int min = Integer.parseInt(time) / 60;
            List<DialogContentClockTriggerWrapper> list = mDialogContentClockTriggerAdapter.getWrapperList();
            int index = 0;
            if (min > 0) {
                index = 2;
            } else if (min < 0) {
                index = 1;
            } else {
                index = 0;
            }
            // The chosen row also takes the exact stored minutes, so saving without changes writes
            // back the same whole-minute value.
            list.get(index).setSelected(true);
            list.get(index).setValue(min);
            // TRIGGER_NOW is 0, so this check is simply whether any offset in minutes was stored.
            if (min != DialogContentClockTriggerAdapter.TRIGGER_NOW) {
                // The picker index is minutes divided by 5 with the sign removed by the type, for
                // example -10 * -1 / 5 = 2 for before; index + 1 places the picker directly under
                // its row.
                int value = min * list.get(index).getType() / 5;
                mDialogContentClockTriggerAdapter.insertNumberPicker(index + 1, value);
            }
        } catch (NumberFormatException e) {
            LogUtil.d(TAG, "NumberFormatException setData getValue:" + time);
        }
    }


    private void initListener() {

        mSaveImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                saveTrigger();
            }
        });

        mCancelImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                mOnDialogContentValueChangeListener.onCancel();
            }
        });
    }

    /**
     * Reads back the first selected row and reports its offset to the listener as seconds in a
     * string.
     */
    private void saveTrigger() {
        int flag = 0;//0代表什么都不选，负值代表前几分钟，正值代表后几分钟
        List<DialogContentClockTriggerWrapper> wrapperList = mDialogContentClockTriggerAdapter.getWrapperList();
        for (int i = 0; i < wrapperList.size(); i++) {
            DialogContentClockTriggerWrapper dialogContentClockTriggerWrapper = wrapperList.get(i);
            if (dialogContentClockTriggerWrapper.isSelected()) {
                // Minutes become seconds here, for example a before row holding -15 saves "-900";
                // if no row is selected, "0" is saved.
                flag = dialogContentClockTriggerWrapper.getValue() * 60;
                break;
            }
        }
        ConditionAndActionSelectResultWrapper conditionAndActionSelectResultWrapper = new ConditionAndActionSelectResultWrapper();
        conditionAndActionSelectResultWrapper.setValue(flag + "");
        mOnDialogContentValueChangeListener.onSave(conditionAndActionSelectResultWrapper);
    }

}
