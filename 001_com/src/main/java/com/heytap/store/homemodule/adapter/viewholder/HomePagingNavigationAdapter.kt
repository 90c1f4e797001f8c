/*
 * Supplies ViewPager2 pages from a list of HomePagingNavigationData, building each page as a
 * full-size RecyclerView wrapped in HomePagingNavigationInnerHolder.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.widget.recyclerview.BaseRVAdapter

internal class HomePagingNavigationAdapter(private val context: Context) :
    BaseRVAdapter<HomePagingNavigationData, HomePagingNavigationInnerHolder>(null) {
    var tabName = ""

    override fun convert(holder: HomePagingNavigationInnerHolder, data: HomePagingNavigationData) {
        holder.bindData(data)
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): HomePagingNavigationInnerHolder {
        val rv = RecyclerView(context)
        rv.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        // tabName is read only when a page holder is created, so it must be set before the first
        // page is built.
        return HomePagingNavigationInnerHolder(rv,tabName)
    }
}
