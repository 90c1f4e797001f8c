/*
 * Single-subscribe event holding one flag. isFromRegister returns the constructor argument, which
 * is kept in the field isFromAgree.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class ProtocolSuccessEvent extends SingleSubscribeEvent {

    private boolean isFromAgree;

    public ProtocolSuccessEvent(boolean isFromRegister) {
        this.isFromAgree = isFromRegister;
    }

    public boolean isFromRegister() {
        return isFromAgree;
    }
}
