/*
 * Holds two public flags, set by the constructor, that mark a failure as a timeout, a
 * cancellation, or both.
 */
package com.platform.usercenter.account.presentation.event;

import com.platform.usercenter.annotation.Keep;

@Keep
public class OnekeyFailEvent {

    public boolean isTimeout = false;

    public boolean isCancle = false;

    public OnekeyFailEvent(boolean isTimeout, boolean isCancle) {
        this.isTimeout = isTimeout;
        this.isCancle = isCancle;
    }

}
