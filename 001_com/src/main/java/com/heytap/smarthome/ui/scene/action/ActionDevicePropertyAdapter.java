/*
 * Lists device properties with a numbered check box and keeps each row's state in its sortNumber.
 * A positive value is the selection order starting at 1, zero means unselected, and a negative
 * value means disabled, shown with a loading spinner. nextSortNumber is one past the last order
 * number handed out, so getSelectedItems can walk from 1 to nextSortNumber - 1 and return rows in
 * the order they were picked. Taps go through requestToggle, which lets the OnItemListener
 * intercept the tap first, while the ByCode methods let the host change a row by its code. Change
 * notifications carry a payload, and the payload bind path refreshes only the selection views.
 */
package com.heytap.smarthome.ui.scene.action;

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
import com.heytap.smarthome.ui.scene.data.wrapper.ActionDeviceWrapper;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ActionDevicePropertyAdapter extends BaseRecyclerViewAdapter<ActionDevicePropertyAdapter.ContentViewHolder> {

    private static final String TAG = "ActionDevicePropertyAdapter";
    private List<ActionDeviceWrapper> deviceList = new ArrayList<>();

    /**
     * Next order number to give a selected row. A value of 1 means no number is out, and it drops
     * by one when toggleItem deselects a row.
     */
    private int nextSortNumber = 1;

    private OnItemListener listener;

    /**
     * These are used only as change payloads; bindSelection reads sortNumber, not these values.
     */
    public static final int STATE_DISABLED = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_SELECTED = 1;

    public ActionDevicePropertyAdapter(Context context, OnItemListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Maps s to -s - 1, so an unselected row (0) becomes -1 and a row numbered 3 becomes -4.
     * deselectByCode applies the same map, which restores the old value. nextSortNumber is left
     * unchanged. Only the first row whose code equals propertyCode is touched, and row codes must
     * be non-null for the equals call.
     */
    public void disableByCode(String propertyCode){
        for (int i = 0;i < deviceList.size(); i++){
            if(deviceList.get(i).getCode().equals(propertyCode)){
                //负数代表禁用
                deviceList.get(i).setSortNumber((deviceList.get(i).getSortNumber() * -1 -1));
                notifyContentItemChanged(i,STATE_DISABLED);
                return;
            }
        }
    }

    /**
     * A row that is unselected or disabled gets the next order number. A row that already has a
     * number keeps it and is only redrawn.
     */
    public void selectByCode(String propertyCode){
        for (int i = 0;i < deviceList.size(); i++){
            if(deviceList.get(i).getCode().equals(propertyCode)){
                if(deviceList.get(i).getSortNumber() <= 0){
                    deviceList.get(i).setSortNumber(nextSortNumber);
                    nextSortNumber++;
                }
                notifyContentItemChanged(i,STATE_SELECTED);
                return;
            }
        }
    }

    /**
     * (s + 1) * -1 equals -s - 1, the same map disableByCode uses, so -4 goes back to 3 and -1
     * goes back to 0. Applied to a row at 0, it gives -1.
     */
    public void deselectByCode(String propertyCode){
        for (int i = 0;i < deviceList.size(); i++){
            if(deviceList.get(i).getCode().equals(propertyCode)){
                //负数代表禁用，禁用掉之后再启用
                deviceList.get(i).setSortNumber((deviceList.get(i).getSortNumber() + 1) * -1);
                notifyContentItemChanged(i,STATE_NONE);
                return;
            }
        }
    }

    /**
     * Disabled rows count as not selected because their number is negative, and an unknown code
     * also gives false.
     */
    public boolean isSelectedByCode(String propertyCode) {
        for (int i = 0;i < deviceList.size(); i++){
            if(deviceList.get(i).getCode().equals(propertyCode)){
                return deviceList.get(i).getSortNumber() > 0;
            }
        }
        return false;
    }

    public void toggleByCode(String propertyCode){
        for (int i = 0;i < deviceList.size(); i++){
            if(deviceList.get(i).getCode().equals(propertyCode)){
                toggleItem(i);
                return;
            }
        }
    }

    @Override
    public int getContentItemCount() {
        return deviceList.size();
    }

    /**
     * Counts the order numbers currently handed out, which can include rows that were disabled
     * afterwards.
     */
    public int getWantSelectedNumber(){
        return nextSortNumber -1;
    }

    /**
     * The nested scan costs k times n for k numbers out, and for each number 1 to k it takes the
     * first row holding it. For example, rows A=2 and B=1 come back as [B, A]. Disabled rows hold
     * negative values and are never matched.
     */
    public List<ActionDeviceWrapper> getSelectedItems(){
        List<ActionDeviceWrapper> maybeUnorderedSelectedItem = new ArrayList<>();

        //以sortNumber大小升序排列，保证顺序
        for (int i = 1; i < nextSortNumber; i++) {
            for (int j = 0; j < getContentItemCount(); j++) {
                if(i == deviceList.get(j).getSortNumber()){
                    maybeUnorderedSelectedItem.add(deviceList.get(j));
                    break;
                }
            }
        }

        return maybeUnorderedSelectedItem;
    }

    /**
     * Replaces the rows with the caller's list, keeping the incoming sortNumbers as given.
     */
    public void setItems(List<ActionDeviceWrapper> propertyWrappers) {
        deviceList.clear();
        deviceList.addAll(propertyWrappers);
        notifyDataSetChanged();
    }

    /**
     * Runs on both full and payload binds, so every rebind also updates the confirm state. Confirm
     * is enabled once at least one order number is out, that is, when nextSortNumber > 1.
     */
    private void bindSelection(ContentViewHolder holder,int position){
        String text = listener.getItemDescription(deviceList.get(position).getCode());
        if (TextUtils.isEmpty(text)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(text);
        }

        int sortNumber = deviceList.get(position).getSortNumber();
        // A negative value means disabled, so the number box is swapped for the loading spinner.
        if(sortNumber < 0){
            holder.checkBoxView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        }else {
            if (sortNumber > 0){
                holder.checkBoxView.setSelected(true);
                holder.checkBoxView.setVisibility(View.VISIBLE);
                holder.checkBoxView.setText(String.valueOf(sortNumber));
                holder.loadingView.setVisibility(View.GONE);
            }else {
                holder.checkBoxView.setSelected(false);
                holder.checkBoxView.setText(null);
                holder.checkBoxView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
            }
        }

        listener.setConfirmEnabled(nextSortNumber > 1);
    }

    /**
     * Deselecting a row numbered s closes the gap in the numbering. With A=1, B=2 and C=3,
     * deselecting B sets B to 0 and C to 2, and nextSortNumber drops from 4 to 3. Negative rows
     * are never above s, so they keep their values. Every row is redrawn because any later number
     * may have shifted; selecting redraws only the one row.
     */
    private void toggleItem(int position){
        //这里要区分是勾选还是去除勾选
        int sortNumber = deviceList.get(position).getSortNumber();
        if (sortNumber > 0){
            //去除勾选，排在后面的序号减1
            for (ActionDeviceWrapper wrapper : deviceList) {
                if (wrapper.getSortNumber() > sortNumber) {
                    wrapper.setSortNumber(wrapper.getSortNumber() - 1);
                }
            }
            deviceList.get(position).setSortNumber(0);
            nextSortNumber --;
            notifyContentItemRangeChanged(0,deviceList.size(),STATE_NONE);
        }else {
            //勾选
            deviceList.get(position).setSortNumber(nextSortNumber);
            nextSortNumber++;
            notifyContentItemChanged(position,STATE_SELECTED);
        }
    }

    /**
     * Treats a result for a matching code like a tap on the text area rather than the box, so the
     * listener still decides through canToggle.
     */
    public void onConditionResult(ConditionAndActionSelectResultWrapper wrapper) {
        for (int i = 0; i < deviceList.size(); i++) {
            //使用code作为唯一识别
            if(deviceList.get(i).getCode().equals(wrapper.getCode())){
                requestToggle(i,false);
                break;
            }
        }
    }

    @Override
    protected ContentViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.scene_device_properties_list_item, parent, false);
        ContentViewHolder holder = new ContentViewHolder(v);
        v.setTag(holder);
        return holder;
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindContentViewHolder(@NonNull ContentViewHolder holder,final int position) {
        holder.titleView.setText(deviceList.get(position).getName());

        // Every state view is reset because holders are recycled; bindSelection then sets the
        // check box and spinner for the row's actual state.
        holder.selectImage.setVisibility(View.GONE);
        holder.checkTextView.setVisibility(View.GONE);
        holder.checkBoxView.setVisibility(View.VISIBLE);
        holder.loadingView.setVisibility(View.GONE);

        // Both listeners capture the position from this bind. The text area and the box differ
        // only in the flag passed to canToggle.
        holder.textLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                requestToggle(position,false);
            }
        });

        holder.selectBox.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                requestToggle(position,true);
            }
        });

        if(deviceList.get(position).isSingle()){
            holder.dividerLine.setVisibility(View.GONE);
        }else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        bindSelection(holder,position);
    }

    /**
     * The payload contents are ignored. Any payload refresh redraws just the description, number
     * box and spinner, keeping the title, divider and click listeners from the last full bind.
     */
    @Override
    public void onBindContentViewHolderPayloads(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindSelection((ContentViewHolder) holder,position);
    }

    /**
     * The adapter toggles only when canToggle returns false; a true result leaves the row as it
     * is.
     */
    private void requestToggle(int position,boolean isFromSelectBox){
        if(!listener.canToggle(deviceList.get(position).getCode(),isFromSelectBox)){
            toggleItem(position);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView titleView;
        TextView descView;
        CheckedTextView checkTextView;
        ImageView selectImage;
        TextView checkBoxView;
        View textLayout;
        View selectBox;
        View dividerLine;
        View loadingView;

        public ContentViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.content);
            titleView = (TextView) view.findViewById(R.id.property_title);
            descView = (TextView) view.findViewById(R.id.property_des);
            checkTextView = (CheckedTextView) view.findViewById(R.id.property_select_box_check_text_view);
            selectImage = (ImageView) view.findViewById(R.id.property_select_box_image);
            checkBoxView = (TextView) view.findViewById(R.id.property_select_box_check_box);
            textLayout = view.findViewById(R.id.property_text_layout);
            selectBox = view.findViewById(R.id.property_select_box);
            dividerLine = view.findViewById(R.id.vertical_divider_line);
            loadingView = view.findViewById(R.id.loading_progress_view);
        }

    }

    /**
     * canToggle receives the row code and whether the tap came from the box, and returning true
     * stops the adapter's own toggle. getItemDescription fills the subtitle, which is hidden when
     * the text is empty. setConfirmEnabled is told after every bind whether any order number is
     * out.
     */
    public interface OnItemListener {
        boolean canToggle(String code,boolean doesNotBlock);
        String getItemDescription(String code);
        void setConfirmEnabled(boolean enabled);

        String getDefaultText(String code);
    }
}
