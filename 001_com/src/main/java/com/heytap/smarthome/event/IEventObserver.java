/*
 * Callback receiving the state id and its payload, which may be null.
 */
package com.heytap.smarthome.event;

public interface IEventObserver {
    void onEventReceived(int stateId, Object data);
}
