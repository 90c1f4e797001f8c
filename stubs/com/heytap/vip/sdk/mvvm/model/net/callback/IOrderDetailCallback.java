// Stand-in for the HeyTap VIP SDK's IOrderDetailCallback.
package com.heytap.vip.sdk.mvvm.model.net.callback;

import com.heytap.vip.sdk.mvvm.model.data.OrderDetailResult;

public interface IOrderDetailCallback {
    void onOrderInfoReceived(OrderDetailResult result, String message);
}
