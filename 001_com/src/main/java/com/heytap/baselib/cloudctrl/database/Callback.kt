/*
 * Receives a task's outcome, which is a Result on success or the Throwable on failure.
 */
package com.heytap.baselib.cloudctrl.database

interface Callback<Out> {
    fun onSuccess(result: Result<Out>)
    fun onFailure(throwable: Throwable)
}
