package com.heytap.store.pay.bean;

import com.heytap.store.protobuf.OrderDetailForm;
import com.heytap.store.protobuf.PaymentListForm;
import java.util.List;

/**
 * An order to pay: its goods, pay methods, price (or deposit and balance) and pay deadline.
 */
public class PayListDetails implements java.io.Serializable {

    /**
     * Serializable: every field must stay serializable. The Wire message lists are, through
     * Message.
     */
    private List<PaymentListForm> paymentListForms;
    private List<OrderDetailForm> orderDetailForms;
    /**
     * The times are kept as the text they came in, unparsed.
     */
    private String endTime;
    private String startTime;
    private String orderPrice;
    /**
     * Boxed, so null (not given) stays distinct from 0.0; unboxing a null one throws.
     */
    private Double firstPrice;
    private Double lastPrice;
    private String payMethod;
    private boolean firstPay;

    public PayListDetails() {
    }

    public List<PaymentListForm> getPaymentListForms() {
        return paymentListForms;
    }

    public void setPaymentListForms(List<PaymentListForm> paymentListForms) {
        this.paymentListForms = paymentListForms;
    }

    public List<OrderDetailForm> getOrderDetailForms() {
        return orderDetailForms;
    }

    public void setOrderDetailForms(List<OrderDetailForm> orderDetailForms) {
        this.orderDetailForms = orderDetailForms;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public Double getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(Double firstPrice) {
        this.firstPrice = firstPrice;
    }

    public Double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(Double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }


    public boolean isFirstPay() {
        return firstPay;
    }

    public void setFirstPay(boolean firstPay) {
        this.firstPay = firstPay;
    }
}
