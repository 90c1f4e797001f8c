package com.heytap.store.db.entity.bean;

import com.heytap.store.protobuf.GoodsActivityInfo;
import com.heytap.store.protobuf.LiveInfoVT;
import com.heytap.store.protobuf.LiveRoomFormVT;
import com.heytap.store.protobuf.Seckill;
import java.util.List;

/**
 * One product (or entry) of a store home card, as read from the server's ProductDetailInfos.
 */
public class ProductInfosBean implements java.io.Serializable, Cloneable {

    /**
     * Gson maps these fields by name when cards are cached through ProductsListConverter. The
     * three layout flags below are fields too, so any override set on them is stored and restored
     * with the card.
     */
    private Long id;
    private String title;
    private String secondTitle;
    private String thirdTitle;
    /**
     * price and originalPrice are numbers, while priceStr and originalPriceStr are texts. They are
     * set independently, and nothing here keeps them in step.
     */
    private Double price;
    private Double originalPrice;
    private String marketPrice;
    private String priceStr;
    private String originalPriceStr;
    private String pricePrefix;
    private String priceSuffix;
    private String url;
    private String link;
    private String jsonUrl;
    private Integer seq;
    /**
     * labels, extendList, activityList and productInfosBean may each be null. The layout checks
     * below treat null and empty the same.
     */
    private List<ProductLabelsBean> labels;
    private Long latticeIndex;
    private Integer configKeyLattice;
    private Integer isLogin;
    private String nameLabel;
    private Integer nameLabelWidth;
    private Integer nameLabelHeight;
    private String imageLabel;
    private List<String> extendList;
    private String heytapInfos;
    private List<GoodsActivityInfo> activityList;
    private Long skuId;
    private String backColor;
    private Integer cardType;
    private Integer cardInfoType;
    private Integer weight;
    private String retrieveId;
    private LiveInfoVT liveInfoVT;
    private LiveRoomFormVT liveRoomFormVT;
    private String sceneId;
    private String logId;
    private String expId;
    private String strategyId;
    private String liveUrl;
    private Seckill secKill;
    private NewProductBean newProductBean;
    private Integer type;
    private Integer homeCubePosition;
    /**
     * Nested items of the same type. A clone shares this list with its original.
     */
    private List<ProductInfosBean> productInfosBean;
    private Long beginAt;
    private Long endAt;
    private String name;

    public ProductInfosBean() {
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

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getThirdTitle() {
        return thirdTitle;
    }

    public void setThirdTitle(String thirdTitle) {
        this.thirdTitle = thirdTitle;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getOriginalPriceStr() {
        return originalPriceStr;
    }

    public void setOriginalPriceStr(String originalPriceStr) {
        this.originalPriceStr = originalPriceStr;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    public void setPricePrefix(String pricePrefix) {
        this.pricePrefix = pricePrefix;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }

    public void setPriceSuffix(String priceSuffix) {
        this.priceSuffix = priceSuffix;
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

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public List<ProductLabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<ProductLabelsBean> labels) {
        this.labels = labels;
    }

    public Long getLatticeIndex() {
        return latticeIndex;
    }

    public void setLatticeIndex(Long latticeIndex) {
        this.latticeIndex = latticeIndex;
    }

    public Integer getConfigKeyLattice() {
        return configKeyLattice;
    }

    public void setConfigKeyLattice(Integer configKeyLattice) {
        this.configKeyLattice = configKeyLattice;
    }

    public Integer getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Integer isLogin) {
        this.isLogin = isLogin;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    public void setNameLabel(String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public Integer getNameLabelWidth() {
        return nameLabelWidth;
    }

    public void setNameLabelWidth(Integer nameLabelWidth) {
        this.nameLabelWidth = nameLabelWidth;
    }

    public Integer getNameLabelHeight() {
        return nameLabelHeight;
    }

    public void setNameLabelHeight(Integer nameLabelHeight) {
        this.nameLabelHeight = nameLabelHeight;
    }

    public String getImageLabel() {
        return imageLabel;
    }

    public void setImageLabel(String imageLabel) {
        this.imageLabel = imageLabel;
    }

    public List<String> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<String> extendList) {
        this.extendList = extendList;
    }

    public String getHeytapInfos() {
        return heytapInfos;
    }

    public void setHeytapInfos(String heytapInfos) {
        this.heytapInfos = heytapInfos;
    }

    public List<GoodsActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<GoodsActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getCardInfoType() {
        return cardInfoType;
    }

    public void setCardInfoType(Integer cardInfoType) {
        this.cardInfoType = cardInfoType;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getRetrieveId() {
        return retrieveId;
    }

    public void setRetrieveId(String retrieveId) {
        this.retrieveId = retrieveId;
    }

    public LiveInfoVT getLiveInfoVT() {
        return liveInfoVT;
    }

    public void setLiveInfoVT(LiveInfoVT liveInfoVT) {
        this.liveInfoVT = liveInfoVT;
    }

    public LiveRoomFormVT getLiveRoomFormVT() {
        return liveRoomFormVT;
    }

    public void setLiveRoomFormVT(LiveRoomFormVT liveRoomFormVT) {
        this.liveRoomFormVT = liveRoomFormVT;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public Seckill getSecKill() {
        return secKill;
    }

    public void setSecKill(Seckill secKill) {
        this.secKill = secKill;
    }

    public NewProductBean getNewProductBean() {
        return newProductBean;
    }

    public void setNewProductBean(NewProductBean newProductBean) {
        this.newProductBean = newProductBean;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHomeCubePosition() {
        return homeCubePosition;
    }

    public void setHomeCubePosition(Integer homeCubePosition) {
        this.homeCubePosition = homeCubePosition;
    }

    public List<ProductInfosBean> getProductInfosBean() {
        return productInfosBean;
    }

    public void setProductInfosBean(List<ProductInfosBean> productInfosBean) {
        this.productInfosBean = productInfosBean;
    }

    public Long getBeginAt() {
        return beginAt;
    }

    public void setBeginAt(Long beginAt) {
        this.beginAt = beginAt;
    }

    /**
     * Null means no override, and each isNeed method then decides from whether its content is
     * present. True or false is forced: false hides the part even when content exists. Setting
     * null again restores the default.
     */
    private Boolean needHeyTapLayout;
    private Boolean needExtendLayout;
    private Boolean needDiscountLayout;

    public Long getEndAt() {
        return endAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Whether the card leaves room for this part (set per row of a grid, so that the row's cards line up). */
    public boolean isNeedHeyTapLayout() {
        // Example: with no override and heytapInfos null this gives false. With the override true
        // and heytapInfos null it still gives true, so the row's cards line up.
        return needHeyTapLayout != null ? needHeyTapLayout : heytapInfos != null && !heytapInfos.isEmpty();
    }

    /**
     * Returns the computed value, never null, not the stored override. Gson ignores getters and
     * writes the raw field, which may be null.
     */
    public Boolean getNeedHeyTapLayout() {
        return isNeedHeyTapLayout();
    }

    public void setNeedHeyTapLayout(Boolean needHeyTapLayout) {
        this.needHeyTapLayout = needHeyTapLayout;
    }

    /** Whether the card leaves room for this part (set per row of a grid, so that the row's cards line up). */
    public boolean isNeedExtendLayout() {
        // Same rule as isNeedHeyTapLayout, with extendList as the content.
        return needExtendLayout != null ? needExtendLayout : extendList != null && !extendList.isEmpty();
    }

    public Boolean getNeedExtendLayout() {
        return isNeedExtendLayout();
    }

    public void setNeedExtendLayout(Boolean needExtendLayout) {
        this.needExtendLayout = needExtendLayout;
    }

    /** Whether the card leaves room for this part (set per row of a grid, so that the row's cards line up). */
    public boolean isNeedDiscountLayout() {
        // Same rule, with activityList as the content. A list holding one activity gives true when
        // no override is set.
        return needDiscountLayout != null ? needDiscountLayout : activityList != null && !activityList.isEmpty();
    }

    public Boolean getNeedDiscountLayout() {
        return isNeedDiscountLayout();
    }

    public void setNeedDiscountLayout(Boolean needDiscountLayout) {
        this.needDiscountLayout = needDiscountLayout;
    }


    /**
     * Shallow copy: lists, nested beans and protobuf values stay shared with the original.
     * Changing an element through the clone changes it in the original too, so replace a list to
     * separate them. The three layout overrides are immutable Booleans, so sharing them is
     * harmless.
     */
    @Override
    public ProductInfosBean clone() {
        try {
            return (ProductInfosBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable, because Object.clone throws only
            // when it does not.
            throw new AssertionError(e);
        }
    }
}
