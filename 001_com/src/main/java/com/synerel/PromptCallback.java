/*
 * Handles the reply to the reach-message request that ShowBootPromptsTask sends. A successful
 * reply carrying data shows the prompt dialog on the task's display context and then posts the
 * same data to the task's handler as a message with what 4097. Any other reply, and any error,
 * produces nothing.
 */
package com.synerel;

import android.os.Message;

import com.heytap.vip.sdk.mvvm.model.data.PromptDialogResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.RequestCallback;
import com.heytap.vip.sdk.mvvm.view.ui.PopDialogActivity;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;

public class PromptCallback implements RequestCallback {
    public final String authToken;
    public final ShowBootPromptsTask task;

    public PromptCallback(ShowBootPromptsTask task, String authToken) {
        this.task = task;
        this.authToken = authToken;
    }

    @Override
    public void onResponse(Object response) {
        CoreResponse<PromptDialogResult> result = (CoreResponse<PromptDialogResult>) response;
        // A null handler stops the dialog as well, not just the message.
        if (task.handler == null || result == null || !result.isSuccess()) {
            return;
        }
        PromptDialogResult promptDialogResult = result.data;
        if (promptDialogResult != null) {
            PopDialogActivity.showPromptDialog(task.displayContext, promptDialogResult, authToken, task.channelId, task.handler);
            Message message = Message.obtain();
            message.obj = promptDialogResult;
            message.what = 4097;
            task.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(Call call, Throwable throwable, String errorMessage) {

    }
}
