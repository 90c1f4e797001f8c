package com.heytap.store.db.entity.bean;

import java.util.List;

/**
 * A store icon (navigation entry) with its badge.
 */
public class IconsDetailsBean implements java.io.Serializable {

    /**
     * Serializable with no serialVersionUID, so any field change alters the serialized form.
     */
    private Long id;
    private String title;
    private String url;
    private String link;
    private Integer seq;
    private String clickUrl;
    /**
     * May be null; each entry is one badge.
     */
    private List<IconsLabelsBean> labelDetailss;
    private Integer showName;
    private String remark;
    private Long beginAt;
    private Long endAt;
    /**
     * This is a primitive, so an unset value reads as false.
     */
    private boolean isLogin;
    private String textColor;
    /**
     * getBgUrl and getBgUrlOrColor both return this field, and only setBgUrlOrColor sets it.
     * Nothing here checks whether it holds a url or a colour.
     */
    private String bgUrlOrColor;
    private String jsonUrl;
    private String jsonClickUrl;
    /**
     * Boxed fields such as type and showName are null when unset; check them before unboxing.
     */
    private Integer type;

    public IconsDetailsBean() {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public List<IconsLabelsBean> getLabelDetailss() {
        return labelDetailss;
    }

    public void setLabelDetailss(List<IconsLabelsBean> labelDetailss) {
        this.labelDetailss = labelDetailss;
    }

    public Integer getShowName() {
        return showName;
    }

    public void setShowName(Integer showName) {
        this.showName = showName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getBeginAt() {
        return beginAt;
    }

    public void setBeginAt(Long beginAt) {
        this.beginAt = beginAt;
    }

    public Long getEndAt() {
        return endAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

    /**
     * Returns the same field as getBgUrlOrColor.
     */
    public String getBgUrl() {
        return bgUrlOrColor;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgUrlOrColor() {
        return bgUrlOrColor;
    }

    public void setBgUrlOrColor(String bgUrlOrColor) {
        this.bgUrlOrColor = bgUrlOrColor;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getJsonClickUrl() {
        return jsonClickUrl;
    }

    public void setJsonClickUrl(String jsonClickUrl) {
        this.jsonClickUrl = jsonClickUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
