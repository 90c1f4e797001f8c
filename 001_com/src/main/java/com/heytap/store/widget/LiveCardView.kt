package com.heytap.store.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.protobuf.LiveRoomFormVT
import com.heytap.store.sdk.R

/** The live-room card of a store home block: the room's title; a tap opens the live room's link. */
class LiveCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    fun setContent(liveRoom: LiveRoomFormVT?, liveUrl: String?) {
        // A null room or title shows empty text.
        findViewById<TextView>(R.id.live_card_title)?.text = liveRoom?.title ?: ""
        // A non-empty liveUrl wins over the room's own link.
        val link = if (TextUtils.isEmpty(liveUrl)) liveRoom?.link else liveUrl
        setOnClickListener {
            // If the view's context is not an Activity, a tap does nothing.
            val activity = context as? Activity
            if (activity != null && !TextUtils.isEmpty(link)) DeepLinkInterpreter(link).operate(activity, null)
        }
    }
}
