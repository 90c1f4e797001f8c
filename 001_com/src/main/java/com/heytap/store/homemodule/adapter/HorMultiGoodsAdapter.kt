/*
 * Shows a list of home-page goods as product cards in a RecyclerView, choosing one card layout for
 * the whole adapter from the constructor's viewType and the simple-style and pad settings.
 * setDataList replaces the list and redraws everything. Each bind first recomputes layout flags
 * across the list, then binds the item and sends an exposure report. Clicks read the position
 * stored in the view's tag, then send click statistics and open the item's deep link.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.viewholder.ProductCardViewHolder
import com.heytap.store.homemodule.adapter.viewholder.SingleProductCardViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.clickGoodsDataReport
import com.heytap.store.homemodule.statistics.exposeDataReportForRecommend
import com.heytap.store.homemodule.utils.DataUtil
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

open class HorMultiGoodsAdapter constructor(
    var context: Context,
    val viewType: Int,
    var spanCount: Int = 3,
    val isPad: Boolean,
    var tabName: String = "",
    var omsId: String = ""
) : RecyclerView.Adapter<BaseRViewHolder<HomeItemDetail>>() {
    companion object {
        const val TAG = "HorMultiGoodsAdapter"
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before cards are created; changing it
     * later affects only holders created afterwards.
     */
    var isSimpleStyle: Boolean = true

    /**
     * Passed with tabName and productClassId into both the exposure and click reports;
     * productClassId also serves as the card code in the click statistics.
     */
    var moduleName = ""

    var productClassId = ""

    private var itemDetails = ArrayList<HomeItemDetail>()

    override fun getItemCount(): Int {
        return itemDetails.size
    }

    /**
     * Every position returns the same constructor value, so all cards in one adapter share the
     * holder type chosen in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    fun setDataList(list: List<HomeItemDetail>) {
        itemDetails.clear()
        itemDetails.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
        // Positions outside the list are skipped without setting the tag or reporting.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(itemDetails, position)) {
            return
        }
        // The shared click listener reads this tag to find which item was tapped.
        holder.itemView.tag = position
        if (holder is ProductCardViewHolder) {
            // Three passes run over the whole list. Each gets the group size (the full list size
            // on pad, otherwise spanCount), a per-item test, and a setter that writes the
            // resulting flag onto goodsForm. They run before bindData, so the item reaches
            // bindData with its discount, HeyTap-info and extend flags already set.
            DataUtil.preSetIfNeedLayoutFlagVer(if (isPad) itemDetails.size else spanCount, itemDetails, {
                return@preSetIfNeedLayoutFlagVer it?.goodsForm?.activityList?.isNotEmpty() ?: false
            }) { home, needLayout -> home?.goodsForm?.needDiscountLayout = needLayout }

            DataUtil.preSetIfNeedLayoutFlagVer(if (isPad) itemDetails.size else spanCount, itemDetails, {
                return@preSetIfNeedLayoutFlagVer !TextUtils.isEmpty(it?.goodsForm?.heytapInfo)
            }) { home, needLayout -> home?.goodsForm?.needHeyTapLayout = needLayout }

            // The extend layout is only needed in the two-column layout
            DataUtil.preSetIfNeedLayoutFlagVer(if (isPad) itemDetails.size else spanCount, itemDetails, {
                // For any spanCount other than 2, this test is false for every item.
                return@preSetIfNeedLayoutFlagVer spanCount == 2 && (it?.goodsForm?.extendList?.isNotEmpty() ?: false);
            }) { home, needLayout -> home?.goodsForm?.needExtendLayout = needLayout }
        }
        itemDetails[position]?.let {
            holder.bindData(it)
            exposeDataReportForRecommend(
                detailBean = it,
                needSendData = holder.itemView,
                indexNum = position,
                tabName = tabName,
                moduleName = moduleName,
                productClassId = productClassId,
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeItemDetail> {
        val holder: BaseRViewHolder<HomeItemDetail>
        when (viewType) {
            // single horizontal product layout
            813 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.pf_home_hor_product_layout, parent, false)
                holder = SingleProductCardViewHolder(view)
            }
            // standard horizontal products layout
            811 -> {
                var layoutId = R.layout.pf_home_hor_simple_products_item
                if (isSimpleStyle.not()) {
                    layoutId = R.layout.pf_home_hor_standard_products_item
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                // On pad the card fills the parent's height instead of keeping the inflated
                // height.
                if (isPad) {
                    view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // For example, simple style with spanCount 2 gives spanSize 1, while standard
                // style, or simple style with 3 columns, gives 2.
                val spanSize = if (isSimpleStyle&&spanCount==2) {
                    1
                } else {
                    2
                }
                holder = ProductCardViewHolder(view, spanCount, isSimple = isSimpleStyle, spanSize = spanSize, isPad = isPad)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.pf_home_hor_simple_products_item, parent, false)
                if (isPad) {
                    view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                holder = ProductCardViewHolder(view, spanCount, isPad = isPad)
            }
        }

        // One listener instance serves all holders and identifies the item only through the view's
        // tag.
        holder.itemView.setOnClickListener(onClickListener)
        return holder
    }

    private val onClickListener: View.OnClickListener = View.OnClickListener {
        // A missing or non-Int tag falls back to the list size, so it takes the out-of-range
        // branch, which only records the auto-track click.
        val index = (it.tag as? Int) ?: itemDetails.size
        if (index >= itemDetails.size) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            return@OnClickListener
        }
        itemDetails[index]?.let { detailBean ->
            StatisticsBean("301108", "802").setPageCode("0").setCardCode(productClassId)
                .setItemPos(index.toString()).setItemId(detailBean.id.toString()).statistics()
            clickGoodsDataReport(it.context, detailBean, tabName, moduleName, productClassId)
            // Opens the item's link using the adapter's context, cast to an Activity.
            jumpDeepLink(context as Activity?, detailBean.link)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
