package com.heytap.baselib.cloudctrl

/** The cloud-config server environment a product reads: DEV and TEST use the test server and its signature key. */
enum class Env {
    RELEASE, DEV, TEST;

    val isDebug: Boolean
        get() = this == DEV || this == TEST
}
