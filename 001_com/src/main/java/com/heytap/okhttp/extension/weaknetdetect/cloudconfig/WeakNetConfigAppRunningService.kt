/*
 * Same shape as the background service, but yields the foreground detection entity under a
 * separate config code.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "WeakNetDetect_AppRunningDetect")
interface WeakNetConfigAppRunningService {

    fun getAppRunningDetect(): Observable<AppRunningDetectEntity>

}
