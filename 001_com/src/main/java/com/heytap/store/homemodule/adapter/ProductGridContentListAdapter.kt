/*
 * Feeds a RecyclerView of product grid cards from a list of HomeItemDetail items. setData replaces
 * that list, along with the tab and module values carried by every exposure and click report, then
 * refreshes all rows. getItemViewType maps each item's gridType and cardType to one of five view
 * types, and onCreateViewHolder builds the matching holder. onBindViewHolder runs the
 * configWidthBeforeBind hook before the holder fills its views. Multi-card rows stack two or three
 * small cards in a vertical LinearLayout and bind each card from the item's extendObj list; the
 * pad subclass forces every row to the middle layout with a fixed width.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.clickDataReport
import com.heytap.store.homemodule.statistics.exposeDataReportForRecommend
import com.heytap.store.homemodule.utils.getCurrencySymbol
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** 商品聚合宫格商品列表卡片适配器 */
open class ProductGridContentListAdapter :
    RecyclerView.Adapter<ProductGridContentListAdapter.BaseProductGridViewHolder>() {
    /**
     * Adapter-owned list that setData clears and refills, so adding or removing items in the
     * caller's list has no effect until setData runs again.
     */
    private val dataList = mutableListOf<HomeItemDetail>()
    /**
     * Tab and module values are never null here, and the holders pass them to every exposure and
     * click report.
     */
    private var tabName = ""
    private var moduleName = ""
    private var moduleId = ""

    override fun getItemViewType(position: Int): Int {
        // A position past the end falls back to the default view type, which onCreateViewHolder
        // sends to the small layout.
        val homeItemDetail = dataList.getOrNull(position) ?: return super.getItemViewType(position)
        // gridType 1 with cardType 1 gives TYPE_MULTI_3, and with any other cardType gives
        // TYPE_LARGE; gridType 2 with cardType 2 gives TYPE_MULTI_2, otherwise TYPE_MIDDLE; any
        // unlisted gridType uses the small layout.
        return when (homeItemDetail.gridType) {
            1 -> if (homeItemDetail.cardType == 1) TYPE_MULTI_3 else TYPE_LARGE
            2 -> if (homeItemDetail.cardType == 2) TYPE_MULTI_2 else TYPE_MIDDLE
            3 -> TYPE_LARGE
            4 -> TYPE_MIDDLE
            else -> TYPE_SMALL
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Null or empty data leaves an empty list, and null names become empty strings, before
     * notifyDataSetChanged redraws every row.
     */
    fun setData(data: List<HomeItemDetail>?, tabName: String?, moduleId: String?, moduleName: String?) {
        dataList.clear()
        if (!data.isNullOrEmpty()) {
            dataList.addAll(data)
        }
        this.tabName = tabName ?: ""
        this.moduleId = moduleId ?: ""
        this.moduleName = moduleName ?: ""
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseProductGridViewHolder, position: Int) {
        // Runs before binding so a subclass can size or style the item view; the base version does
        // nothing.
        configWidthBeforeBind(holder)
        // getOrNull hands null to the holder for an out-of-range position instead of throwing.
        holder.bindData(dataList.getOrNull(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseProductGridViewHolder {
        return when (viewType) {
            TYPE_MULTI_2 -> {
                // Multi-card rows start from a bare LinearLayout, and the holder's init inflates
                // and adds the card views into it.
                MultiCardGridViewHolder(LinearLayout(parent.context), viewType)
            }
            TYPE_MULTI_3 -> {
                MultiCardGridViewHolder(LinearLayout(parent.context), viewType)
            }
            TYPE_LARGE -> {
                val gridListItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_product_grid_list_item_large, parent, false)
                BaseProductGridViewHolder(gridListItemView)
            }
            TYPE_MIDDLE -> {
                val gridListItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_product_grid_list_item_middle, parent, false)
                BaseProductGridViewHolder(gridListItemView)
            }
            // 5 is the TYPE_SMALL value; it and any unknown type share the small layout.
            5 -> {
                val gridListItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_product_grid_list_item_small, parent, false)
                BaseProductGridViewHolder(gridListItemView)
            }
            else -> {
                val gridListItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_product_grid_list_item_small, parent, false)
                BaseProductGridViewHolder(gridListItemView)
            }
        }
    }

    open fun configWidthBeforeBind(holder: BaseProductGridViewHolder) {

    }

    open inner class BaseProductGridViewHolder(view: View) :  RecyclerView.ViewHolder(view) {
        open fun bindData(data: HomeItemDetail?) {
            bindData(itemView, data)
        }

        /**
         * The multi-card holder calls this once per child card, which is why the target view is a
         * parameter rather than always itemView.
         */
        fun bindData(itemView: View, data: HomeItemDetail?) {
            val backgroundImg = itemView.findViewById<LoadImageView>(R.id.product_grid_bg_img)
            val productImg = itemView.findViewById<ImageView>(R.id.product_grid_product_img)
            val productTitle = itemView.findViewById<TextView>(R.id.product_grid_title)
            val productSubtitle = itemView.findViewById<TextView>(R.id.product_grid_subtitle)
            val productPrice = itemView.findViewById<PriceTextView>(R.id.product_grid_price)
            // Images and price are reset first because holders are recycled, so a reused view does
            // not keep the previous item's picture or price when the new item lacks them.
            backgroundImg.setImageResource("")
            productImg.setImageResource(0)
            productPrice.visibility = View.GONE
            if (data != null) {
                // backgroundPic is used only when backgroundPicJson is empty.
                if (data.backgroundPicJson.isNotEmpty()) {
                    backgroundImg.setImageResource(data.backgroundPicJson)
                } else {
                    backgroundImg.setImageResource(data.backgroundPic)
                }
                // A failing image load is swallowed so the title, price and click handling still
                // bind.
                try {
                    ImageLoader.load(data.pic, productImg)
                } catch (ignore: Exception) {
                }
                productTitle.text = data.title
                productSubtitle.text = data.secondTitle
                val goodsForm = data.goodsForm
                if (goodsForm != null) {
                    // Shows marketPrice when it is non-empty, otherwise price; for example, an
                    // empty marketPrice with price "1999" displays 1999 with the currency symbol
                    // and suffix.
                    productPrice.update(
                        price = if (goodsForm.marketPrice.isNotEmpty()) goodsForm.marketPrice else goodsForm.price,
                        isShowSymbol = true,
                        priceSuffix = goodsForm.priceSuffix,
                        currency = getCurrencySymbol(data)
                    )
                    productPrice.visibility = View.VISIBLE
                }
                // Holds sku_id only when goodsForm exists; the same list goes to both the exposure
                // report and the click report.
                val customTrackParams = mutableListOf<Pair<String, String>>().also { list ->
                    data.goodsForm?.apply { list.add(Pair("sku_id", skuId.toString())) }
                }
                exposeDataReportForRecommend(
                    data,
                    itemView,
                    data.position,
                    tabName,
                    moduleName,
                    moduleId,
                    "100",
                    customTrackParams
                )
                // The deep link opens only when the context is an Activity and the link is
                // non-empty, with a LoginInterceptor when isLogin is set; the click report and
                // click tracking run in every case.
                itemView.setOnClickListener { v ->
                    (itemView.context as? Activity)?.let {
                        if (data.link.isNotEmpty()) {
                            jumpDeepLink(
                                it,
                                data.link,
                                if (data.isLogin) LoginInterceptor() else null
                            )
                        }
                    }
                    clickDataReport(
                        itemView.context,
                        data.position,
                        tabName,
                        moduleName,
                        moduleId,
                        "100",
                        data,
                        customTrackParams
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }

    }

    inner class MultiCardGridViewHolder(
        view: LinearLayout, val type: Int
    ) :  BaseProductGridViewHolder(view) {
        /**
         * card3 stays null for the two-card type, so a third extendObj entry is not shown.
         */
        private var card1: View? = null
        private var card2: View? = null
        private var card3: View? = null

        init {
            getMultiCardView(view, type)
        }

        override fun bindData(data: HomeItemDetail?) {
            // Each card binds only if extendObj is a list and the entry at that card's index is a
            // HomeItemDetail; any other value is skipped.
            val dataList = data?.extendObj as? List<*>
            if (!dataList.isNullOrEmpty()) {
                card1?.let { card ->
                    (dataList.getOrNull(0) as? HomeItemDetail)?.let {
                        bindData(card, it)
                    }
                }
                card2?.let { card ->
                    (dataList.getOrNull(1) as? HomeItemDetail)?.let {
                        bindData(card, it)
                    }
                }
                card3?.let { card ->
                    (dataList.getOrNull(2) as? HomeItemDetail)?.let {
                        bindData(card, it)
                    }
                }
            }
        }

        /**
         * Inflating with the parent but not attaching yields LinearLayout params, so the spacing
         * can be set as a top margin on every card after the first before addView.
         */
        private fun getMultiCardView(view: LinearLayout, type: Int): LinearLayout {
            val margin = view.context.resources.getDimensionPixelOffset(R.dimen.pf_home_product_grid_card_spacing)
            val layoutRes = R.layout.pf_home_product_grid_list_item_small
            view.orientation = LinearLayout.VERTICAL
            card1 = LayoutInflater.from(view.context)
                .inflate(layoutRes, view, false).also { view.addView(it) }
            card2 = LayoutInflater.from(view.context)
                .inflate(layoutRes, view, false).also {
                    (it.layoutParams as? LinearLayout.LayoutParams)?.topMargin = margin
                    view.addView(it)
                }
            if (type == TYPE_MULTI_3) {
                card3 = LayoutInflater.from(view.context)
                    .inflate(layoutRes, view, false).also {
                        (it.layoutParams as? LinearLayout.LayoutParams)?.topMargin = margin
                        view.addView(it)
                    }
            }
            return view
        }
    }

    class ProductGridContentListPadAdapter : ProductGridContentListAdapter() {
        /**
         * Every row uses the middle layout, so the base gridType and cardType mapping does not
         * apply here.
         */
        override fun getItemViewType(position: Int): Int {
            return TYPE_MIDDLE
        }

        override fun configWidthBeforeBind(holder: BaseProductGridViewHolder) {
            // Runs on every bind, before the data, giving each card the standard background and a
            // fixed pad width.
            holder.itemView.setBackgroundResource(R.drawable.pf_home_card_standard_bg)
            holder.itemView.layoutParams.width = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.pf_home_grid_item_pad_width)
        }
    }

    companion object {
        /**
         * onCreateViewHolder switches on these ids, matching the small type through the literal 5.
         */
        private const val TYPE_MULTI_3 = 1   //三卡类型
        private const val TYPE_MULTI_2 = 2   //二卡类型
        private const val TYPE_LARGE = 3   //大卡类型
        private const val TYPE_MIDDLE = 4   //中卡类型
        private const val TYPE_SMALL = 5   //小卡类型
    }
}
