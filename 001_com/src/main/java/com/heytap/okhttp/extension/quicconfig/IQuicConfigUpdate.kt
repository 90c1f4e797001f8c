/*
 * Source of pushed QuicConfigEntity updates, subscribed to by QuicConfigLogic.
 */
package com.heytap.okhttp.extension.quicconfig

import com.heytap.nearx.tangramconfig.observable.Observable

interface IQuicConfigUpdate {

    fun getQuicConfigOb(): Observable<QuicConfigEntity>
}
