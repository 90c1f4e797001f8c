/*
 * Adapter for the add-home room list that adds header and footer views around the rows diffed by
 * ListAdapter. Positions run headers first, then currentList, then footers. View types encode the
 * header or footer index, so onCreateViewHolder can return the matching stored view, while room
 * rows bind through data binding to the view model. A long press on a row passes its holder to
 * roomItemDraggedOffCallback, and onDestroy drops both callbacks.
 */
package com.heytap.smarthome.ui.group.addhome

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.heytap.smarthome.basic.common.ListItemPositionBean
import com.heytap.smarthome.mainrouter.databinding.ItemAddHomeBinding

private const val TAG = "AddHomeAdapterX"

class AddHomeAdapter(private val vm: AddHomeViewModel) : ListAdapter<AddHomeItemWrapper, RecyclerView.ViewHolder>(
    AddHomeItemDiffCallBack()
) {

    private var mAdapterListener: AdapterListener? = null
    /**
     * Header and footer views are kept as ready instances; onCreateViewHolder wraps them directly
     * instead of inflating.
     */
    private val mHeaderViews = mutableListOf<View>()
    private val mFooterViews = mutableListOf<View>()

    /** The form the add-home page builds: the room list with the page's header (name, location) and footer. */
    constructor(context: Context, vm: AddHomeViewModel, listener: AdapterListener, fragment: AddHomeFragment) : this(vm) {
        mAdapterListener = listener
        submitList(vm.mItemListLv.value)
    }

    interface AdapterListener {
        fun clearEditorFocus()
    }

    fun addHeaderView(view: View) {
        mHeaderViews.add(view)
        notifyDataSetChanged()
    }

    fun addFooterView(view: View) {
        mFooterViews.add(view)
        notifyDataSetChanged()
    }

    fun onConfigurationChanged(window: Window?) {
        notifyDataSetChanged()
    }

    fun onDestroy() {
        // Clears both callbacks so the adapter no longer holds the fragment's listener or the
        // long-press handler.
        mAdapterListener = null
        roomItemDraggedOffCallback = null
    }

    /**
     * Example: one header, five rooms and one footer give 7 positions.
     */
    override fun getItemCount(): Int = mHeaderViews.size + currentList.size + mFooterViews.size

    // Item positions are shifted by the headers, so the whole list is refreshed once the new list is in place.
    override fun submitList(list: List<AddHomeItemWrapper>?) {
        if (mHeaderViews.isEmpty()) super.submitList(list) else super.submitList(list) { notifyDataSetChanged() }
    }

    /**
     * Example with one header and five rooms: position 0 maps to 1000, positions 1 to 5 to
     * TYPE_ITEM, and position 6 to 2000 + 6 - 1 - 5 = 2000. Each header and footer gets its own
     * type, so RecyclerView never reuses one for another's slot. This holds while there are fewer
     * than 1000 headers.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < mHeaderViews.size -> TYPE_HEADER + position
        position >= mHeaderViews.size + currentList.size -> TYPE_FOOTER + position - mHeaderViews.size - currentList.size
        else -> TYPE_ITEM
    }

    var roomItemDraggedOffCallback: ((RecyclerView.ViewHolder)->Boolean?)? = null

    inner class AddHomeVH(private val b: ItemAddHomeBinding) :
        RecyclerView.ViewHolder(b.root) {
        init {
            b.item = vm
        }

        fun bindVHData(item: AddHomeItemWrapper, position: Int) {
            b.vm = vm
            b.itemInVh = item
            // The divider under a row is drawn unless the row is the last of its group or the only
            // one in it.
            b.isShowBorderLine = item.positionInGroup != ListItemPositionBean.POSITION_TAIL && item.positionInGroup != ListItemPositionBean.POSITION_FULL
            b.executePendingBindings()

            // The listener returns true, so the long press is consumed even when no callback is
            // set.
            b.root.setOnLongClickListener {
                roomItemDraggedOffCallback?.invoke(this)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Footer types are checked first because every footer type, from 2000 up, is also at least
        // TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) return object : RecyclerView.ViewHolder(mFooterViews[viewType - TYPE_FOOTER]) {}
        if (viewType >= TYPE_HEADER) return object : RecyclerView.ViewHolder(mHeaderViews[viewType - TYPE_HEADER]) {}
        val b = ItemAddHomeBinding.inflate(LayoutInflater.from(parent.context))
        b.executePendingBindings()
        return AddHomeVH(b)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is AddHomeVH) return
        // The adapter position minus the header count gives the index into currentList; header and
        // footer holders were already returned above without binding.
        holder.bindVHData(currentList[position - mHeaderViews.size], position - mHeaderViews.size)
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_HEADER = 1000
        private const val TYPE_FOOTER = 2000
    }


    class AddHomeItemDiffCallBack:DiffUtil.ItemCallback<AddHomeItemWrapper>() {
        override fun areItemsTheSame(
            oldItem: AddHomeItemWrapper,
            newItem: AddHomeItemWrapper
        ): Boolean {
            // Rows count as the same item when their text matches, so the diff pairs rows by text
            // alone.
            return oldItem.text == newItem.text
        }

        override fun areContentsTheSame(
            oldItem: AddHomeItemWrapper,
            newItem: AddHomeItemWrapper
        ): Boolean {
            // Data class equality compares only text and isChecked, the primary constructor
            // properties; positionInGroup from the base class is not part of it.
            return oldItem == newItem
        }

    }
}
