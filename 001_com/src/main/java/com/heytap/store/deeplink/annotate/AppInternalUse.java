package com.heytap.store.deeplink.annotate;

/**
 * 注解：App内部使用请勿调用，App外调用后果自负
 */
public @interface AppInternalUse {
}
