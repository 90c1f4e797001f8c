package com.heytap.store.product.productlite.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.databinding.PfProductProductLiteListCardLayoutBinding
import com.heytap.store.product.productlite.util.ProductLitePlayerManager

/** The product-lite list: one [com.heytap.store.product.productlite.widget.ProductLiteListCard] a product. */
class ProductLiteListAdapter(private val playerManager: ProductLitePlayerManager) :
    RecyclerView.Adapter<ProductLiteListAdapter.CardHolder>() {

    /** What a card keeps while it scrolls out and back: its gallery page and its video's sound and pause. */
    class ItemState {
        var lastPos = 0
        /**
         * Cards start muted, on their first gallery page, and not paused by a tap.
         */
        var mute = true
        var pausedByClick = false
    }

    /**
     * The player manager is attached once per holder when it is created, not on every bind.
     */
    class CardHolder(val binding: PfProductProductLiteListCardLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    private val products = mutableListOf<GoodsDetailForm>()
    /**
     * One state per product at the same index; setData and addData keep the two lists the same
     * length.
     */
    private val states = mutableListOf<ItemState>()

    fun setData(list: List<GoodsDetailForm>) {
        products.clear()
        states.clear()
        addData(list)
    }

    fun addData(list: List<GoodsDetailForm>) {
        val start = products.size
        products.addAll(list)
        list.forEach { _ -> states.add(ItemState()) }
        // After setData clears the lists, start is 0 and the whole list refreshes; later pages
        // only insert their range.
        if (start == 0) notifyDataSetChanged() else notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val binding = PfProductProductLiteListCardLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.productLiteCard.setPlayManager(playerManager)
        return CardHolder(binding)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Passing the position's own state lets a reused card restore that product's page and
        // sound.
        holder.binding.productLiteCard.setContent(products[position], states[position])
    }
}
