/*
 * Groups a list of IconDetails and a list of BannerDetails, types from the store's protobuf
 * package, into one customer service result. Both lists are held by reference and stay null after
 * the no-argument constructor until they are set.
 */
package com.heytap.store.db.entity.service;

import com.heytap.store.protobuf.BannerDetails;
import com.heytap.store.protobuf.IconDetails;

import java.util.List;

public class CustomerServiceEntity {

    private List<IconDetails> icons;
    private List<BannerDetails> banners;

    public CustomerServiceEntity(List<IconDetails> icons, List<BannerDetails> banners) {
        this.icons = icons;
        this.banners = banners;
    }

    public CustomerServiceEntity() {

    }
    public List<BannerDetails> getBanners() {
        return this.banners;
    }
    public List<IconDetails> getIcons() {
        return this.icons;
    }
    public void setBanners(List<BannerDetails> banners) {
        this.banners = banners;
    }
    public void setIcons(List<IconDetails> icons) {
        this.icons = icons;
    }
}
