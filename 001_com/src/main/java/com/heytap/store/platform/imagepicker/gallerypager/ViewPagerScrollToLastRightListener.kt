/*
 * Single-method callback interface. Implementers supply scrollToLastRight, which takes no
 * arguments and returns nothing.
 */
package com.heytap.store.platform.imagepicker.gallerypager

interface ViewPagerScrollToLastRightListener {
    fun scrollToLastRight()
}
