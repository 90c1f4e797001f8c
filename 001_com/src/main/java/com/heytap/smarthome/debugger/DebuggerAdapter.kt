/*
 * Binds each FuncItem to a row of the debugger menu, showing its name and, when present, its
 * description.
 */
package com.heytap.smarthome.debugger

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.heytap.smarthome.R
import com.heytap.smarthome.debugger.adapter.BaseAdapter
import com.heytap.smarthome.debugger.adapter.BaseViewHolder
import com.heytap.smarthome.debugger.beans.FuncItem

class DebuggerAdapter : BaseAdapter<FuncItem>() {

    override fun getGetResourcesId(): Int = R.layout.debugger_item_element

    override fun convert(holder: BaseViewHolder, data: FuncItem) {

        val titleTV = holder.getView(R.id.item_element_title) as TextView
        titleTV.text = data.name
        val descTV = holder.getView(R.id.item_element_desc) as TextView
        // TextUtils.isEmpty is true for both null and empty text, so a row without a description
        // collapses that view with GONE instead of leaving a blank line.
        descTV.visibility = if (TextUtils.isEmpty(data.desc)) View.GONE else View.VISIBLE
        descTV.text = data.desc

    }

}
