/*
 * Push message reporting that a home was removed. The msg field holds the removal entity, and
 * toString prints it followed by the shared PushMessage fields.
 */
package com.heytap.smarthome.network.application.bo.longconnect;

import com.heytap.smarthome.network.application.bo.entity.group.HomeRemovedEntity;

public class FamilyRemovedMessage extends PushMessage {
    /**
     * msg : {"reason":1,"operatorName":"","homeId":"558","homeName":"家","ts":1577346147181}
     */

   public HomeRemovedEntity msg;

    @Override
    public String toString() {
        return "FamilyRemovedMessage{" +
                "msg=" + msg +
                "} " + super.toString();
    }
}
