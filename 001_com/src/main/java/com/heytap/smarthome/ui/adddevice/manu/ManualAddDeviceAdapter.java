/*
 * Binds manufacturer brands to clickable rows of icon and name; a row tap records statistics and
 * opens the category screen for that brand. Incoming lists pass through filterCpuAbi, which on
 * 64-bit ABIs drops entries whose quick-app package is on a fixed list before they reach mData.
 * setData replaces the rows and addData appends to them, and both ignore null or empty input. One
 * shared click listener serves every row and finds its item through the position stored in a view
 * tag at bind time. The flow flag given to init is forwarded with each jump.
 */
package com.heytap.smarthome.ui.adddevice.manu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.addDevice.ManufacturerBrandInfo;
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ManualAddDeviceAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * The only row type; getDefItemViewType returns it for every position, so each data row is
     * created and bound as a DeviceViewHolder.
     */
    private static final int ITEM_TYPE_DEVICE = 100;
    /**
     * Rows kept after filtering; getItem and the click tag both index into this list.
     */
    private List<ManufacturerBrandInfo> mData = new ArrayList<>();
    private boolean mConfigNetwork;
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void noDoubleClick(View v) {
            // The id check limits the shared listener to row containers; the position comes from
            // the tag written in onBindDefViewHolder, so the tap resolves to the item that row was
            // last bound to.
            if (v.getId() == R.id.ll_item) {
                final int position = (Integer) v.getTag(R.id.view_id_item);
                final ManufacturerBrandInfo dto = (ManufacturerBrandInfo) getItem(position);
                if (null == dto) {
                    LogUtil.e(SdkUtil.TAG, "click error dto null");
                    return;
                }
                // Statistics are recorded before the jump, with the whole item serialized as JSON
                // into the page's extra info.
                StatisticsMeUtil.recordClickManufacture(dto);
                StatisticsPageUtil.getInstance().setExtraInfo(StatisticsCommonUtil.toJson(dto));
                MainJumpUtil.jumpCategoryActivity(
                        mContext, dto.getManufactureCode(), dto.getBrandId(),
                        dto.getName(), dto.getQuickAppPackageName(),
                        mConfigNetwork);
            }
        }
    };

    public ManualAddDeviceAdapter(Activity context) {
        super(context);
    }


    public void clearData() {
        this.mData.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ManufacturerBrandInfo> list) {
        // A null or empty list is ignored, so it cannot wipe rows already shown; a non-empty list
        // that filtering empties still clears them.
        if (!ListUtils.isNullOrEmpty(list)) {
            mData.clear();
            list = filterCpuAbi(list);
            mData.addAll(list);
            notifyDataSetChanged();
        }

    }

    public void addData(List<ManufacturerBrandInfo> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            // Filtered the same way as in setData, then appended so pages accumulate.
            list = filterCpuAbi(list);
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for null or empty input and the same list object on other ABIs; only on
     * arm64-v8a or x86_64 does it build a new filtered copy.
     */
    public List<ManufacturerBrandInfo> filterCpuAbi(List<ManufacturerBrandInfo> list) {
        if (!ListUtils.isNullOrEmpty(list)) {
            /**
             * 64位手机不支持
             */
            if ("arm64-v8a".equals(DeviceUtil.getCpuAbi())||"x86_64".equals(DeviceUtil.getCpuAbi())){
                List<ManufacturerBrandInfo> newlist = new ArrayList<>();
                List<ManufacturerBrandInfo> delList = new ArrayList<>();
                // Three packages are dropped on any 64-bit device and two more only when
                // DeviceUtil.isTablet is true; for example, a 64-bit phone given four items, one
                // of them with one of the first three packages, gets three back.
                for (ManufacturerBrandInfo vendorInfoDTO : list) {
                    if ("com.ezviz.quickapp".equals(vendorInfoDTO.getQuickAppPackageName())) {//萤石
                        delList.add(vendorInfoDTO);
                    } else if ("com.imoulife.quickapp".equals(vendorInfoDTO.getQuickAppPackageName())) {
                        delList.add(vendorInfoDTO);
                    } else if ("com.tuya.quickapp".equals(vendorInfoDTO.getQuickAppPackageName())
                            || ("com.auxhome.quickoppo".equals(vendorInfoDTO.getQuickAppPackageName())
                            && DeviceUtil.isTablet())|| ("com.orvibo.home".equals(vendorInfoDTO.getQuickAppPackageName()) && DeviceUtil.isTablet())) {
                        delList.add(vendorInfoDTO);
                    }
                }
                // Copying first and removing afterwards leaves the caller's list unchanged.
                newlist.addAll(list);
                newlist.removeAll(delList);
                return newlist;
            }
            return list;
        }
        return null;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return ITEM_TYPE_DEVICE;
    }

    @Override
    public int getDefItemCount() {
        return mData.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_DEVICE) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.add_device_list_item, parent, false);
            holder = new DeviceViewHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_TYPE_DEVICE) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // Rows share one listener, and the position tag is rewritten on every bind, so a
            // recycled view points at its new item.
            deviceViewHolder.itemLayout.setOnClickListener(mNoDoubleClickListener);
            deviceViewHolder.itemLayout.setTag(R.id.view_id_item, position);
            ManufacturerBrandInfo dto = (ManufacturerBrandInfo) getItem(position);
            // A null item still leaves the listener and tag set; the click handler checks for null
            // itself.
            if (dto == null) {
                return;
            }
            if (!TextUtils.isEmpty(dto.getIcon())) {
                ImageManager.getInstance().loadImage(mContext, deviceViewHolder.ivCompany, dto.getIcon(), R.drawable.shape_add_device_default_icon);
            }
            if (!TextUtils.isEmpty(dto.getName())) {
                deviceViewHolder.tvCompany.setText(dto.getName());
            }

        }
    }


    /**
     * Ids are the row positions, so an item's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the raw element; an index outside mData throws IndexOutOfBoundsException rather than
     * returning null.
     */
    public Object getItem(int position) {
        return mData.get(position);
    }


    /**
     * Holds the row container, icon and name views, looked up once for each inflated row.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        ImageView ivCompany;
        TextView tvCompany;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            ivCompany = (ImageView) itemView.findViewById(R.id.iv_company);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
        }
    }

    /**
     * Until this is called the flag is false, so clicks before it jump with the flag off.
     */
    public void init(boolean mConfigNetwork) {
        this.mConfigNetwork = mConfigNetwork;
    }
}
