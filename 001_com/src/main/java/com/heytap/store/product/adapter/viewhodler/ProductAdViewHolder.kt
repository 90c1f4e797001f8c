/*
 * Hosts a vertical list inside one row: init finds the inner RecyclerView, gives it a linear
 * layout manager and a ProductAdAdapter, and onBind only swaps that adapter's data.
 */
package com.heytap.store.product.adapter.viewhodler

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.adapter.ProductAdAdapter
import com.heytap.store.protobuf.ProductDetails
import com.heytap.store.sdk.R

class ProductAdViewHolder (context: Context,itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val recyclerView: RecyclerView?
    private val adapter:ProductAdAdapter

    init {
        recyclerView=itemView.findViewById(R.id.recycler_view_wrap)
        adapter= ProductAdAdapter()
        recyclerView!!.layoutManager=LinearLayoutManager(itemView.context)
        recyclerView.adapter=adapter
    }

   /**
    * Passes the list straight to the adapter, null included, replacing anything bound earlier.
    */
   fun onBind(data:List<ProductDetails>?){
        adapter.setNewData(data)
    }
}
