package com.heytap.store.platform.applike.template

/** A store module's start: registers its routes and services with the store router. */
interface IAppLike {
    /**
     * Called when the store SDK starts the module (see AppLike).
     */
    fun onCreate()
}
