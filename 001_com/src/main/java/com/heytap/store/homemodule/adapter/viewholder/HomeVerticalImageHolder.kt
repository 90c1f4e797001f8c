/*
 * Shows a home module as an optional header above a vertical list of images. The companion's
 * create inflates the layout with tabName and omsId taken from the HomeEnvironment. Init attaches
 * one adapter and a CrashCatchLinearLayoutManager to the inner RecyclerView for the holder's
 * lifetime. bindData sets the margin, toggles the header, fills the adapter and registers
 * exposure, and theme callbacks recolor the header texts.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.sdk.R

class HomeVerticalImageHolder(itemView: View, private val tabName: String, private val omsId: String) :
    BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {
    private val rv: RecyclerView = itemView.findViewById(R.id.home_vertical_rv)
    private val header: HomeProductHeaderLayout = itemView.findViewById(R.id.home_vertical_rv_header)
    private val adapter: HomeVerticalImageAdapter = HomeVerticalImageAdapter(tabName, omsId)
    private val lm: CrashCatchLinearLayoutManager =
        CrashCatchLinearLayoutManager(itemView.context)

    init {
        rv.adapter = adapter
        rv.layoutManager = lm
    }

    private fun setTitle(homeDataBean: HomeDataBean?) {
        // A null bean or a missing headerInfo hides the header; otherwise the header is filled
        // from the bean for this tab.
        if (homeDataBean?.headerInfo == null) {
            header.setVisibility(View.GONE)
        } else {
            header.setVisibility(View.VISIBLE)
            header.updateHeaderInfo(homeDataBean, tabName)
        }
    }

    /**
     * The 10dp top margin is converted to pixels and is applied only when the layout params are
     * MarginLayoutParams; any other params are left unchanged.
     */
    override fun bindData(data: HomeDataBean) {
        super.bindData(data)
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            DisplayUtil.dip2px(10f)

        setTitle(data)

        val title = data.title ?: ""
        // When details is null the adapter keeps its earlier title, id and items. Otherwise,
        // details whose pic is null or empty are dropped, so three details with one blank pic show
        // two rows.
        data.details?.let {
            adapter.title = title
            adapter.id = data.id.toString()
            adapter.replaceData(it.filter { item -> !item.pic.isNullOrEmpty() })
        }
        // The position is read from the view tag under pf_home_item_pos_key and falls back to 0
        // when the tag is missing or is not an Int.
        itemView.bindExposure(
            null,
            StoreExposureUtils.getModuleName(itemView.context, tabName, title),
            data.id.toString(), (itemView.getTag(R.id.pf_home_item_pos_key) as? Int ?: 0).toString(),
            null, data.headerInfo?.title ?: ""
        )
    }

    /**
     * The same color string is applied to both the header title and its more text.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            header.setTitleColor(color)
            header.setMoreColor(color)
        } catch (e: Exception) {

        }
    }

    companion object : HolderCreator {
        private const val TAG = "HomeVerticalImageHolder"

        override fun create(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int) =
            HomeVerticalImageHolder(
                inflateItemView(R.layout.pf_home_vertical_rv_layout, parent),
                homeEnvironment.tabName, omsId = homeEnvironment.omsId
            )
    }

}
