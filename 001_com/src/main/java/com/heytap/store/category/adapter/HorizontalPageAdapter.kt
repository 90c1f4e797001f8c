/*
 * Shows product entries in a RecyclerView, choosing for each entry between a single product card
 * and a nested horizontal pager whose adapter is another instance of this class. An entry with
 * more than one nested product becomes a ViewPagerViewHolder that snaps page by page. In carousel
 * mode the adapter loops by reporting Int.MAX_VALUE items and mapping positions modulo the list
 * size. Cards store their position and type as view tags when bound, and the shared click listener
 * reads those tags back to open the entry's deep link and send a click event.
 */
package com.heytap.store.category.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.heytap.store.category.utils.CategoryReportUtil
import com.heytap.store.category.widget.viewpager.IndicatorView
import com.heytap.store.category.widget.viewpager.RecyclerViewPageChangeListener
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.widget.PriceTextView

class HorizontalPageAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var moduleName: String = ""
    private var moduleId: String = ""
    private var attachName: String = ""
    /**
     * When true the adapter runs as a carousel: cards show the indicator holder, the item count
     * loops, and the tags carry the parent row position.
     */
    private var showIndicator: Boolean = false
    /**
     * The parent row position, written into key_tag_position of every card in carousel mode so
     * that clicks report the row rather than the page.
     */
    private var itemPosition: Int = 0
    /**
     * Read once at construction in pixels, which is why it is applied with COMPLEX_UNIT_PX.
     */
    private var labelSize =
        context.resources.getDimensionPixelSize(R.dimen.label_size_of_two_word).toFloat()
    private var dataList: List<ProductInfosBean> = emptyList()

    private fun getRealPosition(position: Int): Int {
        // Maps a looping position onto the data: with 3 entries, position 7 gives 1. getItemCount
        // returns 0 for empty data, so this is never called with a zero divisor.
        return position % dataList.size
    }

    private fun showIndicatorLayout(
        indicatorLayout: IndicatorView,
        infosBeans: List<ProductInfosBean>
    ) {
        // Clears earlier indicator views, because a recycled holder may still show another row's
        // indicator.
        indicatorLayout.removeAllViews()
        indicatorLayout.setData(infosBeans as MutableList<ProductInfosBean?>)
        indicatorLayout.scrollToPosition(0)
    }

    override fun getItemCount(): Int {
        // 轮播时返回极大值，实现循环滚动
        return if (!showIndicator) dataList.size else when (dataList.size) {
            0 -> 0
            1 -> 1
            else -> Int.MAX_VALUE
        }
    }

    override fun getItemViewType(position: Int): Int {
        val realPosition = getRealPosition(position)
        val productInfosBean = dataList[realPosition].productInfosBean
        // An entry with more than one nested product becomes a pager. Any other entry gets the
        // base adapter's default type, and onCreateViewHolder builds a single card for it.
        return if (!NullObjectUtil.isNullOrEmpty(productInfosBean) && productInfosBean.size > 1) {
            HORIZONTAL_PAGE
        } else {
            super.getItemViewType(realPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        val infoBean = dataList[realPosition]
        if (holder is ViewPagerViewHolder) {
            // The pager receives the real position, which its nested adapter later uses as the row
            // position on its own cards.
            holder.onBind(infoBean, realPosition)
        } else if (holder is BaseViewHolder) {
            if (!showIndicator) {
                holder.itemView.setTag(R.id.key_tag_position, realPosition)
                holder.itemView.setTag(R.id.key_tag_type, HORIZONTAL_SINGLE_CARD)
            } else {
                // 如果是轮播头部，那么尾部埋点的时候，使用自己的位置
                holder.itemView.setTag(R.id.key_tag_position, itemPosition)
                holder.itemView.setTag(R.id.key_tag_type, HORIZONTAL_PAGE)
                // key_tag_location holds the page's own index, which the click listener uses to
                // find the bean. key_tag_position holds the row position used for reporting.
                holder.itemView.setTag(R.id.key_tag_location, realPosition)
            }
            holder.indicatorHolder.visibility = if (showIndicator) View.VISIBLE else View.GONE
            GlideHolder.load(infoBean.url)
                .placeholder(R.color.grid_item_place_holder_color)
                .intoTarget(holder.productImg)
            holder.productTitleTv.text = infoBean.title
            val description = infoBean.secondTitle
            // 商品描述空， 隐藏
            if (description.isEmpty()) {
                holder.productDesTv.visibility = View.GONE
            } else {
                holder.productDesTv.text = infoBean.secondTitle
                holder.productDesTv.visibility = View.VISIBLE
            }
            // The unit sign is passed only when marketPrice is empty; otherwise PriceTextView
            // receives an empty sign.
            val unitSign =
                if (TextUtils.isEmpty(infoBean.marketPrice)) "\uffe5" else ""
            val config = PriceTextView.Config(
                "",
                infoBean.priceStr,//设置现价
                false,
                "",
                infoBean.originalPriceStr,//设置原价
                true,
                unitSign
            )
            holder.productPriceTv.update(config)
            val productLabelTv = holder.productLabelTv
            // 如果有标签，那么显示标签
            if (!NullObjectUtil.isNullOrEmpty(infoBean.labels)) {
                val label = infoBean.labels[0]
                if (!TextUtils.isEmpty(label.name)) {
                    // Labels of two or more characters switch to the smaller two-word size.
                    if (label.name.length > 1) {
                        productLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)
                    }
                    productLabelTv.text = label.name
                    // "202" gives yellow and "203" gives green. "201", null, non-numeric text such
                    // as "abc" and any other number all give red.
                    when (label.color?.toIntOrNull()) {
                        201 -> productLabelTv.background =
                            labelRedDrawable
                        202 -> productLabelTv.background =
                            labelYellowDrawable
                        203 -> productLabelTv.background =
                            labelGreenDrawable
                        else -> productLabelTv.background = labelRedDrawable
                    }
                    productLabelTv.visibility = View.VISIBLE
                } else {
                    productLabelTv.visibility = View.GONE  // 如果标签为空
                }
            } else {
                productLabelTv.visibility = View.GONE   // 如果标签为空
            }
        }
        holder.itemView.let {
            // Each bind of either holder type sends an exposure report. It uses the adapter
            // position, which in carousel mode is the unmapped looping position.
            CategoryReportUtil.exposureReport(
                it,
                moduleName,
                position.toString(),
                infoBean.skuId?.toLong()?.toString(),
                infoBean.labels?.getOrNull(0)?.name,
                infoBean.title,
                attachName
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HORIZONTAL_PAGE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.shop_item_horizontal, parent, false)
            ViewPagerViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.shop_item_single_pager, parent, false)
            val holder = BaseViewHolder(view)
            // Only single cards get the click listener; pager rows are clicked through the cards
            // of their nested adapter.
            holder.itemView.setOnClickListener(onClickListener)
            holder
        }
    }

    private val onClickListener = View.OnClickListener {
        // Pages look up their bean through key_tag_location and single cards through
        // key_tag_position; both index this adapter's own dataList.
        val type = it.getTag(R.id.key_tag_type) as Int
        val position =
            if (type == HORIZONTAL_PAGE) it.getTag(R.id.key_tag_location) as Int else it.getTag(
                R.id.key_tag_position
            ) as Int
        val infoBean =
            if (NullObjectUtil.isIndexInOfBounds(dataList, position)) dataList[position] else null
        if (!TextUtils.isEmpty(infoBean?.link)) {
            // Entries with isLogin == 1 send the deep link through a LoginInterceptor; all others
            // navigate without one.
            val loginInterceptor = if (infoBean?.isLogin == 1) {
                LoginInterceptor()
            } else {
                null
            }
            val deepLinkInterpreter = DeepLinkInterpreter(infoBean?.link, loginInterceptor)
            // The clicked view's context must be an Activity, or this cast throws
            // ClassCastException.
            deepLinkInterpreter.operate(it.context as Activity, null)
        }
        val bean = SensorsBean()
        bean.setValue("module", moduleName)
        bean.setValue("toolid", "00000")
        // adPosition comes from the row position tag, so in carousel mode every page reports its
        // parent row.
        bean.setValue("adPosition", it.getTag(R.id.key_tag_position).toString())
        bean.setValue("adId", infoBean?.skuId.toString())
        bean.setValue("adName", infoBean?.title)
        bean.setValue("addetail", infoBean?.labels?.getOrNull(0)?.name)
        bean.setValue("attach", attachName)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
    }

    /**
     * Created on first use and then shared by every pager holder this adapter creates, so their
     * nested lists recycle views from one pool.
     */
    private val recyclerViewPool: RecyclerView.RecycledViewPool by lazy(
        HorizontalPageAdapterRecyclerViewPoolClosure2
    )

    /**
     * Replaces the list and rebinds everything. showIndicator must be set beforehand, because
     * getItemCount reads it during the rebind.
     */
    fun setData(dataList: List<ProductInfosBean>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    fun setItemPosition(position: Int) {
        this.itemPosition = position
    }

    fun setSensorMsg(name: String, id: String, attachName: String) {
        this.moduleName = name
        this.moduleId = id
        this.attachName = attachName
    }

    fun setShowIndicator(show: Boolean) {
        this.showIndicator = show
    }

    /**
     * Each label drawable is loaded once per adapter, and the same instance is set as the
     * background of many cards.
     */
    private val labelRedDrawable: Drawable? by lazy {
        context.getDrawable(R.drawable.category_product_label_red)
    }
    private val labelYellowDrawable: Drawable? by lazy {
        context.getDrawable(R.drawable.category_product_label_yellow)
    }
    private val labelGreenDrawable: Drawable? by lazy {
        context.getDrawable(R.drawable.category_product_label_green)
    }

    open inner class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var productImg: ImageView = itemView.findViewById(R.id.sv_product_cover)
        var productTitleTv: TextView = itemView.findViewById(R.id.tv_product_title)
        var productDesTv: TextView = itemView.findViewById(R.id.tv_product_des)
        var productPriceTv: PriceTextView = itemView.findViewById(R.id.tv_product_price)
        var productLabelTv: TextView = itemView.findViewById(R.id.tv_product_label)
        var indicatorHolder: View = itemView.findViewById(R.id.indicator_view_holder)
    }

    inner class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var isScrolling = false
        internal var lastPageIndex = 0
        internal val indicatorLayout: IndicatorView? = view.findViewById(R.id.indicator_layout)
        private val viewPager: RecyclerView = view.findViewById(R.id.rv_goods_horizontal_view)
        private val adapter: HorizontalPageAdapter

        init {
            view.context.let {
                val layoutManager = LinearLayoutManager(it, RecyclerView.HORIZONTAL, false)
                // Lets the outer list prefetch up to 20 cards of this nested pager before it
                // scrolls into view.
                layoutManager.initialPrefetchItemCount = 20
                layoutManager.isItemPrefetchEnabled = true
                viewPager.layoutManager = layoutManager
            }
            viewPager.setHasFixedSize(true)
            viewPager.isNestedScrollingEnabled = false
            viewPager.setRecycledViewPool(recyclerViewPool)
            val pageSnapHelper: SnapHelper = PagerSnapHelper()
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if a fling
            // listener is already set, so the listener is cleared first.
            viewPager.onFlingListener = null
            pageSnapHelper.attachToRecyclerView(viewPager)
            // Each pager holder owns its nested adapter, and onBind reconfigures it for whichever
            // row the holder is reused for.
            adapter = HorizontalPageAdapter(view.context)
            viewPager.adapter = adapter
            viewPager.addOnScrollListener(
                RecyclerViewPageChangeListener(
                    pageSnapHelper,
                    HorizontalPageAdapterViewPagerViewHolderClosure(this)
                )
            )
        }

        fun onBind(infoBean: ProductInfosBean, position: Int) {
            val productInfosBeans = infoBean.productInfosBean
            // A row with an empty nested list leaves the nested adapter and indicator as they
            // were.
            if (!NullObjectUtil.isNullOrEmpty(productInfosBeans)) {
                // The flags and sensor data are set before setData, because its
                // notifyDataSetChanged makes the nested adapter read them.
                adapter.setShowIndicator(true)
                adapter.setItemPosition(position)
                adapter.setSensorMsg(moduleName, moduleId, attachName)
                adapter.setData(productInfosBeans)
                // The layout must contain indicator_layout, or the !! throws.
                showIndicatorLayout(indicatorLayout!!, productInfosBeans)
            }
        }
    }

    companion object {
        /**
         * Serves both as the view type of pager rows and as the key_tag_type of carousel cards.
         */
        private const val HORIZONTAL_PAGE = 15
        /**
         * Used only as the key_tag_type of single cards outside carousel mode.
         */
        private const val HORIZONTAL_SINGLE_CARD = 10000
    }
}
