/*
 * Declares a private TAG constant at file level in this package.
 */
@file:JvmName("CubeImageViewHolderKt")

package com.heytap.store.homemodule.adapter.viewholder

private const val TAG = "CubeImageViewHolder"
