/*
 * Declares one accessor returning an Observable of the background detection entity, tagged with
 * its own config code.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "WeakNetDetect_AppBackRunningDetect")
interface WeakNetConfigAppBackRunningService {

    fun getAppBackGroundRunningDetect(): Observable<AppBackGroundRunningDetectEntity>

}
