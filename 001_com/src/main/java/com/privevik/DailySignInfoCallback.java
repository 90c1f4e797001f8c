package com.privevik;

import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the credits server's answer (or null on a failure) to the page's result callback. */
public final class DailySignInfoCallback implements Callback<CreditCoreResponse<GetDailySignInfoData>> {

    public final ResultCallback callback;

    public DailySignInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CreditCoreResponse<GetDailySignInfoData>> call, Response<CreditCoreResponse<GetDailySignInfoData>> response) {
        // Both outcomes go through CreditUtils, so this and UserSignCallback report to the page
        // the same way.
        CreditUtils.dealResponse(response, callback);
    }

    @Override
    public void onFailure(Call<CreditCoreResponse<GetDailySignInfoData>> call, Throwable t) {
        // A network or parse failure. The throwable goes to CreditUtils, not to the page's
        // callback.
        CreditUtils.dealFailure(t, callback);
    }
}
