package com.heytap.smarthome.scene.ui.scenehome

import com.heytap.smarthome.opensdk.account.BaseAccountListener

/**
 * What the scene tab hands AccountManager.reLogin when the cloud answers that the token ran out (3158):
 * nothing more to do here, the login flow brings the user back signed in.
 */
class ReLoginCallback : BaseAccountListener()
