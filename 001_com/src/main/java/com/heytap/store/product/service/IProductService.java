package com.heytap.store.product.service;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

/**
 * What the product module tells the other store modules through the router: the product on screen (ids and
 * categories), the bar heights of the host page, the experiment and search ids.
 */
public interface IProductService extends IProvider {
    int getActionBarHeight();

    void setActionBarHeight(int actionBarHeight);

    int getBottomTabHeight();

    void setBottomTabHeight(int bottomTabHeight);

    String getFirstCategory();

    String getSecondCategory();

    String getProductId();

    String getProductIdSpu();

    String getExperimentId();

    void setExperimentId(String value);

    void clearSearchId();

    /**
     * Records the view by SKU id, not by the product or SPU ids returned above.
     */
    void saveProductBrowseHistory(String skuId);

    String getSearchId();
}
