package com.heytap.store.db.entity.home;

import com.heytap.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

/** An activity page's product modules as last loaded (by its oms id), kept for showing offline. */
public class HomeSubProductsEntity {
    /**
     * id is only the local row key. omsId says which activity page the details list belongs to.
     */
    private Long id;
    private String omsId;
    private List<ProductDetailsBean> details;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOmsId() {
        return omsId;
    }

    public void setOmsId(String omsId) {
        this.omsId = omsId;
    }

    public List<ProductDetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<ProductDetailsBean> details) {
        this.details = details;
    }
}
