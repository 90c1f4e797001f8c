/*
 * Receives sort-state changes and filter-button taps from a sort panel.
 */
package com.heytap.store.product.businessbase.view

interface SearchSortPanelCallback {
    fun onSortStateChanged(state: SortState)

    fun onFilterButtonClicked()
}
