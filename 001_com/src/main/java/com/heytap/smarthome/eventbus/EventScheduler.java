/*
 * String values accepted by Event.thread, which EventBus.post matches to choose where a handler
 * runs.
 */
package com.heytap.smarthome.eventbus;

/**
 * 调度器
 */
public class EventScheduler {
    public static final String MAIN_THREAD = "main_thread";
    public static final String DEFAULT_THREAD = "default_thread";
}
