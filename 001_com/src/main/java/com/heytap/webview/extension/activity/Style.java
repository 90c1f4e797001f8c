package com.heytap.webview.extension.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The style name a page fragment is opened by (WebExtRouter.setStyle).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Style {
    /**
     * A later fragment registered under the same name replaces the earlier one in StyleRegister.
     */
    String name();
}
