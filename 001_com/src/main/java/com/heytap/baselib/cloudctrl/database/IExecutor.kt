/*
 * Runs work on a fixed input, either returning from execute or reporting to a Callback through
 * enqueue.
 */
package com.heytap.baselib.cloudctrl.database

import java.io.IOException

interface IExecutor<In, Out> {

    val input: In

    fun enqueue(callback: Callback<Out>)

    fun cancel()

    @Throws(IOException::class)
    fun execute(): Result<Out>

    fun isExecuted(): Boolean
}
