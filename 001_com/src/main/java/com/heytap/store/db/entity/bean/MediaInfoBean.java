package com.heytap.store.db.entity.bean;

/**
 * One picture or video of a new-product card.
 */
public class MediaInfoBean implements java.io.Serializable {

    /**
     * Serializable with no serialVersionUID, so field changes alter the serialized form.
     */
    private String pic;
    /**
     * ratio and type are boxed and null when absent; check them before unboxing.
     */
    private Integer ratio;
    private String skipLink;
    private Integer type;
    private String video;

    public MediaInfoBean() {
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Integer getRatio() {
        return ratio;
    }

    public void setRatio(Integer ratio) {
        this.ratio = ratio;
    }

    public String getSkipLink() {
        return skipLink;
    }

    public void setSkipLink(String skipLink) {
        this.skipLink = skipLink;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
