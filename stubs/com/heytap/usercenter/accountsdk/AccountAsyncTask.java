// Stand-in for the HeyTap account SDK's AccountAsyncTask: started when made, it reads the signed-in account (the
// AccountAgent stand-in) off the main thread and hands it to onPostExecute on the main thread (null: signed out).
package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.usercenter.accountsdk.model.AccountEntity;

public abstract class AccountAsyncTask {
    private final Context mContext;
    private final String mAppId;

    public AccountAsyncTask(Context context, String appId) {
        mContext = context;
        mAppId = appId;
        final Handler main = new Handler(Looper.getMainLooper());
        // posted, so that subclasses' fields are set before the task runs
        main.post(() -> new Thread(() -> {
            final AccountEntity account = doInBackground(AccountAgent.getToken(mContext, mAppId));
            main.post(() -> onPostExecute(account));
        }).start());
    }

    public AccountEntity doInBackground(String token) {
        return AccountAgent.getAccountEntity(mContext, mAppId);
    }

    public abstract void onPostExecute(AccountEntity account);
}
