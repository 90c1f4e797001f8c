package com.heytap.store.db.entity.category;

import com.heytap.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

/** The product modules of one category as last loaded (one row a category, in order). */
public class CateProductEntity {
    /**
     * Null until set. The setter keeps the caller's list as given, without copying it.
     */
    private List<ProductDetailsBean> details;

    public List<ProductDetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<ProductDetailsBean> details) {
        this.details = details;
    }
}
