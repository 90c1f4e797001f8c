/*
 * Annotation for types, kept at run time so reflection can read its score (default 100) and its
 * permissionType (default NONE_PERMISSION, which is 0).
 */
package com.platform.usercenter.uws.data.annotation;

import com.platform.usercenter.uws.data.UwsPermissionType;
import com.platform.usercenter.uws.data.UwsScoreConstant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UwsSecurityExecutor {
    int score() default UwsScoreConstant.SCORE_100;

    int permissionType() default UwsPermissionType.NONE_PERMISSION;
}
