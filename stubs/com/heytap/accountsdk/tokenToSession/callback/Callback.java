// Stand-in for the account SDK's com.heytap.accountsdk.tokenToSession.callback.Callback (the token-to-session request's callback).
package com.heytap.accountsdk.tokenToSession.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract void onError(Call call, Exception e, String path);

    public abstract void onResponse(T response, String path);

    public abstract T parseNetworkResponse(Response response, String path) throws Exception;
}
