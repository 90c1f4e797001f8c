/*
 * Passes the insurance service data for one detail row to the bound insuranceSelectView. On each
 * bind it hands over the selection callback, the service rule link, the currently selected SKUs
 * and the full service list.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceViewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean

class InsuranceSelectViewHolder constructor(
) : ViewHolderProxy {
    var selectService :  MutableList<ServicesSkuBean> = arrayListOf()
    var serviceRuleLink : String =""
    var onSelectChangeListener : (MutableList<ServicesSkuBean>) -> Unit = {}
    var list : MutableList<InsuranceServiceBean> = arrayListOf()
    override fun getLayoutId(): Int {
        return com.heytap.store.sdk.R.layout.pf_product_product_detail_item_insurance_view
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemInsuranceViewBinding> {
           insuranceSelectView.apply {
               // The lambda is copied when the row is bound, so a new onSelectChangeListener
               // assigned to the holder later reaches the view only on the next bind.
               onSelectChangeListener = this@InsuranceSelectViewHolder.onSelectChangeListener
               setNewData(serviceRuleLink,selectService
                       ,list)
           }
        }
    }

}
