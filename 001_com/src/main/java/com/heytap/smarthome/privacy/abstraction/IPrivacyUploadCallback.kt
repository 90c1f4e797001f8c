/*
 * Callback interface whose single method reports a Boolean isSuccess outcome.
 */
package com.heytap.smarthome.privacy.abstraction

interface IPrivacyUploadCallback {

    fun onResult(isSuccess: Boolean)

}
