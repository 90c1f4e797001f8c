/*
 * Reports that a dragged item moved from one adapter position to another.
 */
package com.heytap.smarthome.scene.ui.scenehome.sceneinterface

interface SceneDetailsItemTouchHelperListener {
    fun onItemMove(sourcePosition: Int, targetPosition: Int)
}
