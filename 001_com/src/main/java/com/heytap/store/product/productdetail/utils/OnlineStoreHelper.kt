/*
 * Opens a shop's online store page. clickOnlineStore logs the click, requests one location fix and
 * navigates to the store URL, appending coordinates, province and city when a fix arrives.
 * getOnlineStoreUrl builds that URL from the shop link.
 */
package com.heytap.store.product.productdetail.utils

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.heytap.store.product.businessbase.data.pb.JsdShopDetailForm
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productdetail.data.bean.JsdShopBean

/**
 * 点击线上门店
 */
fun clickOnlineStore(activity: Activity?, shopBean: JsdShopBean?) {
    val url = shopBean?.onlineStoreUrl
    // Nothing is reported or navigated when either the activity or the store URL is missing.
    if (activity == null || url == null) {
        return
    }
    ProductDetailDataReport.appClick(
        "300",
        "商品详情页",
        "03",
        "01",
        "3000301",
        "点击门店",
        shopBean?.shopName,
        ProductDetailDataReport.skuId,
        ProductDetailDataReport.spuId
    )
    startOnceLocation {
        // The location callback can arrive after the activity has begun finishing, so navigation
        // is skipped in that case.
        if (activity.isFinishing) {
            return@startOnceLocation
        }
        if (it != null) {
            val province = it.province
            val city = it.city
            val lat = it.latitude
            val lng = it.longitude
            val address = StringBuffer()
            // Province and city are URL-encoded; an empty or null value keeps the parameter but
            // leaves it blank.
            val provinceUrl = if (!TextUtils.isEmpty(province)) {
                Uri.encode(province)
            } else {
                ""
            }
            val cityUrl = if (!TextUtils.isEmpty(city)) {
                Uri.encode(city)
            } else {
                ""
            }
            address.append(url)
                .append("&lng=$lng")
                .append("&lat=$lat")
                .append("&province=$provinceUrl")
                .append("&city=$cityUrl")
            navigation(address.toString(), activity)
        } else {
            navigation(url, activity)
        }
    }
}

fun JsdShopDetailForm.getOnlineStoreUrl(skuId:String): String? {
    return if (TextUtils.isEmpty(this.link)) {
        null
    } else {
        val url = StringBuffer()
        url.append(this.link)
        // The separator keeps the query valid: link "p?a=1" with code S and SKU K gives
        // "p?a=1&shopId=S&skuId=K", while link "p" gives "p?shopId=S&skuId=K".
        if (this.link.contains("?")) {
            url.append("&shopId=$shopCode")
        } else {
            url.append("?shopId=$shopCode")
        }
        url.append("&skuId=$skuId")
            .toString()
    }
}
