/*
 * Supplies PrivacyManager instances as a no-argument function, and each invoke() builds a new one.
 */
package com.heytap.smarthome.privacy

internal object PrivacyManagerCompanionSInstanceClosure2 : () -> PrivacyManager {

    override fun invoke(): PrivacyManager {
        return PrivacyManager()
    }
}
