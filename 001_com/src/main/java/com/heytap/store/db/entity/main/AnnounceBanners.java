package com.heytap.store.db.entity.main;

/** An announcement (pop-up ad) of the store home that was shown, so it is shown once. */
public class AnnounceBanners {
    /**
     * Every field is boxed and stays null until set, so check before unboxing.
     */
    private Long id;
    /**
     * announceId is the announcement's own id, and id is only the local row key. Lookups for
     * "already shown" should use announceId.
     */
    private Long announceId;
    private String url;
    private String link;
    private Integer seq;
    private Integer isLogin;
    private Long beginAt;
    private Long endAt;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getAnnounceId() { return announceId; }
    public void setAnnounceId(Long announceId) { this.announceId = announceId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public Integer getSeq() { return seq; }
    public void setSeq(Integer seq) { this.seq = seq; }
    public Integer getIsLogin() { return isLogin; }
    public void setIsLogin(Integer isLogin) { this.isLogin = isLogin; }
    public Long getBeginAt() { return beginAt; }
    public void setBeginAt(Long beginAt) { this.beginAt = beginAt; }
    public Long getEndAt() { return endAt; }
    public void setEndAt(Long endAt) { this.endAt = endAt; }
}
