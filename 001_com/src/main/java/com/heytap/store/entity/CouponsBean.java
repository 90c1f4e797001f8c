package com.heytap.store.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The user's coupons summary: how many, and the link of the coupons page.
 */
public class CouponsBean {

    /**
     * The JSON key "detail" fills this field, so renaming the field does not change the mapping.
     */
    @SerializedName("detail")
    private CouponsDetail mCouponsDetail;

    public CouponsDetail getmCouponsDetail() {
        return mCouponsDetail;
    }

    public void setmCouponsDetail(CouponsDetail detail) {
        this.mCouponsDetail = detail;
    }

    public static class CouponsDetail {
        private String link;
        private Long count;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public Long getCount() {
            // A missing count reads as 0, so callers never get null.
            return count == null ? 0L : count;
        }

        public void setCount(Long count) {
            this.count = count;
        }
    }
}
