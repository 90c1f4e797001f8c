package com.heytap.store.db.entity;

/**
 * A banner of the store home.
 */
public class BannerDetailsBean implements java.io.Serializable {

    /**
     * Serializable with no serialVersionUID, so renaming or retyping a field changes the
     * serialized form, and copies written earlier no longer read back.
     */
    private Long id;
    private String title;
    private String url;
    private String link;
    private Integer seq;
    /**
     * This is a primitive, so an unset value is false rather than null.
     */
    private boolean isLogin;
    private String moduleCode;
    /**
     * beginAt and endAt are boxed and null when unset.
     */
    private Long beginAt;
    private Long endAt;

    public BannerDetailsBean() {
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

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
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

}
