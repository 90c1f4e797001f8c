/*
 * Pairs an UpdateScenesDetailsPresenter with an optional SceneHomeBaseRecyclerView, which is null
 * unless given; both fields can be reassigned.
 */
package com.heytap.smarthome.scene.ui.scenehome.bo

import com.heytap.smarthome.scene.presenters.UpdateScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView

data class UpdateScenesDetailsWrapper(var presenter: UpdateScenesDetailsPresenter,
                                      var recyclerView: SceneHomeBaseRecyclerView? = null
)
