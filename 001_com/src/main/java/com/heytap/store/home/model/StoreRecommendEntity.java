/*
 * Holds the lists behind the store recommendation page: banners, icons, service icons, products
 * and super banners. Each list is set and read on its own. The four-list constructor leaves
 * superBanners null, and the no-argument one leaves every list null, so callers must treat any
 * getter's result as possibly null. isNoNullData separates an entity with any content from one
 * that is wholly empty.
 */
package com.heytap.store.home.model;

import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.entity.IBean;

import java.util.List;

public class StoreRecommendEntity implements IBean {
    private List<BannerDetailsBean> banners;
    /**
     * icons and serviceIcons share a type but hold separate sets, and each is checked separately
     * in isNoNullData.
     */
    private List<IconsDetailsBean> icons, serviceIcons;
    private List<ProductDetailsBean> products;
    private List<BannerDetailsBean> superBanners;
    
    public StoreRecommendEntity() {
    }
    
    /**
     * superBanners stays null here, which isNoNullData counts the same as an empty list.
     */
    public StoreRecommendEntity(List<BannerDetailsBean> banners, List<IconsDetailsBean> icons,
                                List<IconsDetailsBean> serviceIcons, List<ProductDetailsBean> products) {
        this.banners = banners;
        this.icons = icons;
        this.serviceIcons = serviceIcons;
        this.products = products;
    }
    
    public StoreRecommendEntity(List<BannerDetailsBean> banners,
                                List<IconsDetailsBean> icons,
                                List<IconsDetailsBean> serviceIcons,
                                List<ProductDetailsBean> products,
                                List<BannerDetailsBean> superBanners) {
        this.banners = banners;
        this.icons = icons;
        this.serviceIcons = serviceIcons;
        this.products = products;
        this.superBanners = superBanners;
    }
    
    
    public List<BannerDetailsBean> getBanners() {
        return banners;
    }
    
    public List<IconsDetailsBean> getIcons() {
        return icons;
    }
    
    public List<ProductDetailsBean> getProducts() {
        return products;
    }
    
    public List<IconsDetailsBean> getServiceIcons() {
        return serviceIcons;
    }
    
    public List<BannerDetailsBean> getSuperBanners() {
        return superBanners;
    }
    
    /**
     * 任一列表有数据即返回 true
     */
    public boolean isNoNullData() {
        // Each flag is true only for a non-null list with at least one item, so null and size 0
        // count alike; all five flags are computed before any is checked.
        boolean isBanners = banners != null && banners.size() != 0;
        boolean isIcon = icons != null && icons.size() != 0;
        boolean isProduct = products != null && products.size() != 0;
        boolean isService = serviceIcons != null && serviceIcons.size() != 0;
        boolean isSuperBanners = superBanners != null && superBanners.size() != 0;
        // Example: banners empty, icons null and products with two items returns true at the
        // product check; all five lists null or empty reach the last line, which returns false.
        if (isBanners) {
            return true;
        }
        if (isIcon) {
            return true;
        }
        if (isProduct) {
            return true;
        }
        if (isService) {
            return true;
        }
        return isSuperBanners;
    }
    
    public void setBanners(List<BannerDetailsBean> banners) {
        this.banners = banners;
    }
    
    public void setIcons(List<IconsDetailsBean> icons) {
        this.icons = icons;
    }
    
    public void setProducts(List<ProductDetailsBean> products) {
        this.products = products;
    }
    
    public void setServiceIcons(List<IconsDetailsBean> serviceIcons) {
        this.serviceIcons = serviceIcons;
    }
    
    public void setSuperBanners(List<BannerDetailsBean> superBanners) {
        this.superBanners = superBanners;
    }
}
