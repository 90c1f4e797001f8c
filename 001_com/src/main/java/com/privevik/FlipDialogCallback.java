/*
 * Adapts the Retrofit callback for the flip-dialog query to a ResultCallback: a response goes to
 * CreditUtils.dealResponse and a failure goes to CreditUtils.dealFailure. Either way, the
 * ResultCallback receives the body or null, and a null ResultCallback is only logged.
 */
package com.privevik;

import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FlipDialogCallback implements Callback<CreditCoreResponse<GetFlipDialogData>> {

        public final ResultCallback callback;

        public FlipDialogCallback(ResultCallback callback) {
        this.callback = callback;
        }

@Override
public void onResponse(Call<CreditCoreResponse<GetFlipDialogData>> call,
        Response<CreditCoreResponse<GetFlipDialogData>> response) {
        CreditUtils.dealResponse(response, callback);
        }

@Override
public void onFailure(Call<CreditCoreResponse<GetFlipDialogData>> call, Throwable t) {
        CreditUtils.dealFailure(t, callback);
        }

        }
