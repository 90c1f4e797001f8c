package com.heytap.webview.extension.jsapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JS API of the web extension: a page calls "product.method"; on a class it names an executor,
 * on a method of a fragment a handler of that fragment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApi {
    String method();

    // With an empty product the API is registered under the bare method name, with no dot.
    String product() default "";
}
