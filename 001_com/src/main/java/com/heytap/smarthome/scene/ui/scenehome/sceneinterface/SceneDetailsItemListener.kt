/*
 * Lets scene items look up a device's status code and whether a scene is executing.
 */
package com.heytap.smarthome.scene.ui.scenehome.sceneinterface

interface SceneDetailsItemListener {
    fun getDeviceStatus(deviceId: String): Int
    fun isSceneExecuting(sceneId: String?): Boolean
}
