/*
 * Shows one product module as a horizontally scrolling row, with an optional title bar and "more"
 * link above it. On the first bind, setContent builds the layout manager, decoration and child
 * adapter. On every bind it sets title and "more" visibility from the bean and passes the sensor
 * data and the bean to the child adapter. setSensorData should run before setContent so the child
 * adapter gets the module name and slot. onTextColorChanged recolors the title and "more" link at
 * any time, and a tap on "more" logs a click, then opens the bean's moreLink.
 */
package com.heytap.store.common.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.common.adapter.childadapter.SingleScrollChildAdapter
import com.heytap.store.common.adapter.decoration.SingleScrollDecoration
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.listener.OnThemeChangedListener
import com.heytap.store.sdk.R
import com.heytap.store.util.LogUtil
import com.heytap.store.util.ThemeUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

/**
 * 单列滚动样式的ViewHolder
 */
class SingleScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnThemeChangedListener, IStaticsViewHolder {
    private val titleLayout: ViewGroup = itemView.findViewById(R.id.id_title_layout)
    private val tvTitle: TextView = itemView.findViewById(R.id.id_left_title)
    private val tvRightMore: TextView = itemView.findViewById(R.id.tv_more_title2)
    private var recyclerView: RecyclerView = itemView.findViewById(R.id.rv_recommend_list_view)

    /**
     * Stays null until the first setContent and is then reused on later binds, so the decoration
     * is added only once.
     */
    private var adapter: SingleScrollChildAdapter? = null
    //挂件名称
    private var moduleName = ""
    //所在坑位
    private var adPosition = ""
    //该类对应的标签
    private var tabName = "单行滑动"

    init {
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        recyclerView.addOnScrollListener(ExposureScrollListener(0))
    }

    override fun onTextColorChanged(textColor: String?) {
        try {
            // A null or empty color restores the resource defaults instead of parsing.
            if (TextUtils.isEmpty(textColor)) {
                val textColor = ContextCompat.getColor(itemView.context, R.color.heytap_more_text_color)
                tvRightMore.setTextColor(textColor)
                // Index 2 of compoundDrawables is the end-side drawable, tinted to match the text.
                tvRightMore.compoundDrawables[2]?.setTint(textColor)
                tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.heytap_base_black))
            } else {
                // The non-null assertion holds because the empty check above rejected null.
                val newColor = ThemeUtil.parseColorSafely(textColor!!)
                tvRightMore.setTextColor(newColor)
                tvRightMore.compoundDrawables[2]?.setTint(newColor)
                tvTitle.setTextColor(newColor)
            }
        } catch (e: Exception) {
            LogUtil.d("HorMultiGoodsVIewHolder", "index out of bound when set compoundDrawables of tvRightMore")
        }
    }

    fun setContent(context: Context, productDetailBean: ProductDetailsBean, position: Int) {
        if (adapter == null) {
            val layoutManager = CrashCatchLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            layoutManager.setAutoMeasureEnabled(true)
            // Prefetches as many items as the bean has, or 20 when infos is null.
            layoutManager.initialPrefetchItemCount = productDetailBean.infos?.size ?: 20
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(SingleScrollDecoration(true, 6f, false, 12f, false, 12f))
            adapter = SingleScrollChildAdapter(context)
            recyclerView.adapter = adapter
        }
        //标题与更多
        val b2ShowTitle: Boolean = productDetailBean.showName == 1 && productDetailBean.name.isNullOrEmpty().not()
        // The "more" link also needs the title shown, so showTips always equals b2ShowTitle; for
        // example, showName 0 with a moreLink hides the whole bar.
        val isInDustryType = b2ShowTitle && productDetailBean.moreLink.isNullOrEmpty().not()
        val showTips = b2ShowTitle || isInDustryType

        tvTitle.apply {
            visibility = when (b2ShowTitle) {
                true -> {
                    text = productDetailBean.name
                    View.VISIBLE
                }
                false -> View.GONE
            }
        }

        tvRightMore.apply {
            if (isInDustryType) {
                text = if (productDetailBean.moreText.isNullOrEmpty()) context.getString(R.string.right_more_tip) else productDetailBean.moreText
                // The listener reads the bean and position from these tags at click time; the
                // position is always 0.
                setTag(R.id.key_tag_content, productDetailBean)
                setTag(R.id.key_tag_position, 0)
                setOnClickListener(moreOnClickListener)
                visibility = View.VISIBLE
            } else {
                // Clears any listener left from an earlier bind of this recycled holder.
                setOnClickListener(null)
                visibility = View.GONE
            }
        }

        titleLayout.apply {
            visibility = when (showTips) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        // Passes the current moduleName and adPosition, so setSensorData must have run first for
        // them to be non-empty.
        adapter?.setSensorData(moduleName, adPosition, isInDustryType)
        adapter?.setInfoList(productDetailBean)
    }

    private val moreOnClickListener = View.OnClickListener {
        //打点 —— 更多点击事件
        val data = it.getTag(R.id.key_tag_content) as? ProductDetailsBean
        if (data != null) {
            val position = it.getTag(R.id.key_tag_position)
            // With the tag set in setContent this gives "0".
            val positionStr = position?.toString() ?: ""
            StatisticsUtil.productListContentClick(moduleName,
                positionStr,
                data.id?.toString(), data.moreText, null)
            // A null moreLink is passed as an empty string.
            val deepLinkInterpreter = DeepLinkInterpreter(data.moreLink ?: "")
            // Requires the item view's context to be an Activity.
            deepLinkInterpreter.operate(itemView.context as Activity, null)
        }
    }

    override fun setSensorData(
        pModuleName: String,
        pAdPosition: String,
    ) {
        // For example, "home" becomes "home-单行滑动".
        this.moduleName = "$pModuleName-$tabName"
        this.adPosition = pAdPosition
    }
}
