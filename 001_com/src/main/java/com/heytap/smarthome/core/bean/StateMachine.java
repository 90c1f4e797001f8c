package com.heytap.smarthome.core.bean;

/**
 * 生命状态机: the lifecycle state of the page that hosts a device control, sent to the process services
 * by its ordinal
 * (0 create ... 5 destroy, as the services map them to lifecycle events; any is none of them).
 */
public enum StateMachine {
    /**
     * Declaration order is the value sent, so reordering or inserting states shifts the ordinals
     * the services map.
     */
    STATE_CREATE,
    STATE_START,
    STATE_RESUME,
    STATE_PAUSE,
    STATE_STOP,
    STATE_DESTROY,
    STATE_ANY
}
