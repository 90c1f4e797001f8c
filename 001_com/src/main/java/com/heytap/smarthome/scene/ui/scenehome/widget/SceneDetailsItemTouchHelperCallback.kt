package com.heytap.smarthome.scene.ui.scenehome.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemTouchHelperListener

/**
 * Drag to reorder in the scene list's sort mode: a long press drags a card up or down and the adapter moves
 * it; no swipe.
 */
class SceneDetailsItemTouchHelperCallback(private val listener: SceneDetailsItemTouchHelperListener) :
    ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag is vertical only. The swipe flags are 0, so no direction can swipe a card away.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // This always returns true, so ItemTouchHelper takes each step as done. onItemMove must
        // move the item in the adapter's data as well, or views and data drift apart.
        listener.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * This is never reached, because the swipe flags are 0 and swiping is disabled.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false
}
