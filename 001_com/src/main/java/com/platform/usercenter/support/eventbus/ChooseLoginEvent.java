/*
 * Event that carries the chosen login method, one of the four TYPE values, set by the constructor.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class ChooseLoginEvent extends SingleSubscribeEvent{
    public ChooseLoginEvent(TYPE type) {
        this.type = type;
    }

    public TYPE type;

    public enum TYPE {
        ONEKEY,
        GREEN,
        SMS,
        GOOGLE,
    }
}
