/*
 * Declares the "TlsReuseConfig" config, which TangramConfigCtrl.create binds to a TlsConfigEntity
 * observable.
 */
package com.heytap.okhttp.extension.tlsreuse

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "TlsReuseConfig")
interface TlsConfigService {
    fun getTlsReuseConfig(): Observable<TlsConfigEntity>
}
