/*
 * Sets spacing around scene-home grid items based on the type of their entry in wrapper. When
 * hasHeaderView is true, position 0 is the header, so wrapper is read one slot behind the adapter
 * position. Otherwise positions map straight to wrapper. SCENE_MODEL entries get mOffset on all
 * four sides, and SCENE_TITLE entries get it on the left and right only.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.basic.util.ListUtils
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo

/**
 * wrapper must list the adapter's items in the same order, without the header. It is indexed by
 * adapter position on every layout pass.
 */
class SceneHomeEmptyItemDecoration(
    var wrapper: ArrayList<SceneHomeEmptyBo>,
    offset: Int,
    var hasHeaderView: Boolean = true
):RecyclerView.ItemDecoration() {

    private var mOffset: Int = 0

    init {
        mOffset = offset
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base implementation zeroes outRect, so any case below that sets nothing ends with no
        // spacing, including other layout managers and other entry types.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        if (hasHeaderView){
            // The header row gets no spacing.
            if (position != 0){
                if (layoutManager is GridLayoutManager && !ListUtils.isNullOrEmpty(wrapper)) {
                    // A single entry gets zero offsets whatever its type.
                    if (wrapper.size == 1){
                        outRect.left = 0
                        outRect.right = 0
                        outRect.top = 0
                        outRect.bottom = 0
                    }else if (wrapper[position - 1].sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL) {
                        outRect.left = mOffset
                        outRect.right = mOffset
                        outRect.top = mOffset
                        outRect.bottom = mOffset
                    } else if (wrapper[position - 1].sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_TITLE){
                        outRect.left = mOffset
                        outRect.right = mOffset
                        outRect.top = 0
                        outRect.bottom = 0
                    }
                }

            }
        }else{
            // With no header, the wrapper index equals the adapter position. The empty-list and
            // single-entry checks above do not apply here.
            if (layoutManager is GridLayoutManager) {
                if (wrapper[position].sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL) {
                    outRect.left = mOffset
                    outRect.right = mOffset
                    outRect.top = mOffset
                    outRect.bottom = mOffset
                } else if (wrapper[position].sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_TITLE){
                    outRect.left = mOffset
                    outRect.right = mOffset
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }
        }
    }
}
