/*
 * Holds member promotion state for the view layer in LiveData: a promotion and its detail.
 * contentData follows memberPromotionDetail and republishes that detail's rights list each time
 * the detail is set.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.businessbase.data.newdata.MemberPromotion
import com.heytap.store.product.businessbase.data.newdata.MemberPromotionDetail
import com.heytap.store.product.businessbase.data.newdata.PromotionDetail

class ProductVipViewModel : BaseViewModel() {
    val data = MutableLiveData<MemberPromotion>()

    val memberPromotionDetail = MutableLiveData<MemberPromotionDetail>()


    /**
     * As a MediatorLiveData, it forwards updates from memberPromotionDetail only while contentData
     * itself has an active observer.
     */
    val contentData = MediatorLiveData<List<PromotionDetail>>().apply {
        addSource(memberPromotionDetail) { memberPromotionDetail ->
            value = memberPromotionDetail.rights
        }
    }
}
