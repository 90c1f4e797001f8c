package com.heytap.store.db.entity.bean;

import com.heytap.store.protobuf.LiveInfoVT;
import java.util.List;

/**
 * One card of the store home (its type, title, more-link and products).
 */
public class ProductDetailsBean implements java.io.Serializable {

    /**
     * Gson reads and writes these fields by name when ProductsListConverter caches the cards. A
     * rename or type change makes existing cached rows lose that value on read instead of failing.
     */
    private Long id;
    private String name;
    private String url;
    private String link;
    private String moreLink;
    private String moreText;
    private Integer type;
    private Integer seq;
    /**
     * May be null as well as empty. Each element carries its own layout flags, see
     * ProductInfosBean.
     */
    private List<ProductInfosBean> infos;
    /**
     * beginAt, endAt and startAt are separate nullable values. Nothing here orders them or checks
     * them against each other.
     */
    private Long beginAt;
    private Long endAt;
    private Long startAt;
    /**
     * showName, isLogin and moreIsLogin are Integer flags, null when the server leaves them out.
     * Unbox them only after a null check.
     */
    private Integer showName;
    private Integer isLogin;
    private Integer moreIsLogin;
    private Integer rows;
    private String iconTextColor;
    private LiveInfoVT liveInfoVT;
    private String jsonUrl;
    private String moduleCode;
    /**
     * Written into the cached JSON with the rest of the card, so changing that class also changes
     * what older rows read back.
     */
    private com.heytap.store.entity.DeviceRecycleBean.Data recycleData;

    public ProductDetailsBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public List<ProductInfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<ProductInfosBean> infos) {
        this.infos = infos;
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

    public Long getStartAt() {
        return startAt;
    }

    public void setStartAt(Long startAt) {
        this.startAt = startAt;
    }

    public Integer getShowName() {
        return showName;
    }

    public void setShowName(Integer showName) {
        this.showName = showName;
    }

    public Integer getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Integer isLogin) {
        this.isLogin = isLogin;
    }

    public Integer getMoreIsLogin() {
        return moreIsLogin;
    }

    public void setMoreIsLogin(Integer moreIsLogin) {
        this.moreIsLogin = moreIsLogin;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    public String getIconTextColor() {
        return iconTextColor;
    }

    public void setIconTextColor(String iconTextColor) {
        this.iconTextColor = iconTextColor;
    }

    public LiveInfoVT getLiveInfoVT() {
        return liveInfoVT;
    }

    public void setLiveInfoVT(LiveInfoVT liveInfoVT) {
        this.liveInfoVT = liveInfoVT;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }


    public com.heytap.store.entity.DeviceRecycleBean.Data getRecycleData() {
        return recycleData;
    }

    public void setRecycleData(com.heytap.store.entity.DeviceRecycleBean.Data recycleData) {
        this.recycleData = recycleData;
    }
}
