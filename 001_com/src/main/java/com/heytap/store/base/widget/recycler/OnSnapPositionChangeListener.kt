package com.heytap.store.base.widget.recycler

/** Told the adapter position of the item a [SnapOnScrollListener]'s snap helper has settled on. */
interface OnSnapPositionChangeListener {
    /**
     * Not called twice in a row with the same position.
     */
    fun onSnapPositionChange(position: Int)
}
