/*
 * Event holding a network type string, plus a check for the no-network value.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class NetStateChangeEvent extends SingleSubscribeEvent{
    public NetStateChangeEvent(String netWorkState) {
        this.networkType = netWorkState;
    }

    public String networkType;

    public boolean isNoneNet() {
        // The comparison ignores case, and because the literal is the receiver, a null networkType
        // returns false instead of throwing.
        return "NETWORK_TYPE_NONE".equalsIgnoreCase(networkType);

    }
}
