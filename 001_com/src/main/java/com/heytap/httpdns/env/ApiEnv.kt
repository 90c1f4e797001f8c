package com.heytap.httpdns.env

/** Which httpdns / TapHttp server environment a build talks to. */
enum class ApiEnv {
    /**
     * Every value other than RELEASE counts as debug (see isDebug).
     */
    RELEASE, TEST, DEV
}

/** A test or development environment. */
fun isDebug(env: ApiEnv): Boolean = env != ApiEnv.RELEASE
