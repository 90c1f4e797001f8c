/*
 * Describes one insurance service and exposes LiveData for its display. Setting desc rebuilds
 * showText, and setting serviceIntroductionUrl toggles the icon visibility.
 */
package com.heytap.store.product.productdetail.data

import androidx.lifecycle.MutableLiveData

data class InsuranceServiceBean(
    var name: String = "",
    var detail: MutableList<ServicesSkuBean> = ArrayList(),
    var icon: String = "",
) {

    // 服务介绍图标可见性
    val serviceIntroductionVisibility = MutableLiveData(4)
    var desc: String = ""
        set(value) {
            field = value
            val buffer = StringBuilder()
            buffer.append(name)
            // desc already holds the new value here, so an empty value shows the bare name; for
            // example, name "Care" with desc "1 year" gives "Care(1 year)".
            if (desc.isNotEmpty()) {
                buffer.append("($desc)")
            }
            // The name is read only when desc is set, so a later name change leaves showText
            // stale.
            showText.value = buffer.toString()
        }

    var serviceIntroductionUrl: String = ""
        set(value) {
            field = value
            // 0 and 4 match Android's View.VISIBLE and View.INVISIBLE, so an empty URL hides the
            // icon but keeps its space.
            serviceIntroductionVisibility.value = if (value.isNotEmpty()) 0 else 4
        }

    val showText = MutableLiveData<String>()

}
