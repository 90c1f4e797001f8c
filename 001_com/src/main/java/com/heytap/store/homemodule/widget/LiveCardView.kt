/*
 * Fills a home-page live card from a HomeItemDetail, driven by the businessDetails list of the
 * first cardSpecialDetails entry. With no such entries it shows only the fallback image and
 * returns early. Otherwise it sets the background, title, live badge and two round-cornered
 * images. Child views are found lazily by id, so setContent must run only once those ids exist
 * under this view.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.sdk.R

class LiveCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Value of cardSpecialInfo.status that marks the card as live; any other status hides the
     * badge.
     */
    private val LIVE_STATUS_LIVING = 1
    private val titleTv: TextView by lazy { findViewById(R.id.live_card_title) }
    private val liveStatusLayout: LinearLayout by lazy { findViewById(R.id.live_card_status_anim) }
    private val profileImg: LoadImageView by lazy { findViewById(R.id.live_card_profile_img) }
    private val productImg: LoadImageView by lazy { findViewById(R.id.live_card_product_img) }
    private val cardBg: LoadImageView by lazy { findViewById(R.id.live_card_default_view) }
    /**
     * Corner radius in pixels, read once on first use and shared by both image outlines.
     */
    private val radius: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.pf_home_card_round_corner) }



    fun setContent(itemData: HomeItemDetail?, liveUrl : String ="") {
        val businessDetailsItemData = itemData?.cardSpecialInfo?.cardSpecialDetails?.getOrNull(0)?.businessDetails
        val businessDetails = businessDetailsItemData
        // Null itemData, missing details and an empty list all land here: the liveUrl fallback is
        // shown, and title, badge and images keep whatever an earlier call set.
        if (businessDetails.isNullOrEmpty()) {
            cardBg.setImageResource(liveUrl)
            cardBg.visibility = View.VISIBLE
            return
        } else {
            cardBg.visibility = View.VISIBLE
        }
        // itemData is non-null here because businessDetails was reached through it.
        // backgroundPicJson wins over backgroundPic; with neither, the background view is hidden.
        if (itemData!!.backgroundPicJson.isNotEmpty()) {
            //背景图加载
            cardBg.setImageResource(itemData!!.backgroundPicJson)
        } else if (itemData!!.backgroundPic.isNotEmpty()) {
            //背景图加载
            cardBg.setImageResource(itemData!!.backgroundPic)
        } else {
            cardBg.visibility = View.GONE
        }
        titleTv.text = itemData.title
        val cardSpecialInfo = itemData!!.cardSpecialInfo
        // The badge gets a fresh rounded drawable only when live; otherwise its background is
        // cleared so no stale drawable stays behind.
        liveStatusLayout.visibility = if (cardSpecialInfo != null && cardSpecialInfo.status == LIVE_STATUS_LIVING) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.pf_home_one_half_card_des_bg_color))
            gradientDrawable.cornerRadius = SizeUtils.dp2px(resources.getDimension(R.dimen.pf_home_base_item_radius)).toFloat()
            liveStatusLayout.background = gradientDrawable
            View.VISIBLE
        } else {
            liveStatusLayout.background = null
            View.GONE
        }

        // Entry 0 feeds the profile image and entry 1 the product image; for example, a one-entry
        // list shows the profile and hides the product.
        if (businessDetails.getOrNull(0)?.url.isNullOrEmpty()) {
            profileImg.visibility = View.GONE
        } else {
            profileImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        // Size is read each time the outline is computed, so the rounding follows
                        // the view's current bounds.
                        val width: Int = view.width
                        val height: Int = view.height
                        outline?.setRoundRect(0, 0, width, height, radius.toFloat())
                        view.clipToOutline = true
                    }
                }
            }
            profileImg.visibility = View.VISIBLE
            profileImg.setImageResource(businessDetails.get(0).url)
        }

        if (businessDetails.getOrNull(1)?.url.isNullOrEmpty()) {
            productImg.visibility = View.GONE
        } else {
            // Same rounded clipping as the profile image, using the shared radius.
            productImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        val width: Int = view.width
                        val height: Int = view.height
                        outline?.setRoundRect(0, 0, width, height, radius.toFloat())
                        view.clipToOutline = true
                    }
                }
            }

            productImg.visibility = View.VISIBLE
            productImg.setImageResource(businessDetails.get(1).url)
        }
    }
}
