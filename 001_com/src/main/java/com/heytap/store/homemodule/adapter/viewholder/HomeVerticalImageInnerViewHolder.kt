/*
 * Binds one image row of the vertical list. bindData sets the card pendant, attaches the click
 * listener, sizes the image view and then loads the image with Glide. The click listener reads
 * pos, title and moduleId, which the adapter sets before each bindData, to open the item's deep
 * link and report the click.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.statisticAdClick
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.widget.HomeCardPendantView
import com.heytap.store.sdk.R

internal class HomeVerticalImageInnerViewHolder(
    itemView: View,
    private val tabName: String,
    private val omsId: String
) :
    BaseRViewHolder<HomeItemDetail>(itemView) {
    var pos = 0
    var title = ""
    var moduleId = ""

    override fun bindData(data: HomeItemDetail) {
        super.bindData(data)
        val iv = itemView.findViewById<AppCompatImageView>(R.id.img_vertical)

        // Advert info reaches the pendant only when pendantShow is true; otherwise null is passed.
        itemView.findViewById<HomeCardPendantView>(R.id.view_card_pendant).setAdvertInfo(
            if (data.pendantShow) data.advertPendantInfo else null,
            StoreExposureUtils.getModuleName(itemView.context, tabName, title),
            moduleId
        )
        iv.setOnClickListener(onClick)
        val radius = iv.context.resources.getDimensionPixelSize(R.dimen.pf_home_base_item_radius)
        var imageScaleHeight = ImageSizeUtil.getImageScaleHeight(
            data.pic,
            context.resources.getDimensionPixelSize(R.dimen.pf_home_base_item_content_padding_vertical) * 2
        )
        // FitCenter keeps the whole image inside the computed height, while the fallback
        // CenterCrop fills the fixed 300 pixel height and cuts off any overflow.
        var imageTransformer: BitmapTransformation = FitCenter()
        // Image size unknown: crop into a fixed height
        if (imageScaleHeight <= 0) {
            imageTransformer = CenterCrop()
            imageScaleHeight = DEFAULT_IMAGE_HEIGHT
        }
        // The height is set before the load so the view already has its final size when Glide
        // measures it.
        iv.layoutParams.height = imageScaleHeight
        try {
            // RoundedCorners runs after the fit or crop, so the corners are rounded on the scaled
            // bitmap using the pf_home_base_item_radius dimension.
            Glide.with(iv.context)
                .load(data.pic)
                .transform(
                    MultiTransformation(imageTransformer, RoundedCorners(radius)))
                .into(iv)
        } catch (e: Exception) {


        }
    }

    /**
     * The clicked view's context must be an Activity. The sku id is passed through toString, so it
     * becomes the text "null" when goodsForm or skuId is null.
     */
    private val onClick = View.OnClickListener {
        (it.context as Activity).jumpDeepLink(data.link)
        statisticAdClick(
            null,
            StoreExposureUtils.getModuleName(itemView.context, tabName, title),
            moduleId,
            pos.toString(), data.goodsForm?.skuId.toString(), data.title, null, data.link
        )
    }

    companion object {
        private const val DEFAULT_IMAGE_HEIGHT = 300
    }

}
