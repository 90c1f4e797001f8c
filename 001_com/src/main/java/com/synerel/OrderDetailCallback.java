/*
 * Adapts a Retrofit callback for order details to IOrderDetailCallback and reports every outcome
 * through onOrderInfoReceived. On an HTTP success that carries data it passes the result with
 * "success". Otherwise it passes null with the HTTP status message or the failure's message. A
 * null listener turns both paths into no-ops.
 */
package com.synerel;

import com.heytap.vip.sdk.mvvm.model.data.OrderDetailResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.IOrderDetailCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailCallback implements Callback<CoreResponse<OrderDetailResult>> {

    public final IOrderDetailCallback callback;

    public OrderDetailCallback(IOrderDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CoreResponse<OrderDetailResult>> call, Response<CoreResponse<OrderDetailResult>> response) {
        if (null != callback) {
            // A successful HTTP response whose wrapper holds null data is reported as a failure
            // with the HTTP message.
            if (response.isSuccessful() && response.body().data != null) {
                OrderDetailResult mOrderDetailResult = response.body().data;
                callback.onOrderInfoReceived(mOrderDetailResult, "success");
            } else {
                callback.onOrderInfoReceived(null, response.message());
            }
        }
    }

    @Override
    public void onFailure(Call<CoreResponse<OrderDetailResult>> call, Throwable t) {
        if (null != callback) {
            callback.onOrderInfoReceived(null, t.getMessage());
        }
    }
}
