/*
 * Login callback that, while the fragment is added, clears the dialog flag and rebuilds orderUrl
 * from the quick-buy page with argument 1 when that page is non-empty.
 */
package com.heytap.store.product.ui

import android.text.TextUtils
import com.heytap.store.usercenter.login.ILoginCallback

class ProductDetailFragmentNoFastClickListenerOnNoFastClickInlinedLetLambda1x4(fragment: ProductDetailFragment) : ILoginCallback<String> {
    private val fragment: ProductDetailFragment = fragment

    override fun onLoginSuccessed(s: String?) {
        if (fragment.isAdded) {
            fragment.setDialog(false)
            if (!TextUtils.isEmpty(fragment.detailForm?.quickBuyPage)) {
                fragment.orderUrl = fragment.getOrderUrl(fragment.detailForm?.quickBuyPage, 1)
            }
            // The order is created even when orderUrl was not rebuilt, so any earlier value is
            // kept.
            fragment.creatOrder(1)
        }
    }

    override fun onLoginFailed() {}
}
