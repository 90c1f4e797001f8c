// Stand-in for the HeyTap VIP SDK's RequestCallback.
package com.heytap.vip.sdk.mvvm.model.net.callback;

import retrofit2.Call;

public interface RequestCallback<T> {
    void onResponse(T response);

    void onError(Call call, Throwable throwable, String errorMessage);
}
