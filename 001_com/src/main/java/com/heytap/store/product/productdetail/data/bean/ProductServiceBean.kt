/*
 * Holds a product detail page's current SKU, quantity, promo and service choices, and exposes
 * LiveData for a nearby-shop row and an expected-delivery row. Assigning jsdShopBean fills the
 * name, address and addressIsGone values. Each value posted to skuExceptedDelivery passes through
 * the skuExceptedDeliveryIsGone mediator, which sets both the row's visibility and colorDelivery.
 * Every read of selectedList rebuilds a summary of the choices from the current fields.
 */
package com.heytap.store.product.productdetail.data.bean

import android.graphics.Color
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product_support.data.LaserPersonal

data class ProductServiceBean(
    var isJfConvertProduct: Boolean = false,
    var serviceList: List<String> = emptyList(),
    var selectedService: List<String> = emptyList(),
    var attributesColorParams: List<String> = emptyList(),
    var number: Int = 1,
    var skuKey1: String = "",
    var skuKey2: String = "",
    var skuKey3: String = "",
    var skuKey4: String = "",
    var skuKey5: String = "",
    var jsdTitle: String = "",
    var jsdEnable: Boolean = false,
    var hasService: Boolean = false,
    var hasPromo: Boolean = false,
    var selectedPromo: String = "",
    var laserPersonal: LaserPersonal? = null
) {


    /**
     * 就近服务
     */
    var jsdShopBean: JsdShopBean? = null
        set(value) {
            field = value
            // A shop with no name shows shopTitleNoLocation, or an empty string for a null bean,
            // and hides the address; address keeps its previous value.
            if (value?.shopName.isNullOrEmpty()) {
                name.value = value?.shopTitleNoLocation ?: ""
                addressIsGone.value = true
            } else {
                addressIsGone.value = false
                // A non-empty shopName means value is non-null here.
                name.value = value!!.shopTitleDefault
                // For example, distance 1.2 and shopName "A" give "距您1.2km · A".
                address.value = "距您${value.distance}km · ${value.shopName}"
            }
        }

    /**
     * selectedList clears and refills this same instance on every read, so any list it returned
     * earlier changes too.
     */
    val list = mutableListOf<String>()
    val serviceIsGone = MutableLiveData<Boolean>()
    val jsdIsGone = MutableLiveData<Boolean>()
    val name = MutableLiveData<String>()
    val address = MutableLiveData<String>()
    val addressIsGone = MutableLiveData<Boolean>().apply { value = true }
    val skuExceptedDelivery = MutableLiveData<SkuExceptedDelivery>()
    val skuExceptedDeliveryIsGone = MediatorLiveData<Boolean>().apply {
        value = true
        addSource(skuExceptedDelivery) {
            // The row is hidden for a null delivery or any showTime other than true.
            this.value = it?.showTime != true
            // When logisticsLimit is true the fixed color #FD8326 is used; otherwise the color
            // comes from darkColor with white and black.
            colorDelivery.value = if (it?.logisticsLimit == true) {
                getColor("#FD8326")
            } else {
                ContextGetterUtils.getApp().darkColor(Color.WHITE, Color.BLACK)
            }
        }
    }
    val colorDelivery = MutableLiveData<Int>().apply {
        value = ContextGetterUtils.getApp().darkColor(Color.WHITE, Color.BLACK)
    }

    /**
     * Hidden when there are no color params, or when any service is selected.
     */
    val attributesColorParamsIsGone: Boolean
        get() = (this.attributesColorParams.isEmpty()) || selectedService.isNotEmpty()

    /**
     * For example, three params give "3款可选".
     */
    val attributesColorParamsText: String
        get() = "${this.attributesColorParams.size}款可选"

    val selectedList: List<String>
        get() {
            list.clear()
            // skuKey1 is always added, even when empty; the other keys are added only when
            // non-empty.
            list.add(skuKey1)
            if (skuKey2.isNotEmpty()) {
                list.add(skuKey2)
            }
            if (skuKey3.isNotEmpty()) {
                list.add(skuKey3)
            }
            if (skuKey4.isNotEmpty()) {
                list.add(skuKey4)
            }
            if (skuKey5.isNotEmpty()) {
                list.add(skuKey5)
            }
            // The promo "单品" is never listed as a choice.
            if (hasPromo && selectedPromo.isNotEmpty() && selectedPromo != "单品") {
                list.add(selectedPromo)
            }
            list.add("${number}件")
            if (selectedService.isNotEmpty()) {
                list.addAll(selectedService)
            }

            // With "单品" and no selected service, "可选套餐/服务" is added if services exist. With "单品"
            // and no services, or with a selected service, "可选套餐" is added. With another promo,
            // "可选服务" is added if services exist but none is selected.
            if (hasPromo && hasService && selectedPromo == "单品" && selectedService.isEmpty()) {
                list.add("可选套餐/服务")
            } else if (hasPromo && selectedPromo == "单品") {
                list.add("可选套餐")
            } else if (hasService && selectedService.isEmpty()) {
                list.add("可选服务")
            }

            return list

        }


}
