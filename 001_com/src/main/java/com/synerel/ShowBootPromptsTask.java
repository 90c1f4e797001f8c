/*
 * Account task that, once the account lookup finishes, asks the server for boot prompts for one
 * channel and routes the reply to a PromptCallback. The channel, callback handler and display
 * context sit in final fields that PromptCallback reads when the reply arrives.
 */
package com.synerel;

import android.content.Context;
import android.os.Handler;

import com.heytap.usercenter.accountsdk.AccountAsyncTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.vip.sdk.mvvm.model.net.param.VipReachMessageParam;

/**
 * Account AsyncTask for boot-prompts
 */
public class ShowBootPromptsTask extends AccountAsyncTask {

    public final String channelId;
    public final Handler handler;
    public final Context displayContext;

    public ShowBootPromptsTask(VipAgentImpl vipAgent, Context context, String appId, String channelId, Handler handler, Context displayContext) {
        super(context, appId);
        this.channelId = channelId;
        this.handler = handler;
        this.displayContext = displayContext;
    }

    @Override
    public void onPostExecute(AccountEntity accountEntity) {
        // With no account the request still goes out, carrying a null token.
        String authToken = accountEntity != null ? accountEntity.authToken : null;
        // 请求触达消息
        PromptCallback promptCallback = new PromptCallback(this, authToken);
        VipDataRepository.vipApi.reqReachMessage(new VipReachMessageParam(authToken, channelId))
                .enqueue(new RequestCallbackWrapper(promptCallback));
    }
}
