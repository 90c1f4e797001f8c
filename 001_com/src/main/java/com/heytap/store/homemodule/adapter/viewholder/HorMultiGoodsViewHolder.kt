/*
 * Declares private file-level constants: a default image height of 300 and a log tag.
 */
package com.heytap.store.homemodule.adapter.viewholder

private const val DEFAULT_IMAGE_HEIGHT = 300
private const val TAG = "HorMultiGoodsVIewHolder"
