/*
 * Feeds a horizontally scrolling RecyclerView with either image items or fixed-width product
 * cards, picked by iType rather than by RecyclerView's view type. setData trims the list to whole
 * rows of rowCount and, for products, precomputes the discount layout flag before redrawing.
 * Binding stores the position in the view's tag and sends an exposure report. The shared click
 * listener uses that tag to send click statistics and open the item's deep link.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.viewholder.ProductCardViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.clickGoodsDataReport
import com.heytap.store.homemodule.statistics.exposeDataReportForRecommend
import com.heytap.store.homemodule.utils.DataUtil
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MultiScrollAdapter constructor(
    var context: Context,
    var iType: Int = TYPE_CONTENT_PRODUCT,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = ""
) : RecyclerView.Adapter<BaseRViewHolder<HomeItemDetail>>() {
    companion object {
        const val TAG = "MultiScrollAdapter"
        /**
         * These are the values for iType; onCreateViewHolder ignores its viewType argument and
         * uses iType for every item.
         */
        const val TYPE_CONTENT_IMAGE = 0
        const val TYPE_CONTENT_PRODUCT = 1
    }

    private val datas = ArrayList<HomeItemDetail>()

    /**
     * Used both to trim setData's list and as the group size for the discount flag. It must not be
     * zero, since setData takes the list size modulo it.
     */
    var rowCount = 1

    var moduleName = ""

    var productClassId = ""

    override fun getItemCount(): Int {
        return datas.size
    }

    private fun preSetData() {
        // Called with rowCount, a per-item test for a non-empty activity list, and a setter that
        // writes needDiscountLayout onto each goodsForm.
        DataUtil.preSetIfNeedLayoutFlagHor(rowCount, datas, {
            return@preSetIfNeedLayoutFlagHor !it?.goodsForm?.activityList.isNullOrEmpty()
        }) { home, needLayout -> home?.goodsForm?.needDiscountLayout = needLayout }
    }

    fun setData(list: List<HomeItemDetail>) {
        var temp = list;
        // Drops a trailing partial row: with rowCount 2 and 7 items, 7 % 2 = 1, so only the first
        // 6 items are kept.
        if (list.size % rowCount != 0) {
            temp = list.subList(0, list.size - list.size % rowCount);
        }
        datas.clear()
        datas.addAll(temp)
        // Only product content gets the discount flag pass.
        if (iType==TYPE_CONTENT_PRODUCT) {
            preSetData()
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
        // Out-of-range positions are skipped without tagging or reporting.
        if (NullObjectUtil.isIndexInOfBounds(datas, position)) {
            holder.itemView.tag = position
            holder.bindData(datas[position])
            exposeDataReportForRecommend(
                detailBean = datas[position],
                needSendData = holder.itemView,
                indexNum = position,
                tabName = tabName,
                moduleName = moduleName,
                productClassId = productClassId,
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeItemDetail> {

        val holder: BaseRViewHolder<HomeItemDetail> = if (iType == TYPE_CONTENT_IMAGE) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_multi_scroll_image_item, parent, false)
            ImageViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_scroll_products_layout, parent, false)
            val layoutParams = view.layoutParams
            // Each product card is 100dp wide and fills the list's height, whatever the inflated
            // layout specified.
            layoutParams.width = DisplayUtil.dip2px(100f)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
            ProductCardViewHolder(view, 3)
        }

        holder.itemView.setOnClickListener(onClickListener)
        return holder
    }

    private val onClickListener: View.OnClickListener = View.OnClickListener {
        // Without an Int tag the index becomes datas.size, so only the auto-track call runs.
        val index = (it.tag as? Int) ?: datas.size
        if (index >= datas.size) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            return@OnClickListener
        }
        // Statistics, the click report and the deep-link jump run in that order, followed by the
        // auto-track call.
        val detailBean = datas[index]
        StatisticsBean("301108", "802").setPageCode("0").setCardCode(productClassId)
            .setItemPos(index.toString()).setItemId(detailBean.id.toString()).statistics()
        clickGoodsDataReport(it.context, detailBean, tabName, moduleName, productClassId)
        jumpDeepLink(context as Activity?, detailBean.link)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
