// Stand-in for the HeyTap VIP SDK's PromptDialogResult (a reach message the SDK shows as a dialog).
package com.heytap.vip.sdk.mvvm.model.data;

public class PromptDialogResult {
    public String messageId;
}
