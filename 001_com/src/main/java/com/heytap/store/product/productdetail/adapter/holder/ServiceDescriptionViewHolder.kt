/*
 * Supplies the service description layout for a product-detail item and holds an entity as
 * LiveData that callers can set; binding changes nothing on the view.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.ServiceDescriptionEntity
import com.heytap.store.sdk.R

class ServiceDescriptionViewHolder: ViewHolderProxy {
    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_service_description_item

    /**
     * Holds no value until a caller sets or posts one.
     */
    val entity = MutableLiveData<ServiceDescriptionEntity>()

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {

    }

}
