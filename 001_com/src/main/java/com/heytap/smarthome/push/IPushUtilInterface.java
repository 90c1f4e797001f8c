/*
 * Contract for push handling: registering and unregistering, clearing and dispatching messages,
 * and building or removing notification click actions.
 */
package com.heytap.smarthome.push;

public interface IPushUtilInterface {

    void registerUpsPush();

    void unRegisterUpsPush();

    void clearAllPushMessage();

    void dispatchPushMessage(long msgId, String content);

    String getActivityFragmentClickAction(String tab, String fragment);

    String getDeviceClickAction(String manu, String deviceId);

    void removeClickActionNotifyInfo(String clickAction);
}
