/*
 * Shows the sort bar for search results: a comprehensive button, a newest button, a price button
 * that switches direction, and a filter button. A click goes through onClick to
 * calculateNextState, which picks the next SortState or null. changeSelectedState then updates the
 * selection and bold typeface, stores the state, and the callback is told. getSortString turns the
 * stored state into a one-entry sort list, and binding must be set by onFinishInflate before any
 * member that reads it is used.
 */
package com.heytap.store.product.businessbase.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.heytap.store.product.businessbase.databinding.PfProductSearchSortPanelLayoutBinding
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Sort key and direction for each state; Comprehensive has no entry, so getSortString returns an
 * empty string for it.
 */
private val sortStringMap = mapOf(
    SortState.Newest to ("created_at" to "desc"),
    SortState.PriceDescending to ("buyPrice" to "desc"),
    SortState.PriceAscending to ("buyPrice" to "asc"),
)

/**
 * 搜索结果页的排序功能区域。
 * */
class SearchSortPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val bold: Typeface = Typeface.DEFAULT_BOLD
    private val defaultTypeface = Typeface.DEFAULT

    // Told of sort changes and filter clicks; when it is null, clicks only update the panel's own
    // look.
    var callback: SearchSortPanelCallback? = null

    // Assigned only in onFinishInflate, which runs when the view is inflated from XML; members
    // that read it throw if used before then.
    lateinit var binding: PfProductSearchSortPanelLayoutBinding

    // Last state applied by changeSelectedState, read by getSortString.
    private var state = SortState.Comprehensive

    // Reflects the filter button's selected flag, which only setFilterButtonSelected changes.
    val filterButtonSelected: Boolean
        get() = binding.searchSortPanelFilterTv.isSelected

    // Returns null when a click should change nothing: the comprehensive or newest button is
    // already selected, or the view is not a sort button. The price button never returns null and
    // flips direction instead: from ascending it goes to descending, and from descending or any
    // non-price state it goes to ascending. So the first price click from Comprehensive sorts
    // ascending.
    private fun calculateNextState(clickedButton: View): SortState? {
        return when (clickedButton) {
            binding.searchSortPanelComprehensiveTv -> {
                if (!clickedButton.isSelected) SortState.Comprehensive else null
            }
            binding.searchSortPanelNewestTv -> {
                if (!clickedButton.isSelected) SortState.Newest else null
            }
            binding.searchSortPanelPriceLayout -> {
                // 此处的语言会觉得有些绕, 注意一下
                // isSelected为true的时候代表的是当前状态
                if (binding.searchSortPanelPriceAscendingIcon.isSelected) {
                    SortState.PriceDescending
                } else {
                    SortState.PriceAscending
                }
            }
            else -> null
        }
    }

    // Clears the selection and typeface of every sort view first, so exactly one state is
    // highlighted afterwards; the filter button is left alone. Both price states make the same
    // price text bold and differ only in which arrow icon is selected.
    private fun changeSelectedState(state: SortState) {
        this.binding.run {
            searchSortPanelComprehensiveTv.isSelected = false
            searchSortPanelNewestTv.isSelected = false
            searchSortPanelPriceDescendingIcon.isSelected = false
            searchSortPanelPriceAscendingIcon.isSelected = false
            searchSortPanelPriceTv.isSelected = false
            searchSortPanelComprehensiveTv.typeface = defaultTypeface
            searchSortPanelNewestTv.typeface = defaultTypeface
            searchSortPanelPriceTv.typeface = defaultTypeface
            when (state) {
                SortState.Comprehensive -> {
                    searchSortPanelComprehensiveTv.isSelected = true
                    searchSortPanelComprehensiveTv.typeface = bold
                }
                SortState.Newest -> {
                    searchSortPanelNewestTv.isSelected = true
                    searchSortPanelNewestTv.typeface = bold
                }
                SortState.PriceDescending -> {
                    searchSortPanelPriceDescendingIcon.isSelected = true
                    searchSortPanelPriceTv.isSelected = true
                    searchSortPanelPriceTv.typeface = bold
                }
                SortState.PriceAscending -> {
                    searchSortPanelPriceAscendingIcon.isSelected = true
                    searchSortPanelPriceTv.isSelected = true
                    searchSortPanelPriceTv.typeface = bold
                }
            }
            // Stored last, once the views match it.
            this@SearchSortPanelLayout.state = state
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With attachToRoot set to true, the inflated layout is added as this FrameLayout's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.pf_product_search_sort_panel_layout, this, true)
        binding.searchSortPanelComprehensiveTv.setOnClickListener(this)
        binding.searchSortPanelNewestTv.setOnClickListener(this)
        binding.searchSortPanelPriceLayout.setOnClickListener(this)
        binding.searchSortPanelFilterTv.setOnClickListener(this)

        // Starts in Comprehensive without notifying the callback.
        reset()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The filter button only notifies the callback; its look is changed through
        // setFilterButtonSelected, and the sort state stays as it was.
        if (v == binding.searchSortPanelFilterTv) {
            callback?.onFilterButtonClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val calculateNextState = calculateNextState(v)
        // A null result means no change, so neither the views nor the callback are touched; click
        // tracking still runs on this path, as on the others.
        calculateNextState ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // The views are updated before the callback runs, so a callback that reads getSortString
        // already sees the new state.
        changeSelectedState(calculateNextState)
        callback?.onSortStateChanged(calculateNextState)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Returns to Comprehensive without notifying the callback.
    fun reset() {
        changeSelectedState(SortState.Comprehensive)
    }

    // Builds a one-entry list, e.g. PriceAscending gives [{"key":"buyPrice","value":"asc"}]; the
    // raw string is not trimmed, so the surrounding newlines and indentation are part of the
    // result.
    fun getSortString(): String {
        val now = sortStringMap[state] ?: return ""
        return """
                [{"key":"${now.first}","value":"${now.second}"}]
                """
    }

    fun setFilterButtonSelected(selected: Boolean) {
        binding.searchSortPanelFilterTv.isSelected = selected
        if (selected) {
            binding.searchSortPanelFilterTv.typeface = bold
        } else {
            binding.searchSortPanelFilterTv.typeface = defaultTypeface
        }
    }

    fun setFilterButtonVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.searchSortPanelFilterTv.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
