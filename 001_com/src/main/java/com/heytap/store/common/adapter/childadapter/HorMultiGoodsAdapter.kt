/*
 * A RecyclerView adapter that shows products in one of three layouts chosen by spanCount: a
 * vertical list item with ProductViewHolder for 1, and product cards with ProductCardViewHolder
 * otherwise. setDataList replaces the product list and redraws it, and setSensorData stores the
 * module name and banner flag that click reporting reads. Every bound item view stores its
 * position in its tag and shares one click listener. That listener reports the click and, when
 * context is an Activity, opens the product link through a deep-link interpreter.
 */
package com.heytap.store.common.adapter.childadapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.TextUtils
import androidx.core.util.Predicate
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.adater.viewholder.ProductCardViewHolder
import com.heytap.store.bean.GoodListType
import com.heytap.store.common.adapter.viewholder.ProductViewHolder
import com.heytap.store.common.util.DataUtil
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil
import io.reactivex.functions.BiConsumer

/**
 * spanCount is read in onCreateViewHolder to pick the layout, and is passed to the card holders
 * and the layout-flag passes; it defaults to 3.
 */
class HorMultiGoodsAdapter(
    var context: Context,
    var spanCount: Int = 3
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, the reported click position is shifted by one, so index 0 is reported as "1".
     */
    var isShowBanner = false

    private var products = ArrayList<ProductInfosBean>()

    var moduleName = ""
    var adPosition = ""

    companion object {
        const val TAG = "HorMultiGoodsAdapter"
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(products, position)) {
            return
        }
        // The tag carries the position to the shared onClickListener, which looks the bean up by
        // it.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(onClickListener)
        // Three passes of DataUtil.preSetIfNeedLayoutFlag run over the whole list on every card
        // bind, each given spanCount, a test on a bean and a setter that writes one layout flag;
        // the extend-info test can only be true when spanCount is 2.
        if (holder is ProductCardViewHolder) {
            //预处理，设置是否需要优惠活动布局
            DataUtil.preSetIfNeedLayoutFlag(
                spanCount,
                products,
                Predicate { bean ->
                    bean?.activityList?.isEmpty() == false
                },
                BiConsumer { bean, isNeed ->
                    bean.needDiscountLayout = isNeed
                })
            //预处理，设置是否需要HeyTap信息布局
            DataUtil.preSetIfNeedLayoutFlag(
                spanCount,
                products,
                Predicate { bean -> !TextUtils.isEmpty(bean?.heytapInfos) },
                BiConsumer { bean, isNeed ->
                    bean.needHeyTapLayout = isNeed
                })
            //预处理，两列时设置是否需要扩展信息布局
            DataUtil.preSetIfNeedLayoutFlag(
                spanCount,
                products,
                Predicate { bean -> spanCount == 2 && bean?.extendList?.isEmpty() == false },
                BiConsumer { bean, isNeed ->
                    bean.needExtendLayout = isNeed
                })
            val productInfosBean = products[position]
            if (productInfosBean != null) {
                holder.setContent(productInfosBean)
            }
        } else if (holder is ProductViewHolder) {
            val bean = products[position]
            // The adapter already attaches its own listener to the item view, so the holder is
            // told not to set one.
            holder.isNeedSetClickListener = false
            if (bean != null) {
                holder.setContent(position, bean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; for example spanCount 2 inflates hor_product_card2, while 3 or 4
        // inflates hor_product_card3.
        return when (spanCount) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_base_product_list_item_1, parent, false)
                ProductViewHolder(GoodListType.VERTICAL, "", view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.hor_product_card2, parent, false)
                ProductCardViewHolder(view, spanCount)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.hor_product_card3, parent, false)
                ProductCardViewHolder(view, spanCount)
            }
        }
    }

    private val onClickListener = View.OnClickListener{ v ->
        val index: Int = v.tag as Int
        // A tag index that is no longer in the list, as after setDataList shrinks it, makes the
        // click do nothing.
        if (index >= products.size) {
            return@OnClickListener
        }
        val bean = products[index]
        if (bean != null) {
            StatisticsUtil.productListContentClick(
                moduleName,
                (index + if (isShowBanner) 1 else 0).toString(),
                bean.skuId.toLong().toString(),
                bean.title,
                ""
            )
            // Without an Activity context only the statistic is sent and no navigation happens.
            if (context is Activity) {
                var interceptor: LoginInterceptor? = null
                // Only isLogin equal to 1 adds a LoginInterceptor; any other value passes null.
                if (1 == bean.isLogin) {
                    interceptor = LoginInterceptor()
                }
                val deepLinkInterpreter =
                    DeepLinkInterpreter(
                        bean.link,
                        interceptor
                    )
                deepLinkInterpreter.operate(context as Activity, null)
            }
        }
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter until this is called again.
     */
    fun setDataList(list: List<ProductInfosBean>) {
        products.clear()
        products.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Call this before clicks happen so reports carry the right module name and banner offset.
     */
    fun setSensorData(pModuleName: String, pAdPosition: String, pIsShowBanner: Boolean) {
        moduleName = pModuleName
        adPosition = pAdPosition
        isShowBanner = pIsShowBanner
    }
}
