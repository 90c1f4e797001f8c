/*
 * Builds one category page. In init the holder makes its InterceptRecyclerView fill the parent and
 * attaches a new CategoryContentAdapter with a vertical LinearLayoutManager. bindData and
 * setSensorMsg only forward to that adapter, so the list is set up once and only its contents
 * change across binds.
 */
package com.heytap.store.category.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.category.ShopDecoration
import com.heytap.store.category.widget.recyclerview.InterceptRecyclerView
import com.heytap.store.db.entity.bean.ProductDetailsBean

internal class ContentPageViewHolder(recyclerView: InterceptRecyclerView) :
    RecyclerView.ViewHolder(recyclerView) {

    var recyclerView: InterceptRecyclerView = recyclerView
    /**
     * Set in init; it is nullable only by its declared type.
     */
    var adapter: CategoryContentAdapter? = null

    init {
        this.recyclerView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter = CategoryContentAdapter(this.recyclerView.context)
        val layoutManager = LinearLayoutManager(this.recyclerView.context).apply {
            // Prefetches up to 30 rows, matching the 30 detached views kept by
            // setItemViewCacheSize below.
            initialPrefetchItemCount = 30
            isItemPrefetchEnabled = true
            orientation = RecyclerView.VERTICAL
        }
        this.recyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Fixed size lets RecyclerView skip re-measuring itself when its content changes,
            // which suits a view that is MATCH_PARENT in both directions.
            setHasFixedSize(true)
            setItemViewCacheSize(30)
            addItemDecoration(ShopDecoration(12f, 30f, false, true, true))
            this.adapter = this@ContentPageViewHolder.adapter
            this.layoutManager = layoutManager
            // With nested scrolling off, this list does not hand its scroll deltas to a
            // nested-scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    fun bindData(dataList: List<ProductDetailsBean>?) {
        adapter?.setDataList(dataList)
    }

    fun setSensorMsg(name: String, id: String) {
        adapter?.setSensorMsg(name, id)
    }


}
