package com.heytap.store.db.entity.search;


/** A product the user looked at from search (its sku id), newest last; at most 50 are kept. */
public class SearchSkuIDEntity {
    /**
     * id is only the local row key, and skuId is the product looked at.
     */
    private Long id;
    private Long skuId;

    public SearchSkuIDEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }
}
