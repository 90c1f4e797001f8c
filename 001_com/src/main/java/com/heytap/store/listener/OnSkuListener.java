package com.heytap.store.listener;

import com.heytap.store.bean.Sku;
import com.heytap.store.bean.SkuAttribute;

public interface OnSkuListener {
    void onSelect(SkuAttribute skuAttribute);
    void onUnselected(SkuAttribute skuAttribute);
    void onSkuSelected(Sku sku);
}
