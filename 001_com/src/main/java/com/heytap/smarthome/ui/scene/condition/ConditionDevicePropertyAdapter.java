/*
 * Drives a RecyclerView list of device condition properties in which at most one row carries the
 * loading or checked mark at a time. The owner fills rows with setDeviceList, then moves the mark
 * with setLoadingByCode, setCheckedByCode or setUncheckedByCode, which look a row up by its code.
 * Those methods track the marked row in selectedPosition and send payload updates. The payload
 * bind path redraws only the check, loading and description views. Clicks on a row's text area or
 * its select box both report the row's code through OnClickItemListener, with a flag that tells
 * the two apart.
 */
package com.heytap.smarthome.ui.scene.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionDeviceWrapper;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConditionDevicePropertyAdapter extends BaseRecyclerViewAdapter<ConditionDevicePropertyAdapter.ContentViewHolder> {
    private OnClickItemListener listener;
    private List<ConditionDeviceWrapper> deviceList;
    private ConditionAndActionSelectResultWrapper selectResult;
    /**
     * Index of the row that last received a mark. It starts at 0, so the first mark change also
     * resets row 0 to unchecked. It is never cleared when the list is replaced.
     */
    private int selectedPosition = 0;
    /**
     * Values stored in each ConditionDeviceWrapper's selected type and read by updateItemState;
     * any other value leaves the check and loading views as they were.
     */
    public static final int TYPE_UNCHECKED = 0, TYPE_CHECKED = 1, TYPE_LOADING = -1;

    public ConditionDevicePropertyAdapter(Context context, OnClickItemListener listener) {
        super(context);
        this.deviceList = new ArrayList();
        this.listener = listener;
    }

    @Override
    public int getContentItemCount() {
        return this.deviceList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter, then redraws every row.
     */
    public void setDeviceList(List<ConditionDeviceWrapper> deviceList) {
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the result for the description shown in updateItemState, then checks the row whose
     * code equals the result's code. A null result throws here, because getCode is called on it.
     */
    public void setSelectResult(ConditionAndActionSelectResultWrapper selectResult) {
        this.selectResult = selectResult;
        setCheckedByCode(selectResult.getCode());
    }

    /**
     * Shared by the full bind and the payload bind. It sets the check and loading views from the
     * row's selected type, then shows the description only for the row matching selectResult's
     * code.
     */
    private void updateItemState(ContentViewHolder holder, int position) {
        if (deviceList.get(position).getSelectedType() == TYPE_LOADING) {
            // loading
            holder.checkTextView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (deviceList.get(position).getSelectedType() == TYPE_CHECKED) {
            // checked
            holder.checkTextView.setChecked(true);
            holder.checkTextView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        } else if (deviceList.get(position).getSelectedType() == TYPE_UNCHECKED) {
            // unchecked
            holder.checkTextView.setChecked(false);
            holder.checkTextView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }

        final ConditionDeviceWrapper deviceBean = deviceList.get(position);
        // The description view is made visible only when the result's description is non-empty;
        // rows that do not match always hide it.
        if (selectResult != null && selectResult.getCode().equals(deviceBean.getCode())) {
            // selected
            if (!TextUtils.isEmpty(selectResult.getDes())) {
                // bind des
                holder.desView.setVisibility(View.VISIBLE);
                holder.desView.setText(selectResult.getDes());
            }
        } else {
            // unselected
            holder.desView.setVisibility(View.GONE);
        }
    }

    /**
     * set loading state by code
     *
     * @param code code
     */
    public void setLoadingByCode(String code) {
        // Linear scan by code that stops at the first match; if no row matches, nothing changes.
        // For example, with codes [a, b, c] and selectedPosition 0, passing "b" sets row 0 to
        // unchecked and row 1 to loading.
        for (int i = 0; i < deviceList.size(); i++) {
            ConditionDeviceWrapper device = deviceList.get(i);
            if (device.getCode().equals(code)) {
                // cancel old selection
                deviceList.get(selectedPosition).setSelectedType(TYPE_UNCHECKED);
                notifyContentItemChanged(selectedPosition, TYPE_UNCHECKED);

                // set new selection
                selectedPosition = i;
                deviceList.get(i).setSelectedType(TYPE_LOADING);
                notifyContentItemChanged(selectedPosition, TYPE_LOADING);
                break;
            }
        }
    }

    /**
     * set checked by code
     *
     * @param code code
     */
    public void setCheckedByCode(String code) {
        // Same scan as setLoadingByCode but ends in the checked state. For example, with codes [a,
        // b, c] and row 1 marked, passing "c" unchecks row 1, sets selectedPosition to 2 and
        // checks row 2.
        for (int i = 0; i < deviceList.size(); i++) {
            ConditionDeviceWrapper device = deviceList.get(i);
            if (device.getCode().equals(code)) {
                // cancel old selection
                deviceList.get(selectedPosition).setSelectedType(TYPE_UNCHECKED);
                notifyContentItemChanged(selectedPosition, TYPE_UNCHECKED);

                // set new selection
                selectedPosition = i;
                deviceList.get(i).setSelectedType(TYPE_CHECKED);
                notifyContentItemChanged(selectedPosition, TYPE_CHECKED);
                break;
            }
        }
    }

    /**
     * set unchecked by code
     *
     * @param code code
     */
    public void setUncheckedByCode(String code) {
        // Clears both the previous row and the matched row, yet still moves selectedPosition to
        // the matched row, so the next mark change resets that row first.
        for (int i = 0; i < deviceList.size(); i++) {
            ConditionDeviceWrapper device = deviceList.get(i);
            if (device.getCode().equals(code)) {
                // cancel old
                deviceList.get(selectedPosition).setSelectedType(TYPE_UNCHECKED);
                notifyContentItemChanged(selectedPosition, TYPE_UNCHECKED);

                // set new selection
                selectedPosition = i;
                deviceList.get(i).setSelectedType(TYPE_UNCHECKED);
                notifyContentItemChanged(selectedPosition, TYPE_UNCHECKED);
                break;
            }
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row uses one layout, so a single view type is enough.
        return 0;
    }

    @Override
    protected ContentViewHolder onCreateContentViewHolder(ViewGroup parent, int type) {
        View root = LayoutInflater.from(context).inflate(R.layout.scene_device_properties_list_item, parent, false);
        ContentViewHolder holder = new ContentViewHolder(root);
        // Stores the holder on the root view as well, so code holding only the view can reach it.
        root.setTag(holder);
        return holder;
    }

    @Override
    protected void onBindContentViewHolder(@NonNull final ContentViewHolder holder, final int position) {
        final ConditionDeviceWrapper deviceBean = this.deviceList.get(position);

        holder.titleView.setText(deviceBean.getName());
        holder.checkTextView.setVisibility(View.VISIBLE);
        // The image and checkbox variants of the select box are always hidden in this list; only
        // the CheckedTextView variant is used.
        holder.checkImageView.setVisibility(View.GONE);
        holder.checkBoxView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.GONE);

        // Tapping the text area reports byButton false, while tapping the select box below reports
        // true; both pass the row's code, not its position.
        holder.textLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                listener.onItemClick(deviceBean.getCode(), false);
            }
        });
        holder.selectBoxView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                listener.onItemClick(deviceBean.getCode(), true);
            }
        });

        // Single rows hide the vertical divider between the text area and the select box.
        if (deviceList.get(position).isSingle()) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Runs last so the state-driven visibility overrides the defaults set at the top of this
        // method.
        updateItemState(holder, position);
    }

    /**
     * Handles payload updates such as those sent by the mark-change methods. It skips the title,
     * listeners and divider and refreshes only the state views, which avoids rebinding the whole
     * row.
     */
    @Override
    public void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        updateItemState(contentViewHolder, position);
    }

    /**
     * Caches the views of scene_device_properties_list_item. The select box exists in three
     * variants, and only the check-text one is shown by this adapter.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView titleView;
        TextView desView;
        CheckedTextView checkTextView;
        ImageView checkImageView;
        TextView checkBoxView;
        View textLayout;
        View selectBoxView;
        View loadingView;
        View dividerView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            titleView = (TextView) itemView.findViewById(R.id.property_title);
            desView = (TextView) itemView.findViewById(R.id.property_des);
            checkTextView = (CheckedTextView) itemView.findViewById(R.id.property_select_box_check_text_view);
            checkImageView = (ImageView) itemView.findViewById(R.id.property_select_box_image);
            checkBoxView = itemView.findViewById(R.id.property_select_box_check_box);
            textLayout = itemView.findViewById(R.id.property_text_layout);
            selectBoxView = itemView.findViewById(R.id.property_select_box);
            loadingView = itemView.findViewById(R.id.loading_progress_view);
            dividerView = itemView.findViewById(R.id.vertical_divider_line);
        }

    }

    /**
     * Receives clicks with the row's code; byButton is true for the select box and false for the
     * text area.
     */
    public interface OnClickItemListener {
        void onItemClick(String code, boolean byButton);
    }

}
