/*
 * Builds the rows of a member's device permission list from a flat list of DeviceBoWrapper items.
 * Each item's type picks a title, device, divider, group end or bottom tip row. Outside edit mode,
 * each device row says whether the target user can control it. Calling setEditMode(true)
 * preselects shared devices and counts, per title group, the selectable and unselected devices
 * into mGroupTitleMap. A tap in edit mode flips a device's selection, updates those counts and
 * mSelectedNumber, calls the listener, and rebinds the group title row through a payload bind.
 * Counts are built only when edit mode is entered, from whatever list is loaded at that moment.
 */
package com.heytap.smarthome.ui.group.devicepermission;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceBo;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.group.devicepermission.bo.DeviceBoWrapper;
import com.heytap.smarthome.ui.group.devicepermission.bo.GroupNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DevicePermissionControlAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DevicePermissionControlAdapter";
    /**
     * Row type codes that DeviceBoWrapper.getType() returns and that also serve as RecyclerView
     * view types.
     */
    public static final int ITEM_TYPE_DIVIDER = 100;
    public static final int ITEM_TYPE_TITLE = 101;
    public static final int ITEM_TYPE_DEVICE = 102;
    public static final int ITEM_TYPE_GROUP_OVER = 103;
    public static final int ITEM_TYPE_BOTTOM_TIP = 104;
    private boolean mIsEditMode = false;
    /**
     * Running count of selected devices. updateNoSelectNumber rebuilds it, and each tap in edit
     * mode adds or subtracts one.
     */
    private int mSelectedNumber = 0;
    /**
     * Name put into the owner description of devices that belong to the target user.
     */
    private  String mControlUserName;

    private List<DeviceBoWrapper> mData = new ArrayList<>();


    private OnDeviceItemClickListener mOnDeviceItemClickListener;
    /**
     * Per-group counters keyed by title text. Taps look a group up by the device's room, so a
     * group is updated only when its room string equals its title.
     */
    private HashMap<String,GroupNumber> mGroupTitleMap = new HashMap<>();
    /**
     * Full opacity is for supported devices that are shared or selected; every other device row is
     * drawn at half opacity.
     */
    private static final float DEVICE_SHARED_ALPHA = 1.0f;
    private static final float DEVICE_UN_SHARED_ALPHA = 0.5f;

    /**
     * Payload tag that asks for a partial rebind of a row instead of a full bind.
     */
    private static final String BIND_PAYLOAD_TYPE_UPDATE_GROUP_TITLE = "update.group.title";


    public DevicePermissionControlAdapter(Context context,OnDeviceItemClickListener onDeviceItemClickListener) {
        super(context);
        mOnDeviceItemClickListener = onDeviceItemClickListener;
    }

    /**
     * Entering edit mode rebuilds the group counters and preselects shared devices. Leaving it
     * clears every selection, so choices made while editing are not kept. Both paths then rebind
     * all rows.
     */
    public void setEditMode(boolean isEdit){
        mIsEditMode = isEdit;
       if(isEdit){
           updateNoSelectNumber();
       }else {
           for (DeviceBoWrapper deviceBoWrapper : mData) {
               deviceBoWrapper.setSelected(false);
           }
       }
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. Group counters are not rebuilt here.
     */
    public void setData(List<DeviceBoWrapper> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setControlUserName(String controlUserName){
        this.mControlUserName = controlUserName;
    }

    public void clearData(){
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d(TAG,"onCreateDefViewHolder viewType:"+viewType);
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_device_permission_room_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                view.setTag(viewHolder);
                break;
            case ITEM_TYPE_DEVICE:
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_family_details_device_scene, parent, false);
                viewHolder = new DeviceViewHolder(view);
                view.setTag(viewHolder);
                break;
            // The bottom tip row uses DeviceViewHolder, but the bind switch has no case for it, so
            // it shows its layout as inflated.
            case ITEM_TYPE_BOTTOM_TIP:
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_device_permission_room_bottom, parent, false);
                viewHolder = new DeviceViewHolder(view);
                view.setTag(viewHolder);

                break;
            default:
                break;
        }

        return viewHolder;
    }

    private DeviceBoWrapper getItem(int position){
        return mData.get(position);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The wrapper's type code is returned as the view type, which is why the ITEM_TYPE
        // constants double as view types.
        return mData.get(position).getType();
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only title and device rows are bound; other types keep their inflated layout.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_TITLE:
                bindGroupView((TitleViewHolder) holder, position);
                break;
            case ITEM_TYPE_DEVICE:
                bindDeviceView((DeviceViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void bindGroupView(TitleViewHolder groupHolder, int position) {
        DeviceBoWrapper item = getItem(position);
        String title = item.getTitle();
        groupHolder.mGroupTitle.setText(title);
        // In edit mode the title row's checkbox state comes from the group counters.
        if(mIsEditMode){
            updateGroupSelect(groupHolder);
        }else {
            groupHolder.mSelectCheckBox.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the room from the title text that is already bound, so the text must be set before
     * this runs. The payload path relies on the text left by the earlier full bind.
     */
    private  void updateGroupSelect(final TitleViewHolder groupHolder){
        String room = groupHolder.mGroupTitle.getText().toString();
        if(mGroupTitleMap.containsKey(room)){
            // The group checkbox stays hidden in both branches; only its checked state follows the
            // counter. It is checked when no device in the group is left unselected.
            groupHolder.mSelectCheckBox.setVisibility(View.GONE);
            GroupNumber groupNumber = mGroupTitleMap.get(room);
            if(groupNumber.getNoSelectNumber() == 0 ){
                groupHolder.mSelectCheckBox.setChecked(true);
            }else {
                groupHolder.mSelectCheckBox.setChecked(false);
            }
        }else {
            groupHolder.mSelectCheckBox.setVisibility(View.GONE);
        }
    }



    private void bindDeviceView(DeviceViewHolder deviceHolder, final int position) {
        DeviceBoWrapper deviceBoWrapper = getItem(position);
        NearCardListHelper.setItemCardBackground(deviceHolder.itemView,deviceBoWrapper.getViewBackgroundType());
        final DeviceBo device = deviceBoWrapper.getDeviceBo();
        String icon = device.getIcon();
        ImageManager.getInstance().loadImage(mContext,deviceHolder.mIcon,icon);
        deviceHolder.mTitle.setText(device.getName());

        //设置描述信息【可控、不可控】
        String deviceDesc = null;
        LogUtil.d(TAG,"bindDeviceView position:"+position+"  isTargetOwn:"+device.isTargetOwn());
        if (device.isTargetOwn()) { //如果是目标用户的获取descript,设备信息--【可控】
            deviceDesc = mContext.getString(R.string.home_device_permission_control_description_onwer,mControlUserName);
        } else {
            // For other users' devices, supported ones say controllable or not only outside edit
            // mode, and count as controllable when selected or shared. In edit mode the text stays
            // null and the line is hidden. Unsupported devices always get the not supported text.
            if (device.isSupport()) {
                if (!mIsEditMode) {
                    deviceDesc = getDeviceDescription(deviceBoWrapper.isSelected() || device.isShared());
                }
            } else {
                deviceDesc = mContext.getString(R.string.home_device_permission_control_can_not_support);
            }
        }

        if (TextUtils.isEmpty(deviceDesc)) { //如果【可控、不可控】信息为空，则不显示
            deviceHolder.mDescription.setVisibility(View.GONE);
        } else {
            deviceHolder.mDescription.setText(deviceDesc);
            deviceHolder.mDescription.setVisibility(View.VISIBLE);
        }
        // updateDevice sets the checkbox, enabled state and alpha; the payload bind reuses it.
        updateDevice(deviceHolder,position);

        // The click listener is attached only to supported devices in edit mode.
        if (device.isSupport() && mIsEditMode) {
            deviceHolder.mItemView.setEnabled(true);
            deviceHolder.mItemView.setClickable(true);
            deviceHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again at click time because a listener set in an earlier bind stays
                    // on the view after edit mode ends; the else branch below only disables the
                    // view. The target user's own devices are never toggled.
                    if(!mIsEditMode || device.isTargetOwn()){
                        return;
                    }
                    if (!device.isSupport()) {
                        ToastUtil.getInstance().showToast(R.string.home_device_permission_control_can_not_support);
                        return;
                    }

                    // The new state is the inverse of what the checkbox shows. It is written to
                    // both the checkbox and the wrapper so that a later rebind keeps it.
                    boolean selected = !deviceHolder.mCheckBox.isChecked();
                    deviceHolder.mCheckBox.setChecked(selected);
                    deviceBoWrapper.setSelected(selected);
                    // A null group means no counter matched the device's room, so only
                    // mSelectedNumber changes. Example: a group has 3 selectable devices and 1
                    // unselected; selecting that one drops the unselected count to 0, which checks
                    // the group title.
                    GroupNumber groupNumber = mGroupTitleMap.get(device.getRoom());
                    if(selected) {
                        mSelectedNumber++;
                        if(groupNumber != null){
                            groupNumber.minusNoSelectNumber();
                        }
                    }else {
                        mSelectedNumber--;
                        if(groupNumber != null){
                            groupNumber.plusNoSelectNumber();
                        }
                    }
                    // Called after the wrapper's selection is updated, so getSelectedNumber
                    // already includes this tap.
                    mOnDeviceItemClickListener.onClick();
                    if(groupNumber != null){
                        // Rebinds only the group title row with the payload tag, which the
                        // payload-aware onBindDefViewHolder below checks for.
                        notifyDefViewChange(groupNumber.getGroupPosition(),BIND_PAYLOAD_TYPE_UPDATE_GROUP_TITLE);
                    }
                    // Dims or restores the row at once to match the new selection: 1.0 when
                    // selected, 0.5 when not.
                    deviceHolder.mTextLayout.setAlpha(getDeviceAlpha(device.isSupport() && selected));
                    deviceHolder.mIcon.setAlpha(getDeviceAlpha(device.isSupport() && selected));
                }
            });

            deviceHolder.mCheckBox.setVisibility(View.VISIBLE);
        } else {
            // Rows that cannot be toggled are disabled and their checkbox is hidden.
            deviceHolder.mItemView.setEnabled(false);
            deviceHolder.mCheckBox.setVisibility(View.GONE);
        }

    }

    /**
     * True gives the can-control text and false the cannot-control text.
     */
    private String getDeviceDescription(boolean isAccess) {
        if (isAccess) {
            return mContext.getString(R.string.home_device_permission_control_can_control);
        } else {
            return mContext.getString(R.string.home_device_permission_control_can_not_control);
        }
    }



    private void updateDevice(DeviceViewHolder deviceHolder, int position){
        DeviceBoWrapper deviceBoWrapper = getItem(position);
        DeviceBo deviceBo = deviceBoWrapper.getDeviceBo();
        if(mIsEditMode){
            deviceHolder.mCheckBox.setVisibility(View.VISIBLE);
        }else {
            deviceHolder.mCheckBox.setVisibility(View.GONE);
        }
        deviceHolder.itemView.setEnabled(mIsEditMode);
        // Shown as checked when the device is selected or already shared.
        deviceHolder.mCheckBox.setChecked(deviceBoWrapper.isSelected() || deviceBo.isShared());
        deviceHolder.mCheckBox.setEnabled(true);

        // The target user's own devices are always shown checked and cannot be changed.
        // Unsupported devices keep their checked state but are disabled.
        if (deviceBo.isTargetOwn()) {
            deviceHolder.mCheckBox.setEnabled(false);
            deviceHolder.mCheckBox.setChecked(true);
        } else if(!deviceBo.isSupport()){
            deviceHolder.mCheckBox.setEnabled(false);
        }

        // Outside edit mode, a supported device that is shared or selected is fully opaque. In
        // edit mode only selection counts; because entering edit mode preselects shared devices,
        // they start opaque, and deselecting one dims it to 0.5. Unsupported devices are always at
        // 0.5.
        float alpha = getDeviceAlpha(deviceBo.isSupport() && (deviceBo.isShared() || deviceBoWrapper.isSelected()));
        if(mIsEditMode){
           alpha = getDeviceAlpha(deviceBo.isSupport() && deviceBoWrapper.isSelected());
        }
        deviceHolder.mTextLayout.setAlpha(alpha);
        deviceHolder.mIcon.setAlpha(alpha);
    }

    private float getDeviceAlpha(boolean deviceShared) {
        float alpha;
        if (deviceShared) {
            alpha = DEVICE_SHARED_ALPHA;
        } else {
            alpha = DEVICE_UN_SHARED_ALPHA;
        }
        return alpha;
    }

    /**
     * 更新未选中数量.
     */
    private void updateNoSelectNumber(){
        // On an empty list nothing is recounted, and the earlier counters and total are kept.
        if(mData.size() <= 0){
            return;
        }
        mSelectedNumber = 0;
        GroupNumber groupNumber = null;
        String title = null;
        int count = 0;
        int selectNumber = 0;
        // A single pass does the counting. A title starts a new group, and each selectable device
        // (supported and not owned by the target user) adds to the group totals. The next divider
        // or group end with a nonzero total stores the group. Example: a title, three selectable
        // devices with one shared, then a divider gives 3 selectable and 2 unselected, and adds 1
        // to mSelectedNumber.
        for (int i = 0; i < mData.size(); i++) {
            DeviceBoWrapper deviceBoWrapper = mData.get(i);
            if(deviceBoWrapper.getType() == ITEM_TYPE_TITLE){
                groupNumber = new GroupNumber();
                groupNumber.setGroupPosition(i);
                title = deviceBoWrapper.getTitle();
                count = 0;
                selectNumber = 0;
            }else if(deviceBoWrapper.getType() == ITEM_TYPE_DEVICE
                    && deviceBoWrapper.getDeviceBo().isSupport()
                    && !deviceBoWrapper.getDeviceBo().isTargetOwn()
                    ){
                selectNumber ++;
                // Devices that are already shared are preselected, so they count as selected.
                if(deviceBoWrapper.getDeviceBo().isShared()){
                    deviceBoWrapper.setSelected(true);
                }

                if(!deviceBoWrapper.isSelected()){
                    count ++;
                }
            }else if((selectNumber>0 ||count > 0) && (deviceBoWrapper.getType() == ITEM_TYPE_DIVIDER || deviceBoWrapper.getType() == ITEM_TYPE_GROUP_OVER)){
                groupNumber.setCanSharedNumber(selectNumber);
                groupNumber.setNoSelectNumber(count);
                // The key is the title, so a later group with the same title replaces the earlier
                // entry.
                mGroupTitleMap.put(title,groupNumber);
                // Adds this group's selected devices, which is selectable minus unselected.
                mSelectedNumber +=  (selectNumber - count);
            }
        }
        LogUtil.d(TAG,"updateNoSelectNumber mGroupTitleMap:"+new Gson().toJson(mGroupTitleMap));
    }

    public interface OnDeviceItemClickListener{
        void onClick();
    }

    /**
     * Recounts from the list instead of reading mSelectedNumber. It counts every supported wrapper
     * marked selected.
     */
    public int getSelectedNumber() {
        int selectNumber = 0;
        for (DeviceBoWrapper deviceBoWrapper : mData) {
            if(deviceBoWrapper.isSelected() && deviceBoWrapper.getDeviceBo().isSupport()){
                selectNumber ++;
            }
        }
        return selectNumber;
    }

    class DividerViewHolder extends RecyclerView.ViewHolder {

        View mDivider;

        public DividerViewHolder(View itemView) {
            super(itemView);

            mDivider = itemView.findViewById(R.id.group_divider_line);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView mGroupTitle;
        private NearCheckBox mSelectCheckBox;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.mGroupTitle = (TextView) itemView.findViewById(R.id.textview_start);
            this.mSelectCheckBox = (NearCheckBox) itemView.findViewById(R.id.title_check_box);
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private View mItemView;
        private View mWholeView;
        private NearCheckBox mCheckBox;
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mDescription;
        private View mTextLayout;

        public DeviceViewHolder(View view) {
            super(view);
            this.mItemView = view.findViewById(R.id.item);
            this.mWholeView = view.findViewById(R.id.family_details_item_whole);
            this.mCheckBox = (NearCheckBox) view.findViewById(R.id.family_details_checkbox);
            this.mIcon = (ImageView) view.findViewById(R.id.family_details_icon);
            this.mTitle = (TextView) view.findViewById(R.id.family_details_title);
            this.mDescription = (TextView) view.findViewById(R.id.family_details_content);
            this.mTextLayout = view.findViewById(R.id.text_layout);
        }



    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it do not notify the view.
     */
    public List<DeviceBoWrapper> getDataList(){
        return mData;
    }

    @Override
    public int getDefItemCount() {
        // A trailing group end row is left out of the count when the list has more than one entry.
        // Example: five entries ending in a group end show four rows, while a list holding only a
        // group end still shows one.
        if(mData.size() > 1 && mData.get(mData.size()-1).getType() == ITEM_TYPE_GROUP_OVER ){
            //去除最后一个item
            return mData.size() -1;
        }
        return mData.size();
    }

    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        LogUtil.d(TAG,"onBindDefViewHolder payloads position:"+position);
        // Handles the group title payload: title rows refresh their checkbox state and device rows
        // run updateDevice again.
        if(BIND_PAYLOAD_TYPE_UPDATE_GROUP_TITLE.equals(payloads.get(0))){
            if(holder instanceof TitleViewHolder){
                updateGroupSelect((TitleViewHolder)holder);
            }else if(holder instanceof DeviceViewHolder){
                updateDevice((DeviceViewHolder)holder,position);
            }
        }
    }
}
