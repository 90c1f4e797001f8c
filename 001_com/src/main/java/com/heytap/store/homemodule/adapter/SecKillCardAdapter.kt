/*
 * Shows flash-sale products, each with an image, a current price and a struck-through original
 * price. setData replaces the list and refreshes every row, getItemCount caps the number of rows,
 * and each holder looks up its three views once and fills them in setContent.
 */
package com.heytap.store.homemodule.adapter

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.homemodule.data.BusinessDetail
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R

/**
 * Description:秒杀样式适配器
 */
class SecKillCardAdapter :
    RecyclerView.Adapter<SecKillCardAdapter.SecKillProductViewHolder>() {
    /**
     * getItemCount caps rows at this value: 5 items show 3 rows, 2 items show 2.
     */
    private val DEFAULT_MAX_COUNT = 3
    private var dataList = mutableListOf<BusinessDetail>()

    var maxCount: Int = DEFAULT_MAX_COUNT

    override fun getItemCount(): Int {
        return if (dataList.size <= DEFAULT_MAX_COUNT) dataList.size else DEFAULT_MAX_COUNT
    }

    fun setData(dataList: List<BusinessDetail>?) {
        this.dataList.clear()
        if (!dataList.isNullOrEmpty()) {
            this.dataList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SecKillProductViewHolder, position: Int) {
        // Direct indexing stays in range because getItemCount never exceeds the list size.
        holder.setContent(dataList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SecKillProductViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.pf_home_item_card_seckill_layout, parent, false)
        return SecKillProductViewHolder(itemView)
    }

    class SecKillProductViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val productImg: ImageView = itemView.findViewById(R.id.seckill_product_img)
        private val productPrice: TextView = itemView.findViewById(R.id.seckill_product_price)
        private val productOldPrice: TextView = itemView.findViewById(R.id.seckill_product_old_price)
        fun setContent(bean: BusinessDetail) {
            // 商品图片
            if (bean.url.isNotEmpty()) {
                // Loading is skipped for an empty url, and a load exception is swallowed so the
                // prices still bind.
                try {
                    ImageLoader.load(bean.url).into(productImg)
                } catch (_: Exception) {
                }
            }
            // 当前售价
            if (bean.price.isNotEmpty()) {
                // The current price goes through the shared price format string and is hidden when
                // empty.
                productPrice.text =
                    String.format(productPrice.resources.getString(R.string.pf_home_good_price_format), bean.price)
                productPrice.visibility = View.VISIBLE
            } else {
                productPrice.visibility = View.GONE
            }
            // 原价
            val priceStr: String =
                String.format(productPrice.resources.getString(R.string.pf_home_good_price_format), bean.originalPrice)
            // The check is on the formatted text, not on originalPrice itself.
            if (priceStr.isNotEmpty()) {
                val spannable = SpannableString(priceStr)
                // The strike runs from index 1 to the end, leaving the first character of the
                // formatted string unstruck.
                spannable.setSpan(StrikethroughSpan(), 1, priceStr.length, 17)
                productOldPrice.text = spannable
                productOldPrice.visibility = View.VISIBLE
            } else {
                productOldPrice.visibility = View.GONE
            }
        }
    }
}
