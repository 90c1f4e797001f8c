// Stand-in for the ColorOS scene-service SDK (com.coloros.sceneservice), which tells the app about the
// user's home / company places and location events. The service is not on this host: it reports no
// statement agreed, no places and no supported or subscribed scenes, and delivers no events.
package com.coloros.sceneservice.sceneprovider.api

import com.coloros.sceneservice.sceneprovider.listener.SceneSubscribeListener

object SceneAbilityApi {

    fun isSupportSubscribeScene(): Boolean = false

    fun getSupportSceneList(): List<String> = emptyList()

    fun getSubscribedSceneList(): List<String> = emptyList()

    /** Nothing to subscribe to here: answers that the statement is not agreed. */
    fun subscribeScene(sceneIds: String, listener: SceneSubscribeListener?) {
        listener?.onSubscribeSceneEnd(CallResult.RESULT_NOT_FINISH_STATEMENT)
    }
}
