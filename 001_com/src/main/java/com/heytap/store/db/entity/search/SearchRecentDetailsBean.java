package com.heytap.store.db.entity.search;

import java.util.List;

/** The products the user browsed lately, as the search page lists them. */
public class SearchRecentDetailsBean {
    /**
     * infos is null until set, not an empty list.
     */
    private List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * InfosBean is one listed product.
     */
    public static class InfosBean {
        private String title;
        private String secondTitle;
        private String url;
        private String link;
        /**
         * price and originalPrice are boxed, so either may be null when the data leaves it out.
         * Check before unboxing or formatting.
         */
        private Double price;
        private Double originalPrice;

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
    }
}
