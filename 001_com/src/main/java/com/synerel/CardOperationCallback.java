/*
 * Turns the answer to a card operation request into a VIPCardOperationResult for the caller. The
 * result counts as a success only when the HTTP call succeeded and both the body and its data are
 * present. Any other HTTP response yields isSuccess false with null info, which is still delivered
 * through onVipOperationResult. Only transport failures reach onError.
 */
package com.synerel;

import com.heytap.usercenter.accountsdk.utils.GsonUtil;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardOperationCallback implements Callback<CoreResponse<VIPCardOperationResult.OperationInfo>> {
    public final VipAccountResultCallback callback;

    public CardOperationCallback(VipAccountResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CoreResponse<VIPCardOperationResult.OperationInfo>> call, Response<CoreResponse<VIPCardOperationResult.OperationInfo>> response) {
        VIPCardOperationResult vipCardOperationResult = new VIPCardOperationResult();
        // A successful HTTP status with a null body or null data is treated the same as an HTTP
        // error.
        if (response.isSuccessful() && response.body() != null && response.body().data != null) {
            vipCardOperationResult.isSuccess = true;
            vipCardOperationResult.info = response.body().data;
            GsonUtil.toJson(vipCardOperationResult.info);
        } else {
            vipCardOperationResult.isSuccess = false;
            vipCardOperationResult.info = null;
        }

        if (callback != null) {
            callback.onVipOperationResult(vipCardOperationResult);
        }
    }

    @Override
    public void onFailure(Call<CoreResponse<VIPCardOperationResult.OperationInfo>> call, Throwable t) {
        if (callback != null) {
            callback.onError(call, t, t.getMessage());
        }
    }
}
