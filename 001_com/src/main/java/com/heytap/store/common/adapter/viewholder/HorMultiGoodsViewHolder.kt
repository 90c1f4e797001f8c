/*
 * Binds one ProductDetailsBean to a card with an optional title row, an optional "more" link, an
 * optional banner image and a nested RecyclerView of goods. The spanCount given at construction
 * fixes two things: the tab label added to module names, and whether the nested list uses a linear
 * or a grid layout manager with its matching decoration. setSensorData should run before
 * setContent, because setContent passes moduleName and adPosition on to the child adapter. The
 * banner and "more" click handlers first report a statistics click and then open the bean's deep
 * link.
 */
package com.heytap.store.common.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.common.adapter.childadapter.HorMultiGoodsAdapter
import com.heytap.store.common.adapter.decoration.HorSingleProductDecoration
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.listener.OnThemeChangedListener
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.ThemeUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.widget.GridItemDecoration
import com.heytap.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

class HorMultiGoodsViewHolder(itemView: View, var spanCount: Int, var context: Context) : RecyclerView.ViewHolder(itemView), OnThemeChangedListener, IStaticsViewHolder {
    private var dataBean : ProductDetailsBean? = null
    private val titleLayout: ViewGroup = itemView.findViewById(R.id.id_title_layout)
    private val tvTitle: TextView = itemView.findViewById(R.id.id_left_title)
    private val bannerImg: ImageView = itemView.findViewById(R.id.id_goods_top_img)
    private val tvRightMore: TextView = itemView.findViewById(R.id.tv_more_title2)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.id_goods_grid_view)
    private lateinit var horMultiGoodsAdapter: HorMultiGoodsAdapter
    /**
     * Reports the click with the holder's current layoutPosition and the bean's moreText. A null
     * moreLink becomes an empty string for the interpreter. The context must be an Activity, or
     * the cast throws.
     */
    private val moreOnClickListener = View.OnClickListener {
        dataBean?.let {
            StatisticsUtil.productListContentClick(
                moduleName,
                layoutPosition.toString(),
                it.id?.toString(),
                it.moreText,
                null)
            val deepLinkInterpreter = DeepLinkInterpreter(it.moreLink ?: "")
            deepLinkInterpreter.operate(context as Activity, null)
        }
    }

    companion object {
        const val TAG = "HorMultiGoodsVIewHolder"

        private const val HOR_ONE = "每行一个"
        private const val HOR_TWO = "每行两个"
        private const val HOR_THREE = "每行三个"
    }

    /**
     * Lazy, so only the manager that initRecycleView picks for spanCount is ever created.
     * Auto-measure lets the nested list size itself to its content. The initial prefetch count of
     * 20 is replaced with the real item count on each setContent.
     */
    private val crashCatchLinearLayoutManager by lazy {
        object : CrashCatchLinearLayoutManager(context) {
            override fun isAutoMeasureEnabled(): Boolean {
                return true
            }
        }.apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 20
        }
    }

    /**
     * Built the same way as the linear manager, with spanCount columns. It is used for every
     * spanCount other than 1.
     */
    private val crashCatchGridLayoutManager by lazy {
        object : CrashCatchGridLayoutManager(context, spanCount) {
            override fun isAutoMeasureEnabled() = true
        }.apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 20
        }
    }

    lateinit var tabName: String
    var moduleName = ""
    var adPosition = ""

    init {
        // Only 1 and 2 have their own labels; any other value, including 0 or 4, falls to
        // HOR_THREE.
        tabName = when (spanCount) {
            1 -> {
                HOR_ONE
            }
            2 -> {
                HOR_TWO
            }
            else -> {
                HOR_THREE
            }
        }
        // A banner click always reports position "0" and the bean name, then opens the bean's link
        // instead of moreLink.
        bannerImg.setOnClickListener {
            dataBean?.let {
                StatisticsUtil.productListContentClick(
                    moduleName,
                    "0",
                    it.id?.toString(),
                    it.name,
                    null)
                val deepLinkInterpreter = DeepLinkInterpreter(it.link ?: "")
                deepLinkInterpreter.operate(context as Activity, null)
            }
        }
        initRecycleView()
    }

    private fun initRecycleView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(20)
        recyclerView.isDrawingCacheEnabled = true
        recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // The same spanCount test decides the decoration: a single-product decoration for 1, or a
        // grid decoration with 6f spacing across spanCount columns.
        when(spanCount) {
            1 -> {
                recyclerView.layoutManager  = crashCatchLinearLayoutManager
                recyclerView.addItemDecoration(HorSingleProductDecoration())
            }
            else -> {
                recyclerView.layoutManager  = crashCatchGridLayoutManager
                recyclerView.addItemDecoration(GridItemDecoration(spanCount, 6f, false))
            }
        }
        // The adapter is created once per holder. Each later setContent only pushes new sensor
        // data and a new list into it.
        horMultiGoodsAdapter  = HorMultiGoodsAdapter(context, spanCount)
        recyclerView.adapter = horMultiGoodsAdapter
    }


    /**
     * An empty or null color restores the resource colors, with separate defaults for the "more"
     * text and the title. Any other value is parsed once and applied to both. Index 2 of
     * compoundDrawables is the end drawable, and it may be null. Every exception is caught and
     * logged with the same message.
     */
    override fun onTextColorChanged(textColor: String?) {
        try {
            if (TextUtils.isEmpty(textColor)) {
                val morTextColor = ContextCompat.getColor(itemView.context, R.color.heytap_more_text_color)
                tvRightMore.setTextColor(morTextColor)
                tvRightMore.compoundDrawables[2]?.setTint(morTextColor)
                tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.heytap_base_black))
            } else {
                val color = ThemeUtil.parseColorSafely(textColor!!)
                tvRightMore.setTextColor(color)
                tvRightMore.compoundDrawables[2]?.setTint(color)
                tvTitle.setTextColor(color)
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "index out of bound when set compoundDrawables of tvRightMore")
        }
    }

    fun setContent(productDetailsBean: ProductDetailsBean) {
        if (!NullObjectUtil.isNull(productDetailsBean)) {
            this.dataBean = productDetailsBean
            // 显示头
            val showTitle = productDetailsBean.showName == 1 && !TextUtils.isEmpty(productDetailsBean.name)
            // 更多
            val showMore = showTitle && !TextUtils.isEmpty(productDetailsBean.moreLink)
            // 哪一个显示
            val titleVisibility = showTitle || showMore
            tvTitle.visibility = if (showTitle) {
                tvTitle.text = productDetailsBean.name
                View.VISIBLE
            } else {
                View.GONE
            }
            tvRightMore.visibility = if (showMore) {
                // An empty moreText falls back to the default string resource.
                tvRightMore.text = if (!TextUtils.isEmpty(productDetailsBean.moreText))
                    productDetailsBean.moreText
                else
                    context.getString(R.string.right_more_tip)
                tvRightMore.setOnClickListener(moreOnClickListener)
                View.VISIBLE
            } else {
                // The listener is cleared when hidden, so a recycled holder cannot fire a click
                // for an earlier bean.
                tvRightMore.setOnClickListener(null)
                View.GONE
            }
            titleLayout.visibility = if (titleVisibility) {
                View.VISIBLE
            }else {
                View.GONE
            }
            if (!productDetailsBean.url.isNullOrEmpty()) {
                bannerImg.visibility = View.VISIBLE
                GlideHolder.load(productDetailsBean.url).df(0).needReLayout(true).edgeOffset(24).radius(10).intoTarget(bannerImg)
            } else {
                bannerImg.visibility = View.GONE
            }
            // Prefetch matches the list size; for example, a bean with 6 infos prefetches 6 items
            // in whichever manager is active.
            if (spanCount != 1) {
                crashCatchGridLayoutManager.initialPrefetchItemCount = productDetailsBean.infos.size
            } else {
                crashCatchLinearLayoutManager.initialPrefetchItemCount = productDetailsBean.infos.size
            }
            // The adapter is told whether the banner is showing, so it can take that into account
            // in its own statistics.
            horMultiGoodsAdapter.setSensorData(moduleName, adPosition, bannerImg.visibility == View.VISIBLE)
            horMultiGoodsAdapter.setDataList(productDetailsBean.infos)
        } else {
            // Only the title and "more" views are hidden here. titleLayout, the banner, the list
            // and dataBean keep whatever the previous bind left.
            tvRightMore.visibility = View.GONE
            tvTitle.visibility = View.GONE
        }
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // For example, module "Home" on a holder with spanCount 2 becomes "Home-" followed by
        // HOR_TWO.
        moduleName = "$pModuleName-$tabName"
        adPosition = pAdPosition
    }

}
