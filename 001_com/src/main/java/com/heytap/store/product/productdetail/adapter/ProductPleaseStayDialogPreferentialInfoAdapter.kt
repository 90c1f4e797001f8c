/*
 * Binds ActivityInfo entries into rows of the stay dialog's preferential-info list, using one
 * layout for all rows. Complimentary entries show a title, an image and a description. Any other
 * entry shows a title and a price text whose leading yen sign is shrunk.
 */
package com.heytap.store.product.productdetail.adapter

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.databinding.ViewDataBinding

import com.heytap.store.base.core.data.ActivityInfo
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.databinding.PfProductProductStayDialogPreferentialInfoItemBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

class ProductPleaseStayDialogPreferentialInfoAdapter : RecyclerListAdapter<ActivityInfo, ViewDataBinding>() {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.pf_product_product_stay_dialog_preferential_info_item
    }

    override fun onBindItemView(vh: ItemViewHolder<ViewDataBinding>, position: Int) {
        val binding = vh.binding as PfProductProductStayDialogPreferentialInfoItemBinding
        // The corner radius is 10dp converted to pixels with the system density, e.g. 30px at
        // density 3.
        binding.contentContainer.setRectRadius(10 * Resources.getSystem().displayMetrics.density)
        // Rows are recycled, so all optional views are hidden first and only those for this
        // entry's type are shown again.
        binding.contentTv.visibility = View.GONE
        binding.contentIv.visibility = View.GONE
        binding.complimentaryTv.visibility = View.GONE
        val item = data[position]
        if (item.type == PleaseStayDialogPreferentialInfoType.COMPLIMENTARY.value) {
            binding.contentIv.visibility = View.VISIBLE
            binding.complimentaryTv.visibility = View.VISIBLE
            binding.titleTv.text = item.title ?: ""
            ImageLoader.load(item.url ?: "").into(binding.contentIv)
            binding.complimentaryTv.text = item.desc
        } else {
            binding.contentTv.visibility = View.VISIBLE
            binding.titleTv.text = item.title ?: ""
            binding.contentTv.text = setPriceText(item.desc ?: "")
        }
    }

    private fun setPriceText(title: String): CharSequence {
        // Matches a leading half-width or full-width yen sign; e.g. "¥99" gets the sign at 58%
        // size and "99" unchanged, while an empty or unprefixed string is returned as is.
        return when (title.matches("^[¥￥].*".toRegex())) {
            true -> {
                val spannableString = SpannableStringBuilder(title)
                val absoluteSizeSpan = RelativeSizeSpan(0.58f)
                spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString
            }
            else -> {
                title
            }
        }
    }

    /**
     * This adapter holds nothing that needs freeing.
     */
    override fun release() {
    }

}
