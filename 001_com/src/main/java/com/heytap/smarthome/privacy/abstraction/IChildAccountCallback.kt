/*
 * Callback interface whose single method delivers a Boolean isChild result.
 */
package com.heytap.smarthome.privacy.abstraction

interface IChildAccountCallback {

    fun onResult(isChild: Boolean)

}
