/*
 * Opens customer service from the product detail page. When the service URL points at the online
 * chat host and the app is not the SDK build, it hand-builds a JSON string with a product card and
 * passes it to the message service's chat. Otherwise it waits for login and then navigates to the
 * service URL.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity

import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.productdetail.data.ProductDetailDataBean

/**
 * Info: 客服代理，详情业务
 */
const val ON_LINE_URL = "chat.example"
const val SOURCE_SCHEME = "oppostore"
const val SOURCE_PRODUCT_DETAIL = "shangxiangye"
const val H5_PRODUCT_DETAIL_URL = "https://store.example/cn/m/product/index?skuId="
 fun startCustomServiceProxy(activity: Activity, skuId: String, dataBean: ProductDetailDataBean) {
    val servicePageUrl = dataBean.servicePageUrl
    // getSdkEnv() != true also treats a null value as the non-SDK case.
    if (servicePageUrl.contains(ON_LINE_URL) && AppConfig.getInstance().getSdkEnv() != true) {
        val productDetailBuilder = StringBuffer()
        productDetailBuilder.append("{")
        val price = dataBean.price
        productDetailBuilder.append("\"card_note\": \"$price\"")
        val productName = dataBean.name
        productDetailBuilder.append(", \"card_title\": \"$productName\"")
        val nameExtra = dataBean.nameExtra
        productDetailBuilder.append(", \"card_desc\": \"$nameExtra\"")
        val firstImgUrl = dataBean.firstImgUrl
        productDetailBuilder.append(", \"card_picture\": \"$firstImgUrl\"")
        // The card link is added only when there is a sku id to build the H5 detail URL from.
        if (skuId.isNotEmpty()) {
            val cardUrl = "$H5_PRODUCT_DETAIL_URL$skuId"
            productDetailBuilder.append(", \"card_url\": \"$cardUrl\"")
        }
        val extraBuilder = StringBuffer()
        extraBuilder.append("{")
            .append("\"cust_source\": \"$SOURCE_SCHEME\"")
            .append(", \"skuId\": \"${dataBean.goodsDetailForm?.goodsSkuId ?: ""}\"")
            .append(", \"cust_medium\": \"$SOURCE_PRODUCT_DETAIL\"")
            .append(", \"product\": $productDetailBuilder")
            .append("}")
        // This brace closes the outer object, so the result ends in "}}".
        extraBuilder.append("}")
        val icd = HTAliasRouter.getInstance()
            .getService(IMessageService::class.java)
        // If no message service is registered, the call is skipped and nothing opens.
        icd?.openZCChat(extraBuilder.toString(), "")
    } else {
        isLoginAsync(true) {
            navigation(servicePageUrl,activity)
        }
    }
}
