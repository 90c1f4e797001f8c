/*
 * Shows title and description string pairs: first fills item_base_title, second fills
 * item_base_desc, in rows of the given layout.
 */
package com.heytap.smarthome.debugger.adapter

import com.heytap.smarthome.R

class BaseInfoAdapter(private val getResourcesId: Int) : BaseAdapter<kotlin.Pair<String, String>>() {
    override fun getGetResourcesId(): Int {
        return getResourcesId
    }

    override fun convert(holder: BaseViewHolder, data: Pair<String, String>) {
        holder.setText(R.id.item_base_title, data.first)
        holder.setText(R.id.item_base_desc, data.second)
    }
}
