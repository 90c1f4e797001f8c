package com.heytap.store.platform.htrouter.facade.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a page or a service of the store router with its path (HTRouterTable lists them). */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    // The path the router table keys this class by, such as "/payment/pay".
    String path();

    String group() default "";

    int extras() default Integer.MIN_VALUE;
}
