/*
 * Shows up to three seckill goods in a RecyclerView, each as an image, a formatted price and a
 * struck-through original price. setData replaces the backing list and calls notifyDataSetChanged.
 * getItemCount then caps the row count at MAX_COUNT, so onBindViewHolder only reads the first
 * three entries. Each row is inflated from seckill_item in onCreateViewHolder and filled by the
 * nested holder's setContent.
 */
package com.heytap.store.adater

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.protobuf.SeckillGoodsVT
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder

class SecKillCardAdapter : RecyclerView.Adapter<SecKillCardAdapter.SecKillProductViewHolder>() {

    /**
     * Upper bound on rows shown; extra items stay in dataList but are never bound.
     */
    private val MAX_COUNT = 3
    private var dataList = mutableListOf<SeckillGoodsVT>()

    override fun getItemCount(): Int {
        // Returns the smaller of the list size and MAX_COUNT, e.g. 5 goods give 3 rows and 2 goods
        // give 2.
        return if (dataList.size <= MAX_COUNT) dataList.size else MAX_COUNT
    }

    /**
     * 设置数据
     */
    fun setData(dataList: List<SeckillGoodsVT>?) {
        // The list is cleared before anything is added, so passing null or an empty list leaves
        // the adapter showing no rows.
        this.dataList.clear()
        dataList?.let {
            if(it.isNotEmpty()){
                this.dataList.addAll(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SecKillProductViewHolder, position: Int) {
        holder.setContent(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecKillProductViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.seckill_item, parent, false)
        return SecKillProductViewHolder(view = itemView)
    }

    class SecKillProductViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val productImg = view.findViewById<ImageView>(R.id.seckill_product_img)
        private val productPrice = view.findViewById<TextView>(R.id.seckill_product_price)
        private val productOldPrice = view.findViewById<TextView>(R.id.seckill_product_old_price)

        /**
         * Fills the three views from one item: price and original price are hidden with GONE when
         * their strings are null or empty, while the image is loaded only when url is non-empty.
         */
        fun setContent(bean: SeckillGoodsVT) {
            //图片
            if (bean.url?.isNotEmpty() == true) {
                GlideHolder.load(bean.url).intoTarget(productImg)
            }
            //价格
            if (bean.price?.isNotEmpty() == true) {
                val priceFmt = productPrice.resources.getString(R.string.good_price_format)
                val price = String.format(priceFmt, bean.price)
                productPrice.text = price
                productPrice.visibility = View.VISIBLE
            } else {
                productPrice.visibility = View.GONE
            }
            //原价
            val oldPriceFmt = productPrice.resources.getString(R.string.good_price_format)
            val oldPrice = String.format(oldPriceFmt, bean.originalPrice)
            if (bean.originalPrice?.isNotEmpty() == true){
                val spann = SpannableString(oldPrice)
                // The strikethrough runs from index 1 to the end of the formatted text, so the
                // first character is not struck through.
                spann.setSpan(StrikethroughSpan(), 1, oldPrice.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                productOldPrice.text = spann
                productOldPrice.visibility = View.VISIBLE
            }else{
                productOldPrice.visibility = View.GONE
            }
        }
    }
}
