/*
 * Holds a successful VIP account response while an AccountAsyncTask, built with the context and
 * app id, resolves the account entity. onPostExecute then passes that entity and the stored body
 * to handleVipInfoResponse with the non-v2 cache key, using the context and callback of the
 * AccountInfoCallback it was given.
 */
package com.synerel;

import android.content.Context;

import com.heytap.usercenter.accountsdk.AccountAsyncTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Response;

public class VipInfoCacheTask extends AccountAsyncTask {
    public final AccountInfoCallback infoCallback;
    /**
     * Raw Response type, so the body is cast to CoreResponse in onPostExecute.
     */
    public final Response response;

    public VipInfoCacheTask(final AccountInfoCallback infoCallback, Context mContext, String appId, final Response response) {
        super(mContext, appId);
        this.infoCallback = infoCallback;
        this.response = response;
    }

    @Override
    public void onPostExecute(AccountEntity account) {
        // account may be null here; handleVipInfoResponse then skips the cache and reports either
        // "1001" or the failure result.
        VipDataRepository.handleVipInfoResponse(this.infoCallback.context, account, (CoreResponse) this.response.body(), this.infoCallback.callback, false);
    }
}
