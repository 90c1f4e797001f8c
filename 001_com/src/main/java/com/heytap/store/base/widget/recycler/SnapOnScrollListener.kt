package com.heytap.store.base.widget.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells [onSnapPositionChangeListener] when the item [snapHelper] snaps to has changed, once the list comes to rest
 * ([Behavior.NOTIFY_ON_SCROLL_STATE_IDLE], the one its callers use).
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
    var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    enum class Behavior { NOTIFY_ON_SCROLL_STATE_IDLE }

    /**
     * Starts at NO_POSITION so the first settled item is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // States other than idle are ignored, so at most one report is made each time the list
        // comes to rest.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        // With no layout manager or no snap view (for example an empty list), nothing is reported
        // and the last position is kept.
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(view)
        if (position != snapPosition) {
            // Updated even when no listener is set, so a listener added later hears only later
            // changes.
            snapPosition = position
            onSnapPositionChangeListener?.onSnapPositionChange(position)
        }
    }
}
