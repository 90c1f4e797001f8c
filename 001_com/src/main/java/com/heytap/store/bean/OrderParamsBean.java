/*
 * Holds the parameters of one order line as plain getters and setters, with no checks or
 * conversion. goodsSkuId, reservePlace, attach2 and text start as empty strings, quantity and
 * services start null, and status and quickOrder start at 0.
 */
package com.heytap.store.bean;

public class OrderParamsBean {
    private String goodsSkuId ="";
    private String reservePlace ="";
    /**
     * Quantity is kept as a String, not a number, and stays null until setQuantity is called.
     */
    private String quantity;
    private int status;
    private int quickOrder; // 是否是立即购买
    private String services;

    private String attach2 = "";
    private String text= "";

    public String getAttach2() {
        return attach2;
    }

    public void setAttach2(String attach2) {
        this.attach2 = attach2;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getServices() {
        return services;
    }

    public void setQuickOrder(int quickOrder) {
        this.quickOrder = quickOrder;
    }

    public int getQuickOrder() {
        return quickOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setReservePlace(String reservePlace) {
        this.reservePlace = reservePlace;
    }

    public String getReservePlace() {
        return reservePlace;
    }
}
