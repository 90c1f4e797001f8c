/*
 * Drives a checklist of device properties for choosing scene actions, where each row's state lives
 * in its wrapper's status: 0 unchecked, 1 selected, 2 loading, 3 after hideLoading. Taps go first
 * to the OnItemListener, which may take the row over, for example by calling showLoading and later
 * showSelected or hideLoading with the row's code. Only when the listener declines does the
 * adapter flip the row itself. Every bind tells the listener through hasSelectedItem whether any
 * row is selected, and getSelectedActionList gathers the chosen wrappers.
 */
package com.heytap.smarthome.scene.action.device;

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
import com.heytap.smarthome.scene.data.wrapper.ActionDeviceWrapper;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ActionDevicePropertyAdapter extends BaseRecyclerViewAdapter<ActionDevicePropertyAdapter.ContentViewHolder> {
    /**
     * Payloads sent with notifyDefViewChange: showLoading uses -1, showSelected 1, and toggleItem
     * and hideLoading 0. The payload bind ignores the value and redraws from the status.
     */
    public static final int BIND_PAYLOAD_TYPE_LOADING_CONDITION = -1;
    public static final int BIND_PAYLOAD_TYPE_SELECTED_CONDITION = 1;
    public static final int BIND_PAYLOAD_TYPE_UNSELECTED_CONDITION = 0;
    private static final String TAG = "ActionDevicePropertyAdapter";
    /**
     * The adapter's own copy of the rows. Every lookup by code stops at the first row whose code
     * matches.
     */
    private List<ActionDeviceWrapper> mActionDeviceWrapperList = new ArrayList();
    public boolean mIsEditMode;
    private OnItemListener mOnItemListener;

    /**
     * Lets the host describe each row and intercept taps, with every call keyed by the row's code.
     */
    public interface OnItemListener {
        String getDes(String code);

        String getValue(String code);

        void hasSelectedItem(boolean hasSelected);

        boolean onClickItem(String code, boolean isBtnSwitchClick);
    }

    public ActionDevicePropertyAdapter(Context context, OnItemListener onItemListener) {
        super(context);
        this.mOnItemListener = onItemListener;
    }

    /**
     * A true result from the listener means it handled the tap, so the row is left as is; false
     * makes the adapter toggle it. isBtnSwitchClick tells whether the checkbox area or the text
     * area was tapped.
     */
    private void handleOnClick(int position, boolean isBtnSwitchClick) {
        boolean handled = this.mOnItemListener.onClickItem(this.mActionDeviceWrapperList.get(position).getCode(), isBtnSwitchClick);
        if (!handled) {
            toggleItem(position);
        }
    }

    /**
     * Turns status 1 into 0 and any other value into 1, so a row at 0, 2 or 3 becomes selected. It
     * then redraws every row with payload 0, so each bind runs hasChecked and the listener hears
     * the new selection state.
     */
    private void toggleItem(int position) {
        ActionDeviceWrapper actionDeviceWrapper = this.mActionDeviceWrapperList.get(position);
        if (actionDeviceWrapper.getStatus() == 1) {
            actionDeviceWrapper.setStatus(0);
        } else {
            actionDeviceWrapper.setStatus(1);
        }
        notifyDefViewRangeChange(0, this.mActionDeviceWrapperList.size(), 0);
    }

    /**
     * Stops at the first selected row. An empty list gives false.
     */
    private boolean hasChecked() {
        for (ActionDeviceWrapper actionDeviceWrapper : this.mActionDeviceWrapperList) {
            if (actionDeviceWrapper.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the listener's description only when it is non-empty, then lets the status choose
     * between the checkbox and the spinner.
     */
    private void updateView(ContentViewHolder contentViewHolder, int position) {
        String des = this.mOnItemListener.getDes(this.mActionDeviceWrapperList.get(position).getCode());
        if (TextUtils.isEmpty(des)) {
            contentViewHolder.mDetails.setVisibility(View.GONE);
        } else {
            contentViewHolder.mDetails.setVisibility(View.VISIBLE);
            contentViewHolder.mDetails.setText(des);
        }
        // status 1 is selected, 2 is loading; anything else shows an unchecked box
        int status = this.mActionDeviceWrapperList.get(position).getStatus();
        if (status != 0) {
            if (status == 1) {
                contentViewHolder.mNearCheckBox.setChecked(true);
                contentViewHolder.mNearCheckBox.setVisibility(View.VISIBLE);
                contentViewHolder.mNearCircleProgressBar.setVisibility(View.GONE);
            } else if (status != 2) {
                contentViewHolder.mNearCheckBox.setChecked(false);
                contentViewHolder.mNearCheckBox.setVisibility(View.VISIBLE);
                contentViewHolder.mNearCircleProgressBar.setVisibility(View.GONE);
            } else {
                contentViewHolder.mNearCheckBox.setChecked(false);
                contentViewHolder.mNearCheckBox.setVisibility(View.GONE);
                contentViewHolder.mNearCircleProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            contentViewHolder.mNearCheckBox.setChecked(false);
            contentViewHolder.mNearCheckBox.setVisibility(View.VISIBLE);
            contentViewHolder.mNearCircleProgressBar.setVisibility(View.GONE);
        }
        // This runs on every bind, so the listener hears the current selection state after any row
        // is redrawn.
        this.mOnItemListener.hasSelectedItem(hasChecked());
    }

    /**
     * Toggles the first row with this code directly, without asking the listener. An unknown code
     * does nothing.
     */
    public void clickItem(String code) {
        for (int i = 0; i < this.mActionDeviceWrapperList.size(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getCode().equals(code)) {
                toggleItem(i);
                return;
            }
        }
    }

    public int getDefItemCount() {
        return this.mActionDeviceWrapperList.size();
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Counts only rows at status 1, so rows that are loading (status 2) are not included.
     */
    public int getSelectCount() {
        int count = 0;
        for (int i = 0; i < this.mActionDeviceWrapperList.size(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getStatus() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a new list, in row order, holding the selected wrapper objects themselves.
     */
    public List<ActionDeviceWrapper> getSelectedActionList() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < getDefItemCount(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getStatus() == 1) {
                arrayList.add(this.mActionDeviceWrapperList.get(i));
            }
        }
        return arrayList;
    }

    /**
     * Sets the first matching row to status 3, which updateView draws as an unchecked box, and
     * redraws only that row.
     */
    public void hideLoading(String code) {
        for (int i = 0; i < this.mActionDeviceWrapperList.size(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getCode().equals(code)) {
                this.mActionDeviceWrapperList.get(i).setStatus(3);
                notifyDefViewChange(i, 0);
                return;
            }
        }
    }

    /**
     * Replays a text-area tap on the row whose code matches the result. The listener may take it
     * over; otherwise the row toggles, e.g. from status 0 to 1.
     */
    public void initSelectedWrapper(ConditionAndActionSelectResultWrapper conditionAndActionSelectResultWrapper) {
        for (int i = 0; i < this.mActionDeviceWrapperList.size(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getCode().equals(conditionAndActionSelectResultWrapper.getCode())) {
                handleOnClick(i, false);
                return;
            }
        }
    }

    /**
     * Returns false both for an unselected row and for a code that is not in the list.
     */
    public boolean isSelected(String code) {
        for (int i = 0; i < this.mActionDeviceWrapperList.size(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getCode().equals(code)) {
                return this.mActionDeviceWrapperList.get(i).getStatus() == 1;
            }
        }
        return false;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. A null list throws at addAll.
     */
    public void setData(List<ActionDeviceWrapper> list) {
        this.mActionDeviceWrapperList.clear();
        this.mActionDeviceWrapperList.addAll(list);
        notifyDataSetChanged();
    }

    public void setIsEditMode(boolean isEditMode) {
        this.mIsEditMode = isEditMode;
    }

    /**
     * Sets the first matching row to status 2, so it shows the spinner in place of the checkbox.
     */
    public void showLoading(String code) {
        for (int i = 0; i < this.mActionDeviceWrapperList.size(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getCode().equals(code)) {
                this.mActionDeviceWrapperList.get(i).setStatus(2);
                notifyDefViewChange(i, -1);
                return;
            }
        }
    }

    /**
     * Sets status 1 whatever the previous value was, unlike toggleItem.
     */
    public void showSelected(String code) {
        for (int i = 0; i < this.mActionDeviceWrapperList.size(); i++) {
            if (this.mActionDeviceWrapperList.get(i).getCode().equals(code)) {
                this.mActionDeviceWrapperList.get(i).setStatus(1);
                notifyDefViewChange(i, 1);
                return;
            }
        }
    }

    /**
     * Every row uses the same layout because the view type is always 0. The holder is also stored
     * as the view's tag.
     */
    protected ContentViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.scene_condition_device_item, viewGroup, false);
        ContentViewHolder contentViewHolder = new ContentViewHolder(itemView);
        itemView.setTag(contentViewHolder);
        return contentViewHolder;
    }

    /**
     * A full bind sets the card background, the title and the click handlers, and resets the
     * checkbox and spinner before updateView applies the status. The handlers keep the position
     * passed here; setData calls notifyDataSetChanged, so rows are bound again whenever the list
     * is replaced.
     */
    protected void onBindDefViewHolder(@NonNull ContentViewHolder contentViewHolder, int position) {
        NearCardListHelper.setItemCardBackground(contentViewHolder.itemView, 4);
        contentViewHolder.mTitle.setText(this.mActionDeviceWrapperList.get(position).getName());
        contentViewHolder.mNearCheckBox.setVisibility(View.VISIBLE);
        contentViewHolder.mNearCircleProgressBar.setVisibility(View.GONE);
        // Taps on the text area send isBtnSwitchClick false, and taps on the checkbox area send
        // true.
        contentViewHolder.mTextLayout.setOnClickListener(new NoDoubleClickListener() {
            protected void noDoubleClick(View view) {
                ActionDevicePropertyAdapter.this.handleOnClick(position, false);
            }
        });
        contentViewHolder.mSelectedLayout.setOnClickListener(new NoDoubleClickListener() {
            protected void noDoubleClick(View view) {
                ActionDevicePropertyAdapter.this.handleOnClick(position, true);
            }
        });
        // Rows marked single hide the divider line.
        if (this.mActionDeviceWrapperList.get(position).isSingle()) {
            contentViewHolder.mDividerLine.setVisibility(View.GONE);
        } else {
            contentViewHolder.mDividerLine.setVisibility(View.VISIBLE);
        }
        updateView(contentViewHolder, position);
    }

    /**
     * A partial bind, used for the payload notifications, refreshes only the background and the
     * views driven by status. The title and click handlers from the last full bind stay in place.
     */
    public void onBindDefViewHolder(@NonNull ContentViewHolder contentViewHolder, int position, @NonNull List<Object> payloads) {
        NearCardListHelper.setItemCardBackground(contentViewHolder.itemView, 4);
        updateView(contentViewHolder, position);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        View mContent;
        View mDividerLine;
        TextView mDetails;
        TextView mTitle;
        AppCompatCheckBox mNearCheckBox;
        View mNearCircleProgressBar;
        View mSelectedLayout;
        View mTextLayout;

        public ContentViewHolder(View view) {
            super(view);
            this.mContent = view.findViewById(R.id.content);
            this.mTitle = (TextView) view.findViewById(R.id.property_title);
            this.mDetails = (TextView) view.findViewById(R.id.property_des);
            this.mNearCheckBox = (AppCompatCheckBox) view.findViewById(R.id.property_select_box_check_text_view);
            this.mTextLayout = view.findViewById(R.id.property_text_layout);
            this.mSelectedLayout = view.findViewById(R.id.property_select_box);
            this.mDividerLine = view.findViewById(R.id.vertical_divider_line);
            this.mNearCircleProgressBar = view.findViewById(R.id.loading_progress_view);
        }
    }
}
