package com.heytap.smarthome.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a route node (an activity or a component interface) with its path, "/component/name".
 * SmartRouter registers the nodes of each component (see SmartRouter's route table).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteNode {
    String path();

    String desc() default "";
}
