/*
 * Binds an accessories item view by looking up its image and price views once at construction;
 * bindData passes the data straight to the base holder.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.sdk.R

internal class HomeRecyclerAccessoriesItemHolder(view: View) :
    BaseRViewHolder<HomeRecycleAccessoriesData>(view) {
    private val image = getView<ImageView>(R.id.home_store_recycler_item_accessories_item_image)
    private val price = getView<TextView>(R.id.home_store_recycler_item_accessories_item_price)

    init {
        // Fake bold thickens the price glyphs through the text Paint without needing a bold
        // typeface.
        price.paint.isFakeBoldText = true
    }


    override fun bindData(data: HomeRecycleAccessoriesData?) {
        super.bindData(data)
    }

}
