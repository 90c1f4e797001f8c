package com.heytap.store.product_support.util

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.businessbase.data.pb.Products
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.usercenter.IStoreUserService

/** The signed-in account's ssoid ("" when signed out). */
fun getSsoId(): String =
    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.account?.ssoid ?: ""

/** The recommended products of an answer as cards. */
fun productsPbToBean(products: Products?): List<RecommendProductCardInfoBean> =
    products?.details.orEmpty().flatMap { it.infos.orEmpty() }.map { info ->
        RecommendProductCardInfoBean(
            skuId = info.skuId ?: info.id,
            title = info.title ?: "",
            link = info.link ?: "",
            picUrl = info.url,
            nameLabel = info.nameLabel,
            prefix = info.pricePrefix,
            leftPrice = info.price?.let { formatPrice(it) },
            rightPrice = info.originalPrice?.let { formatPrice(it) },
            suffix = info.priceSuffix,
            heytapInfo = info.heytapInfo ?: "",
            retrieveId = info.retrieveId,
            weight = info.weight?.toString()
        )
    }

/**
 * Whole prices drop the decimal part, e.g. 199.0 gives "199" while 199.5 stays "199.5". NaN is not
 * whole and prints as "NaN".
 */
private fun formatPrice(price: Double): String =
    if (price == Math.floor(price)) price.toLong().toString() else price.toString()
