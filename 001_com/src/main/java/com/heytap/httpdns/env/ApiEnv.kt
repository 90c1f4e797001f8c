package com.heytap.httpdns.env

/** Which httpdns / TapHttp server environment a build talks to. */
enum class ApiEnv {
    RELEASE, TEST, DEV
}
