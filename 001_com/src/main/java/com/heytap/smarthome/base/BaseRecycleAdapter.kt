/*
 * Base RecyclerView adapter over a list, where subclasses supply a layout id per position and bind
 * each item. That layout id doubles as the view type, so onCreateViewHolder inflates holders
 * through BaseRecycleViewHolder.getInstance. Binding installs a debounced click that reports the
 * item to an optional listener.
 */
package com.heytap.smarthome.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.smarthome.widget.NoDoubleClickListener
import kotlin.jvm.JvmField

abstract class BaseRecycleAdapter<T>(
    @JvmField var mContext: Context,
    @JvmField var mList: List<@JvmSuppressWildcards T> = arrayListOf()
) : RecyclerView.Adapter<BaseRecycleViewHolder>() {

    private var mOnClickItemClickListener: OnClickItemClickListener<T>? = null

    /**
     * Returns null instead of throwing for positions outside the list, such as -1 or size.
     */
    fun getData(position: Int): T? {
        return if (position in 0 until mList.size) {
            mList[position]
        } else null
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The layout id is the view type, and onCreateViewHolder receives it back as viewTypeLayout.
     */
    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position)
    }

    fun setOnClickItemClickListener(onClickItemClickListener: OnClickItemClickListener<T>) {
        mOnClickItemClickListener = onClickItemClickListener
    }

    override fun onBindViewHolder(holder: BaseRecycleViewHolder, position: Int) {
        val t = mList[position]
        // Item and position are captured at bind time, so a click reports the values from the
        // holder's most recent bind.
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                mOnClickItemClickListener?.clickItem(t, position)
            }
        })

        bindHolder(holder, t, position)
    }

    abstract fun bindHolder(baseRecycleViewHolder: BaseRecycleViewHolder, t: T, position: Int)

    abstract fun getLayoutId(position: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeLayout: Int): BaseRecycleViewHolder {
        return BaseRecycleViewHolder.getInstance(mContext, parent, viewTypeLayout)
    }

    interface OnClickItemClickListener<T> {
        fun clickItem(t: T, position: Int)
    }
}
