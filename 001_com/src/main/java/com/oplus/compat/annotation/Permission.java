package com.oplus.compat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The permission (an Epona action, a system permission) a compat method needs on the ROM. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Permission {
    // Empty by default. CLASS retention keeps the values in class files but not at run time.
    String authStr() default "";

    String type() default "";
}
