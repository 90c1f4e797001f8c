/*
 * Forwards a prompt dialog response to a RequestCallback. A successful HTTP response passes its
 * body, which may be null, to onResponse. HTTP errors go to onError with a null throwable, and
 * transport failures go to onError with the throwable; when no callback was given, nothing
 * happens.
 */
package com.synerel;

import com.heytap.vip.sdk.mvvm.model.data.PromptDialogResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.RequestCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromptDialogCallback implements Callback<CoreResponse<PromptDialogResult>> {
    public final RequestCallback callback;

    public PromptDialogCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CoreResponse<PromptDialogResult>> call, Response<CoreResponse<PromptDialogResult>> response) {
        if (callback == null) {
            return;
        }

        if (response.isSuccessful()) {
            callback.onResponse(response.body());
        } else {
            callback.onError(call, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<CoreResponse<PromptDialogResult>> call, Throwable t) {
        if (callback != null) {
            callback.onError(call, t, t.getMessage());
        }
    }
}
