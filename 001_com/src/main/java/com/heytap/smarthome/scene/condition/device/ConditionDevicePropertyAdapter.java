/*
 * Shows device condition properties as card rows, each with a check box that a spinner replaces
 * while the row is loading. Each row's state is the selected type stored on its wrapper: -1
 * loading, 0 unselected, 1 selected. A tap goes through onItemSelected, which asks the listener
 * whether the code conflicts, marks only the tapped row selected and reports the code back. The
 * host can also set state by code through showSelected, showLoading and hideLoading, and
 * setSelectResultWrapper adds a description under the matching row. Full binds set text, enabled
 * state and click handlers, while payload binds only rerun updateView.
 */
package com.heytap.smarthome.scene.condition.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.data.wrapper.ConditionDeviceWrapper;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConditionDevicePropertyAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * These values are stored as a wrapper's selected type and are also passed as payloads to
     * notifyDefViewChange.
     */
    public static final int BIND_PAYLOAD_TYPE_LOADING_CONDITION = -1;
    public static final int BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION = 0;
    public static final int BIND_PAYLOAD_TYPE_SELECTED_CONDITION = 1;

    private List<ConditionDeviceWrapper> mData = new ArrayList<>();

    /**
     * Only showSelected, showLoading and hideLoading move this position. Taps handled by
     * onItemSelected leave it unchanged, and setData does not reset it.
     */
    private int mSelectedPosition = 0;

    private OnClickItemListener mOnClickItemListener;
    /**
     * This is the last chosen result. Its code picks the one row whose description line is shown.
     * It stays null until setSelectResultWrapper is called.
     */
    private ConditionAndActionSelectResultWrapper mSelectResultWrapper;

    /**
     * Holds the row views looked up once from scene_condition_device_item, so binding does not
     * search the view tree again.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        View mContent;
        TextView mTitle;
        TextView mDetails;
        View mTextLayout;
        AppCompatCheckBox mCheckTextView;
        View mSelectedLayout;
        View mNearCircleProgressBar;
        View mDividerLine;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.content);
            mTitle = (TextView) itemView.findViewById(R.id.property_title);
            mDetails = (TextView) itemView.findViewById(R.id.property_des);
            mCheckTextView = (AppCompatCheckBox) itemView.findViewById(R.id.property_select_box_check_text_view);
            mTextLayout = itemView.findViewById(R.id.property_text_layout);
            mSelectedLayout = itemView.findViewById(R.id.property_select_box);
            mNearCircleProgressBar = itemView.findViewById(R.id.loading_progress_view);
            mDividerLine = itemView.findViewById(R.id.vertical_divider_line);
        }

    }

    public ConditionDevicePropertyAdapter(Context context, OnClickItemListener listener) {
        super(context);
        mOnClickItemListener = listener;
    }

    @Override
    protected ContentViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent to get layout params but is not attached,
        // because RecyclerView adds it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_device_item, parent, false);
        ContentViewHolder viewHolder = new ContentViewHolder(itemView);
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NearCardListHelper.setItemCardBackground(holder.itemView, 4);
        final ConditionDeviceWrapper wrapper = mData.get(position);
        // A conflicting row is disabled as a whole, and its title, check box, details and divider
        // are disabled too, so each child reflects that state.
        holder.itemView.setEnabled(!wrapper.isConflict());
        ((ContentViewHolder) holder).mTitle.setEnabled(!wrapper.isConflict());
        ((ContentViewHolder) holder).mCheckTextView.setEnabled(!wrapper.isConflict());
        ((ContentViewHolder) holder).mDetails.setEnabled(!wrapper.isConflict());
        ((ContentViewHolder) holder).mDividerLine.setEnabled(!wrapper.isConflict());
        ((ContentViewHolder) holder).mTitle.setText(wrapper.getName());
        ((ContentViewHolder) holder).mCheckTextView.setVisibility(View.VISIBLE);
        ((ContentViewHolder) holder).mNearCircleProgressBar.setVisibility(View.GONE);
        // Row taps and check box taps both go to onItemSelected, using the wrapper and position
        // captured at this bind.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                onItemSelected(wrapper, position);
            }
        });
        ((ContentViewHolder) holder).mCheckTextView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                onItemSelected(wrapper, position);
            }
        });
        // The divider shows only when the wrapper is not marked single.
        if (mData.get(position).isSingle()) {
            ((ContentViewHolder) holder).mDividerLine.setVisibility(View.GONE);
        } else {
            ((ContentViewHolder) holder).mDividerLine.setVisibility(View.VISIBLE);
        }
        updateView((ContentViewHolder) holder, position);
    }

    /**
     * The listener is asked first, and a conflicting code leaves every row unchanged and reports
     * nothing. Otherwise every row is rewritten. For example, tapping position 2 of 4 sets rows 0,
     * 1 and 3 to 0 and row 2 to 1. Each row gets notifyItemChanged with a payload, and then
     * onClickItem receives the code with isBtnSwitchClick false.
     */
    private void onItemSelected(ConditionDeviceWrapper wrapper, int position) {
        //如果当前条件冲突，不可选择
        if (!mOnClickItemListener.isConflict(wrapper.getCode())) {
            for (int i = 0; i < mData.size(); i++) {
                if (position != i) {
                    mData.get(i).setSelectedType(BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                } else {
                    mData.get(i).setSelectedType(BIND_PAYLOAD_TYPE_SELECTED_CONDITION);
                }
                notifyItemChanged(i, false);
            }
            mOnClickItemListener.onClickItem(wrapper.getCode(), false);
        }
    }

    /**
     * Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
     */
    private void updateView(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }
        // Loading hides the check box behind the spinner and keeps its checked value. A selected
        // type other than -1, 0 or 1 changes neither the check box nor the spinner.
        final ConditionDeviceWrapper wrapper = mData.get(position);
        //更新加载状态
        if (mData.get(position).getSelectedType() == BIND_PAYLOAD_TYPE_LOADING_CONDITION) {
            ((ContentViewHolder) holder).mCheckTextView.setVisibility(View.GONE);
            ((ContentViewHolder) holder).mNearCircleProgressBar.setVisibility(View.VISIBLE);
        } else {
            //更新选择状态
            if (mData.get(position).getSelectedType() == BIND_PAYLOAD_TYPE_SELECTED_CONDITION) {
                // A selected row with code "2" is not checked unless its wrapper is
                // default-checked. It is not cleared either, so it keeps whatever checked value
                // the view already had.
                if(wrapper.getCode().equals("2") && !wrapper.isDefaultChecked()){
                    //不勾选
                } else {
                    ((ContentViewHolder) holder).mCheckTextView.setChecked(true);
                }
                ((ContentViewHolder) holder).mCheckTextView.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).mNearCircleProgressBar.setVisibility(View.GONE);
            } else if (mData.get(position).getSelectedType() == BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION) {
                ((ContentViewHolder) holder).mCheckTextView.setChecked(false);
                ((ContentViewHolder) holder).mCheckTextView.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).mNearCircleProgressBar.setVisibility(View.GONE);
            }
        }
        //更新选择详情状态
        if (mSelectResultWrapper != null && mSelectResultWrapper.getCode().equals(wrapper.getCode())) {
            // On the matching row, empty description text leaves the details line at its previous
            // visibility and text. Every other row hides the line.
            if (!TextUtils.isEmpty(mSelectResultWrapper.getDes())) {
                ((ContentViewHolder) holder).mDetails.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).mDetails.setText(mSelectResultWrapper.getDes());
            }
        } else {
            ((ContentViewHolder) holder).mDetails.setVisibility(View.GONE);
        }


    }

    @Override
    public int getDefItemCount() {
        return mData.size();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // All rows use the single view type 0.
        return 0;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen, but the wrapper objects are shared and their selected types get changed here. A
     * null list throws in addAll.
     */
    public void setData(List<ConditionDeviceWrapper> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Finds the first row with this code. The row at mSelectedPosition is set unselected first,
     * then the found row becomes selected and mSelectedPosition moves to it. For example, with
     * rows A, B, C and position 0, passing C's code leaves A at 0, C at 1 and the position at 2.
     * An unknown code changes nothing.
     */
    public void showSelected(String message) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCode().equals(message)) {
                mData.get(mSelectedPosition).setSelectedType(BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                notifyDefViewChange(mSelectedPosition, BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                mSelectedPosition = i;
                mData.get(i).setSelectedType(BIND_PAYLOAD_TYPE_SELECTED_CONDITION);
                notifyDefViewChange(mSelectedPosition, BIND_PAYLOAD_TYPE_SELECTED_CONDITION);
                break;
            }
        }

    }

    /**
     * Works the same as showSelected, except that the found row is set to -1, so it shows the
     * spinner instead of a check box.
     */
    public void showLoading(String message) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCode().equals(message)) {
                mData.get(mSelectedPosition).setSelectedType(BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                notifyDefViewChange(mSelectedPosition, BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                mSelectedPosition = i;
                mData.get(i).setSelectedType(BIND_PAYLOAD_TYPE_LOADING_CONDITION);
                notifyDefViewChange(mSelectedPosition, BIND_PAYLOAD_TYPE_LOADING_CONDITION);
                break;
            }

        }
    }

    /**
     * Here the found row also ends at 0, so both the previously tracked row and the found row read
     * unselected, and no row stays selected.
     */
    public void hideLoading(String message) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCode().equals(message)) {
                mData.get(mSelectedPosition).setSelectedType(BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                notifyDefViewChange(mSelectedPosition, BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                mSelectedPosition = i;
                mData.get(i).setSelectedType(BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                notifyDefViewChange(mSelectedPosition, BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION);
                break;
            }

        }
    }

    /**
     * The result is stored before showSelected runs, so updateView can show its description on the
     * newly selected row. A null argument throws when its code is read.
     */
    public void setSelectResultWrapper(ConditionAndActionSelectResultWrapper selectResultWrapper) {
        this.mSelectResultWrapper = selectResultWrapper;
        showSelected(this.mSelectResultWrapper.getCode());

    }

    /**
     * 条目点击回调接口
     */
    public interface OnClickItemListener {
        //判断条件是否冲突
        boolean isConflict(String code);

        //点击某一项
        void onClickItem(String message, boolean isBtnSwitchClick);

    }

    /**
     * Payload binds ignore the payload contents. Title, enabled state and click handlers stay as
     * set by the last full bind.
     */
    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        updateView(holder, position);
    }

}
