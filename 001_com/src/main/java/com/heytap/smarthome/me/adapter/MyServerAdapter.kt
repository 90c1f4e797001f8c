/*
 * Binds a list of IntegralItemData into rows that all use one layout. Each bind sets the row's
 * title text, icon and red-dot visibility from the item.
 */
package com.heytap.smarthome.me.adapter

import android.content.Context
import com.heytap.nearx.uikit.widget.NearHintRedDot
import com.heytap.smarthome.base.BaseRecycleAdapter
import com.heytap.smarthome.base.BaseRecycleViewHolder
import com.heytap.smarthome.me.data.IntegralItemData
import com.heytap.smarthome.minerouter.R

class MyServerAdapter(mList: List<IntegralItemData>, mContext: Context) :
    BaseRecycleAdapter<IntegralItemData>(mContext, mList) {

    /**
     * Returns null for an out-of-range position, such as -1 or mList.size, instead of throwing.
     */
    fun getItem(position: Int): IntegralItemData? {
        if (position < 0 || position >= mList.size) {
            return null
        }
        return mList[position]
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_my_server
    }

    override fun bindHolder(
        baseRecycleViewHolder: BaseRecycleViewHolder,
        t: IntegralItemData,
        position: Int
    ) {
        (baseRecycleViewHolder.getView(R.id.my_server_red_dot) as NearHintRedDot).setPointMode(1)
        // Point mode is reapplied on every bind, before the item's isShowRedDot decides whether
        // the dot is visible.
        baseRecycleViewHolder.run {
            setTextView(R.id.my_server_title, t.nameResId)
                .setImageView(R.id.my_server_icon, t.iconResId)
                .setVisibility(R.id.my_server_red_dot, t.isShowRedDot)
        }
    }
}
