/*
 * Declares the click hooks a scene item reports to: switching a scene's status, invoking it, and
 * tapping the card. The two Boolean hooks tell the caller whether the action was accepted.
 */
package com.heytap.smarthome.scene.ui.scenehome.sceneinterface

import android.view.View
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo

interface SceneDetailsItemClickCallback {
    fun onClickSceneSwitch(sceneDetailBo: SceneDetailBo, newStatus: Byte): Boolean
    fun onClickSceneInvoke(sceneDetailBo: SceneDetailBo): Boolean
    fun onClickScene(view: View, sceneDetailBo: SceneDetailBo)
}
