/*
 * Single-subscribe event carrying a public success flag set by the constructor; the field stays
 * writable.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class SmsLoginSuccessEvent extends SingleSubscribeEvent {
    public boolean success;

    public SmsLoginSuccessEvent(boolean success) {
        this.success = success;
    }
}
