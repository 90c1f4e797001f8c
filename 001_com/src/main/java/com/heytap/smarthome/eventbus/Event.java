/*
 * Runtime-retained method annotation that EventBus looks up by reflection to find its handlers.
 */
package com.heytap.smarthome.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * EventBus 定义的事件
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Event {
    /**
     * Values other than the EventScheduler constants make EventBus skip the method.
     */
    String thread() default "default_thread";
}
