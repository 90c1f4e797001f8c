/*
 * Push message for device share changes that adds a share-history payload in msg to the common
 * PushMessage fields. Its toString prints that payload and then the parent's text.
 */
package com.heytap.smarthome.network.application.bo.longconnect;

import com.heytap.smarthome.network.application.bo.entity.SharedHistoriesBo;

/**
 * @desc: 设备分享信息推送
 */
public class DeviceShareChangeMessage extends PushMessage {
    /**
     * msg : {"deviceId":"58289160","modelId":"28e7e87fcbeb362d","source":1,"status":2,"time":1620289796}
     */

    public SharedHistoriesBo msg;

    @Override
    public String toString() {
        return "DeviceShareChangeMessage{" +
                "msg=" + msg +
                "} " + super.toString();
    }

}
