/*
 * Handles the privilege list response. On success it serialises the data to JSON, stores it
 * encrypted under the per-account key from VipDataRepository.privilegeCacheKey, and then passes
 * the data to the caller. VipDataRepository.loadPrivilegeCache reads the same key back with the
 * same CacheCipher argument, so the two must change together. HTTP errors and transport failures
 * go to onError instead.
 */
package com.synerel;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.utils.GsonUtil;
import com.heytap.vip.sdk.mvvm.model.data.VIPPrivilegeResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.IVipInfoAndPrivilegeResultCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.tools.log.UCLogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivilegeCallback implements Callback<CoreResponse<VIPPrivilegeResult>> {
    public final Context context;
    public final AccountEntity entity;
    public final IVipInfoAndPrivilegeResultCallback callback;

    public PrivilegeCallback(Context context, AccountEntity entity, IVipInfoAndPrivilegeResultCallback callback) {
        this.context = context;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CoreResponse<VIPPrivilegeResult>> call, Response<CoreResponse<VIPPrivilegeResult>> response) {
        if (response.isSuccessful() && response.body() != null) {
            // A null data field is not rejected here; it is serialised and passed to
            // onPrivilegeReceived as it is.
            VIPPrivilegeResult data = response.body().data;
            UCLogUtil.i("postReqPrivilegeResult");
            String privilegeStr = GsonUtil.toJson(data);
            // The cache is written before the callback fires. An empty JSON string stores an empty
            // value, which loadPrivilegeCache treats as no cache and reports as null.
            AccountPrefUtils.setString(context, VipDataRepository.privilegeCacheKey(entity),
                    !TextUtils.isEmpty(privilegeStr) ? CacheCipher.encrypt(privilegeStr, 8) : "");
            if (callback != null) {
                callback.onPrivilegeReceived(data);
            }
        } else if (callback != null) {
            callback.onError(call, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<CoreResponse<VIPPrivilegeResult>> call, Throwable t) {
        if (callback != null) {
            callback.onError(call, t, t.getMessage());
        }
    }
}
