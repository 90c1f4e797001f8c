package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

/**
 * Description: 按钮状态
 * @param mainStatus  主按钮状态
 * @param mainText  主按钮文本
 * @param subStatus   副按钮状态
 * @param subText 副按钮文本
 * @param mainOnStatus 主按钮还没到开售时间 可点击按钮状态
 * @param mainOnText 主按钮还没到开售时间 可点击按钮文本
 * @param mainEndStatus 主按钮还没到开售时间 中间可点击的按钮状态
 * @param mainEndText 主按钮还没到开售时间 中间可点击的按钮文本
 * @param subOnStatus  副按钮还没到开售时间 可点击按钮状态
 * @param subOnText  副按钮还没到开售时间 可点击按钮文本
 * @param subEndStatus 副按钮还没到开售时间 中间可点击的按钮状态
 * @param subEndText 副按钮还没到开售时间 中间可点击的按钮文本
 *
 */
@Keep
data class ButtonForm(
        val mainStatus: Int? = null,
        val mainText: String? = null,
        val subStatus: Int? = null,
        val subText: String? = null,
        val mainOnStatus: String? = null,
        val mainOnText: String? = null,
        val mainEndStatus: String? = null,
        val mainEndText: String? = null,
        val subOnStatus: String? = null,
        val subOnText: String? = null,
        val subEndStatus: String? = null,
        val subEndText: String? = null
)
