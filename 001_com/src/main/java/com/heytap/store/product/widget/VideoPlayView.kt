/*
 * Holds a log tag and two screen-mode codes, FULL_SCREEN and SMALL_SCREEN.
 */
package com.heytap.store.product.widget

private const val TAG = "VideoPlayView"
const val FULL_SCREEN = 10001
const val SMALL_SCREEN = 10002
