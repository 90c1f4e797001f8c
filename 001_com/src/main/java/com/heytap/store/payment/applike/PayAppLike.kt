/*
 * When this module's app-like hook is created, registers the payment deep link as an alias for the
 * payment activity route.
 */
package com.heytap.store.payment.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class PayAppLike : IAppLike {
    override fun onCreate() {
        HTAliasRouter.getInstance().apply {
            addRouteAliasPair(DEEP_LINK_PAYMENT_PAGE, PAY_ACTIVITY_PATH)
        }
    }
}
