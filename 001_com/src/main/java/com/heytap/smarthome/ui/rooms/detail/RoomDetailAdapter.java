/*
 * Lists a room's devices in a RecyclerView and, in edit mode, lets the user tick devices.
 * Selection lives in each SimpleDeviceInfo's own flag, while mNoSelectNumber caches how many are
 * unticked, so getSelectNumber, hasSelect and hasSelectAll need no scan. Tapping an item toggles
 * its flag, adjusts the count, notifies both listeners and redraws only its checkbox through a
 * payload bind. setSelectAll and setEditMode change every flag and rebind the whole list. Card
 * background and margins depend on edit mode, so switching edit mode calls notifyDataSetChanged.
 */
package com.heytap.smarthome.ui.rooms.detail;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearViewMarginUtil;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.room.SimpleDeviceInfo;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RoomDetailAdapter";
    /**
     * Only ITEM_TYPE_DEVICE is returned by getDefItemViewType and handled by
     * onCreateDefViewHolder.
     */
    private static final int ITEM_TYPE_DEVICE = 100;
    private static final int ITEM_TYPE_FOOTVIEW = 101;
    private static final int ITEM_TYPE_BLAMK = 103;

    /**
     * Payload values passed to notifyDefViewChange, so the payload bind can set the checkbox
     * without a full rebind.
     */
    private static final int BIND_PAYLOAD_TYPE_CHECKBOX_TRUE = 200;
    private static final int BIND_PAYLOAD_TYPE_CHECKBOX_FALSE = 201;

    /**
     * The adapter's own list; setData replaces its contents instead of keeping the caller's list.
     */
    private List<SimpleDeviceInfo> mDevices = new ArrayList<>();
    private boolean mIsEdit = false;
    /**
     * Number of devices whose select flag is false; getSelectNumber gets the selected count as
     * mDevices.size() minus this.
     */
    private int mNoSelectNumber;
    private DevicesSelectListener mDevicesSelectListener;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            // Toggles selection only in edit mode and only for the row root, using the position
            // tag set in onBindDefViewHolder. Example: with 4 devices and none selected the count
            // is 4; tapping position 1 selects it, the count drops to 3 and getSelectNumber
            // returns 1.
            if (view.getId() == R.id.ll_item && mIsEdit) {
                int pos = (int) view.getTag(R.id.view_id_position);
                SimpleDeviceInfo tmpDeviceInfo = mDevices.get(pos);
                boolean select = !tmpDeviceInfo.isSelect();
                mDevices.get(pos).setSelect(select);
                // devicesSelected runs before the count changes and onSelectChange runs after it,
                // so only the second listener sees the new getSelectNumber.
                if (mDevicesSelectListener != null) {
                    mDevicesSelectListener.devicesSelected(pos, select);
                }
                if (select) mNoSelectNumber--;
                else ++mNoSelectNumber;
                if (mSelectChangeListener != null) {
                    mSelectChangeListener.onSelectChange();
                }
                // Redraws just this row with a payload, so only its checkbox changes.
                if (select) {
                    notifyDefViewChange(pos, BIND_PAYLOAD_TYPE_CHECKBOX_TRUE);
                } else {
                    notifyDefViewChange(pos, BIND_PAYLOAD_TYPE_CHECKBOX_FALSE);
                }
            }
            // Tracked for every click, including clicks outside edit mode.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    private SelectChangeListener mSelectChangeListener;
    private View mCurItemLayout;

    public RoomDetailAdapter(Activity activity, SelectChangeListener selectChangeListener) {
        super(activity);
        mSelectChangeListener = selectChangeListener;
    }

    /**
     * Copies the items and recounts the unselected ones, so the incoming select flags are kept;
     * for example, 3 devices with one already selected give mNoSelectNumber 2.
     */
    public void setData(List<SimpleDeviceInfo> data) {
        mDevices.clear();
        mDevices.addAll(data);
        mNoSelectNumber = 0;
        for (SimpleDeviceInfo deviceInfo : data) {
            if (!deviceInfo.isSelect()) {
                mNoSelectNumber++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list without recounting mNoSelectNumber or notifying the view.
     */
    void clearData() {
        mDevices.clear();
    }

    /**
     * Appends and redraws; mNoSelectNumber is not recounted for the new items.
     */
    public void addData(List<SimpleDeviceInfo> data) {
        mDevices.addAll(data);
        notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return mIsEdit;
    }

    /**
     * Entering edit mode clears every flag and sets the count to the list size, so each session
     * starts with nothing ticked; leaving keeps the flags. Either way the whole list rebinds,
     * because card background, margin and checkbox visibility depend on mIsEdit.
     */
    public void setEditMode(boolean editMode) {
        mIsEdit = editMode;
        if (mIsEdit) {
            for (SimpleDeviceInfo device : mDevices) {
                device.setSelect(false);
            }
            mNoSelectNumber = mDevices.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Sets one flag only; neither mNoSelectNumber nor the view is updated.
     */
    public void deviceSelected(int position, boolean select) {
        mDevices.get(position).setSelect(select);
    }

    @Override
    public int getDefItemCount() {
        return mDevices.size();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Positions past the device count get -9000004, a type onCreateDefViewHolder does not
        // handle.
        if (position < getDefItemCount()) {
            return ITEM_TYPE_DEVICE;
        } else {
            return -9000004;
        }
    }

    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder.getItemViewType() == ITEM_TYPE_DEVICE) {
            if ((int) payloads.get(0) == BIND_PAYLOAD_TYPE_CHECKBOX_TRUE) {
                ((DeviceViewHolder) holder).mIvSelect.setChecked(true);
            } else if ((int) payloads.get(0) == BIND_PAYLOAD_TYPE_CHECKBOX_FALSE) {
                ((DeviceViewHolder) holder).mIvSelect.setChecked(false);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_DEVICE gives null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_DEVICE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.room_detail_list_item,
                    parent, false);
            holder = new DeviceViewHolder(view);
            // The holder is also stored as the inflated view's tag.
            view.setTag(holder);
        }
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            // In edit mode every row gets card style 4 and a 16dp margin; otherwise the style
            // comes from the device's position in its group and the margin is 0.
            if (getEditMode()) {
                //设置边缘白色内边距
                NearCardListHelper.setItemCardBackground(holder.itemView, 4);
                NearViewMarginUtil.setMargin(holder.itemView, 1, DensityUtil.dip2px(mContext, 16));

            } else {
                //设置边缘白色内边距
                NearCardListHelper.setItemCardBackground(holder.itemView, getItem(position).getPositionInGroup());
                NearViewMarginUtil.setMargin(holder.itemView, 1, DensityUtil.dip2px(mContext, 0));

            }
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            SimpleDeviceInfo simpleDeviceInfo = getItem(position);
            // mClickListener reads this tag to find the tapped device.
            deviceViewHolder.mItem.setTag(R.id.view_id_position, position);
            deviceViewHolder.mItem.setOnClickListener(mClickListener);

            if (simpleDeviceInfo != null) {
                // A device with no name shows a placeholder title in a faded colour and no icon;
                // the icon image is still requested below.
                if (simpleDeviceInfo.getName() == null) {
                    deviceViewHolder.mTitle.setText(R.string.home_device_none);
                    deviceViewHolder.mTitle.setTextColor(mContext.getColor(R.color.color_30_percent_black));
                    deviceViewHolder.mIvIcon.setVisibility(View.GONE);
                } else {
                    deviceViewHolder.mIvIcon.setVisibility(View.VISIBLE);
                    deviceViewHolder.mTitle.setTextColor(mContext.getColor(R.color.color_85_black));
                    deviceViewHolder.mTitle.setText(simpleDeviceInfo.getName());
                }
                ImageManager.getInstance().loadImage(mContext, deviceViewHolder.mIvIcon, simpleDeviceInfo.getIcon());
                // The checkbox appears only in edit mode and only for named devices, and it shows
                // the stored flag.
                if (mIsEdit) {
                    if (simpleDeviceInfo.getName() == null) {
                        deviceViewHolder.mIvSelect.setVisibility(View.GONE);
                    } else {
                        deviceViewHolder.mIvSelect.setVisibility(View.VISIBLE);
                        deviceViewHolder.mIvSelect.setChecked(simpleDeviceInfo.isSelect());
                    }
                } else {
                    deviceViewHolder.mIvSelect.setVisibility(View.GONE);
                }
            }
        }
    }

    public int getSelectNumber() {
        // For example, 5 devices with 2 unselected give 3.
        return mDevices.size() - mNoSelectNumber;
    }

    public void setSelectAll() {
        // Toggles everything: if any device is unselected, all become selected and the count is 0;
        // if all were selected, all are cleared and the count becomes the list size. With an empty
        // list nothing is found unselected, so the else branch sets the count to 0.
        boolean noSelect = false;
        for (SimpleDeviceInfo device : mDevices) {
            if (!device.isSelect()) {
                noSelect = true;
                break;
            }
        }
        if (noSelect) {
            for (SimpleDeviceInfo device : mDevices) {
                device.setSelect(true);
            }
            mNoSelectNumber = 0;
        } else {
            for (SimpleDeviceInfo device : mDevices) {
                device.setSelect(false);
            }
            mNoSelectNumber = mDevices.size();
        }
        notifyDataSetChanged();
    }

    boolean hasSelectAll() {
        // True when no device is unselected, which includes an empty list.
        if (mNoSelectNumber == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasSelect() {
        // True when at least one device is selected; false for an empty list.
        if (mNoSelectNumber < mDevices.size()) {
            return true;
        } else {
            return false;
        }
    }

    public List<SimpleDeviceInfo> getDevice() {
        // Returns the adapter's own list, so changes made through it bypass mNoSelectNumber and
        // view notifications.
        return mDevices;
    }

    public interface DevicesSelectListener {
        void devicesSelected(int position, boolean check);
    }

    public interface SelectChangeListener {
        void onSelectChange();
    }

    public void setOnDevicesSelectListener(DevicesSelectListener devicesSelectListener) {
        mDevicesSelectListener = devicesSelectListener;
    }

    public SimpleDeviceInfo getItem(int position) {
        return mDevices.get(position);
    }

    /**
     * Looks up the row's views once; mItem is the click target that carries the position tag.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private NearCheckBox mIvSelect;
        private ImageView mIvIcon;
        private TextView mTitle;
        private View mItem;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.ll_item);
            mIvSelect = (NearCheckBox) itemView.findViewById(R.id.iv_select);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
