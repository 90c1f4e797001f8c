package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo

/** Receives a JSON file config: its text, the object or list it parses to, or the error. */
abstract class AbsJSonCallBack<E> {
    /**
     * Every hook is a no-op by default, so a subclass overrides only those it uses.
     */
    open fun onOriginData(data: String, versionInfo: ConfigVersionInfo) {}

    open fun onConfigData(data: Any?, versionInfo: ConfigVersionInfo) {}

    open fun onConfigDataList(data: List<Any>, versionInfo: ConfigVersionInfo) {}

    open fun onError(code: Int, throwable: Throwable?) {}
}
