package com.heytap.store.db.entity.home;

import com.heytap.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

/** The store home's product modules as last loaded, kept for showing offline. */
public class HomeProductsEntity {
    private Long id;
    private List<ProductDetailsBean> details;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<ProductDetailsBean> getDetails() {
        return details;
    }

    /**
     * This takes a raw List, so element types are not checked. getDetails hands the list back as
     * ProductDetailsBean elements without a check.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setDetails(List details) {
        this.details = details;
    }
}
