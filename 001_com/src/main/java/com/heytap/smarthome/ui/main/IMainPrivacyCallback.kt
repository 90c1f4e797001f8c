/*
 * Declares two hooks with no arguments that implementers must provide.
 */
package com.heytap.smarthome.ui.main

interface IMainPrivacyCallback {
    fun onBeforePrivacy()
    fun onAfterPrivacy()
}
