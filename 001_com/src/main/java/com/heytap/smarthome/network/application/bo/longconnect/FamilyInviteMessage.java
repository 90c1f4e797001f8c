/*
 * Push message for a family invitation that reuses the unhandled-message response type as its msg
 * payload, alongside the shared PushMessage fields. Its toString prints the payload and then the
 * parent's text.
 */
package com.heytap.smarthome.network.application.bo.longconnect;

import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse;

public class FamilyInviteMessage extends PushMessage {
    /**
     * msg : {"appId":"SmartHome_alltest","bulletinId":"5e0300cd93e4f95ca530a57b","createdAt":1577411277288,"imageUrl":"","jumpDeepLink":"","msgId":"5e0300cc93e4f95ca530a57a","msgType":1,"status":0,"title":"邀请您加入家庭:？（？，是},"}
     */

    public UnHandleMessageResponse msg;

    @Override
    public String toString() {
        return "FamilyInviteMessage{" +
                "msg=" + msg +
                "} " + super.toString();
    }
}
