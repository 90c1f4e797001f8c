/*
 * Single-subscribe event with one read-only flag, fixed by the constructor and returned by
 * isFromRegister.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class UserLoginSuccessEvent extends SingleSubscribeEvent {
    private boolean isFromRegister;

    public UserLoginSuccessEvent(boolean isFromRegister) {
        this.isFromRegister = isFromRegister;
    }

    public boolean isFromRegister() {
        return isFromRegister;
    }
}
