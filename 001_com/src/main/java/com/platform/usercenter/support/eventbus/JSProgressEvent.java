/*
 * Event pairing a show flag with the inherited subscribeHash, both set by the only constructor.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class JSProgressEvent extends SingleSubscribeEvent{
    public JSProgressEvent(boolean show, int subscribeHash) {
        this.show = show;
        this.subscribeHash = subscribeHash;
    }

    public boolean show;
}
