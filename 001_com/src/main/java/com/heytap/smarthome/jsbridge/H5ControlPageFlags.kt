/*
 * Holds one process-wide boolean that mainCard2H5Page sets, h5PageClose2Main clears and
 * checkH5PageFlag reads.
 */
package com.heytap.smarthome.jsbridge

import com.heytap.smarthome.basic.util.LogUtil

object H5ControlPageFlags {

    /**
     * Starts false, so checkH5PageFlag returns false until mainCard2H5Page is first called.
     */
    private var EXIT_H5_PAGE_FROM_HOME = false

    private const val TAG = "H5ControlPageFlags"

    @JvmStatic
    fun h5PageClose2Main(){
        LogUtil.d("H5ControlPageFlags","h5PageClose2Main")
        EXIT_H5_PAGE_FROM_HOME = false
    }

    @JvmStatic
    fun mainCard2H5Page(){
        LogUtil.d("H5ControlPageFlags","mainCard2H5Page")
        EXIT_H5_PAGE_FROM_HOME = true
    }

    @JvmStatic
    fun checkH5PageFlag():Boolean{
        return EXIT_H5_PAGE_FROM_HOME
    }
}
