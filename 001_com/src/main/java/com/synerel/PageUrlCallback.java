/*
 * Forwards the Retrofit result of a page URL request to a RequestCallback. On HTTP success it
 * passes the whole response wrapper. On an HTTP error or a transport failure it calls onError with
 * the call and a message. A null listener is ignored, though failures are still logged.
 */
package com.synerel;

import com.google.gson.internal.LinkedTreeMap;
import com.heytap.vip.sdk.mvvm.model.net.callback.RequestCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.tools.log.UCLogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PageUrlCallback implements Callback<CoreResponse<LinkedTreeMap>> {
    public final RequestCallback callback;

    public PageUrlCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CoreResponse<LinkedTreeMap>> call, Response<CoreResponse<LinkedTreeMap>> response) {
        if (null != callback) {
            if (response.isSuccessful()) {
                callback.onResponse(response.body());
            } else {
                // An HTTP error carries no throwable, so null is passed along with the status
                // message.
                callback.onError(call, null, response.message());
            }
        }
    }

    @Override
    public void onFailure(Call<CoreResponse<LinkedTreeMap>> call, Throwable t) {
        UCLogUtil.e("VipDataRepository", "getPageUrl err = " + t.getMessage());
        if (null != callback) {
            callback.onError(call, t, t.getMessage());
        }
    }
}
