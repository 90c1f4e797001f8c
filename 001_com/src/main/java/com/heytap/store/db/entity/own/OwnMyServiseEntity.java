/*
 * Pairs a MetaBean with a list of IconsDetailsBean entries. Both fields are stored by reference
 * and stay null until set, so getIconBeanList can return null and callers should check before
 * iterating.
 */
package com.heytap.store.db.entity.own;

import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.MetaBean;

import java.util.List;

public class OwnMyServiseEntity {

    private MetaBean meta;
    private List<IconsDetailsBean> iconBeanList;

    public OwnMyServiseEntity(MetaBean meta,
            List<IconsDetailsBean> iconBeanList) {
        this.meta = meta;
        this.iconBeanList = iconBeanList;
    }

    public OwnMyServiseEntity() {
    }

    public List<IconsDetailsBean> getIconBeanList() {
        return this.iconBeanList;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setIconBeanList(List<IconsDetailsBean> iconBeanList) {
        this.iconBeanList = iconBeanList;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }


}
