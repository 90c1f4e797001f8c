/*
 * Receives the answer to a VIP account request and hands it to
 * VipDataRepository.handleVipInfoResponse, which builds the result and writes or clears the
 * account cache. When no account entity was supplied, it hands that step to a VipInfoCacheTask
 * that holds this callback and the raw response. HTTP errors and transport failures go to the
 * caller's onError. Each transport failure, HTTP error or body carrying an error object is also
 * reported through the stat builder that getVipAccountInfo supplies.
 */
package com.synerel;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.tools.UCStatisticsHelper;
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.tools.log.UCLogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoCallback implements Callback<CoreResponse<VIPInfo>> {
    public final AccountEntity entity;
    public final Context context;
    public final VipAccountResultCallback callback;
    public final String accountKey;
    /**
     * Built per request in getVipAccountInfo with the request parameters already recorded;
     * statistics() is called at most once per response or failure.
     */
    public final UCStatisticsHelper.StatBuilder statBuilder;

    public AccountInfoCallback(AccountEntity entity, Context context, VipAccountResultCallback callback, String accountKey, UCStatisticsHelper.StatBuilder statBuilder) {
        this.entity = entity;
        this.context = context;
        this.callback = callback;
        this.accountKey = accountKey;
        this.statBuilder = statBuilder;
    }

    @Override
    public void onResponse(Call<CoreResponse<VIPInfo>> call, Response<CoreResponse<VIPInfo>> response) {
        // The logged value is true when no account entity was given, not the account itself.
        UCLogUtil.i("VipDataRepository", "getAccountInfo account = " + (entity == null));
        if (response.isSuccessful()) {
            if (entity != null) {
                // false selects the non-v2 cache key, so this result is cached apart from the one
                // VipInfoCallback handles.
                VipDataRepository.handleVipInfoResponse(context, entity, response.body(), callback, false);
            } else {
                // the task resolves the account first and handles the response in onPostExecute
                new VipInfoCacheTask(this, context, accountKey, response);
            }
        } else if (callback != null) {
            callback.onError(call, null, response.message());
        }
        // Statistics run after the caller is notified, so a successful response whose body holds
        // an error object is passed to handleVipInfoResponse and also recorded here.
        if (!response.isSuccessful()) {
            statBuilder.putInfo("response", response.code() + "  " + response.message()).statistics();
        } else if (response.body() != null && response.body().error != null) {
            statBuilder.putInfo("response", response.body().error.code + "  " + response.body().error.message).statistics();
        }

    }

    @Override
    public void onFailure(Call<CoreResponse<VIPInfo>> call, Throwable t) {
        if (callback != null) {
            callback.onError(call, t, t.getMessage());
        }
        statBuilder.putInfo("onFailure", (t == null ? "" : t.getMessage())).statistics();

    }
}
