/*
 * Feeds a horizontal list of discovered devices to a RecyclerView and mirrors the same list into a
 * scrolling banner. addData and addDatas merge incoming devices by key: a known key only refreshes
 * that entry's receive time, and a new one is appended while fewer than ten rows exist and the
 * device is marked shown. A self-rescheduling check runs every two seconds while the list is
 * non-empty and drops entries that have not been refreshed for thirty seconds. List changes happen
 * under the adapter's lock, while RecyclerView and banner notifications are posted as tasks
 * through UIUtil.
 */
package com.heytap.smarthome.ipc.halfcreen;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.scrollBanner.Banner;
import com.heytap.smarthome.ui.scrollBanner.ScaleInTransformer;
import com.heytap.smarthome.ui.widget.ImageHolderCreator;
import com.heytap.smarthome.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

class AudoFindDevicesAdapter extends RecyclerView.Adapter {
    private static String TAG = "AudoFindDevicesAdapter";
    private Banner mBanner;
    /**
     * True while the timeout loop is scheduled; addData starts the loop only when this is false,
     * so repeated adds do not stack several loops.
     */
    private boolean mCheckTaskRun = false;
    private final Context mContext;
    private AudoFindDevicesAdapter.OnItemRemoveListener mOnItemRemoveListener;
    /**
     * Walks mDatas and removes each entry whose receive time is at least 30000 ms old; after a
     * removal i is decremented, so the next step checks the same index, which now holds the
     * following entry. For example, with three entries where index 1 is stale, it removes index 1
     * and then checks the old index 2 at index 1. It then calls runCheckDeviceTimeOut, which
     * reposts this runnable two seconds later unless the loop has been stopped or the list is
     * empty.
     */
    private Runnable mRun = new Runnable() {
        public void run() {
            if (AudoFindDevicesAdapter.this.mDatas != null) {
                int i = 0;
                while (i < AudoFindDevicesAdapter.this.mDatas.size()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Long receivTime = AudoFindDevicesAdapter.this.mDatas.get(i).getReceivTime();
                    LogUtil.d(AudoFindDevicesAdapter.TAG, "currentTimeMillis = " + currentTimeMillis + "  receivTime=" + receivTime);
                    if (currentTimeMillis - receivTime.longValue() >= 30000) {
                        // Passes isForUser as false, which removeDevice forwards to the remove
                        // listener.
                        AudoFindDevicesAdapter.this.removeDevice(i, false);
                        i--;
                    }
                    i++;
                }
            }
            AudoFindDevicesAdapter.this.runCheckDeviceTimeOut();
        }
    };
    private final int mItemLeftRightPading;
    private final int mItemPading;
    private boolean mIsStopCheckTask;
    private ArrayList<DiscoveryBoWrapper> mDatas;

    class MyHolder extends RecyclerView.ViewHolder {
        public final ImageView deviceIcon;

        public MyHolder(@NonNull View view) {
            super(view);
            this.deviceIcon = (ImageView) view.findViewById(R.id.iv_item_device_icon);
        }
    }

    public interface OnItemRemoveListener {
        void onItemRemoved(int position, boolean isForUser);
    }

    public AudoFindDevicesAdapter(Context context, Banner banner) {
        this.mItemPading = DensityUtil.dip2px(context, 19.0f);
        // Edge padding for the first and last rows is half the screen width minus 114, passed
        // through dip2px; for a width value of 360, 180 - 20 - 94 = 66 is converted.
        this.mItemLeftRightPading = DensityUtil.dip2px(context, (DensityUtil.getAndroidScreenWidth(context) / 2.0f) - 20.0f - 94.0f);
        this.mBanner = banner;
        this.mContext = context;
        this.mDatas = new ArrayList<>();
    }

    /**
     * Reapplies the page margin, the scale transformer and the current mDatas to the banner; it is
     * called after each insertion so the banner shows the same devices as the list.
     */
    private void refreshBannerData() {
        this.mBanner.setPageMargin(UIUtil.dip2px(this.mContext, 50.0f), UIUtil.dip2px(this.mContext, 0.0f)).setPageTransformer(true, new ScaleInTransformer()).setPageData(this.mContext, this.mDatas, new ImageHolderCreator());
    }

    /**
     * Does nothing once stopCheckTask has been called. Otherwise a null or empty list clears
     * mCheckTaskRun, which ends the loop until the next addData, and a non-empty list schedules
     * mRun to run after 2000 ms.
     */
    private synchronized void runCheckDeviceTimeOut() {
        if (!this.mIsStopCheckTask) {
            this.mCheckTaskRun = true;
            if (this.mDatas == null || this.mDatas.size() <= 0) {
                this.mCheckTaskRun = false;
            } else {
                UIUtil.postTaskSafelyDelay(this.mRun, 2000);
            }
        }
    }

    public synchronized void addData(DiscoveryBoWrapper data) {
        // Entries are matched by this key; a null or empty key never matches an existing entry, so
        // that device is treated as new and still faces the size limit and the isShow check.
        String titleKey = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(data);
        Log.d(TAG, "addData size=" + this.mDatas.size() + "  key=" + titleKey);
        boolean isContain = false;
        int position = 0;
        int i = 0;
        while (true) {
            if (i >= this.mDatas.size()) {
                break;
            } else if (StringUtil.isNotNullOrEmpty(titleKey) && titleKey.equals(DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(this.mDatas.get(i)))) {
                isContain = true;
                position = i;
                break;
            } else {
                i++;
            }
        }
        // A known device is not added again and the incoming object is dropped; refreshing the
        // existing entry's receive time keeps it from expiring in the timeout check.
        if (isContain) {
            LogUtil.d(TAG, "updata ReceiveTime position=" + position);
            this.mDatas.get(position).setReceivTime(System.currentTimeMillis());
        } else if (getItemCount() < 10 && data.isShow()) {
            this.mDatas.add(data);
            // The position is captured now because mDatas may change before the posted task runs.
            // The previous row is also notified so it rebinds its padding, since it is no longer
            // the last row.
            final int insertedPosition = this.mDatas.size() - 1;
            UIUtil.postTaskSafely(new Runnable() {
                public void run() {
                    AudoFindDevicesAdapter.this.notifyItemInserted(insertedPosition);
                    AudoFindDevicesAdapter.this.notifyItemChanged(insertedPosition - 1);
                    AudoFindDevicesAdapter.this.refreshBannerData();
                }
            });
        }
        if (!this.mCheckTaskRun) {
            runCheckDeviceTimeOut();
        }
    }

    /**
     * Stamps every wrapper with one shared receive time before merging, so a batch expires
     * together. addData is synchronized on the same adapter, and Java monitors are reentrant, so
     * the nested call does not block.
     */
    public synchronized void addDatas(List<DiscoveryBoWrapper> discoveryBoWrappers) {
        long currentTimeMillis = System.currentTimeMillis();
        Log.d(TAG, "currData size=" + this.mDatas.size() + "  time=" + currentTimeMillis);
        for (DiscoveryBoWrapper wrapper : discoveryBoWrappers) {
            wrapper.setReceivTime(currentTimeMillis);
            addData(wrapper);
        }
    }

    public int getCurrentPage() {
        return this.mBanner.getCurrentPager();
    }

    /**
     * Returns the backing list itself, so changes made by callers change the adapter's data
     * directly.
     */
    public synchronized List<DiscoveryBoWrapper> getDatas() {
        return this.mDatas;
    }

    /**
     * Returns null for a negative or out-of-range position instead of throwing.
     */
    public DiscoveryBoWrapper getItem(int position) {
        LogUtil.d(TAG, "getItem  =" + this.mDatas.size() + "  position=" + position);
        if (this.mDatas == null || this.mDatas.size() <= position || position < 0) {
            return null;
        }
        return this.mDatas.get(position);
    }

    public int getItemCount() {
        int size = this.mDatas.size();
        Log.d(TAG, "getItemCount size= " + size);
        return size;
    }

    public Runnable getRunnable() {
        return this.mRun;
    }

    /**
     * Padding depends on position. The first and last rows get the wide edge padding on their
     * outer side and mItemPading on the inner side, mirrored when the layout is right-to-left, and
     * middle rows get mItemPading on both sides. A lone row is position 0, so only the first-row
     * branch applies to it.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Log.d(TAG, "onBindViewHolder position = " + position);
        if (position == 0) {
            if (AppUtil.isRTL()) {
                viewHolder.itemView.setPadding(this.mItemPading, 0, this.mItemLeftRightPading, 0);
            } else {
                viewHolder.itemView.setPadding(this.mItemLeftRightPading, 0, this.mItemPading, 0);
            }
        } else if (position == this.mDatas.size() - 1) {
            if (AppUtil.isRTL()) {
                viewHolder.itemView.setPadding(this.mItemLeftRightPading, 0, this.mItemPading, 0);
            } else {
                viewHolder.itemView.setPadding(this.mItemPading, 0, this.mItemLeftRightPading, 0);
            }
        } else {
            viewHolder.itemView.setPadding(this.mItemPading, 0, this.mItemPading, 0);
        }
        MyHolder holder = (MyHolder) viewHolder;
        // Skips icon loading when the entry has no discovery object, and the holder's image view
        // is left as it was.
        if (this.mDatas.get(position).getDiscoveryBo() == null) {
            LogUtil.d(TAG, "getDiscoveryBo null");
            return;
        }
        Glide.with(holder.itemView).load(this.mDatas.get(position).getDiscoveryBo().getIcon()).into(holder.deviceIcon);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.d(TAG, "onCreateViewHolder viewType = " + i);
        return new MyHolder(LayoutInflater.from(this.mContext).inflate(R.layout.half_screen_autofind_item_device_list, viewGroup, false));
    }

    /**
     * Removes the entry at once under the lock, then posts the notifications. Because removal
     * shifts indexes, removing the first row makes the new row 0 rebind with first-row padding,
     * and removing the last row (position now equal to the size) makes the new last row rebind.
     * The listener gets the position and isForUser after the banner has been notified.
     */
    public synchronized void removeDevice(final int position, final boolean isForUser) {
        Log.d(TAG, "removeDevice position=" + position);
        this.mDatas.remove(position);
        UIUtil.postTaskSafely(new Runnable() {
            public void run() {
                AudoFindDevicesAdapter.this.notifyItemRemoved(position);
                if (position == 0) {
                    Log.d(AudoFindDevicesAdapter.TAG, "removeDevice position notifyItemChanged=0");
                    AudoFindDevicesAdapter.this.notifyItemChanged(0);
                } else if (position == AudoFindDevicesAdapter.this.mDatas.size()) {
                    Log.d(AudoFindDevicesAdapter.TAG, "removeDevice position notifyItemChanged=" + (AudoFindDevicesAdapter.this.mDatas.size() - 1));
                    AudoFindDevicesAdapter.this.notifyItemChanged(AudoFindDevicesAdapter.this.mDatas.size() - 1);
                }
                AudoFindDevicesAdapter.this.mBanner.notifyDataState();
                if (AudoFindDevicesAdapter.this.mOnItemRemoveListener != null) {
                    AudoFindDevicesAdapter.this.mOnItemRemoveListener.onItemRemoved(position, isForUser);
                }
            }
        });
    }

    /**
     * Clears the list and refreshes both views right away on the calling thread, unlike the add
     * and remove paths, which post their notifications. It does not stop the timeout loop, which
     * ends itself on its next run when it finds the list empty.
     */
    public void resetData() {
        if (this.mDatas != null) {
            this.mDatas.clear();
        }
        notifyDataSetChanged();
        if (this.mBanner != null) {
            this.mBanner.notifyDataState();
        }
    }

    public void setOnItemRemoveListener(AudoFindDevicesAdapter.OnItemRemoveListener onItemRemoveListener) {
        this.mOnItemRemoveListener = onItemRemoveListener;
    }

    /**
     * Only sets the flag, and nothing in this class clears it. An mRun that is already posted
     * still runs once and removes stale entries, then stops rescheduling because
     * runCheckDeviceTimeOut checks this flag.
     */
    public void stopCheckTask() {
        this.mIsStopCheckTask = true;
    }
}
