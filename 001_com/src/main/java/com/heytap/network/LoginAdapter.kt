/*
 * Callback that takes a possibly null result to check; RetrofitManager holds one, set through
 * init.
 */
package com.heytap.network

interface LoginAdapter {
    fun checkLogin(result: Any?)
}
