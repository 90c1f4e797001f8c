/*
 * Backs the clock trigger panel's list, where each ClockTriggerWrapper's integer type picks both
 * the row layout and how it is bound. Types -1, 0 and 1 are checkable trigger rows, 12 is a
 * selected-clock row, 13, 10 and 11 are text or divider rows, and 100 is a number picker. Tapping
 * a trigger row selects rows of its type, clears the others and removes any picker; for types 1
 * and -1 one shared picker wrapper is then inserted after the last matching row. Picker changes
 * are written back into the row above the picker, and both paths call OnTriggerClickListener,
 * which can read the result through getSelectedTriggerValue.
 */
package com.heytap.smarthome.scene.condition.timing.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.NearCardUtils;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ClockTriggerAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Payload sent with the range change after a tap; the payload bind override answers it by
     * refreshing only the condition rows' checkbox and card background.
     */
    public static final String PAYLOADS_ITEM_SELECTED = "selected";
    /**
     * Rows in display order; while shown, the picker wrapper sits in this list, and getWrapperList
     * hands out this same list object.
     */
    private List<ClockTriggerWrapper> mWrapperList;
    private OnTriggerClickListener mOnTriggerClickListener;

    /**
     * One picker wrapper object is reused for every insertion, so its value stays from the last
     * insertNumberPicker call until the next one.
     */
    private ClockTriggerWrapper mNumberPickerWrapper;

    /**
     * onClickTrigger fires after a selection or picker change, gotoNextPanel when the
     * selected-clock row is tapped.
     */
    public interface OnTriggerClickListener {
        void onClickTrigger();
        void gotoNextPanel();
    }

    /**
     * The picker starts at value 1, which the picker's formatter shows as "5", and is not
     * selected; the row list starts empty.
     */
    public ClockTriggerAdapter(Context context, OnTriggerClickListener onTriggerClickListener) {
        super(context);
        mOnTriggerClickListener = onTriggerClickListener;
        mNumberPickerWrapper = new ClockTriggerWrapper();
        mNumberPickerWrapper.setValue(1);
        mNumberPickerWrapper.setType(100);
        mNumberPickerWrapper.setSelected(false);
        mWrapperList = new ArrayList<>();
    }

    /**
     * Bounds-checked lookup for the card callback, returning null outside 0..size-1 instead of
     * throwing.
     */
    private ClockTriggerWrapper getData(int position) {
        ClockTriggerWrapper wrapper = null;
        if (position >= 0 && position < mWrapperList.size()) {
            wrapper = mWrapperList.get(position);
        }
        return wrapper;
    }

    // 触发条件项(-1/0/1)、已选时钟项(12)和数字选择器(100)显示为卡片
    private boolean isNearCard(ClockTriggerWrapper item) {
        int type = item.getType();
        return type == -1 ||
                type == 0 ||
                type == 1
                || type == 12
                || type == 100;
    }

    /**
     * Gives NearCardUtils the row count and each row's card flag, so a row's background type is
     * worked out from its position; inserting or removing the picker changes the positions this
     * sees.
     */
    private NearCardUtils.NearCardCallback mNearCardCallback = new NearCardUtils.NearCardCallback() {
        @Override
        public int getListCount() {
            return getDefItemCount();
        }

        @Override
        public boolean isCard(int position) {
            return isNearCard(getData(position));
        }
    };

    @Override
    protected int getDefItemViewType(int position) {
        // The wrapper type doubles as the view type, so the branches here, in
        // onCreateDefViewHolder and in onBindDefViewHolder must stay in step.
        return mWrapperList.get(position).getType();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Types -1, 0, 1 and any type not listed fall through to the condition-row layout in the
        // final else.
        if (viewType == 100) {
            view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_timing_clock_dialog_content_trigger_item_picker, parent, false);
            holder = new NumPickerViewHolder(view);
        } else if (viewType == 12) {
            view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_timing_clock_selected, parent, false);
            holder = new ClockViewHolder(view);
        } else if (viewType == 13) {
            view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_timing_clock_trgger_repeat, parent, false);
            holder = new RepeatTipsHolder(view);
        } else if (viewType == 10) {
            view = LayoutInflater.from(mContext).inflate(R.layout.group_divider_line, parent, false);
            holder = new DividerViewHolder(view);
        } else if (viewType == 11) {
            view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_timing_clock_center_tips, parent, false);
            holder = new TipsViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_timing_clock_dialog_content_trigger_item_title, parent, false);
            holder = new ConditionViewHolder(view);
        }
        view.setTag(holder);
        return holder;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setData(List<ClockTriggerWrapper> wrappers) {
        mWrapperList.clear();
        mWrapperList.addAll(wrappers);
        notifyDataSetChanged();
    }

    public void addTriggerWrappers(List<ClockTriggerWrapper> wrapperList) {
        mWrapperList.addAll(wrapperList);
        notifyDataSetChanged();
    }

    /**
     * removeAll matches by equals and removes every matching occurrence, then redraws the whole
     * list.
     */
    public void deleteWrappers(List<ClockTriggerWrapper> wrapperList) {
        mWrapperList.removeAll(wrapperList);
        notifyDataSetChanged();
    }

    public List<ClockTriggerWrapper> getWrapperList() {
        return mWrapperList;
    }

    /**
     * Uses only the first selected row: its value times 60, or 0 when nothing is selected; a value
     * of -20 gives -1200.
     */
    public int getSelectedTriggerValue() {
        int remainTime = 0;
        for (ClockTriggerWrapper wrapper : mWrapperList) {
            if (wrapper.isSelected()) {
                remainTime = wrapper.getValue() * 60;
                break;
            }
        }
        return remainTime;
    }

    /**
     * 在包装类集合的position位置插入数字选择器
     */
    public void insertNumberPicker(int position, int value) {
        // The value is stored even when neither branch inserts, so the shared wrapper carries it
        // into a later bind.
        mNumberPickerWrapper.setValue(value);
        // Append case: the position is past the end, as when the last row was tapped, and the last
        // row is not already the picker; with 3 rows and position 3 the picker becomes index 3.
        if (position > mWrapperList.size() - 1 &&
                mWrapperList.get(mWrapperList.size() - 1).getType() != mNumberPickerWrapper.getType()) {
            mWrapperList.add(mNumberPickerWrapper);
            notifyDefViewInsert(mWrapperList.size() - 1);
        } else {
            // Mid-list case: position 0 or -1 never inserts, and the type check keeps the picker
            // from being placed in front of a picker already at that index.
            if (position > 0 && mWrapperList.get(position).getType() != mNumberPickerWrapper.getType()) {
                mWrapperList.add(position, mNumberPickerWrapper);
                notifyDefViewInsert(position);
            }
        }
    }

    @Nullable
    public ClockTriggerWrapper getClockTriggerWrapper() {
        // Always the wrapper made in the constructor, whether or not it is currently in the list.
        return mNumberPickerWrapper;
    }

    @Override
    public int getDefItemCount() {
        return mWrapperList.size();
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ClockTriggerWrapper wrapper = mWrapperList.get(position);
        if (wrapper.getType() == -1
                || wrapper.getType() == 0
                || wrapper.getType() == 1) {
            final ConditionViewHolder conditionViewHolder = (ConditionViewHolder) holder;
            conditionViewHolder.mTitle.setText(wrapper.getTitle());
            conditionViewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View view) {
                    // Index just after the last tapped-type row; it stays -1 for type 0, so
                    // insertNumberPicker adds no picker for that type.
                    int firstEighty = -1;
                    int remainTime = 0;
                    for (int i = 0; i < mWrapperList.size(); i++) {
                        if (mWrapperList.get(i).getType() == wrapper.getType()) {
                            // Returning here also skips the picker insertion, the refresh and the
                            // listener call below, though rows earlier in the loop may already
                            // have changed.
                            if (mWrapperList.get(i).isSelected()) {
                                //如果已经选择了，这里直接退出
                                return;
                            }
                            mWrapperList.get(i).setSelected(true);
                            if (wrapper.getType() == 1 ||
                            wrapper.getType() == -1) {
                                //保存最新的记录值
                                remainTime = mWrapperList.get(i).getValue() * mWrapperList.get(i).getType() / 5;
                                firstEighty = i + 1;
                            }
                        } else if (mWrapperList.get(i).getType() == 100) {
                            //如果是数字选择器，则移除
                            mWrapperList.remove(i);
                            notifyDefViewRemove(i);
                            i--;
                        } else {
                            mWrapperList.get(i).setSelected(false);
                        }
                    }
                    insertNumberPicker(firstEighty, remainTime);
                    // Redraws every row with the "selected" payload so checkboxes and card
                    // backgrounds follow the new selection and picker position.
                    notifyDefViewRangeChange(0, mWrapperList.size(), PAYLOADS_ITEM_SELECTED);
                    mOnTriggerClickListener.onClickTrigger();
                }
            });
            // Sets the checkbox from the current selection on a full bind, the same way the
            // payload path does.
            updateTrigger(conditionViewHolder, position);
            NearCardListHelper.setItemCardBackground(holder.itemView, NearCardUtils.getCardBackgroundType(position,mNearCardCallback));
        } else if (wrapper.getType() == 13) {
            RepeatTipsHolder repeatTipsHolder = (RepeatTipsHolder) holder;
            repeatTipsHolder.mRepeatTips.setText(wrapper.getTitle());
        } else if (wrapper.getType() == 100) {
            final NumPickerViewHolder numPickerViewHolder = (NumPickerViewHolder) holder;
            // Steps 1 to 24 wrap around and display as 5 to 120 through the formatter below.
            numPickerViewHolder.mNumberPicker.setMaxValue(24);
            numPickerViewHolder.mNumberPicker.setMinValue(1);
            numPickerViewHolder.mNumberPicker.setWrapSelectorWheel(true);
            LogUtil.i("PhoneClockPanel", "value = " + wrapper.getValue());
            numPickerViewHolder.mNumberPicker.setValue(wrapper.getValue());
            numPickerViewHolder.mNumberPicker.setFormatter(new NearNumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value * 5 + "";
                }
            });
            numPickerViewHolder.mNumberPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NearNumberPicker picker, int oldVal, int newVal) {
                    // The row just above the picker is the trigger row it edits, since
                    // insertNumberPicker only inserts after index 0 or at the end.
                    for (int i = 0; i < mWrapperList.size(); i++) {
                        if (mWrapperList.get(i).getType() == 100) {
                            // Undoes the /5 and restores the sign from the row's type: newVal 4 on
                            // a type -1 row stores 4 * -1 * 5 = -20.
                            mWrapperList.get(i - 1).setValue(newVal * mWrapperList.get(i - 1).getType() * 5);
                            break;
                        }
                    }
                    //将修改过的结果通知到panel页面
                    mOnTriggerClickListener.onClickTrigger();
                }
            });
            NearCardListHelper.setItemCardBackground(holder.itemView, NearCardUtils.getCardBackgroundType(position,mNearCardCallback));
        } else if (wrapper.getType() == 12) {
            ClockViewHolder clockViewHolder = (ClockViewHolder) holder;
            clockViewHolder.mDescription.setText(wrapper.getDescription());
            clockViewHolder.mWholeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mOnTriggerClickListener.gotoNextPanel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The selected-clock row uses a fixed background type instead of the position-based
            // one used for the other card rows.
            NearCardListHelper.setItemCardBackground(holder.itemView, 4);
        } else if (wrapper.getType() == 10) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            dividerViewHolder.mDivider.setVisibility(View.VISIBLE);
        }else if ( wrapper.getType() == 11){
            TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
            tipsViewHolder.mEnableTips.setText(wrapper.getTitle());
        }
    }

    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Whatever the payloads contain, this override only refreshes condition rows; the other
        // holder types are not rebound on this path.
        if (holder instanceof ConditionViewHolder) {
            updateTrigger((ConditionViewHolder) holder, position);
        }
    }

    private void updateTrigger(ConditionViewHolder viewHolder, int position) {
        ClockTriggerWrapper clockTriggerWrapper = mWrapperList.get(position);
        LogUtil.d("updateView","update trigger");
        if (clockTriggerWrapper.isSelected()){
            viewHolder.mCheckBox.setChecked(true);
        }else{
            viewHolder.mCheckBox.setChecked(false);
        }

        // Only type 1 rows get their background recomputed here, because their position against
        // the picker row can change after a tap.
        if (clockTriggerWrapper.getType() == 1) {
            NearCardListHelper.setItemCardBackground(viewHolder.itemView, NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
        }

    }

    /**
     * Holds the picker for the type 100 row.
     */
    class NumPickerViewHolder extends RecyclerView.ViewHolder {
        NearNumberPicker mNumberPicker;

        public NumPickerViewHolder(@NonNull View itemView) {
            super(itemView);
            mNumberPicker = itemView.findViewById(R.id.scene_condition_clock_trigger_pick_center);
        }

    }

    /**
     * Title and checkbox for the -1, 0 and 1 trigger rows; the whole item view takes the click.
     */
    class ConditionViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        AppCompatCheckBox mCheckBox;

        public ConditionViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.layout_scene_condition_clock_trigger_checkbox);
            mTitle = itemView.findViewById(R.id.scene_condition_clock_trigger_title);
        }
    }

    /**
     * Type 12 row; the whole view opens the next panel, and only the description is bound.
     */
    private class ClockViewHolder extends RecyclerView.ViewHolder {
        View mWholeView;
        TextView mTitle;
        TextView mDescription;

        public ClockViewHolder(View itemView) {
            super(itemView);
            mWholeView = itemView;
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.description);
        }
    }

    /**
     * Type 13 row showing the wrapper title as repeat tips.
     */
    private class RepeatTipsHolder extends RecyclerView.ViewHolder {
        View mWholeView;
        TextView mRepeatTips;

        public RepeatTipsHolder(View itemView) {
            super(itemView);
            mWholeView = itemView;
            mRepeatTips = itemView.findViewById(R.id.repeat_tips);
        }
    }

    /**
     * Type 10 divider row, made visible on bind.
     */
    private class DividerViewHolder extends RecyclerView.ViewHolder {
        View mWholeView;
        View mDivider;

        public DividerViewHolder(View itemView) {
            super(itemView);
            mWholeView = itemView;
            mDivider = itemView.findViewById(R.id.group_divider_line);
        }
    }

    /**
     * Type 11 row showing the wrapper title as centered tips.
     */
    private class TipsViewHolder extends RecyclerView.ViewHolder {
        View mWholeView;
        TextView mEnableTips;

        public TipsViewHolder(View itemView) {
            super(itemView);
            mWholeView = itemView;
            mEnableTips = itemView.findViewById(R.id.clock_enable_tips);
        }
    }

    /**
     * Sets the same description on every type 12 row and notifies each changed index, so the
     * selected-clock row reflects the latest time choice.
     */
    public void updateTriggerTimeDes(String description) {
        //更新已选时钟项的描述
        for (int i = 0; i < mWrapperList.size(); i++) {
            if (mWrapperList.get(i).getType() == 12) {
                mWrapperList.get(i).setDescription(description);
                notifyDefViewChange(i);
            }
        }
    }
}
