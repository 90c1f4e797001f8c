/*
 * A pipeline step that turns its input into a Result and is identified by configId.
 */
package com.heytap.baselib.cloudctrl.database

import java.io.IOException

interface ICloudStepTask<In, Out> {

    @Throws(IOException::class)
    fun run(inData: In): Result<Out>

    fun configId(): String
}
