/*
 * Event carrying one operation type string, stored unchanged in operateType.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class NeedResgsEvent {
    public String operateType;

    public NeedResgsEvent(String type) {
        this.operateType = type;
    }
}
