package com.heytap.store.business.comment.service;

import java.io.Serializable;
import java.util.List;

/** What the comment gallery shows: the comment's pictures (and video), which one was tapped, the comment and its product. */
public class GalleryData implements Serializable {
    private String videoUrl;
    /**
     * The boxed fields videoTime, element and star are null until set, and unboxing them while
     * null throws.
     */
    private Long videoTime;
    private Boolean element;
    /**
     * Defaults to 0, the first entry, when never set.
     */
    private int position;
    /**
     * The list is held as given, not copied.
     */
    private List<String> list;
    private String commentContent;
    private String commentType;
    private Integer star;
    private String content;
    private String skuId;
    private String spuId;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(Long videoTime) {
        this.videoTime = videoTime;
    }

    public Boolean getElement() {
        return element;
    }

    public void setElement(Boolean element) {
        this.element = element;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
