package com.heytap.store.product_support.data

import androidx.annotation.Keep

/** A label on a recommended product card: its type (20 = activity text) and text. */
@Keep
data class RecommendPlaceholderLabel(
    var type: Int? = null,
    var activityInfo: String? = null
)

/** One recommended product card (the "recommended for you" lists): picture, name, prices, labels, report ids. */
@Keep
data class RecommendProductCardInfoBean(
    var skuId: Long? = null,
    var title: String = "",
    var link: String = "",
    var picUrl: String? = null,
    var nameLabel: String? = null,
    var placeholderLabel: RecommendPlaceholderLabel? = null,
    var prefix: String? = null,
    var leftPrice: String? = null,
    var rightPrice: String? = null,
    var suffix: String? = null,
    var heytapInfo: String = "",
    var activityList: List<String>? = null,
    var discountLabels2: List<Pair<Int, String>>? = null,
    var transparent: String? = null,
    var weight: String? = null,
    var sceneId: String? = null,
    var expId: String? = null,
    var strategyId: String? = null,
    var retrieveId: String? = null,
    var logId: String? = null,
    var isRecommendation: Boolean = true
)
