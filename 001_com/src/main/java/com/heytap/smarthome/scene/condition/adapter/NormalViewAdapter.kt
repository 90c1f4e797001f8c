/*
 * Backs a RecyclerView of scene condition rows in a fixed order: the data items first, then a
 * growable device list, then one load-more footer. Each row's view type picks its holder through
 * ConditionViewHolderFactory, and it also drives how the row is bound and whether it gets a card
 * background. The host fills devices with refreshData or addData and drives the footer through
 * showMoreLoading, showMoreViewNoData and showLoadMoreError. Clicks and retry requests go back
 * through the AdapterListener set by setOnAdapterItemClickListener. While isLoading is true, the
 * row count comes from mItemCount and every row past data is shimmer.
 */
package com.heytap.smarthome.scene.condition.adapter

import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo
import com.heytap.smarthome.scene.condition.adapter.viewHolder.ContentViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.DividerViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.LoadMoreFootHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.NoDataViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.ShimmerViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.TitleViewHolder
import com.heytap.smarthome.scene.data.NormalItemBaseData
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.util.NearCardUtils

class NormalViewAdapter(private val data: List<NormalItemBaseData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "AddSceneTaskActivity-NormalViewAdapter"
    }

    interface AdapterListener {
        fun jumpToModifySettings(data: NormalItemBaseData)

        fun jumpToModifyDeviceSettings(bo: DeviceDetailBo)

        fun loadMoreDevices()
    }

    private var adapterListener: AdapterListener? = null
    /**
     * Row count used only while isLoading. It starts at data.size and setItemCount can override
     * it.
     */
    private var mItemCount = 0
    private var isLoading // 加载状态
            = false
    /**
     * Footer state handed to LoadMoreFootHolder: 0 after a retry tap, 1 for an error with
     * errorMessage, 2 for loading, 3 when there are no more devices.
     */
    private var footerLoadingState = 0
    private var errorMessage = ""
    private val devices = ArrayList<DeviceDetailBo>()

    init {
        mItemCount = data.size
    }

    /**
     * Maps a position onto data first, then onto devices; the footer position and anything out of
     * range give null. For example, with 3 data rows and 2 devices, position 4 is devices[1] and
     * position 5 is null.
     */
    private fun getItem(position: Int): Any? {
        val itemCount = data.size + devices.size
        if (position in 0 until itemCount) {
            return if (position < data.size) {
                data[position]
            } else {
                devices[position - data.size]
            }
        }
        return null
    }

    /**
     * Equals the footer's position, since the footer sits right after the last device, so the
     * footer-state methods redraw exactly that row.
     */
    private val lastItemPosition: Int
        get() = data.size + devices.size

    /**
     * Appends a page of devices, dropping the placeholder first so it does not stay above the real
     * devices.
     */
    fun addData(deviceList: List<DeviceDetailBo>) {
        // A lone type-5 entry is the "no data" placeholder
        if (devices.size == 1 && devices[0].type == 5) {
            devices.clear()
        }
        devices.addAll(deviceList)
        notifyDataSetChanged()
    }

    /**
     * Outside loading, the extra 1 is the footer: 3 data rows plus 2 devices give 6 rows.
     */
    override fun getItemCount(): Int {
        return if (isLoading) {
            mItemCount
        } else {
            data.size + devices.size + 1
        }
    }

    /**
     * Data rows keep their own type even while loading. The position == itemCount test has to come
     * before the devices lookup, or the footer position would index past the end of devices.
     */
    override fun getItemViewType(position: Int): Int {
        LogUtil.d(TAG, "getItemViewType position=$position")
        val itemCount = data.size + devices.size
        // 22 shimmer, 6 load-more footer, 5 no data, 4 device
        return if (position < data.size) {
            data[position].type
        } else if (isLoading) {
            22
        } else if (position == itemCount) {
            6
        } else if (devices[position - data.size].type == 5) {
            5
        } else 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder: i = $position")
        val item = getItem(position)
        if (holder is DividerViewHolder) {
            holder.update()
        } else if (holder is TitleViewHolder) {
            if (item is NormalItemBaseData) {
                holder.update(item)
            } else {
                LogUtil.w(TAG, "showTitle,object is null,return it.")
            }
        } else if (holder is NoDataViewHolder) {
            NearCardListHelper.setItemCardBackground(
                holder.itemView,
                NearCardUtils.getCardBackgroundType(position, nearCardCallback)
            )
        } else if (holder is ShimmerViewHolder) {
            holder.update()
            NearCardListHelper.setItemCardBackground(
                holder.contentView,
                NearCardUtils.getCardBackgroundType(position, nearCardCallback)
            )
        } else if (holder is LoadMoreFootHolder) {
            // Runs when the footer asks to retry: it resets the state to 0 and redraws the footer
            // before asking the listener for the next page.
            holder.update(footerLoadingState, errorMessage) {
                footerLoadingState = 0
                notifyItemChanged(lastItemPosition)
                if (adapterListener != null) {
                    adapterListener!!.loadMoreDevices()
                }
            }
        } else if (holder is ContentViewHolder) {
            NearCardListHelper.setItemCardBackground(
                holder.itemView,
                NearCardUtils.getCardBackgroundType(position, nearCardCallback)
            )
            // Type 4 rows bind a device and type 2 rows bind a task; any other type that reaches
            // ContentViewHolder only gets its card background.
            when (getItemViewType(position)) {
                4 -> holder.updateByDevice(item as? DeviceDetailBo) {
                    if (item is DeviceDetailBo) {
                        adapterListener?.jumpToModifyDeviceSettings(
                            item
                        )
                    }
                }

                2 -> holder.updateByTask(item as? NormalItemBaseData) {
                    if (item is NormalItemBaseData) {
                        // A conflicting task shows a toast instead of opening its settings.
                        if (item.isConflict) {
                            ToastUtil.getInstance()
                                .showToast(R.string.scene_condition_conflict_toast)
                        } else {
                            adapterListener?.jumpToModifySettings(item)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConditionViewHolderFactory.create(parent, viewType)
    }

    /**
     * Replaces every device, including a no-data placeholder, whereas addData appends.
     */
    fun refreshData(deviceList: List<DeviceDetailBo>) {
        devices.clear() // 先清空当前数据
        devices.addAll(deviceList) // 将刷新后的设备列表添加到设备列表中
        notifyDataSetChanged() // 通知RecyclerView数据已更改
    }

    fun setItemCount(itemCount: Int) {
        mItemCount = itemCount
    }

    fun setOnAdapterItemClickListener(listener: AdapterListener) {
        this.adapterListener = listener
    }

    /**
     * Puts the footer into the error state and keeps msg for it to show on its next bind.
     */
    fun showLoadMoreError(msg: String) {
        footerLoadingState = 1
        errorMessage = msg
        notifyItemChanged(lastItemPosition)
    }

    /**
     * Passing false leaves the footer state unchanged and only redraws the footer.
     */
    fun showMoreLoading(isLoading: Boolean) {
        if (isLoading) {
            footerLoadingState = 2
        }
        notifyItemChanged(lastItemPosition)
    }

    fun showMoreViewNoData() {
        footerLoadingState = 3
        notifyItemChanged(lastItemPosition)
    }

    /**
     * Adds the type-5 placeholder only when there are no devices; it takes position data.size and
     * pushes the footer one row down. refreshData or addData later remove it.
     */
    fun showNoData() {
        if (devices.isNotEmpty()) {
            return
        }
        val bo = DeviceDetailBo()
        bo.type = 5
        devices.add(bo)
        notifyItemChanged(data.size)
    }

    /**
     * Tells NearCardUtils the row count and which rows are cards, so getCardBackgroundType can
     * pick a background for each position.
     */
    private val nearCardCallback: NearCardUtils.NearCardCallback = object : NearCardUtils.NearCardCallback {
        override fun getListCount(): Int {
            return itemCount
        }

        // Tips, dividers, load-more footers and titles are not drawn as cards
        override fun isCard(position: Int): Boolean {
            val itemViewType = getItemViewType(position)
            return !(
                    itemViewType == 10 || itemViewType == 3 ||
                            itemViewType == 6 || itemViewType == 1
                    )
        }
    }
}
