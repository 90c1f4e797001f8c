/*
 * Base for several success events. It adds only a public integer subscribeHash, which defaults to
 * 0.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class SingleSubscribeEvent {
    public int subscribeHash;
}
