package com.heytap.smarthome.ui.group.addhome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

private const val TAG = "AddHomeAdapterX"

class AddHomeAdapter(private val vm: AddHomeViewModel) : ListAdapter<AddHomeItemWrapper, AddHomeAdapter.AddHomeVH>(
    AddHomeItemDiffCallBack()
) {

    var roomItemDraggedOffCallback: ((RecyclerView.ViewHolder)->Boolean?)? = null

    inner class AddHomeVH(private val b: ItemAddHomeBinding) :
        RecyclerView.ViewHolder(b.root) {
        init {
            b.item = vm
        }

        fun bindVHData(item: AddHomeItemWrapper, position: Int) {
            b.vm = vm
            b.itemInVh = item
            b.isShowBorderLine = !item.mIsLastInGroup
            b.executePendingBindings()

            b.root.setOnLongClickListener {
                roomItemDraggedOffCallback?.invoke(this)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddHomeVH {
        val b = ItemAddHomeBinding.inflate(LayoutInflater.from(parent.context))
        b.executePendingBindings()
        return AddHomeVH(b)
    }


    override fun onBindViewHolder(holder: AddHomeVH, position: Int) {
        holder.bindVHData(currentList[position],position)
    }


    class AddHomeItemDiffCallBack:DiffUtil.ItemCallback<AddHomeItemWrapper>() {
        override fun areItemsTheSame(
            oldItem: AddHomeItemWrapper,
            newItem: AddHomeItemWrapper
        ): Boolean {
            return oldItem.text == newItem.text
        }

        override fun areContentsTheSame(
            oldItem: AddHomeItemWrapper,
            newItem: AddHomeItemWrapper
        ): Boolean {
            return oldItem == newItem
        }

    }
}
