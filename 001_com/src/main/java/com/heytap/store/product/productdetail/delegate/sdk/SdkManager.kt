/*
 * Chooses which SdkFactory handles search navigation.
 */
package com.heytap.store.product.productdetail.delegate.sdk

import com.heytap.store.base.core.util.app.AppConfig

fun getSdkManager(): SdkFactory {
    // Only an exact true from getSdkEnv selects SdkImpl; anything else selects AppImpl.
    return if (AppConfig.getInstance().getSdkEnv() == true) {
        SdkImpl()
    } else {
        AppImpl()
    }
}
