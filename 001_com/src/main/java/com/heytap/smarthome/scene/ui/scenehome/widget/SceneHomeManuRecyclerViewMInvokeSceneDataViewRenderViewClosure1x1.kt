/*
 * On successful re-login, broadcasts state 501 through the shared EventNotify instance; a failed
 * login does nothing.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import com.heytap.smarthome.event.EventNotify
import com.heytap.smarthome.opensdk.account.IReLoginListener

class SceneHomeManuRecyclerViewMInvokeSceneDataViewRenderViewClosure1x1 : IReLoginListener {
    override fun onLoginSuccess() {
        EventNotify.getInstance().broadcastState(501)
    }

    override fun onLoginFail() {
    }
}
