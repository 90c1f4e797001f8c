/*
 * Binds the trade-in entry item: it attaches an exposure report when entity has a value, and its
 * click runs the host's productChangeNew callback through isLoginAsync, with repeated fast clicks
 * filtered.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.databinding.PfProductProductDetailItemChangeNewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.common.utils.isLoginAsync

class ChangeNewViewHolder : ViewHolderProxy {

    val entity: MutableLiveData<ChangeNewBean> = MutableLiveData()

    override fun getLayoutId() = com.heytap.store.sdk.R.layout.pf_product_product_detail_item_change_new
    /**
     * Set by the host; the default does nothing.
     */
    var productChangeNew: () -> Unit = {}
    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemChangeNewBinding> {
            // Exposure is attached only if entity already holds a value at bind time. A value
            // posted later does not add it until the next bind.
            if (entity.value != null) {
                ProductDetailDataReport.attachExposure(holder.itemView, "以旧换新", "0",)
            }

            productChangeNewText.noFastClickListener {
                isLoginAsync(true, {
                    productChangeNew.invoke()
                })
            }
        }
    }

}
