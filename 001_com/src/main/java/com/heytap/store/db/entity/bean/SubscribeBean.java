package com.heytap.store.db.entity.bean;

/**
 * Booking card of a new product (button texts and colours, booked state).
 */
public class SubscribeBean implements java.io.Serializable {

    /**
     * Plain int codes. cardGravity and isBooked are Integer and may be null, which equals none of
     * them, and unboxing a null to compare throws NullPointerException.
     */
    public static final int CARD_GRAVITY_RIGHT = 0;
    public static final int CARD_GRAVITY_CNETER = 1;
    public static final int STATE_UNBOOKED = 0;
    public static final int STATE_BOOKED = 1;

    private Long skuId;
    private Integer cardGravity;
    private String btnText;
    private String btnColor;
    /**
     * Null when the server omits it. Unbox it only after a null check.
     */
    private Long bookNum;
    private String advanceColor;
    /**
     * Kept as the number the server sent, not as a boolean, so values other than STATE_UNBOOKED
     * and STATE_BOOKED survive unchanged.
     */
    private Integer isBooked;
    private String bookedText;
    private String bookedBtnText;
    private String skipLink;
    private Long goodsSpuId;
    private String firstCategory;
    private String secondCategory;

    public SubscribeBean() {
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public Integer getCardGravity() {
        return cardGravity;
    }

    public void setCardGravity(Integer cardGravity) {
        this.cardGravity = cardGravity;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public Long getBookNum() {
        return bookNum;
    }

    public void setBookNum(Long bookNum) {
        this.bookNum = bookNum;
    }

    public String getAdvanceColor() {
        return advanceColor;
    }

    public void setAdvanceColor(String advanceColor) {
        this.advanceColor = advanceColor;
    }

    public Integer getIsBooked() {
        return isBooked;
    }

    public void setIsBooked(Integer isBooked) {
        this.isBooked = isBooked;
    }

    public String getBookedText() {
        return bookedText;
    }

    public void setBookedText(String bookedText) {
        this.bookedText = bookedText;
    }

    public String getBookedBtnText() {
        return bookedBtnText;
    }

    public void setBookedBtnText(String bookedBtnText) {
        this.bookedBtnText = bookedBtnText;
    }

    public String getSkipLink() {
        return skipLink;
    }

    public void setSkipLink(String skipLink) {
        this.skipLink = skipLink;
    }

    public Long getGoodsSpuId() {
        return goodsSpuId;
    }

    public void setGoodsSpuId(Long goodsSpuId) {
        this.goodsSpuId = goodsSpuId;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

}
