// Stand-in for com.heytap.annotation.UCInterceptor of the HeyTap account SDK's annotation library (not in the
// source, served by no registry): marks an account-SDK OkHttp interceptor and its order (priority).
package com.heytap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UCInterceptor {
    int priority() default 0;
}
