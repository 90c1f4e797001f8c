/*
 * Maps store deep links to in-app activity route paths when this @AppLike component's onCreate
 * runs. The new detail, old detail and lite links are registered as pattern pairs. The two detail
 * links are regular expressions, such as "/products/[0-9]+.html[\\s\\S]*". The SKU and please-stay
 * links are registered as alias pairs.
 */
package com.heytap.store.product.common.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.common.const_.OLD_PRODUCT_DETAIL_ACTIVITY_DP
import com.heytap.store.product.common.const_.PRODUCT_DETAIL_ACTIVITY_DP
import com.heytap.store.product.common.const_.PRODUCT_DETAIL_ACTIVITY_PATH
import com.heytap.store.product.common.const_.PRODUCT_DETAIL_PLEASE_STAY_DP
import com.heytap.store.product.common.const_.PRODUCT_DETAIL_PLEASE_STAY_PATH
import com.heytap.store.product.common.const_.PRODUCT_DETAIL_SKU_DP
import com.heytap.store.product.common.const_.PRODUCT_DETAIL_SKU_PATH
import com.heytap.store.product.common.const_.PRODUCT_LITE_ACTIVITY_DP
import com.heytap.store.product.common.const_.PRODUCT_LITE_ACTIVITY_PATH

@AppLike
class ProductAppLike : IAppLike {

    override fun onCreate() {
        HTAliasRouter.instance.addRoutePatternPair(
            PRODUCT_DETAIL_ACTIVITY_DP,
            PRODUCT_DETAIL_ACTIVITY_PATH,
        )
        // The legacy /products/<digits>.html link form maps to the same detail page path as the
        // /product/index form, so both link styles reach one activity.
        HTAliasRouter.instance.addRoutePatternPair(
            OLD_PRODUCT_DETAIL_ACTIVITY_DP,
            PRODUCT_DETAIL_ACTIVITY_PATH,
        )
        HTAliasRouter.instance.addRoutePatternPair(
            PRODUCT_LITE_ACTIVITY_DP,
            PRODUCT_LITE_ACTIVITY_PATH,
        )
        HTAliasRouter.instance.addRouteAliasPair(
            PRODUCT_DETAIL_SKU_DP,
            PRODUCT_DETAIL_SKU_PATH,
        )
        HTAliasRouter.instance.addRouteAliasPair(
            PRODUCT_DETAIL_PLEASE_STAY_DP,
            PRODUCT_DETAIL_PLEASE_STAY_PATH,
        )
    }

}
