/*
 * Groups a MetaBean with a list of BannerDetailsBean entries. There is no id field; both values
 * are null after the no-argument constructor and are stored by reference when set.
 */
package com.heytap.store.db.entity.own;

import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.db.entity.bean.MetaBean;

import java.util.List;

public class OwnMyAdEntity {
    private MetaBean meta;
    private List<BannerDetailsBean> details;

    public OwnMyAdEntity(MetaBean meta, List<BannerDetailsBean> details) {
        this.meta = meta;
        this.details = details;
    }

    public OwnMyAdEntity() {
    }

    public List<BannerDetailsBean> getDetails() {
        return this.details;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setDetails(List<BannerDetailsBean> details) {
        this.details = details;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }


}
