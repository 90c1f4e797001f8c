/*
 * Event carrying a message count; any int, including zero or a negative value, is stored
 * unchanged.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class MessageReddotEvent {
    public int count;

    public MessageReddotEvent(int count) {
        this.count = count;
    }
}
