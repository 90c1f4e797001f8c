/*
 * Declares private file-level constants for a log tag and a default image height.
 */
package com.heytap.store.homemodule.adapter.viewholder

private const val TAG = "MultiScrollViewHolder"

/**
 * 默认图片高度
 */
private const val DEFAULT_IMAGE_HEIGHT = 300
