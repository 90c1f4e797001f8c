// Stand-in for the HeyTap VIP SDK's VipFeedbackParam.
package com.heytap.vip.sdk.mvvm.model.net.param;

public class VipFeedbackParam {
    public final String privilegeId;
    public final String feedbackType;
    public final String feedbackContent;

    public VipFeedbackParam(String privilegeId, String feedbackType, String feedbackContent) {
        this.privilegeId = privilegeId;
        this.feedbackType = feedbackType;
        this.feedbackContent = feedbackContent;
    }
}
