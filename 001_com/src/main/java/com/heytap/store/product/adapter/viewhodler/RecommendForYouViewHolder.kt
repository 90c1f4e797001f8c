/*
 * Shows the recommendation block as a horizontally paged carousel. onBind copies a list of pages
 * into recommendForYouListWrap, a lazily built adapter turns each page into a nested RecyclerView
 * held by RecommendForYouOnePageViewHolder, and BannerIndicatorView follows the carousel. Each
 * page holder installs its own adapter and layout manager on its first bind and swaps in a fresh
 * adapter on later binds. RecommendForYouOneItemViewHolder draws one product card with image,
 * name, activity badges and price, then posts a layout check that hides overflowing badges and
 * drops secondary price text that would run past the card. Tapping a card with a link opens it
 * through DeepLinkInterpreter and sends a storeapp_ad_clk event built from the bean and the host
 * goods ids.
 */
package com.heytap.store.product.adapter.viewhodler

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.navigationcallback.NavCallbackImpl
import com.heytap.store.sdk.R
import com.heytap.store.util.DecimalFormatUtils
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorCommonPropertyJson
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.widget.IconTextView
import com.heytap.widget.PriceTextView
import com.heytap.widget.recycler.BannerIndicatorView
import com.heytap.widget.recycler.BannerLayoutManager
import com.heytap.widget.recycler.NestedSlidingRecyclerView

/**
 * The outer holder owns the shared state (page list, host ids and one item decoration), and the
 * inner holders reach it through inner-class access.
 */
class RecommendForYouViewHolder(context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * This is the outer carousel. Its layout manager is set in init and its adapter on the first
     * onBind.
     */
    var recommendViewPage: NestedSlidingRecyclerView =
        itemView.findViewById<View>(R.id.recommend_for_you_content_view_page) as NestedSlidingRecyclerView
    // 为你推荐指示器
    var recommendIndactor: BannerIndicatorView =
        itemView.findViewById<View>(R.id.recommend_for_you_indicator) as BannerIndicatorView

    /**
     * Built on the first onBind and reused after that. Later binds only notify it, so its item
     * count always follows recommendForYouListWrap.
     */
    var adapter: RecyclerView.Adapter<RecommendForYouOnePageViewHolder>? = null
    var mIProductsItemClickListener: IProductsItemClickListener? = null

    /**
     * Each inner list is one carousel page. The adapter reads this list live, so onBind must
     * replace its contents before notifying.
     */
    var recommendForYouListWrap: MutableList<List<ProductInfosBean>> = mutableListOf()

    // 用于为你推荐
    var mHostGoodsSkuId: String? = ""

    /**
     * 商品解析参数mHostGoodsSpuId 用于神策
     */
    var mHostGoodsSpuId: String? = ""

    /**
     * Created in init around the outer RecyclerView it drives.
     */
    var bannerLayoutManager: BannerLayoutManager? = null
    /**
     * One instance is shared by every page RecyclerView, and each page holder adds it once in its
     * init.
     */
    val itemDecoration: RecyclerView.ItemDecoration = RecommendForYouViewHolderItemDecorationClosure()

    /**
     * 接口返回的模块信息
     */
    internal fun sensorCommonPropertyBean(productInfosBean: ProductInfosBean): SensorCommonPropertyJson {
        // Builds the common event properties for one clicked product. The section id is fixed, and
        // the scene, experiment, strategy, retrieve and log ids are copied unchanged from the
        // bean.
        val sensorCommonPropertyBean = SensorCommonPropertyJson()
        sensorCommonPropertyBean.section_id = "productpage_related" //模块ID
        sensorCommonPropertyBean.scene_id = productInfosBean.sceneId
        sensorCommonPropertyBean.exp_id = productInfosBean.expId
        sensorCommonPropertyBean.strategy_id = productInfosBean.strategyId
        sensorCommonPropertyBean.retrieve_id = productInfosBean.retrieveId
        sensorCommonPropertyBean.log_id = productInfosBean.logId
        return sensorCommonPropertyBean
    }

    init {
        bannerLayoutManager =
            BannerLayoutManager(itemView.context, recommendViewPage)
        // Nested scrolling is turned off so the carousel does not pass its scrolls on to an
        // enclosing scrolling parent.
        recommendViewPage.isNestedScrollingEnabled = false
        recommendViewPage.layoutManager = bannerLayoutManager
    }

    fun onBind(productLists: List<List<ProductInfosBean>>) {
        // The pages are copied into the held list rather than keeping the caller's list, so later
        // changes to productLists do not reach the adapter until the next onBind.
        recommendForYouListWrap.clear()
        recommendForYouListWrap.addAll(productLists)
        if (adapter == null) {
            // Creating the adapter, attaching it and binding the indicator happen only once per
            // holder. The else branch just refreshes.
            adapter = object : RecyclerView.Adapter<RecommendForYouOnePageViewHolder>() {
                override fun getItemCount() = recommendForYouListWrap.size

                override fun onBindViewHolder(holder: RecommendForYouOnePageViewHolder, position: Int) {
                    // The page index is passed as the second argument, which
                    // RecommendForYouOnePageViewHolder.bind takes as page.
                    holder.bind(recommendForYouListWrap[position], position)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendForYouOnePageViewHolder {
                    // Each page is inflated as a RecyclerView that fills the carousel item, with
                    // nested scrolling and overscroll glow turned off.
                    val pageView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_view_layout, parent, false) as RecyclerView
                    pageView.isNestedScrollingEnabled = false
                    pageView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
                    )
                    pageView.overScrollMode = View.OVER_SCROLL_NEVER
                    return RecommendForYouOnePageViewHolder(pageView)
                }
            }
            recommendViewPage.adapter = adapter
            recommendIndactor.bindRecyclerView(recommendViewPage)
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
        // An empty page list hides the whole block with GONE so it takes no space, and any page
        // makes it visible again. Visibility is written only when it changes.
        if (adapter!!.itemCount == 0) {
            if (itemView.visibility == View.VISIBLE) {
                itemView.visibility = View.GONE
            }
        } else if (adapter!!.itemCount > 0) {
            if (itemView.visibility != View.VISIBLE) {
                itemView.visibility = View.VISIBLE
            }
        }
    }

    inner class RecommendForYouOnePageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Maps an index within a page to an index across all pages, at six per page. For example,
         * page 2, position 3 gives 3 + (2-1)*6 = 9, while pages 0 and 1 both return position
         * unchanged.
         */
        internal fun getPositionInRecommendForYou(page: Int, position: Int): Int {
            return if (page > 1) {
                position + (page - 1) * 6
            } else {
                position
            }
        }

        /**
         * Runs once per page view, so the shared decoration is added once to each page
         * RecyclerView.
         */
        init {
            (itemView as RecyclerView).addItemDecoration(itemDecoration)
        }

        fun bind(
            arrayList: List<ProductInfosBean>,
            page: Int
        ) {
            val recyclerView = itemView as RecyclerView
            // The first bind installs an adapter and a layout manager. Later binds keep the layout
            // manager and replace only the adapter with one built for the new list and page.
            if (null == recyclerView.adapter) {
                recyclerView.adapter = RecommendForYouViewHolderRecommendForYouOnePageViewHolderBindClosure(
                    this, arrayList, page
                )
                (itemView as RecyclerView).layoutManager =
                    RecommendForYouViewHolderRecommendForYouOnePageViewHolderBindClosure2(this, itemView.getContext(), 3)
            } else {
                val pageAdapter = RecommendForYouViewHolderRecommendForYouOnePageViewHolderBindClosure(
                    this, arrayList, page
                )
                // The adapter cannot be changed while RecyclerView is computing layout, so the
                // swap is posted to run after the current pass. Passing false keeps the existing
                // item views for reuse rather than removing and recycling them.
                if (recyclerView.isComputingLayout) {
                    itemView.post(object : Runnable {
                        override fun run() {
                            (itemView as RecyclerView).swapAdapter(pageAdapter, false)
                        }
                    })
                } else {
                    recyclerView.swapAdapter(pageAdapter, false)
                }
            }
        }
    }

    inner class RecommendForYouOneItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val SPAN_COUNT_TWO = 2// 为你推荐2行
        private val SPAN_COUNT_THREE = 3// 为你推荐3行
        /**
         * Fixed at three, so getPrevPrice always takes its three-span branch for these cards.
         */
        private val mItemCount = SPAN_COUNT_THREE

        private val productSaleInfoWrapViewId = R.id.product_card_label_layout

        // 商详为你推荐产品图片
        val mProductImage = itemView.findViewById<ImageView>(R.id.product_card_product_image)

        // 商详为你推荐产品名称
        val mProductName = itemView.findViewById<IconTextView>(R.id.product_card_product_name)

        // 商详为你推荐产品name label
        val mLabelLayout = itemView.findViewById<LinearLayout>(R.id.product_card_label_layout)

        // 商详为你推荐产品价格
        val mPriceTextView = itemView.findViewById<PriceTextView>(R.id.product_card_price_tv)

        // 商详为你推荐活动标签
        private val productSaleInfoWrap: LinearLayout = itemView.findViewById(productSaleInfoWrapViewId)

        // 商详为你推荐礼减
        private val productLiJianText: TextView = itemView.findViewById(R.id.action_card_lijian_label_text)

        // 商详为你推荐积分
        private val productJiFenText: TextView = itemView.findViewById(R.id.action_card_jifen_label_text)

        //商详为你推荐券
        private val productQuanText: TextView = itemView.findViewById(R.id.action_card_quan_text)

        //商详为你推荐免息
        private val productMianXiText: TextView = itemView.findViewById(R.id.action_card_mianxi_text)

        //商详为你推荐赠
        private val productZengText: TextView = itemView.findViewById(R.id.action_card_zeng_text)

        init {
            itemView.context.run {
                // The card background is applied once per created holder, not on each bind.
                itemView.setBackgroundDrawable(resources.getDrawable(R.drawable.base_recommend_for_you_item_bg))
            }
        }

        /**
         * Prefers the marketPrice text when it is non-empty. Otherwise it formats price, and it
         * returns an empty string when both are missing.
         */
        private fun getCurrPrice(productInfosBean: ProductInfosBean): String {
            return if (!TextUtils.isEmpty(productInfosBean.marketPrice)) {
                productInfosBean.marketPrice
            } else {
                if (productInfosBean.price != null) DecimalFormatUtils.priceFormat(productInfosBean.price!!, false) else ""
            }
        }

        /**
         * Returns ￥ when marketPrice is empty or contains an ASCII or full-width question mark,
         * and no symbol otherwise. For example, marketPrice "1999" gives "".
         */
        private fun getCurrencySymbol(product: ProductInfosBean): String {
            return if (TextUtils.isEmpty(product.marketPrice) ||
                product.marketPrice.contains("?") ||
                product.marketPrice.contains("？")
            ) "￥" else ""
        }

        /**
         * With three spans, the original price is shown only when neither prefix nor suffix is
         * set. For example, originalPrice 2999 with suffix "x" gives "". Any other span count
         * shows it whenever originalPrice is non-null.
         */
        private fun getPrevPrice(productInfosBean: ProductInfosBean, spanCount: Int): String {
            return if (spanCount == SPAN_COUNT_THREE) {
                if (productInfosBean.originalPrice != null && TextUtils.isEmpty(productInfosBean.pricePrefix) && TextUtils.isEmpty(
                        productInfosBean.priceSuffix
                    )
                ) {
                    DecimalFormatUtils.priceFormat(productInfosBean.originalPrice, false)
                } else {
                    ""
                }
            } else if (productInfosBean.originalPrice != null) DecimalFormatUtils.priceFormat(
                productInfosBean.originalPrice,
                false
            ) else ""
        }


        fun bind(productInfosBean: ProductInfosBean, position: Int) {
            // The image is loaded and made visible only when url is non-empty.
            if (!TextUtils.isEmpty(productInfosBean.url)) {
                GlideHolder.load(productInfosBean.url)
                    .placeholder(R.color.base_shop_card_bg).intoTarget(mProductImage)
                mProductImage.visibility = View.VISIBLE
            }
            val urlStr = if (!TextUtils.isEmpty(productInfosBean.nameLabel)) productInfosBean.nameLabel else ""
            val text = productInfosBean.title
            // A non-empty nameLabel is drawn together with the title through setRichTextWithUrl.
            // Otherwise the title is set as plain text.
            if (!TextUtils.isEmpty(urlStr)) {
                mProductName.setRichTextWithUrl(urlStr, text)
            } else {
                mProductName.text = text
            }

            //设置活动角标
            productSaleInfoWrap.visibility =
                if (productInfosBean.activityList == null || productInfosBean.activityList!!.isEmpty()) View.INVISIBLE else {
                    // A null or empty activity list makes the row INVISIBLE, which keeps its
                    // space. Otherwise all badges are first set to GONE so a reused card shows
                    // only this product's activities. Types outside 1 to 5 are ignored.
                    for (m in 0 until productSaleInfoWrap.childCount) {
                        val textView = productSaleInfoWrap.getChildAt(m)
                        textView.visibility = View.GONE
                    }
                    for (info in productInfosBean.activityList!!) {
                        when (info.type) {
                            // 产品活动信息，1.免息 2.赠 3.券 4.礼减 5.积分
                            1 -> {
                                productMianXiText.visibility = View.VISIBLE
                                productMianXiText.text = info.activityInfo
                            }
                            2 -> {
                                productZengText.visibility = View.VISIBLE
                                productZengText.text = info.activityInfo
                            }
                            3 -> {
                                productQuanText.visibility = View.VISIBLE
                                productQuanText.text = info.activityInfo
                            }
                            4 -> {
                                productLiJianText.visibility = View.VISIBLE
                                productLiJianText.text = info.activityInfo
                            }
                            5 -> {
                                productJiFenText.visibility = View.VISIBLE
                                productJiFenText.text = info.activityInfo
                            }
                        }
                    }
                    // This last value becomes the row's visibility, so a non-empty list shows the
                    // row even if no type matched.
                    View.VISIBLE
                }

            //兼容两个版本的数据
            mPriceTextView.update(
                PriceTextView.Config(
                    if (productInfosBean.pricePrefix != null) productInfosBean.pricePrefix else "",
                    getCurrPrice(productInfosBean),
                    false,
                    if (productInfosBean.priceSuffix != null) productInfosBean.priceSuffix else "",
                    getPrevPrice(productInfosBean, mItemCount),
                    true,
                    getCurrencySymbol(productInfosBean)
                )
            )

            /**
             * 当出现因为文案长度超出控件宽度导致控件全部为空的情况时，去掉非必要信息，保证必要的现价降级不换行，现价不要到控件外出
             */
            //先remove该任务
            if (productSaleInfoWrap.tag != null && productSaleInfoWrap.tag is Runnable) {
                // A runnable from an earlier bind of this view, kept in the tag, is cancelled so
                // that only the latest product's check runs.
                productSaleInfoWrap.removeCallbacks(productSaleInfoWrap.tag as Runnable)
                productSaleInfoWrap.tag = null
            }
            // Posted so that it runs after layout, when screen positions and widths are known.
            val layoutRunnable: Runnable = object : Runnable {
                override fun run() {
                    val isItemInvisibleAfterCalc =
                        productSaleInfoWrap.visibility != View.VISIBLE
                    // When the badge row is hidden, the method returns early and the price
                    // fallback below does not run either.
                    if (isItemInvisibleAfterCalc) {
                        return
                    }
                    val location = intArrayOf(0, 0)
                    productSaleInfoWrap.getLocationOnScreen(location)
                    // Badges may reach only as far right as the product name is wide, measured
                    // from the row's screen x. For example, a row at x=40 with a 300px name gives
                    // maxRight 340, so a badge at x=300 with width 60 ends at 360 and is hidden.
                    val maxRight = location[0] + mProductName.width
                    //隐藏超出的徽标
                    val location1 = intArrayOf(0, 0)
                    var firstVisible = true
                    for (i in 0 until productSaleInfoWrap.childCount) {
                        val tagView: View = productSaleInfoWrap.getChildAt(i)
                        if (tagView.visibility == View.VISIBLE) {
                            location1[0] = 0
                            location1[1] = 0
                            tagView.getLocationOnScreen(location1)
                            if (location1[0] + tagView.width > maxRight) {
                                tagView.visibility = View.GONE
                            }
                            val tagLayoutParams =
                                tagView.layoutParams as LinearLayout.LayoutParams
                            // The first visible badge gets no left margin and each later one gets
                            // 4dp. Reassigning layoutParams requests a new layout.
                            if (firstVisible) {
                                tagLayoutParams.leftMargin = 0
                                firstVisible = false
                            } else {
                                tagLayoutParams.leftMargin = DisplayUtil.dip2px(4f)
                            }
                            tagView.layoutParams = tagLayoutParams
                        }
                    }
                    //校验并处理 排版兜底规则
                    val priceViewRight = mPriceTextView.right
                    // When the price view reaches the card's right edge, it is redrawn from a
                    // clone with no suffix and no original price, which leaves the bound bean
                    // unchanged. getPrevPrice then returns "", so only the prefix, current price
                    // and symbol remain.
                    if (priceViewRight >= itemView.width) {
                        val clone = productInfosBean.clone()
                        clone.priceSuffix = ""
                        clone.originalPriceStr = ""
                        clone.originalPrice = null
                        mPriceTextView.update(
                            PriceTextView.Config(
                                if (clone.pricePrefix != null) clone.pricePrefix else "",
                                getCurrPrice(clone),
                                false,
                                "",
                                getPrevPrice(clone, mItemCount),
                                true,
                                getCurrencySymbol(clone)
                            )
                        )
                    }
                }
            }
            productSaleInfoWrap.tag = layoutRunnable
            productSaleInfoWrap.post(layoutRunnable)

            // The listener is replaced on each bind and captures this product and position.
            // Tapping a card with an empty link does nothing.
            itemView.setOnClickListener {
                if (!TextUtils.isEmpty(productInfosBean.link)) {
                    val deepLinkInterpreter = DeepLinkInterpreter(productInfosBean.link)
                    // The item view's context is cast to Activity, so the card must be hosted in
                    // an Activity.
                    deepLinkInterpreter.operate(itemView.context as Activity, NavCallbackImpl())
                    //神策数据打点
                    val sensorsBean = SensorsBean()
                    sensorsBean.setValue("module", "商详-为你推荐")
                    // A null skuId gives an empty item_id and the item_type other.
                    sensorsBean.setValue("item_id", productInfosBean.skuId?.toLong()?.toString() ?: "")
                    sensorsBean.setValue(
                        "item_type",
                        if (productInfosBean.skuId == null) "other" else "goods"
                    )
                    //为你推荐 埋点添加权重字段
                    sensorsBean.setValue("weight", productInfosBean.weight)

                    //为你推荐 埋点添加 为你推荐广告 元素事件属性
                    sensorsBean.setValue("toolid", "00000")
                    // position is the index that was passed to bind.
                    sensorsBean.setValue("adPosition", position.toString())
                    sensorsBean.setValue("adName", text)
                    sensorsBean.setValue("adId", productInfosBean.skuId?.toLong()?.toString() ?: "")

                    //为你推荐 埋点添加 商品属性
                    if (mHostGoodsSkuId != null) {
                        // attach is written again below when mHostGoodsSpuId is non-null, so the
                        // spu id is the value sent when both ids are set.
                        sensorsBean.setValue("addetail", mHostGoodsSkuId)
                        sensorsBean.setValue("attach", "商品")
                    }

                    //为你推荐 埋点添加 商品属性  商详商品id
                    if (mHostGoodsSpuId != null) {
                        sensorsBean.setValue("attach", mHostGoodsSpuId)
                    }
                    // These keys are written a second time, so the event carries item_type goods
                    // whatever skuId holds.
                    sensorsBean.setValue("item_id", productInfosBean.skuId?.toLong()?.toString() ?: "")
                    sensorsBean.setValue("item_type", "goods")
                    sensorsBean.setValue("weight", productInfosBean.weight)
                    sensorsBean.setValue("is_recommendation", true)
                    sensorsBean.setValue("attach2", "腰封")

                    // Sent with the common properties that sensorCommonPropertyBean builds for
                    // this product.
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean, sensorCommonPropertyBean(productInfosBean))
                }
            }
        }
    }

    /**
     * Defines a recommendation-click callback that carries the link, product id, name, discount
     * text, position and the full bean.
     */
    interface IProductsItemClickListener {
        //商详点击为你推荐跳转
        fun onClick(
            link: String?,
            product_id: String,
            product_name: String,
            discount_detail: String,
            position: Int,
            productDetails: ProductInfosBean
        )
    }
}
