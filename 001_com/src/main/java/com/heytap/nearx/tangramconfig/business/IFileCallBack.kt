/*
 * Callback interface that hands a ConfigResult to onFile.
 */
package com.heytap.nearx.tangramconfig.business

interface IFileCallBack {
    fun onFile(result: ConfigResult)
}
