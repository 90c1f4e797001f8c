/*
 * Callback for a SKU picker: it reports when an attribute is selected or deselected, and when a
 * whole Sku has been chosen.
 */
package com.heytap.store.listener;

import com.heytap.store.product.productdetail.data.Sku;
import com.heytap.store.product.productdetail.data.SkuAttribute;

public interface OnSkuListener {
    void onSelect(SkuAttribute skuAttribute);
    void onUnselected(SkuAttribute skuAttribute);
    void onSkuSelected(Sku sku);
}
