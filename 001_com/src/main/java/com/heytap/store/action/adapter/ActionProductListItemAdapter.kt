/*
 * Shows product beans in a RecyclerView, with one footer row after them. setGoodsList replaces the
 * adapter's own copy of the list and refreshes every row. getItemViewType then marks the row at
 * index goodList.size as the footer and gives every other row the current orientation's type.
 * onCreateViewHolder turns that type into a footer holder or a horizontal or vertical product
 * holder. onBindViewHolder fills the product rows and sets the footer to its no-more state, and
 * attaching to a RecyclerView also adds an exposure scroll listener.
 */
package com.heytap.store.action.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.action.adapter.viewholder.BottomViewHolder
import com.heytap.store.bean.GoodListType
import com.heytap.store.common.adapter.viewholder.ProductViewHolder
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.listener.IProductsItemClickListener
import com.heytap.store.sdk.R
import com.heytap.store.util.statistics.exposure.ExposureScrollListener

class ActionProductListItemAdapter(
    var orientation: GoodListType = GoodListType.VERTICAL,
    var itemClickListener: IProductsItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val goodList = ArrayList<ProductInfosBean>()
    private var pageName = ""

    /**
     * With no products this still returns 1, so only the footer shows; 3 products give 4 rows.
     */
    override fun getItemCount(): Int {
        // one extra row for the footer
        return goodList.size + 1
    }

    fun setGoodsList(list: List<ProductInfosBean>) {
        if (goodList.isNotEmpty()) {
            goodList.clear()
        }
        goodList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The footer check comes before orientation, so the footer row keeps BOTTOM in either layout;
     * with 3 products, position 3 is BOTTOM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == goodList.size) BOTTOM else when (orientation) {
            GoodListType.VERTICAL -> GoodListType.VERTICAL.type
            GoodListType.HORIZONTAL -> GoodListType.HORIZONTAL.type
        }
    }

    /**
     * Set only in onAttachedToRecyclerView, so reading it before the adapter is attached throws.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(pRecyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(pRecyclerView)
        this.recyclerView = pRecyclerView
        recyclerView.addOnScrollListener(ExposureScrollListener(1))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemCount = goodList.size
        // Indexes 0 until goodList.size bind products; any other index, including the footer and
        // the only row of an empty list, falls to the footer branch.
        if (goodList.isNotEmpty() && itemCount > position && position >= 0) {
            val bean: ProductInfosBean = goodList[position]
            if (holder is ProductViewHolder) {
                holder.setContent(position, bean)
            }
        } else if (holder is BottomViewHolder) {
            holder.showBottom(BottomViewHolder.NO_MORE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BOTTOM -> BottomViewHolder(layoutInflater.inflate(R.layout.heytap_store_widget_footer_item, parent, false))
            GoodListType.HORIZONTAL.type -> ProductViewHolder(
                GoodListType.HORIZONTAL,
                pageName,
                layoutInflater.inflate(R.layout.home_base_product_list_item_2, parent, false),
                itemClickListener
            )
            else -> ProductViewHolder(
                GoodListType.VERTICAL,
                pageName,
                layoutInflater.inflate(R.layout.home_base_product_list_item_1, parent, false),
                itemClickListener
            )
        }
    }

    companion object {
        private const val BOTTOM = -1
    }
}
