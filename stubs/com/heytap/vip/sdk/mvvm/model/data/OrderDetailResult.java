// Stand-in for the HeyTap VIP SDK's OrderDetailResult (a VIP purchase order).
package com.heytap.vip.sdk.mvvm.model.data;

public class OrderDetailResult {
    public String orderNo;
    public String status;
}
