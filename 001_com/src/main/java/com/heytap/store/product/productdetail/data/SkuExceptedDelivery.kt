/*
 * Holds a SKU's delivery estimate and builds two display strings from it: a receiving address
 * line, and a tips line made of the non-empty stock, cut-order, predicted-time and extended texts.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class SkuExceptedDelivery(
    var logisticsLimit: Boolean? = false, //商品物流配送可用
    var showTime: Boolean? = false, //商品预计到货时间是否展示
    var addressForm: AddressForm?, //商品收货信息
    var firstInfo: String?, //第一条预计到货时间信息
    var stockInfo: String?, //商品现货支持信息
    var cutOrderInfo: String?, //商品剩余排单量提醒
    var predictTimeInfo: String?, //商品预计到货时间信息
    var timeType: Int?, //商品预计到货时间类型
    var extendInfo: String?, //商品物流扩展文案
    var addressEditUrl: String?){ //编辑商品收货信息地址路由

    /**
     * Joins the address parts with no separator. When addressForm is null, it uses firstInfo
     * instead, or an empty string if that is also null.
     */
    val showAddress : String
        get() {
            var tempAddress = ""
            addressForm?.let {
                tempAddress = it.province + it.city + it.district + it.town + it.deliveryAddress
            }?: kotlin.run {
                tempAddress = firstInfo?:""
            }
            return tempAddress
        }

    val showTips : String
        get() {
            val tempList = ArrayList<CharSequence>()
            stockInfo?.let {
                if (it.isNotEmpty())
                    tempList.add(it)
            }
            cutOrderInfo?.let {
                if (it.isNotEmpty())
                    tempList.add(it)
            }
            predictTimeInfo?.let {
                if (it.isNotEmpty())
                    tempList.add(it)
            }
            extendInfo?.let {
                if (it.isNotEmpty())
                    tempList.add(it)
            }
            // Null or empty parts are skipped, so with only stockInfo "a" and extendInfo "b" set
            // the result is "a，b". With none set it is empty.
            return tempList.joinToString("，")
        }
}
