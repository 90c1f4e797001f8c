/*
 * Event with no data of its own; the constructor only sets the inherited subscribeHash field.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class JSDomLoadFinishEvent extends SingleSubscribeEvent {
    public JSDomLoadFinishEvent(int subscribeHash) {
        this.subscribeHash = subscribeHash;
    }
}
