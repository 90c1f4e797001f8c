package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsViewHolder
import com.heytap.store.product.productdetail.data.ProductDetailListBean

/** Whether the page has a parameters section (parameter pictures, pack list or specifications). */
fun detailsDataViewHolderIsShow(bean: ProductDetailListBean?): Boolean =
    bean != null && (bean.listParam.isNotEmpty() || bean.packListData.isNotEmpty() || bean.specificationList.isNotEmpty())

/** The selling points end with a "see parameters" entry when there are parameters to scroll to. */
fun ProductDetailListBean.sellingPointIsShowLast(): Boolean = detailsDataViewHolderIsShow(this)

/** The parameters section: its pictures, then the pack list and the specification groups, each under its title. */
fun ProductDetailListBean.getDetailsDataViewHolderList(): List<ViewHolderProxy> {
    val list = ArrayList<ViewHolderProxy>()
    // Each picture keeps its own realPosition, its place in the parameter section, not its index
    // in this list.
    listParam.forEach { list.add(ProductDetailsViewHolder.newInstance(it, it.realPosition)) }
    if (packListData.isNotEmpty()) {
        list.add(ProductDetailsDataTitleViewHolder().apply {
            title = "包装清单"
            // The pack-list title is the first title only when no parameter pictures come before
            // it.
            isFirstTitle = listParam.isEmpty()
            marginTop = 16f
        })
        packListData.forEach { list.add(ProductDetailsPackListViewHolder(it)) }
    }
    specificationList.forEachIndexed { index, group ->
        list.add(ProductDetailsDataTitleViewHolder().apply {
            // A null group name gives an empty title.
            title = group.groupName.orEmpty()
            // Only the first specification group's title can be first, and only when no pictures
            // or pack list come before it.
            isFirstTitle = index == 0 && listParam.isEmpty() && packListData.isEmpty()
            marginTop = 16f
        })
        group.attributes.orEmpty().forEachIndexed { i, attribute ->
            list.add(ProductDetailsSpecificationViewHolder().apply {
                entity = attribute
                // Only the last attribute of each group gets the 8dp bottom margin, which closes
                // the group.
                marginBottom = if (i == group.attributes.orEmpty().lastIndex) 8f else 0f
            })
        }
    }
    return list
}

/** The text cut to at most [length] characters. */
fun String?.subString(length: Int): String {
    val s = this.orEmpty()
    // Counts UTF-16 chars, and null gives an empty string; for example, "abcdef".subString(4) is
    // "abcd".
    return if (s.length > length) s.substring(0, length) else s
}
