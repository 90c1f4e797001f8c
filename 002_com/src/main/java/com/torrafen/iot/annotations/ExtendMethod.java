/*
 * Runtime-retained marker carrying an int methodType, which defaults to MethodType.METHOD_DEFAULT
 * (0).
 */
package com.torrafen.iot.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExtendMethod {
    int methodType() default MethodType.METHOD_DEFAULT;
}
