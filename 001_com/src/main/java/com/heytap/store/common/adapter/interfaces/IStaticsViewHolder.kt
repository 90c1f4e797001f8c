/*
 * Gives view holders an optional hook for module and ad-position data; the default ignores it.
 */
package com.heytap.store.common.adapter.interfaces

interface IStaticsViewHolder {
    fun setSensorData(pModuleName: String = "", pAdPosition: String = "") {}
}
