package com.heytap.baselib.cloudctrl.database

interface Callback<Out> {
    fun onResult(result: Result<Out>)
    fun onError(throwable: Throwable)
}
