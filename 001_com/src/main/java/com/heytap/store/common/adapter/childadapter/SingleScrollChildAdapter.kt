/*
 * Shows product cards in a scrolling row and opens each product's link when its card is tapped.
 * setInfoList replaces the list from a ProductDetailsBean, sets per-item layout flags through
 * DataUtil and then redraws everything. onBindViewHolder stores the bean and a report position as
 * tags on each card. One click listener, shared by all cards, reads those tags back to log a
 * click, but only once setSensorData has set a non-empty moduleName.
 */
package com.heytap.store.common.adapter.childadapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.adater.viewholder.ProductCardViewHolder
import com.heytap.store.common.util.DataUtil
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.sdk.R
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil

/**
 * The context must be an Activity, because the click listener casts it to one before opening a
 * link.
 */
class SingleScrollChildAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var infoList: ArrayList<ProductInfosBean> = ArrayList()
    var productClassId = ""
    var moduleName: String = ""
    var adPosition: String = ""
    var isShowRightMore = false

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when the list is empty or the position is out of range, so the card keeps
        // whatever content it showed before.
        if (!NullObjectUtil.isNullOrEmptyOrIndexOut(infoList, position)) {
            val infosBean = infoList[position]
            if (holder is ProductCardViewHolder) {
                holder.setContent(infosBean)
            }
            holder.itemView.setTag(R.id.key_tag_content, infosBean)
            // The reported position moves up by one when the right-side "more" entry is shown; for
            // example, card 0 is reported as position 1.
            holder.itemView.setTag(R.id.key_tag_position, position + if (isShowRightMore) 1 else 0)
            holder.itemView.setOnClickListener(onClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.hor_product_card3, null)
        return ProductCardViewHolder(view, 0)
    }

    /**
     * A single listener instance is shared by every card, and it relies only on the tags set in
     * onBindViewHolder.
     */
    private val onClickListener: View.OnClickListener = View.OnClickListener{
        val tag = it.getTag(R.id.key_tag_content)
        if (tag is ProductInfosBean) {
            if (moduleName.isNotEmpty()) {
                StatisticsUtil.productListContentClick(
                    moduleName,
                    (it.getTag(R.id.key_tag_position)?:-1).toString() ,
                    tag.skuId.toString(),
                    tag.title,
                    ""
                )
            }
            val deepLinkInterpreter = DeepLinkInterpreter(tag.link)
            deepLinkInterpreter.operate(context as Activity, null)
        }
    }

    fun setInfoList(products: ProductDetailsBean) {
        // productClassId is updated even when infos is null, while the existing card list is left
        // unchanged.
        productClassId = products.id.toString()
        if (products.infos == null) {
            return
        }
        infoList.clear()
        infoList.addAll(products.infos)
        // needDiscountLayout is decided by whether each item has a non-empty activityList.
        DataUtil.preSetIfNeedLayoutFlag(infoList.size, infoList, { t ->run {
            t?.activityList?.isNotEmpty() == true
        }},{t,flag-> run {
            t.needDiscountLayout = flag
        }})
        // The heytap and extend flags are computed with predicates that return false for every
        // item.
        DataUtil.preSetIfNeedLayoutFlag(infoList.size, infoList, { t -> false }
        ,{t,flag-> run {
            t.needHeyTapLayout = flag
        }})
        DataUtil.preSetIfNeedLayoutFlag(infoList.size, infoList, { t -> false }
        ,{t,flag-> run {
            t.needExtendLayout = flag
        }})
        notifyDataSetChanged()
    }

    fun setSensorData(pModuleName: String, pAdPosition: String, pIsShowRightMore: Boolean) {
        this.moduleName = pModuleName
        this.adPosition = pAdPosition
        this.isShowRightMore = pIsShowRightMore
    }
}
