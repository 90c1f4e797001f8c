/*
 * Gathers the data the category view needs into one object: icon entries, product lists grouped as
 * a list of lists, and the side navigation items. isNoNullData decides whether there is anything
 * to show.
 */
package com.heytap.store.category.model.bean;

import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

/**
 * view层实体类
 */
public class ClassifyDataEntity {
    private List<IconsDetailsBean> mIcons;
    /**
     * Each inner list is one group of products, so the outer list's size is the number of groups.
     */
    private List<List<ProductDetailsBean>> mProductDetailsLists;
    private List<CategoryNavBean> categoryNavList;


    public ClassifyDataEntity() {
    }

    /**
     * The two-argument constructor leaves categoryNavList null until setCategoryNavList is called.
     */
    public ClassifyDataEntity(List<IconsDetailsBean> mIcons, List<List<ProductDetailsBean>> mProductDetailsLists) {
        this.mIcons = mIcons;
        this.mProductDetailsLists = mProductDetailsLists;
    }

    public List<IconsDetailsBean> getIcons() {
        return mIcons;
    }

    public void setIcons(List<IconsDetailsBean> mIcons) {
        this.mIcons = mIcons;
    }

    public List<List<ProductDetailsBean>> getProductDetailsLists() {
        return mProductDetailsLists;
    }

    public List<CategoryNavBean> getCategoryNavList() {
        return categoryNavList;
    }

    public void setCategoryNavList(List<CategoryNavBean> categoryNavList) {
        this.categoryNavList = categoryNavList;
    }

    public void setProductDetailsLists(List<List<ProductDetailsBean>> mProductDetailsLists) {
        this.mProductDetailsLists = mProductDetailsLists;
    }

    /**
     * 图标或导航列表任一非空即为有数据
     */
    public boolean isNoNullData() {
        boolean isVli = false;
        boolean isNoNull = false;

        // The product lists take no part in this check, so an entity that has products but no
        // icons and no nav items returns false. For example, empty icons with one nav item returns
        // true, and null for both returns false.
        if (mIcons != null && !mIcons.isEmpty()) {
            isVli = true;
        }
        if (categoryNavList != null && !categoryNavList.isEmpty()) {
            isNoNull = true;
        }
        return isVli || isNoNull;
    }

}
