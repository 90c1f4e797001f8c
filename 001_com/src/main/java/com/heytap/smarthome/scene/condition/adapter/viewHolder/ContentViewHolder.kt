/*
 * Fills one condition or action row from either a device record (`updateByDevice`) or a task item
 * (`updateByTask`), using an icon, title, description, detail text and a trailing arrow or clock
 * image. Both update methods set the visibility of all five views, so a recycled holder can switch
 * between the two kinds of data. On null input they log and return early, and the row keeps
 * whatever it showed before. Taps reach the caller's lambda through `setOnNoDoubleClickListener`.
 * The adapter calls `setViewBackground` separately whenever a row needs a background.
 */
package com.heytap.smarthome.scene.condition.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.findView
import com.heytap.smarthome.basic.util.dp
import com.heytap.smarthome.basic.util.mContext
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo
import com.heytap.smarthome.opensdk.glide.ImageManager
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.NormalItemBaseData
import com.heytap.smarthome.scenerouter.R

class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * The row is inflated with `attachToRoot` set to false because the RecyclerView attaches
         * it later. A null parent gives a null context to `LayoutInflater.from`.
         */
        fun crate(parent: ViewGroup?): ContentViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.scene_normal_item, parent, false)
            return ContentViewHolder(view)
        }
    }

    private val mIcon by findView<ImageView>(R.id.item_icon)
    private val mTitle by findView<TextView>(R.id.title)
    private val mDes by findView<TextView>(R.id.description)
    private val mDetails by findView<TextView>(R.id.details)
    private val mArrow by findView<ImageView>(R.id.arrow)

    fun setViewBackground(resId: Int) {
        itemView.setBackgroundResource(resId)
    }

    fun updateByDevice(detailBo: DeviceDetailBo?, onClick: ((v: View) -> Unit)) {
        if (detailBo == null) {
            LogUtil.w("AddSceneTaskActivity-NormalViewAdapter", "showDevice, object is null, return it")
            return
        }

        // The device icon is loaded from its URL through `ImageManager`, with 7.dp passed as the
        // last argument.
        ImageManager.getInstance().loadImage(
            mContext,
            mIcon,
            detailBo.icon,
            true,
            7.dp
        )
        mIcon.visibility = View.VISIBLE
        // The explicit cast throws `ClassCastException` if the icon's params are not
        // `RelativeLayout` params. If the params are null, a plain 40dp square with no margins is
        // created. Otherwise the existing params are resized to 40dp and get 12dp top and bottom
        // margins.
        var lParMargin = mIcon.layoutParams as RelativeLayout.LayoutParams?
        val iconWidthHeight = 40.dp
        if (lParMargin == null) {
            lParMargin = RelativeLayout.LayoutParams(iconWidthHeight, iconWidthHeight)
        } else {
            val margin = 12.dp
            lParMargin.width = iconWidthHeight
            lParMargin.height = iconWidthHeight
            lParMargin.topMargin = margin
            lParMargin.bottomMargin = margin
        }
        // Setting the params again makes the icon request a new layout with the size that was just
        // set.
        mIcon.layoutParams = lParMargin
        mTitle.text = detailBo.name
        mTitle.visibility = View.VISIBLE

        mDes.visibility = View.VISIBLE
        mDes.text = detailBo.roomName
        mDetails.text = detailBo.online
        // The detail text and the arrow both appear only for devices where `isApproval` is true,
        // so they are shown or hidden together.
        mDetails.visibility =
            if (detailBo.isApproval) View.VISIBLE else View.GONE
        mArrow.visibility =
            if (detailBo.isApproval) View.VISIBLE else View.GONE
        itemView.setOnNoDoubleClickListener {
            onClick(it)
        }
    }

    fun updateByTask(device: NormalItemBaseData?, onClick: ((v: View) -> Unit)) {
        if (device == null) {
            LogUtil.w("AddSceneTaskActivity-NormalViewAdapter", "updateByTask, object is null, return it")
            return
        }

        mIcon.setImageResource(device.imgId)
        mIcon.visibility = View.VISIBLE
        // A safe cast is used here, so params of any other type fall back to new `WRAP_CONTENT`
        // params. The icon then takes its drawable's own size, with 14dp top and bottom margins.
        val lParMargin = (mIcon.layoutParams as? RelativeLayout.LayoutParams?)
            ?: RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        lParMargin.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            val margin = 14.dp
            topMargin = margin
            bottomMargin = margin
        }
        mTitle.text = device.title
        mTitle.visibility = View.VISIBLE
        // The description is hidden when it is null or empty, and its text is still assigned.
        mDes.visibility =
            if (StringUtil.isNotNullOrEmpty(device.des)) View.VISIBLE else View.GONE
        mDes.text = device.des
        mDetails.visibility = View.GONE
        // The arrow depends on the key. For the manual-condition key, a clock image is shown only
        // on conflict. For a null key, nothing is shown. For any other key, the arrow is always
        // shown: a clock on conflict, otherwise the next arrow.
        if (device.key?.toInt() == DataConstants.SCENE_CONDITION_TYPE_MANUAL?.toInt()) {
            mArrow.setImageResource(R.drawable.scene_addscene_action_delay_clock)
            mArrow.visibility =
                if (device.isConflict) View.VISIBLE else View.GONE
        } else if (device.key == null) {
            mArrow.visibility = View.GONE
        } else {
            mArrow.visibility = View.VISIBLE
            if (device.isConflict) {
                mArrow.setImageResource(R.drawable.scene_addscene_action_delay_clock)
            } else {
                mArrow.setImageResource(R.drawable.nx_color_btn_next)
            }
        }
        itemView.setOnNoDoubleClickListener {
            onClick(it)
        }
    }
}
