package com.heytap.store.common.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.bean.LiveRoomBean
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.sdk.R
import com.heytap.store.util.statistics.StatisticsUtil

/** The live card of the store home while a live show runs: its title; a tap opens the live room. */
class LiveLivingViewHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView), IStaticsViewHolder {
    private val liveTitle: TextView? = itemView.findViewById(R.id.live_title)
    private var moduleName = ""
    private val tabName = "直播卡片-直播中"

    init {
        // The listener is set once and reads the room from the view tag, so it opens the room
        // bound last. After clear() a tap does nothing.
        itemView.setOnClickListener { v ->
            val bean = v.tag as? LiveRoomBean ?: return@setOnClickListener
            StatisticsUtil.productListContentClick(moduleName, "0", bean.liveRoom?.roomId?.toString() ?: "",
                bean.liveRoom?.title ?: "", bean.liveRoom?.steamId?.toString() ?: "")
            // jumpType 1 takes the room's link. Any other value, or no liveInfo, takes the live
            // info's link.
            val link = if (bean.liveInfo?.jumpType == 1) bean.liveRoom?.link else bean.liveInfo?.link
            // A missing link is passed on as an empty string.
            DeepLinkInterpreter(link ?: "").operate(context as? Activity, null)
        }
    }

    fun setContent(bean: LiveRoomBean) {
        itemView.tag = bean
        liveTitle?.text = bean.liveRoom?.title
    }

    /** The card left the list: it holds nothing to release but its room. */
    fun clear() {
        itemView.tag = null
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // This name is only used by the click statistics, which always send position "0".
        moduleName = "$pModuleName-$tabName"
    }
}
