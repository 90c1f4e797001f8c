/*
 * Handles the v2 VIP info response. Successful HTTP responses go to handleVipInfoResponse with the
 * v2 cache key and the account given at construction, while HTTP errors and transport failures go
 * to the callback's onError. HTTP errors, body error objects and transport failures are recorded
 * on the stat builder, submitted at most once per outcome. Unlike AccountInfoCallback, it does not
 * hand off to a task when the account is null; handleVipInfoResponse then reports without caching.
 */
package com.synerel;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.tools.UCStatisticsHelper;
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.heytap.vip.sdk.mvvm.model.net.callback.IVipInfoAndPrivilegeResultCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipInfoCallback implements Callback<CoreResponse<VIPInfo>> {
    public final Context context;
    public final AccountEntity entity;
    /**
     * The same object receives VIP account results and errors; its privilege method is not called
     * here.
     */
    public final IVipInfoAndPrivilegeResultCallback privilegeCallback;
    public final UCStatisticsHelper.StatBuilder statBuilder;

    public VipInfoCallback(Context context, AccountEntity entity, IVipInfoAndPrivilegeResultCallback callback, UCStatisticsHelper.StatBuilder statBuilder) {
        this.context = context;
        this.entity = entity;
        privilegeCallback = callback;
        this.statBuilder = statBuilder;
    }

    @Override
    public void onResponse(Call<CoreResponse<VIPInfo>> call, Response<CoreResponse<VIPInfo>> response) {
        if (response.isSuccessful()) {
            // The body may be null, which handleVipInfoResponse treats as a failure with code
            // "1003".
            VipDataRepository.handleVipInfoResponse(context, entity, response.body(), privilegeCallback, true);
        } else if (privilegeCallback != null) {
            privilegeCallback.onError(call, null, response.message());
        }

        // Runs after the caller has been notified, so a body error reaches both
        // handleVipInfoResponse and the statistics.
        if (!response.isSuccessful()) {
            statBuilder.putInfo("response", response.code() + "  " + response.message()).statistics();
        } else if (response.body() != null && response.body().error != null) {
            statBuilder.putInfo("response", response.body().error.code + "  " + response.body().error.message).statistics();
        }
    }

    @Override
    public void onFailure(Call<CoreResponse<VIPInfo>> call, Throwable t) {
        if (privilegeCallback != null) {
            privilegeCallback.onError(call, t, t.getMessage());
        }
        statBuilder.putInfo("onFailure", (t == null ? "" : t.getMessage())).statistics();
    }
}
