/*
 * Callback interface with one no-argument method; onData itself carries no data.
 */
package com.heytap.smarthome.privacy.abstraction

interface IPrivacyContentCallback {

    /**
     * 回调隐私内容数据
     */
    fun onData()

}
