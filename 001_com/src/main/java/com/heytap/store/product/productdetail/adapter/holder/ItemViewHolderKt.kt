/*
 * Gives any data binding direct access to its root view's context.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import androidx.databinding.ViewDataBinding

val ViewDataBinding.ctx: Context
    get() = root.context
