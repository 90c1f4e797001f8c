/*
 * Backs the clock trigger dialog's list, holding title rows for now, before and after plus at most
 * one minute picker row. A click on a title row selects only that row, removes any picker, and
 * inserts the picker just below a before or after row. Moving the picker writes signed minutes
 * into the row above it, which the dialog later reads through getWrapperList. Each click or picker
 * change is reported through OnTriggerClickListener.
 */
package com.heytap.smarthome.scene.dialog.clocktrigger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DialogContentClockTriggerAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private List<DialogContentClockTriggerWrapper> mWrapperList;
    /**
     * A single picker row instance is reused for every insert, and insertNumberPicker checks for
     * it before adding, so the list holds at most one picker.
     */
    private DialogContentClockTriggerWrapper mNumberPickerWrapper;
    /**
     * Passed with range updates so title rows refresh only their checkbox.
     */
    public static final String PAYLOADS_ITEM_SELECTED = "selected";
    private OnTriggerClickListener mOnTriggerClickListener;

    public DialogContentClockTriggerAdapter(Context context, OnTriggerClickListener onTriggerClickListener) {
        super(context);
        mOnTriggerClickListener=onTriggerClickListener;
        mNumberPickerWrapper = new DialogContentClockTriggerWrapper();
        mNumberPickerWrapper.setValue(1);
        mNumberPickerWrapper.setType(TRIGGER_NUMBER_PICKER);
        mNumberPickerWrapper.setSelected(false);
        mWrapperList = new ArrayList<>();
    }

    public interface OnTriggerClickListener{
        void onClickTrigger();
    }

    /**
     * Each type is also the row's view type, and for before and after it is the sign that turns
     * the picker index into minutes and back.
     */
    public static final int TRIGGER_NOW = 0;
    public static final int TRIGGER_AFTER = 1;
    public static final int TRIGGER_BEFORE = -1;
    public static final int TRIGGER_NUMBER_PICKER = 100;


    @Override
    public int getDefItemCount() {
        return mWrapperList.size();
    }

    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof ConditionViewHolder) {
            updateTrigger((ConditionViewHolder) holder, position);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mWrapperList.get(position).getType();
    }

    public List<DialogContentClockTriggerWrapper> getWrapperList() {
        return mWrapperList;
    }

    /**
     * Sets the picker index and, when no picker already sits at the target spot, adds it there; an
     * index of 0 or less only updates the stored index.
     */
    public void insertNumberPicker(int index, int min) {
        mNumberPickerWrapper.setValue(min);
        // A target past the end appends the picker after the last row, as with the after row at
        // index 2 giving index 3.
        if (index > mWrapperList.size() - 1) {
            if (mWrapperList.get(mWrapperList.size() - 1).getType() != mNumberPickerWrapper.getType()) {
                mWrapperList.add(mNumberPickerWrapper);
                notifyDefViewInsert(mWrapperList.size() - 1);
                return;
            }
        }
        if (index > 0) {
            if(mWrapperList.get(index).getType() != mNumberPickerWrapper.getType()) {
                mWrapperList.add(index, mNumberPickerWrapper);
                notifyDefViewInsert(index);
            }
        }
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DialogContentClockTriggerWrapper wrapper = mWrapperList.get(position);
        if (wrapper.getType() != TRIGGER_NUMBER_PICKER) {
            ConditionViewHolder holder = (ConditionViewHolder) viewHolder;
            holder.mTitle.setText(wrapper.getTitle());
            // The listener matches rows by type, not by the bound position, because rows shift
            // when the picker is added or removed.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    int newIndex = -1;
                    int min = 0;
                    for (int j = 0; j < mWrapperList.size(); j++) {
                        if (mWrapperList.get(j).getType() == wrapper.getType()) {

                            if (!mWrapperList.get(j).isSelected()) {
                                mWrapperList.get(j).setSelected(true);
                            } else {
                                // Clicking the row that is already selected changes nothing and
                                // does not enable save.
                                return;
                            }

                            if (wrapper.getType() == TRIGGER_AFTER || wrapper.getType() == TRIGGER_BEFORE) {
                                // A row of -15 minutes of type -1 gives picker index -15 * -1 / 5
                                // = 3, shown as 15.
                                min = mWrapperList.get(j).getValue() * mWrapperList.get(j).getType() / 5;
                                newIndex = j + 1;
                            }
                        } else if (mWrapperList.get(j).getType() == TRIGGER_NUMBER_PICKER) {
                            // Decrementing j after the remove re-checks the row that slid into
                            // slot j.
                            mWrapperList.remove(j);
                            notifyDefViewRemove(j);
                            j--;
                        } else {
                            mWrapperList.get(j).setSelected(false);
                        }
                    }
                    // For the now row newIndex stays -1, so no picker is inserted.
                    insertNumberPicker(newIndex, min);
                    // Refreshes every row's checkbox through the selected payload after the
                    // selection changed.
                    notifyDefViewRangeChange(0, mWrapperList.size(), PAYLOADS_ITEM_SELECTED);
                    mOnTriggerClickListener.onClickTrigger();
                }
            });
            updateTrigger(holder, position);
        } else {
            NumPickerViewHolder holder = (NumPickerViewHolder) viewHolder;
            // Index 1 to 24 is shown as 5 to 120 minutes by the formatter below.
            holder.mNumberPicker.setMaxValue(24);
            holder.mNumberPicker.setMinValue(1);
            holder.mNumberPicker.setValue(mNumberPickerWrapper.getValue());
            holder.mNumberPicker.setFormatter(new NearNumberPicker.Formatter() {
                @Override
                public String format(int index) {
                    return index * 5 + "";
                }
            });
            holder.mNumberPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NearNumberPicker picker, int oldVal, int newVal) {
                    mOnTriggerClickListener.onClickTrigger();
                    for (int j = 0; j < mWrapperList.size(); j++) {
                        if (mWrapperList.get(j).getType() == TRIGGER_NUMBER_PICKER) {
                            //更新 TRIGGER_AFTER 或 TRIGGER_BEFORE的值
                            mWrapperList.get(j - 1).setValue(newVal * mWrapperList.get(j - 1).getType() * 5);
                            break;
                        }
                    }
                }
            });
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != TRIGGER_NUMBER_PICKER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_timing_clock_dialog_content_trigger_item_title, viewGroup, false);
            ConditionViewHolder holder = new ConditionViewHolder(view);
            view.setTag(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_timing_clock_dialog_content_trigger_item_picker, viewGroup, false);
            NumPickerViewHolder holder = new NumPickerViewHolder(view);
            view.setTag(holder);
            return holder;
        }
    }

    private void updateTrigger(ConditionViewHolder holder, int position) {
        // The checkbox mirrors the row's selected flag.
        if (mWrapperList.get(position).isSelected()){
            holder.mCheckBox.setChecked(true);
        }else{
            holder.mCheckBox.setChecked(false);
        }
    }

    /**
     * Copies the given rows into the adapter's own list, replacing any earlier rows and picker.
     */
    public void setData(List<DialogContentClockTriggerWrapper> list) {
        mWrapperList.clear();
        mWrapperList.addAll(list);
        notifyDataSetChanged();
    }

    class ConditionViewHolder extends RecyclerView.ViewHolder {


        AppCompatCheckBox mCheckBox;
        TextView mTitle;
        public ConditionViewHolder(View v) {
            super(v);
            mCheckBox = v.findViewById(R.id.layout_scene_condition_clock_trigger_checkbox);
            mTitle = v.findViewById(R.id.scene_condition_clock_trigger_title);
        }
    }

    class NumPickerViewHolder extends RecyclerView.ViewHolder {

        NearNumberPicker mNumberPicker;
        public NumPickerViewHolder(@NonNull View itemView) {
            super(itemView);
            mNumberPicker = itemView.findViewById(R.id.scene_condition_clock_trigger_pick_center);
        }
    }



}
