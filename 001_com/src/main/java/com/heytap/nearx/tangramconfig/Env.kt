/*
 * DEV and TEST count as debug; the test update URL comes from TestEnv.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.env.TestEnv

enum class Env {
    RELEASE, TEST, DEV;


    fun isDebug() = when(this){
        DEV, TEST -> true
        else -> false
    }

    fun testUpdateUrl(): String = TestEnv.cloudConfigUrl() + "/v5/sdk/%scheckUpdate"
}
