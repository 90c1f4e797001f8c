/*
 * Mutable holder of an image id, title, des and statistics name.
 */
package com.heytap.smarthome.scene.ui.scenehome.bo

data class SceneHomeEmptyWrapper(
    var imageId: Int,
    var title: String,
    var des: String,
    var statisticsName: String,
)
