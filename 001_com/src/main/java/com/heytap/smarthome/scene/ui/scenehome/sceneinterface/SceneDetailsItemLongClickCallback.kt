/*
 * Reports a long press on a scene item, with its view and scene data.
 */
package com.heytap.smarthome.scene.ui.scenehome.sceneinterface

import android.view.View
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo

interface SceneDetailsItemLongClickCallback {
    fun onLongClickScene(view: View, sceneDetailBo: SceneDetailBo)
}
