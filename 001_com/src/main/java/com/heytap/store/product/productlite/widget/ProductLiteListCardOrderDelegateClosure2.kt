/*
 * Builds the ProductOrderDelegate for a ProductLiteListCard as a function object that the card
 * passes to lazy. It wires the card in as the subscribe listener and the order params getter.
 */
package com.heytap.store.product.productlite.widget

import android.content.Context
import android.net.Uri

import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate

internal class ProductLiteListCardOrderDelegateClosure2(
    private val context: Context,
    private val card: ProductLiteListCard
) : () -> ProductOrderDelegate {
    /**
     * Runs once, on the card's first access to its delegate. With no product, the skuId query
     * value is an empty string.
     */
    override fun invoke(): ProductOrderDelegate {
        val delegate = ProductOrderDelegate(context)
        delegate.subscribeSuccessListener = card
        delegate.paramsGetter = card
        // Opens the easy-buy page for the current SKU when the select dialog would be shown
        delegate.selectDialogShowAction = {
            navigation(Uri.parse("shopapp://www.shop.example/app/store/easybuy").buildUpon()
                .appendQueryParameter("skuId", (card.product?.goodsSkuId ?: "").toString())
                .appendQueryParameter("weakType", it.toString())
                .toString(), context)
        }
        return delegate
    }
}
