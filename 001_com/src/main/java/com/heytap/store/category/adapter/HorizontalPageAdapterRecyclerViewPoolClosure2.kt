/*
 * Supplies a fresh RecyclerView.RecycledViewPool each time it is invoked as a no-argument
 * function.
 */
package com.heytap.store.category.adapter

import androidx.recyclerview.widget.RecyclerView

internal object HorizontalPageAdapterRecyclerViewPoolClosure2 : () -> RecyclerView.RecycledViewPool {
    override fun invoke(): RecyclerView.RecycledViewPool {
        return RecyclerView.RecycledViewPool()
    }
}
