/*
 * Generic RecyclerView adapter that keeps its own copy of the items. Subclasses give the row
 * layout id and a convert step that fills a holder from one item. setData replaces the whole list
 * and refreshes every row. Binding runs convert, then may attach a click handler that reports the
 * row view, item and position and records the click with the analytics helper.
 */
package com.heytap.smarthome.debugger.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class BaseAdapter<DATA> : RecyclerView.Adapter<BaseViewHolder>() {
    protected val mData: ArrayList<DATA> = ArrayList()
    abstract fun getGetResourcesId(): Int
    abstract fun convert(holder: BaseViewHolder, data: DATA)
    var onItemClickListener: OnItemClickListener<DATA>? = null
    override fun getItemCount(): Int {
        return mData.size
    }

    fun setData(data: List<DATA>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, mData[position])
        // The listener is read at bind time, so one set later only affects rows bound afterwards.
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { v: View? ->
                listener.onItemClick(holder.itemView, mData[position], position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(getGetResourcesId(), parent, false))
    }

    interface OnItemClickListener<DATA> {
        fun onItemClick(itemView: View, data: DATA, position: Int)
    }
}
