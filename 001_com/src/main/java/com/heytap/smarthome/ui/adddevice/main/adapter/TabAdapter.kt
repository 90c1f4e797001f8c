/*
 * Binds MeunBrandGroup entries into item_tab rows and tracks which tab is selected.
 * updateItemHeightList must run first: it measures each brand name in bold at tabWidth in one
 * detached view, caching the heights and line counts that bindHolder reads by position. bindHolder
 * splits each cached height into margins and text height, then styles the selected tab bold and
 * darker. On click it records a statistic before calling onItemClickListenerBlock. Callers can
 * also read single cached heights or their total.
 */
package com.heytap.smarthome.ui.adddevice.main.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.internal.ViewUtils.dpToPx
import com.heytap.smarthome.base.BaseRecycleAdapter
import com.heytap.smarthome.base.BaseRecycleViewHolder
import com.heytap.smarthome.basic.util.UIUtil.getScreenWidth
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandResponse.MeunBrandGroup
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil.recordClickManufacture
import com.heytap.smarthome.util.DensityUtil.px2dip

class TabAdapter : BaseRecycleAdapter<MeunBrandGroup> {

    val list: List<MeunBrandGroup>

    /**
     * Measured row heights by position; only updateItemHeightList fills it.
     */
    var itemHeightList = ArrayList<Int>()
    /**
     * Line count of each bold-measured name, used to cap maxLines when binding.
     */
    var itemLineCounts = ArrayList<Int>()
    var tabTextSizeList = ArrayList<Int>()
    /**
     * Extra bottom margin in pixels, added only to the last tab.
     */
    var lastMarginBottom = 0

    /** tab宽度，宽屏下占两列 */
    private var tabWidth: Int = 0


    constructor(list: List<MeunBrandGroup>, context: Context) : super(context, list) {
        this.list = list

        val widthDp = px2dip(context, getScreenWidth(mContext))
        val rightPaddingDp = dpToPx(mContext, 48).toInt()

        // Narrow screens use one 4-column cell; wider ones use two cells of an 8 or 12 column
        // grid. E.g. 2000px at density 2.5 is 800dp, so 8 columns: (2000 - 20*7 - 120) / 8 = 217
        // after truncation, doubled to 434.
        if (widthDp < 640) {

            val col = 4
            tabWidth =
                ((getScreenWidth(mContext) - dpToPx(mContext, 8) * (col - 1) - rightPaddingDp) / col).toInt()
        } else if (widthDp < 840) {

            val col = 8
            tabWidth =
                ((getScreenWidth(mContext) - dpToPx(mContext, 8) * (col - 1) - rightPaddingDp) / col).toInt() * 2
        } else {

            val col = 12
            tabWidth =
                ((getScreenWidth(mContext) - dpToPx(mContext, 8) * (col - 1) - rightPaddingDp) / col).toInt() * 2
        }

    }


    /**
     * Sets the bold name at tabWidth on the shared view, measures it unconstrained and appends the
     * resulting line count, so calls must go in position order after itemLineCounts is cleared.
     */
    private fun measureHeight(itemView: View, position: Int): Int {
        val tvTabName = itemView.findViewById<TextView>(R.id.tabName)
        tvTabName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)// 按粗体测量，避免measure不准
        tvTabName.text = mList[position].brandName

        val layoutParams = tvTabName.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = tabWidth
        tvTabName.layoutParams = layoutParams

        itemView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        itemLineCounts.add(tvTabName.lineCount)
        return itemView.measuredHeight
    }

    fun getItemHeightByPosition(position: Int): Int {
        // Returns 0 instead of throwing when no height is cached for that position.
        return if (position < itemHeightList.size) itemHeightList[position] else 0
    }

    override fun getLayoutId(position: Int) = R.layout.item_tab

    var onItemClickListenerBlock: ((pos: Int) -> Unit)? = null

    private var currentSelectedPos = 0


    fun getTotalItemHeight(): Int {
        var totalHeight = 0
        itemHeightList.forEach {
            totalHeight += it
        }
        return totalHeight
    }

    /**
     * Rebinds every row so both the old and the new tab restyle.
     */
    fun setCurrentSelectedPos(currentSelectedPos: Int) {
        this.currentSelectedPos = currentSelectedPos
        notifyDataSetChanged()
    }

    fun updateItemHeightList() {
        val size = mList.size
        itemHeightList.clear()
        itemLineCounts.clear()
        tabTextSizeList.clear()
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null)


        for (i in 0 until size) {

            val height = measureHeight(inflate, i)
            itemHeightList.add(height)


        }

    }


    override fun bindHolder(
        baseRecycleViewHolder: BaseRecycleViewHolder,
        t: MeunBrandGroup,
        position: Int) {

        val tvTabName =
            baseRecycleViewHolder.getView(R.id.tabName) as TextView

        val marginVertical = 16

        val layoutParams =
            (tvTabName.layoutParams as RelativeLayout.LayoutParams).apply {

                // First tab: half of 496dp in pixels plus 16, e.g. at density 3, 1488 / 2 + 16 =
                // 760.
                if (position == 0) {
                    var topMargin = dpToPx(mContext, 496) / 2
                    topMargin += marginVertical

                    this.topMargin = topMargin.toInt()
                }else{
                    // Here topMargin is the receiver's layout param; resetting it clears the
                    // first-row margin on reused holders.
                    topMargin = dpToPx(mContext, marginVertical).toInt()
                }

                if (position == mList.size - 1) {
                    val bottomMargin = dpToPx(mContext, marginVertical)

                    this.bottomMargin = bottomMargin.toInt() + lastMarginBottom
                }else{
                    bottomMargin = dpToPx(mContext, marginVertical).toInt()
                }

                width = tabWidth
                // Margins are taken out of the cached height so that margins and text together
                // match it; e.g. a middle tab cached at 300px at density 3 gets 300 - 48 - 48 =
                // 204.
                this.height = itemHeightList[position] - topMargin - bottomMargin

            }
        tvTabName.layoutParams = layoutParams


        // Throws unless line counts were cached for this position.
        tvTabName.maxLines = itemLineCounts[position]
        baseRecycleViewHolder
            .setTextView(R.id.tabName, t.brandName)
            .setTextViewStyle(
                R.id.tabName,
                if (currentSelectedPos == position) Typeface.BOLD else Typeface.NORMAL)
            .setTextColor(
                R.id.tabName,
                if (currentSelectedPos == position) R.color.black_d9000000 else R.color.black_8c000000)

        // Records the click before notifying the listener; selection itself only changes through
        // setCurrentSelectedPos.
        tvTabName.setOnClickListener {
            recordClickManufacture(t)
            onItemClickListenerBlock?.invoke(position)
        }
    }

}
