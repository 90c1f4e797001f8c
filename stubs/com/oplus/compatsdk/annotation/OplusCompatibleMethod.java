// Stand-in for com.oplus.compatsdk.annotation.OplusCompatibleMethod of the OPlus compat SDK (not in the
// source, served by no registry): marks a method kept for older OS versions.
package com.oplus.compatsdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD})
public @interface OplusCompatibleMethod {
}
