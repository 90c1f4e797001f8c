/*
 * Pages through the cardSpecialDetails of one CardSpecialInfo, and each page shows the image and
 * price of up to two business items. With more than one detail, one extra page is added at the end
 * that repeats the first detail, so paging past the last real page shows the first content again.
 * Assigning data does not refresh the adapter by itself.
 */
package com.heytap.store.homemodule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.homemodule.data.CardSpecialDetail
import com.heytap.store.homemodule.data.CardSpecialInfo
import com.heytap.store.homemodule.utils.setPriceForOnHalfCard
import com.heytap.store.sdk.R

class OneHalfCardContentPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: CardSpecialInfo? = null

    override fun getItemCount(): Int {
        // For example, 3 details give 4 pages, 1 detail gives 1 page, and a null data or null list
        // gives 0.
        var itemCount = data?.cardSpecialDetails?.size ?: 0
        if (itemCount > 1) {
            itemCount += 1
        }
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var realPosition = position
        // With 3 details, itemCount is 4, so position 3 maps to realPosition 0; itemCount is at
        // least 2 only when there are two or more details.
        if (itemCount >= 2 && position == itemCount - 1) {
            realPosition = 0
        }
        if (!NullObjectUtil.isIndexInOfBounds(data?.cardSpecialDetails, realPosition)) {
            return
        }
        (holder as? OneHalfCardContentViewHolder)?.setContent(data?.cardSpecialDetails?.get(realPosition))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pf_home_card_universal_page_content, parent, false)
        return OneHalfCardContentViewHolder(view)
    }

    class OneHalfCardContentViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val firstImg by lazy { item.findViewById<LoadImageView>(R.id.first_img) }
        private val secondImg by lazy { item.findViewById<LoadImageView>(R.id.second_img) }
        private val firstPrice by lazy { item.findViewById<PriceTextView>(R.id.first_price) }
        private val secondPrice by lazy { item.findViewById<PriceTextView>(R.id.second_price) }

        /**
         * Holders are reused, so a detail with only one business item would otherwise keep the
         * previous page's second image and price.
         */
        private fun clearLastStatus() {
            firstImg.setImageResource("")
            firstPrice.visibility = View.GONE
            secondImg.setImageResource("")
            secondPrice.visibility = View.GONE
        }

        fun setContent(data: CardSpecialDetail?) {
            clearLastStatus()
            // Stores the raw adapter position, so the trailing duplicate page is tagged 3 in the
            // 3-detail example even though it shows detail 0.
            itemView.setTag(R.id.pf_home_item_pos_key,position)
            // Only the first two businessDetails are shown; a missing entry leaves its image
            // cleared and its price hidden.
            data?.businessDetails?.getOrNull(0)?.let {
                firstImg.setImageResource(it.url)
                it.setPriceForOnHalfCard(firstPrice)
                firstPrice.visibility = View.VISIBLE
            }
            data?.businessDetails?.getOrNull(1)?.let {
                secondImg.setImageResource(it.url)
                it.setPriceForOnHalfCard(secondPrice)
                secondPrice.visibility = View.VISIBLE
            }
        }
    }
}
