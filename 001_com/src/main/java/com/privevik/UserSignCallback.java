package com.privevik;

import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.UserSignData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the credits server's answer (or null on a failure) to the page's result callback. */
public final class UserSignCallback implements Callback<CreditCoreResponse<UserSignData>> {

    public final ResultCallback callback;

    public UserSignCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CreditCoreResponse<UserSignData>> call, Response<CreditCoreResponse<UserSignData>> response) {
        // Both outcomes go through CreditUtils, the same way DailySignInfoCallback reports.
        CreditUtils.dealResponse(response, callback);
    }

    @Override
    public void onFailure(Call<CreditCoreResponse<UserSignData>> call, Throwable t) {
        // A network or parse failure. The throwable goes to CreditUtils, not to the page's
        // callback.
        CreditUtils.dealFailure(t, callback);
    }
}
