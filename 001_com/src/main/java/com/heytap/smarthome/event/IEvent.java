/*
 * Contract for publishing integer-keyed states with optional data and for adding or removing
 * observers of a given state id.
 */
package com.heytap.smarthome.event;

public interface IEvent {
    void broadcastState(int stateId);

    void broadcastState(int stateId, Object data);

    void registerStateObserver(IEventObserver observer, int stateId);

    void unregisterStateObserver(IEventObserver observer, int stateId);
}
