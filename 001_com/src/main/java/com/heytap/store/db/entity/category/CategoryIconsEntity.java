package com.heytap.store.db.entity.category;

import com.heytap.store.db.entity.bean.IconsDetailsBean;

import java.util.List;

/** The category page's first-level categories as last loaded, kept for showing offline. */
public class CategoryIconsEntity {
    /**
     * Null until set. The setter keeps the caller's list as given, without copying it.
     */
    private List<IconsDetailsBean> details;

    public List<IconsDetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<IconsDetailsBean> details) {
        this.details = details;
    }
}
