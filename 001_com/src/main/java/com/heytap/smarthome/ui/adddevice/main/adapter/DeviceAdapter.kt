/*
 * Binds MenuBrand entries into item_device rows and sizes each content cell to one column of a 4,
 * 8 or 12 column grid picked from the screen width in dp. updateItemHeightList measures every
 * entry off-screen in one inflated view and caches the heights. getItemHeightByPosition and
 * bindHolder read that cache, so it must be filled after the data is set. Entries with displayType
 * 1 show as product header text, and those with displayType 2 show as enabled content cells.
 */
package com.heytap.smarthome.ui.adddevice.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.internal.ViewUtils.dpToPx
import com.heytap.smarthome.base.BaseRecycleAdapter
import com.heytap.smarthome.base.BaseRecycleViewHolder
import com.heytap.smarthome.basic.util.UIUtil.getScreenHeight
import com.heytap.smarthome.basic.util.UIUtil.getScreenWidth
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandResponse.MenuBrand
import com.heytap.smarthome.util.DensityUtil.px2dip

class DeviceAdapter : BaseRecycleAdapter<MenuBrand> {

    /**
     * Pixel width of one grid column, shared by measureHeight and bindHolder for the content cell.
     */
    private var itemWidth: Int = 0
    /**
     * Measured heights by position, filled only by updateItemHeightList; reads before it runs
     * throw.
     */
    private val itemHeightList = ArrayList<Int>()


    constructor(list: List<MenuBrand>, context: Context) : super(context, list) {

        val widthDp = px2dip(mContext, getScreenWidth(mContext))
        val rightPaddingDp = dpToPx(mContext, 48).toInt()

        // Column count from the width in dp: below 640 gives 4, below 840 gives 8, otherwise 12.
        val col = when {
            widthDp < 640 -> 4
            widthDp < 840 -> 8
            else -> 12
        }

        // Screen width minus the 8dp gaps between columns and 48dp of padding, split evenly; e.g.
        // 1080px at density 3 is 360dp, so 4 columns: (1080 - 24*3 - 144) / 4 = 216.
        itemWidth =
            ((getScreenWidth(mContext) - dpToPx(mContext, 8) * (col - 1) - rightPaddingDp) / col).toInt()
    }


    /**
     * Lays out the given view as the entry at position would be bound and returns its natural
     * height; the same view is reused for every position, so every value that varies is set again
     * on each call.
     */
    private fun measureHeight(itemView: View, position: Int): Int {
        val tvLabel = itemView.findViewById<TextView>(R.id.devName)
        val tvProduct = itemView.findViewById<TextView>(R.id.productTv)

        tvLabel.text = mList[position].categoryName
        tvProduct.text = mList[position].parentBrandName

        val contentView = itemView.findViewById<View>(R.id.content)


        tvProduct.visibility = if (mList[position].displayType == 1) View.VISIBLE else View.GONE
        contentView.visibility = if (mList[position].displayType == 2) View.VISIBLE else View.GONE

        val marginTop = 8

        val layoutParamsContent = (contentView.layoutParams as RelativeLayout.LayoutParams).apply {
            width = itemWidth
            marginStart = dpToPx(mContext, marginTop).toInt()
        }

        contentView.layoutParams = layoutParamsContent


        val layoutParamsTv =
            (tvProduct.layoutParams as RelativeLayout.LayoutParams).apply {

                if (position == mList.size - 1) {
                    // 最后一个item 的tvProduct的高度，其余item固定为28dp
                    height = getScreenHeight(mContext) - dpToPx(mContext, 294).toInt()
                } else {
                    height = dpToPx(mContext, 28).toInt()
                }
            }
        tvProduct.layoutParams = layoutParamsTv

        // UNSPECIFIED in both directions lets the detached view take its natural size, with
        // nothing to constrain it.
        itemView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        return itemView.measuredHeight
    }

    fun getItemHeightByPosition(posDeviceId: Int): Int {
        return itemHeightList[posDeviceId]
    }

    override fun getLayoutId(position: Int) = R.layout.item_device


    fun updateItemHeightList() {
        val size = mList.size
        itemHeightList.clear()
        // One detached view serves for measuring all entries; an empty list leaves the cache
        // empty.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_device, null)
        for (i in 0 until size) {
            val height = measureHeight(inflate, i)
            itemHeightList.add(height)
        }

    }

    override fun bindHolder(
        baseRecycleViewHolder: BaseRecycleViewHolder,
        t: MenuBrand,
        position: Int) {

        val productTv = baseRecycleViewHolder.getView(R.id.productTv) as View

        val layoutParams = productTv.layoutParams as RelativeLayout.LayoutParams


        if (position == 0) {
            // 第一个item 利用topMargin来堵住
            val topMargin = dpToPx(mContext, 496) / 2
            layoutParams.topMargin = topMargin.toInt()
        }else{
            // Reset needed because a recycled holder may last have shown position 0.
            layoutParams.topMargin = 0
        }

        // Reads the last cached height, so updateItemHeightList must have run for the current list
        // or this throws.
        if (position == mList.size - 1) {
            // 最后一个item 的productTv的高度取测量出的整体高度，其余item固定为28dp
            layoutParams.height = itemHeightList[mList.size - 1]
        }else{
            layoutParams.height = dpToPx(mContext, 28).toInt()
        }



        // Product headers (displayType 1) get a 24dp start inset, every other type 8dp.
        val marginStart = if(t.displayType == 1){
            dpToPx(mContext, 24).toInt()
        }else{
            dpToPx(mContext, 8).toInt()
        }
        layoutParams.marginStart = marginStart

        productTv.layoutParams = layoutParams




        val contentView = baseRecycleViewHolder.getView(R.id.content) as View

        val layoutParamsContent =
            (contentView.layoutParams as RelativeLayout.LayoutParams).apply {
                width = itemWidth
                this.marginStart = dpToPx(mContext, 8).toInt()
            }
        contentView.layoutParams = layoutParamsContent

        baseRecycleViewHolder.setTextView(R.id.devName, t.categoryName)
            .setVisibility(R.id.productTv, t.displayType == 1)
            .setVisibility(R.id.content, t.displayType == 2)
            .setTextView(R.id.productTv, t.parentBrandName)
            .loadImageView(R.id.devIcon, t.icon)

        // Only content cells (displayType 2) are enabled; header rows stay disabled.
        baseRecycleViewHolder.itemView.isEnabled =t.displayType == 2

    }
}
