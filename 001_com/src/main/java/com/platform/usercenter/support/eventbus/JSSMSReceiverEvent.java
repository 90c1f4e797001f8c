/*
 * Event that passes an SMS code string, tagged with the inherited subscribeHash; both are set by
 * the constructor.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class JSSMSReceiverEvent extends SingleSubscribeEvent{
    public String smsCode;

    public JSSMSReceiverEvent(int subscribeHash, String smsCode) {
        this.subscribeHash = subscribeHash;
        this.smsCode = smsCode;
    }
}
