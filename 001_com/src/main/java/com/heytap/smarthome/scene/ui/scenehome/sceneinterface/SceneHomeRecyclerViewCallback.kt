/*
 * Declares what a scene list needs from its host. The host switches a given
 * SceneHomeBaseRecyclerView between loading, retry, error, empty and data states, and registers a
 * re-query listener. It also receives card clicks, mode changes and requests to load all scene
 * data. The state methods take the target recycler view, so one implementation can serve several
 * lists.
 */
package com.heytap.smarthome.scene.ui.scenehome.sceneinterface

import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView

interface SceneHomeRecyclerViewCallback {
    fun setReQueryDataListener(listener: LoadAndEmptyView.ReQueryDataListener?): Boolean
    fun showRetry(recyclerView: SceneHomeBaseRecyclerView, code: Int?): Boolean
    fun showError(recyclerView: SceneHomeBaseRecyclerView, message: String?): Boolean
    fun showLoading(recyclerView: SceneHomeBaseRecyclerView): Boolean
    fun showNoData(recyclerView: SceneHomeBaseRecyclerView): Boolean
    fun showData(recyclerView: SceneHomeBaseRecyclerView)
    fun hideLoading(recyclerView: SceneHomeBaseRecyclerView): Boolean
    /**
     * The channel is 7 when the caller leaves it out; implementations inherit this default and
     * cannot declare their own.
     */
    fun onClickCard(sceneDetailBo: SceneDetailBo, querySet: HashSet<String>, channel: Int = 7)
    fun onModeChange(mode: Int)
    fun onRequestSceneAllData(recyclerView: SceneHomeBaseRecyclerView)
}
