/*
 * Holds one IconsLabelsBean under a Long id; the no-argument constructor leaves both fields null,
 * and the setters fill them later.
 */
package com.heytap.store.db.entity.main;

import com.heytap.store.db.entity.bean.IconsLabelsBean;

public class IconsLabelsEntity {
    private Long id;
    private IconsLabelsBean mIconsLabelsBeans;

    /**
     * Stores both references as given; neither is checked for null.
     */
    public IconsLabelsEntity(Long id, IconsLabelsBean mIconsLabelsBeans) {
        this.id = id;
        this.mIconsLabelsBeans = mIconsLabelsBeans;
    }

    public IconsLabelsEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public IconsLabelsBean getMIconsLabelsBeans() {
        return this.mIconsLabelsBeans;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMIconsLabelsBeans(IconsLabelsBean mIconsLabelsBeans) {
        this.mIconsLabelsBeans = mIconsLabelsBeans;
    }
}
