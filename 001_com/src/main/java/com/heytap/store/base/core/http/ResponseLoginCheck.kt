/*
 * Network login hook that reads a response's meta field by reflection and sets a flag when its
 * text contains 403; isNeedToLogin reads the flag once and clears it.
 */
package com.heytap.store.base.core.http

import com.heytap.network.LoginAdapter
import com.heytap.store.platform.tools.ReflectUtil

object ResponseLoginCheck : LoginAdapter {
    /**
     * 标记当前账号是否需要登录
     */
    var needToLogin = false

    /**
     * 获取是否需要登录，并重置needToLogin
     */
    val isNeedToLogin: Boolean
        get() {
            // Read-then-reset, so only the first reader after a 403 sees true.
            val result = needToLogin
            needToLogin = false
            return result
        }


    override fun checkLogin(result: Any?) {
        needToLogin(result)
    }

    private const val CODE = "403"

    fun needToLogin(response: Any?) {
        if (ReflectUtil.getFieldValue(response, "meta")?.toString()?.contains(CODE) == true) {
            needToLogin = true
        }
    }
}
