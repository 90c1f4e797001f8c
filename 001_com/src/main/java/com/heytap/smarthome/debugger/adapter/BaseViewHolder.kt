/*
 * A RecyclerView holder with lookup helpers: getView casts without a check to the caller's type,
 * and setText needs the id to name a TextView.
 */
package com.heytap.smarthome.debugger.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T {
        return itemView.findViewById<View>(id) as T
    }

    fun setText(id: Int, text: String) {
        (itemView.findViewById<View>(id) as TextView).text = text
    }
}
