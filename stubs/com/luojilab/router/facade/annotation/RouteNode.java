// Stand-in for the luojilab router annotation (com.luojilab.router.facade.annotation, not served here):
// marks a page with its path under its component's host.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteNode {
    String path();

    String desc() default "";

    int priority() default -1;

    boolean login() default false;
}
