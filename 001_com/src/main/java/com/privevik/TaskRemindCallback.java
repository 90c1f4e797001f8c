/*
 * Adapts the Retrofit callback for the task-remind query to a ResultCallback: a response goes to
 * CreditUtils.dealResponse and a failure goes to CreditUtils.dealFailure. Either way, the
 * ResultCallback receives the body or null, and a null ResultCallback is only logged.
 */
package com.privevik;

import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetTaskRemindData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TaskRemindCallback implements Callback<CreditCoreResponse<GetTaskRemindData>> {

        public final ResultCallback callback;

        public TaskRemindCallback(ResultCallback callback) {
        this.callback = callback;
        }

@Override
public void onResponse(Call<CreditCoreResponse<GetTaskRemindData>> call,
        Response<CreditCoreResponse<GetTaskRemindData>> response) {
        CreditUtils.dealResponse(response, callback);
        }

@Override
public void onFailure(Call<CreditCoreResponse<GetTaskRemindData>> call, Throwable t) {
        CreditUtils.dealFailure(t, callback);
        }

        }
