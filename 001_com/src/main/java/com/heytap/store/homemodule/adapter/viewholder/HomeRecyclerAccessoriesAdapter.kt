/*
 * Adapter for the horizontal accessories list in the recycle card. Each HomeRecycleAccessoriesData
 * item is bound by passing it to its HomeRecyclerAccessoriesItemHolder. The adapter registers
 * itself as the item click listener, but onItemClick does nothing.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.sdk.R

internal class HomeRecyclerAccessoriesAdapter :
    BaseRVAdapter<HomeRecycleAccessoriesData, HomeRecyclerAccessoriesItemHolder>(R.layout.pf_home_store_recycler_item_accessories_item),
    BaseQuickAdapter.OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {

    }

    override fun convert(helper: HomeRecyclerAccessoriesItemHolder?, data: HomeRecycleAccessoriesData?) {
        // A null helper is skipped without binding anything.
        helper?.bindData(data)
    }
}
