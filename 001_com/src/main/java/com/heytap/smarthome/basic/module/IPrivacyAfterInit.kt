/*
 * Contract for uploading a privacy record after duid initialization.
 */
package com.heytap.smarthome.basic.module

interface IPrivacyAfterInit {
    fun uploadPrivacyRecordAfterInitDuid()
}
