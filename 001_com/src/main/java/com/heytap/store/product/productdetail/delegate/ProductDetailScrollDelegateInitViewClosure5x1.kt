package com.heytap.store.product.productdetail.delegate

import android.view.View
import android.widget.TextView
import com.heytap.store.product.productdetail.delegate.sdk.getSdkManager

/**
 * Opens search results for the current sku, using the loaded hint.
 */
internal class ProductDetailScrollDelegateInitViewClosure5x1(
    private val searchView: TextView,
    private val delegate: ProductDetailScrollDelegate
) : (View) -> Unit {

    override fun invoke(it: View) {
        if (searchView.alpha < 0.2f) {
            /**should not click search view when the alpha is less than 0.2,
             * which is nearly transparent**/
            return
        }
        // Uses an empty hint until the hint has loaded.
        val hint = delegate.viewModel.searchHint.value ?: ""
        getSdkManager().goSearchResult(searchView.context, delegate.viewModel.skuId, hint)
    }
}
