/*
 * Handles a tap on a scene's execute button, with double taps filtered by NoDoubleClickListener.
 * The button is disabled before the callback runs, so a second tap cannot start another run. A
 * true result shows the executing label and leaves the button disabled; false, or a missing
 * callback, re-enables it.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.view.View
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.widget.NoDoubleClickListener

class SceneDetailsViewAdapterShowItemInvokeModeClosure internal constructor(
    private val holder: SceneDetailsContentViewHolder,
    private val
    adapter: SceneDetailsViewAdapter,
    private val sceneDetailBo: SceneDetailBo
) : NoDoubleClickListener() {
    override fun noDoubleClick(v: View?) {
        holder.mExcuteSceneButton?.isEnabled = false
        val flag =
            adapter.mSceneDetailsItemClickCallback?.onClickSceneInvoke(sceneDetailBo) ?: false
        if (flag) {
            holder.mExcuteSceneButton?.setText(R.string.scene_scene_excuting)
        } else {
            holder.mExcuteSceneButton?.isEnabled = true
        }
    }
}
