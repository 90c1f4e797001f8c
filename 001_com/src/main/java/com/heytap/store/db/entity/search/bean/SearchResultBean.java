/*
 * Describes one search result block: a named entry with a url, a link, a type, begin and end
 * values, an ordering value, and "more" text and link, plus a list of item entries. Each item is a
 * nested InfosBean that carries ids, three title lines, prices and a list of LabelsBean name and
 * color pairs. All three classes are plain mutable holders with no logic: values come in through
 * setters and are read back unchanged.
 */
package com.heytap.store.db.entity.search.bean;

import java.util.List;

public class SearchResultBean {

    /**
     * Boxed, so it may be null when no id has been assigned.
     */
    private Long id;
    private String name;
    private String url;
    private String link;
    /**
     * Starts at 0 rather than null, so getType returns 0 until setType is called; setType(null)
     * can still make it null.
     */
    private Integer type=0;
    /**
     * Primitive longs default to 0, so an unset begin or end value reads as 0, never null.
     */
    private long beginAt;
    private long endAt;
    /**
     * These boxed Integers stay null until set, unlike type.
     */
    private Integer showName;
    private Integer seq;
    private String moreText;
    private String moreLink;
    /**
     * InfosBean here resolves to the nested SearchResultBean.InfosBean below, because a member
     * type shadows the empty top-level InfosBean in this package; this list therefore holds the
     * detailed item type.
     */
    private List<InfosBean> infos;

    public SearchResultBean() {
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public String getLink() {
        return this.link;
    }

    public Integer getType() {
        return this.type;
    }

    public long getBeginAt() {
        return this.beginAt;
    }

    public long getEndAt() {
        return this.endAt;
    }

    public Integer getShowName() {
        return this.showName;
    }

    public Integer getSeq() {
        return this.seq;
    }

    public String getMoreText() {
        return this.moreText;
    }

    public String getMoreLink() {
        return this.moreLink;
    }

    public List<InfosBean> getInfos() {
        return this.infos;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setBeginAt(long beginAt) {
        this.beginAt = beginAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setShowName(Integer showName) {
        this.showName = showName;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * One item in a result: ids, three title lines, a link and a url, a login flag, an ordering
     * value, labels and prices. It is a static nested class, so it can be built without a
     * SearchResultBean instance.
     */
    public static class InfosBean {

        private Long id;
        private Long skuId;
        private String title;
        private String secondTitle;
        private String thirdTitle;
        private String link;
        private String url;
        /**
         * Defaults to 0 rather than null, like type in the outer class.
         */
        private Integer isLogin = 0;
        private Integer seq;
        /**
         * Null until setLabels is called; the list is stored by reference.
         */
        private List<LabelsBean> labels;
        /**
         * Kept as a String, while originalPrice and price are nullable Doubles, so callers must
         * handle the two kinds differently.
         */
        private String marketPrice;
        private Double originalPrice;
        private Double price;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getSkuId() {
            return skuId;
        }

        public void setSkuId(Long skuId) {
            this.skuId = skuId;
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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Integer getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        /**
         * A name and color pair attached to an item through its labels list; both fields start
         * null.
         */
        public static class LabelsBean {

            private String name;
            private String color;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
