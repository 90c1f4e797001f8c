/*
 * Shows a list of ProductDetailsBean sections in a RecyclerView, where each bean's type picks a
 * holder that wraps a nested RecyclerView, all inflated from one shared layout. setDataList
 * supplies the beans, and setSensorMsg stores a module name and id that holders pass on at bind
 * time, together with the subtitle-derived attachName, to their nested adapters. BaseViewHolder's
 * constructor calls the overridable initRv, which sets up the nested list's layout manager,
 * decoration, adapter and view pool. setContent then fills the subtitle and calls setContentRv to
 * pass on the bean's infos. Any type without a holder gets an empty placeholder view, which is
 * never bound.
 */
package com.heytap.store.category.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.heytap.store.category.ShopDecoration
import com.heytap.store.category.widget.LinearPagerItemDecoration
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.sdk.R
import com.heytap.store.util.NullObjectUtil
import com.heytap.widget.GridItemDecoration
import com.heytap.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

class CategoryContentAdapter constructor(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held by reference, not copied; null and empty both give an item count of zero.
     */
    private var productDetailBeans: List<ProductDetailsBean>? = null

    private var moduleName = ""
    private var moduleId = ""

    /**
     * One pool per section type, shared by every holder of that type, so nested item views can be
     * reused across rows; each is lazy, so a pool exists only once a holder of its type is built.
     */
    private val twoGridRvPool by lazy { RecyclerView.RecycledViewPool() }
    private val horizontalRvPool by lazy { RecyclerView.RecycledViewPool() }
    private val multiBlockRvPool by lazy { RecyclerView.RecycledViewPool() }
    private val threeGridRvPool by lazy { RecyclerView.RecycledViewPool() }

    companion object {
        /**
         * The other constants are compared against ProductDetailsBean.type; any other value, or a
         * null type, falls to TYPE_DEFAULT.
         */
        private const val TYPE_DEFAULT = -1
        private const val TYPE_TWO_GRID_IN_ROW = 2
        private const val HORIZONTAL_PAGE_CARD = 15
        private const val TYPE_MULTI_BLOCKS = 8
        private const val TYPE_THREE_GRID_IN_ROW = 10

        /**
         * Passed as spacing arguments to the item decorations below.
         */
        private const val TOP_SPACE = 6f
        private const val BOTTOM_SPACE = 6f
    }

    override fun getItemCount(): Int {
        return productDetailBeans?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to TYPE_DEFAULT when the NullObjectUtil check fails for this position, or
        // when the bean's type is null.
        return if (NullObjectUtil.isNullOrEmptyOrIndexOut(productDetailBeans, position)) TYPE_DEFAULT else productDetailBeans!![position].type ?: TYPE_DEFAULT
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // DefaultViewHolder is never bound, so unknown types stay as empty views.
        if (viewHolder is BaseViewHolder) {
            productDetailBeans!!.let {
                // Skips positions outside the list, so a stale position binds nothing.
                if (position in it.indices) {
                    val bean = it[position]
                    viewHolder.setContent(bean)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every typed holder expects this layout's nested RecyclerView and subtitle views; the
        // else branch ignores it and uses a bare View.
        val v = LayoutInflater.from(context).inflate(R.layout.category_content_in_page, parent, false)
        val holder: RecyclerView.ViewHolder = when (viewType) {
            TYPE_TWO_GRID_IN_ROW -> {
                BaseViewHolder(v)
            }
            TYPE_MULTI_BLOCKS -> {
                MultiBlockViewHolder(v)
            }
            TYPE_THREE_GRID_IN_ROW -> {
                GridBlocksViewHolder(v)
            }
            HORIZONTAL_PAGE_CARD -> {
                HorizontalViewHolder(v)
            }
            else -> {
                DefaultViewHolder(View(context))
            }
        }
        return holder
    }

    /**
     * Rebinds every row, so each visible holder runs setContent again.
     */
    fun setDataList(products: List<ProductDetailsBean>?) {
        this.productDetailBeans = products
        notifyDataSetChanged()
    }

    /**
     * Does not notify; the new values reach nested adapters only on the next bind.
     */
    fun setSensorMsg(name: String, id: String) {
        this.moduleName = name
        this.moduleId = id
    }

    inner class DefaultViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Default two-column section; subclasses override initRv and setContentRv to change the nested
     * layout and where infos go.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var subContentRv: RecyclerView
        var attachName = ""
        /**
         * Base initRv replaces this instance; subclass initRv overrides leave it unattached to the
         * nested list.
         */
        private var childAdapter: ChildAdapter = ChildAdapter(context)

        init {
            subContentRv = itemView.findViewById<RecyclerView>(R.id.category_content_sub_content).apply {
                // Turned off so the outer list does all the scrolling for this nested one.
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                // Keeps up to 20 offscreen nested items in the cache. Turning off change
                // animations stops items from cross-fading when they are rebound.
                setItemViewCacheSize(20)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            // initRv is open, so this call runs a subclass override before that subclass's own
            // property initializers run.
            initRv(subContentRv)
        }

        open fun initRv(subContentRv: RecyclerView) {
            childAdapter = ChildAdapter(context)
            // Two columns; prefetching 20 items lets rows lay out ahead of scrolling.
            val manager = CrashCatchGridLayoutManager(context, 2).apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 20
            }
            subContentRv.apply {
                setRecycledViewPool(twoGridRvPool)
                layoutManager = manager
                addItemDecoration(
                    GridItemDecoration(
                        2,
                        TOP_SPACE,
                        false
                    )
                )
                adapter = childAdapter
            }
        }

        fun setContent(productDetailsBean: ProductDetailsBean) {
            val showName = productDetailsBean.showName
            // The subtitle shows only when name passes the NullObjectUtil check and showName is
            // exactly 1; for example, showName 0 with any name hides it and clears attachName.
            if (!NullObjectUtil.isNull(productDetailsBean.name) && showName != null && showName == 1) {
                attachName = productDetailsBean.name!!
                itemView.findViewById<TextView>(R.id.subTitle).text = attachName
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
            } else {
                attachName = ""
                itemView.findViewById<TextView>(R.id.subTitle).text = attachName
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.GONE
            }


            // attachName must be settled first, since this call and setContentRv read it.
            childAdapter.setSensorMsg(moduleName, moduleId, attachName)
            // Both divider lines copy the subtitle's visibility, so they appear and hide with it.
            itemView.findViewById<View>(R.id.subTitleLeftLine).visibility = itemView.findViewById<TextView>(R.id.subTitle).visibility
            itemView.findViewById<View>(R.id.subTitleRightLine).visibility = itemView.findViewById<TextView>(R.id.subTitle).visibility
            setContentRv(subContentRv, productDetailsBean)
        }

        /**
         * Base behaviour sends infos to childAdapter; overrides send them to their own adapter
         * field instead.
         */
        open fun setContentRv(subContentRv: RecyclerView, productList: ProductDetailsBean) {
            childAdapter.setList(productList.infos)
        }
    }

    /**
     * 横向页卡
     */
    inner class HorizontalViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {

        private var horizontalAdapter: HorizontalPageAdapter? = null

        /**
         * A linear manager with a pager decoration and its own pool, in place of the two-column
         * grid.
         */
        override fun initRv(subContentRv: RecyclerView) {
            horizontalAdapter = HorizontalPageAdapter(context)
            val manager = CrashCatchLinearLayoutManager(context)
            subContentRv.apply {
                setRecycledViewPool(horizontalRvPool)
                layoutManager = manager
                addItemDecoration(LinearPagerItemDecoration())
                adapter = horizontalAdapter
            }
        }

        override fun setContentRv(subContentRv: RecyclerView, productList: ProductDetailsBean) {
            // Sends the module info and attachName to horizontalAdapter before the infos, in the
            // same order as the base class.
            horizontalAdapter?.setSensorMsg(moduleName, moduleId, attachName)
            horizontalAdapter?.setData(productList.infos)
        }
    }

    /**
     * 多区块
     */
    inner class MultiBlockViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {

        var adapter: MultiBlockAdapter? = null

        /**
         * A vertical list whose ShopDecoration gets TOP_SPACE and BOTTOM_SPACE, with its own pool.
         */
        override fun initRv(subContentRv: RecyclerView) {
            adapter = MultiBlockAdapter(context)
            val manager = CrashCatchLinearLayoutManager(context).apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 20
                orientation = RecyclerView.VERTICAL
            }

            subContentRv.apply {
                setRecycledViewPool(multiBlockRvPool)
                layoutManager = manager
                addItemDecoration(ShopDecoration(TOP_SPACE, BOTTOM_SPACE, true, false, false))
                // Qualified with the holder's name because inside apply the bare adapter would
                // mean the RecyclerView's own property.
                adapter = this@MultiBlockViewHolder.adapter
            }
        }

        /**
         * Uses the holder's adapter field, not the RecyclerView's adapter property.
         */
        override fun setContentRv(subContentRv: RecyclerView, productList: ProductDetailsBean) {
            adapter?.setSensorMsg(moduleName, moduleId, attachName)
            adapter?.setData(productList.infos)
        }
    }

    /**
     * 三宫格
     */
    inner class GridBlocksViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {

        private var blocksAdapter: GridBlocksAdapter? = null

        override fun initRv(subContentRv: RecyclerView) {
            blocksAdapter = GridBlocksAdapter(context)
            // Three columns with the same prefetch settings as the two-column grid; no decoration
            // is added, and the nested list gets a drawable background instead.
            val manager = CrashCatchGridLayoutManager(context, 3).apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 20
            }
            subContentRv.apply {
                setRecycledViewPool(threeGridRvPool)
                layoutManager = manager
                adapter = blocksAdapter
                // The outer adapter's context is named outright, because context alone inside
                // apply would resolve to the RecyclerView's own.
                background = ContextCompat.getDrawable(this@CategoryContentAdapter.context, R.drawable.category_shop_grid_blocks_bg)
            }
        }

        /**
         * Module info and attachName reach blocksAdapter first, then the infos.
         */
        override fun setContentRv(subContentRv: RecyclerView, productList: ProductDetailsBean) {
            blocksAdapter?.setSensorMsg(moduleName, moduleId, attachName)
            blocksAdapter?.setData(productList.infos)
        }
    }
}
