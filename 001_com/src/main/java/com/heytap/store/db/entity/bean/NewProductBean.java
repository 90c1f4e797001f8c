package com.heytap.store.db.entity.bean;

import java.util.List;

/**
 * A new-product card: its media and booking.
 */
public class NewProductBean implements java.io.Serializable {

    /**
     * Gson uses these field names as JSON keys when this bean is cached inside a product card.
     * Renaming backgroudUrl or mediaInnfoBeanList makes older cached rows read those values back
     * as null.
     */
    private Long id;
    private String title;
    private Integer mediaType;
    private String backgroudUrl;
    private SubscribeBean subscribeBean;
    private List<MediaInfoBean> mediaInnfoBeanList;

    public NewProductBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public List<MediaInfoBean> getMediaInnfoBeanList() {
        return mediaInnfoBeanList;
    }

    public void setMediaInnfoBeanList(List<MediaInfoBean> mediaInnfoBeanList) {
        this.mediaInnfoBeanList = mediaInnfoBeanList;
    }

}
