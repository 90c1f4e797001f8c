package com.heytap.store.platform.applike.annotation

/** Marks a store module's [com.heytap.store.platform.applike.template.IAppLike]: the store SDK starts it when it starts. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AppLike
