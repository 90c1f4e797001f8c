/*
 * Builds share payloads and poster dialogs for the product detail screen. The delegate observes
 * the view model's QR code and pushes each new code into whichever poster dialog exists, using
 * hasUpdateQr to let each emission reach only one dialog. packShareBean assembles a web link and a
 * mini-program path carrying utm parameters and an optional referrer, and reports the share click.
 * The native poster dialog is created once and reused, while the recommend poster dialog is
 * rebuilt on every call with one poster per rebate image. showSharePanel reads the stored utm JSON
 * asynchronously and hands it, with the product data, the QR code and this delegate, to
 * ProductDetailShareDelegateShowSharePanelClosure.
 */
package com.heytap.store.product.productdetail.delegate

import android.content.Context
import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.UtmBean
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.share.CustomizePosterDialog
import com.heytap.store.platform.share.NativePosterDialog
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.CustomizePoster
import com.heytap.store.share.bean.ShareBean
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateBean
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

class ProductDetailShareDelegate(fm: ProductDetailFragment, private val viewModel: ProductDetailMainViewModel) {

    private var customizePosterDialog: CustomizePosterDialog? = null
    /**
     * Reset to false on every qrCode emission and set to true once a dialog has taken the code, so
     * when both dialogs exist only the native one is updated for that emission.
     */
    private var hasUpdateQr = false
    private var nativePosterDialog: NativePosterDialog? = null
    /**
     * Writes a non-null name into shareDataRecommend.shareUserName of the current product entity;
     * a null name or a missing entity leaves the data unchanged.
     */
    var seChangeName: ((name: String?) -> Unit)? = null

    init {
        seChangeName = { name ->
            name?.let { viewModel.productEntity.value?.productDetailData?.shareDataRecommend?.shareUserName = name }
        }
        // The observer is tied to the fragment's lifecycle; clearing the flag first is what lets
        // each new code reach a dialog again.
        viewModel.qrCode.observe(fm) {
            hasUpdateQr = false
            updateQrCode(it)
        }
    }


    internal fun packShareBean(productData: ProductDetailDataBean, hasRebate: Boolean, utmJson: String?): ShareBean {
        val shareHost = if (UrlConfig.ENV.isRelease) "https://store.example/cn/m/" else "https://test-store.example/cn/m/"
        val latestUtmSource =
            if (TextUtils.isEmpty(utmJson)) "" else GsonUtils.jsonToObject(utmJson, UtmBean::class.java)?.latest_utm_source
                ?: ""
        val eventType = if (hasRebate) "商品详情-推荐返利" else "商品详情"
        val areaType = if (hasRebate) "推荐返利" else "右上角"
        val data = ShareBean()
        val shareData = productData.shareData
        val shareLink = shareData?.shareLink ?: ""
        val referId = shareData?.referId
        // Parameters are joined with & straight after shareLink, so they extend whatever query
        // shareLink already carries; e.g. referId 7 adds "&referer=7&utm_campaign=tuijianfanli",
        // and a null referId adds "&utm_campaign=sxbiaoti" instead.
        var url = "$shareHost$shareLink&utm_medium=$latestUtmSource&utm_source=share_${GlobalParams.CHANNEL}" +
                if (referId != null) "&referer=$referId&utm_campaign=tuijianfanli" else "&utm_campaign=sxbiaoti"
        // secKillRoundId is appended only when a flash sale exists; a flash sale whose fsId is
        // null still adds "&secKillRoundId=" with an empty value.
        url = url + "&utm_term=${StatisticsUtil.getDistinctId()}" +
                (productData.goodsDetailForm?.activity?.flashSale?.let {
                    "&secKillRoundId=" + (productData.goodsDetailForm?.activity?.flashSale?.fsId?.toString()
                        ?: "")
                }.orEmpty())

        data.url = url

        val goodsSkuId = productData.goodsDetailForm?.goodsSkuId ?: ""
        // Uses the same utm, referrer and campaign values as the web link, but keyed by skuId and
        // without the flash-sale round.
        val path = "/pages/product/index?skuId=$goodsSkuId&utm_medium=" +
                "$latestUtmSource&utm_source=share_${GlobalParams.CHANNEL}" +
                (if (referId != null) "&referer=$referId&utm_campaign=tuijianfanli" else "&utm_campaign=sxbiaoti") +
                        "&utm_term=${StatisticsUtil.getDistinctId()}"
        data.isMiniProgram = true
        data.miniProgramUrl = path
        // The link is stored before shareClick is reported.
        ProductDetailDataReport.productLink = data.url
        ProductDetailDataReport.shareClick(eventType, areaType)
        data.title = shareData?.shareTitle ?: ""
        data.imageUrl = shareData?.imgUrl ?: ""
        data.desc = shareData?.subTitle ?: ""
        // Sharer name and avatar are set only for a rebate share, falling back to empty strings.
        shareData?.rebateId?.let {
            data.setUserName(shareData.userName ?: "")
            data.setHeadUrl(shareData.avatarUrl ?: "")
        }
        return data
    }

    /**
     * The native dialog is checked first and wins. Calls from the show methods do not reset the
     * flag, so they update a dialog only if no dialog has taken the current emission yet.
     */
    private fun updateQrCode(code: String) {
        if (nativePosterDialog != null && !hasUpdateQr) {
            nativePosterDialog?.updateQrCode(code)
            hasUpdateQr = true
        }
        if (customizePosterDialog != null && !hasUpdateQr) {
            customizePosterDialog?.updateQrCode(code)
            hasUpdateQr = true
        }
    }

    fun showNativePosterDialog(context: Context, shareModel: ShareModel, hasRebate: Boolean, qrCode: String, data: ProductDetailDataBean) {
        // Created lazily and reused on later calls, so the context passed on the first call is the
        // one the dialog keeps.
        if (nativePosterDialog == null) {
            nativePosterDialog = NativePosterDialog(context)

        }
        val nativeDialog = nativePosterDialog
        nativeDialog?.run {
            // Channel type 92 maps to share mode 2 and any other type to 1; a null bean skips
            // sharing.
            setOnShareClick { type, bean ->
                bean?.let { shareBean ->
                    shareModel.share(if (type == 92) 2 else 1, shareBean)
                }
                return@setOnShareClick false
            }
            show()
            val shareData = data.shareData
            setPosterContent(
                shareData?.avatarUrl ?: "",
                shareData?.userName ?: "",
                shareData?.imgUrl ?: "",
                data.name, data.priceBarEntity.leftPrice, qrCode)
        }
        // The poster was filled with the qrCode argument; this then offers the view model's
        // current code, or an empty string when it has none.
        val value = viewModel.qrCode.value
        updateQrCode(value ?: "")
    }

    fun showRecommendPosterDialog(context: Context, shareModel: ShareModel, hasRebate: Boolean, qrCode: String, data: ProductDetailRecommendReBateBean) {
        // A new dialog is built on every call and replaces the previous reference.
        customizePosterDialog = CustomizePosterDialog(context)
        customizePosterDialog?.run {
            setOnShareClick { type, bean ->
                bean?.let { shareBean ->
                    shareModel.share(if (type == 92) 2 else 1, shareBean)
                }
                return@setOnShareClick false
            }
            show()
            val posterContent = arrayListOf<CustomizePoster>()
            val posterVO = data.posterVO
            val rebateGiftShareImage = posterVO?.rebateGiftShareImage
            val rebateShareImage = posterVO?.rebateShareImage
            // Gift images take priority over plain rebate images; e.g. two gift images give two
            // posters that share the name, title, colour and QR code and differ only in image URL.
            // If both lists are empty, posterContent is never assigned.
            if (!rebateGiftShareImage.isNullOrEmpty()) {
                for (it in rebateGiftShareImage) {
                    val poster = CustomizePoster()
                    poster.setName(data.shareUserName)
                    poster.setNameContent(posterVO?.rebateShareTitle)
                    poster.setUrl(it)
                    poster.setContent(data.rebateTitle)
                    poster.color = posterVO?.rebateTitleTone
                    poster.qr = qrCode
                    posterContent.add(poster)
                }
                this.posterContent = posterContent
            } else if (!rebateShareImage.isNullOrEmpty()) {
                for (it in rebateShareImage) {
                    val poster = CustomizePoster()
                    poster.setName(data.shareUserName)
                    poster.setNameContent(posterVO?.rebateShareTitle)
                    poster.setUrl(it)
                    poster.setContent(data.rebateTitle)
                    poster.color = posterVO?.rebateTitleTone
                    poster.qr = qrCode
                    posterContent.add(poster)
                }
                this.posterContent = posterContent
            }
        }
        val value = viewModel.qrCode.value
        updateQrCode(value ?: "")
    }

    fun showSharePanel(context: Context, hasRebate: Boolean) {
        // Does nothing when no product detail data is loaded yet; the QR code is captured now and
        // may be empty.
        val data = viewModel.productEntity.value?.productDetailData ?: return
        val qrCode: String = viewModel.qrCode.value ?: ""
        val recommendReBateBean = viewModel.productEntity.value?.productDetailData?.shareDataRecommend
        //utm数据统计
        SpUtil.getStringAsync(
            "statistics_utm", "",
            ProductDetailShareDelegateShowSharePanelClosure(
                context,
                recommendReBateBean,
                this,
                data,
                hasRebate,
                qrCode
            )
        )
    }
}
