/*
 * Declares the config source for code "HubbleConfig"; HubbleConfigLogic subscribes to its entity
 * stream.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "HubbleConfig")
interface HubbleConfigService {

    fun getHubbleConfig(): Observable<HubbleConfigEntity>
}
