/*
 * Builds and shows the share panel once SpUtil delivers a JSON string, then handles each platform
 * tap on that panel. onSuccess first copies rebate text into a ShareModel, taken from the
 * recommend rebate bean when it is flagged as rebate and otherwise from the product's share data.
 * It then has the delegate pack a share bean from the product, the rebate flag and the JSON. Each
 * tap either opens a poster dialog or maps the tag to a platform, shares the bean, and records the
 * share type and channel on ProductDetailDataReport.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import android.content.Context
import com.heytap.store.util.SpUtil
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.sdk.R

class ProductDetailShareDelegateShowSharePanelClosure(
    private val context: Context,
    private val shareDataRecommend: ProductDetailRecommendReBateBean?,
    private val delegate: ProductDetailShareDelegate,
    private val productData: ProductDetailDataBean,
    private val hasRebate: Boolean,
    private val qrCode: String
) : SpUtil.SpResultSubscriber<String>() {

    override fun onSuccess(json: String) {
        val shareModel = ShareModel(context as Activity?)
        val isRebate2 = if (shareDataRecommend != null && shareDataRecommend.isRebate) 1 else 0
        // When the recommend bean is flagged as rebate but its title is empty, no rebate text is
        // set, and the product share data fallback below is skipped too.
        if (isRebate2 != 0) {
            if (!shareDataRecommend!!.rebateTitle.isNullOrEmpty()) {
                val rebateJump = shareDataRecommend.rebateUrl
                shareModel.setRebateRate(shareDataRecommend.rebateTitle)
                shareModel.setRebateJumpLink(rebateJump)
            }
        } else if (productData.shareData?.rebateRate != null) {
            shareModel.setRebateRate(productData.shareData?.rebateDesc ?: "")
        }

        val rebateShareImage = shareDataRecommend?.posterVO?.rebateShareImage
        val rebateGiftShareImage = shareDataRecommend?.posterVO?.rebateGiftShareImage
        // Elvis binds tighter than && and ||, so this reads (isShareTitle and a share image
        // present) or a gift image present. For example, isShareTitle false with a non-empty gift
        // image still picks the recommend poster. A non-empty gift image also implies
        // shareDataRecommend is non-null for the !! below.
        val isShowRecommendPoster =
            shareDataRecommend?.posterVO?.isShareTitle ?: false && !rebateShareImage.isNullOrEmpty() || !rebateGiftShareImage.isNullOrEmpty()
        val shareBean = delegate.packShareBean(productData, hasRebate, json)
        shareModel.showShareDialog("", hasRebate).setOnShareBtnClickListener body@{ mPlatformTag: Int ->
            var posterType = ""
            // -9 is the poster entry, 91/92 share the poster to WeChat friends/moments
            val plateform = if (mPlatformTag == -9) {
                posterType = "标准含海报"
                if (isShowRecommendPoster) {
                    delegate.showRecommendPosterDialog(context, shareModel, hasRebate, qrCode, shareDataRecommend!!)
                } else {
                    delegate.showNativePosterDialog(context, shareModel, hasRebate, qrCode, productData)
                }
                mPlatformTag
            } else {
                posterType = "标准"
                // Tag 1 is sent as platform 3, so tags 1 and 3 report the same channel below; the
                // poster tag -9 keeps its own value.
                if (mPlatformTag == 1) 3 else mPlatformTag
            }
            shareBean.platform = plateform
            // share runs for every tag, including -9 right after the poster dialog is opened.
            shareModel.share(shareBean)
            ProductDetailDataReport.shareType = posterType
            ProductDetailDataReport.shareChannel =
                when (mPlatformTag) {
                    -9 -> context.getString(R.string.share_poster)
                    92 -> "海报：朋友圈"
                    91 -> "海报：微信好友"
                    1, 3 -> context.getString(R.string.share_wx)
                    2 -> context.getString(R.string.share_friends)
                    4 -> context.getString(R.string.share_qq)
                    5 -> context.getString(R.string.share_qq_zone)
                    6 -> context.getString(R.string.post_reply_sina)
                    7 -> context.getString(R.string.share_sms)
                    8 -> context.getString(R.string.copy_link)
                    else -> ""
                }
            true
        }
    }
}
