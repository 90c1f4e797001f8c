/*
 * Binds the product name section of a product detail page from a GoodsParamBean and the
 * compareList set on this holder. It lays out the padding, the member promotion strip, the tags,
 * the title and up to three navigation entries. onBindViewHolder reads those fields each time it
 * runs, so they must be assigned before binding. A tap on a navigation entry posts the entry's
 * link to the view model's pendant click LiveData and sends a click report. The vip, preferential
 * and installment click methods call lambdas that the owner assigns, then report the click.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils.dp2px
import com.heytap.store.product.databinding.PfProductProductDetailItemProductNameBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.helper.ProductDetailTitleHelper
import com.heytap.store.product.productdetail.data.GoodsParamBean
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.bean.ProductNewPeopleBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.sdk.R

class ProductIntroduceViewHolder(
    var goodsParamBean: GoodsParamBean,
    val viewModel: ProductDetailMainViewModel
) :
    ViewHolderProxy {
    /**
     * Navigation entries for the three fixed slots. Only indexes 0 to 2 are read, and a null or
     * shorter list hides the slots it lacks.
     */
    var compareList: List<NavigationDetail>? = null
    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_product_name

    /**
     * Replaced on every bind, so it always wraps the productName view of the most recent binding.
     */
    private var titleHelper: ProductDetailTitleHelper? = null

    // 是否积分转即商品
    var isJfConvertProduct: Boolean = false

    // 「会员权益」
    var vipDialogFragment: () -> Unit = {}

    // 「分期详情」、「优惠详情」
    var preferentialDialogFragment: (Int) -> Unit = {}

    val productNewPeopleBean = MutableLiveData<ProductNewPeopleBean?>()

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductNameBinding> {
            //原来的15dp变成了0dp，
            container.setPadding(
                dp2px(20f),
                if (goodsParamBean.priceBarNoBackground) 0 else dp2px(15f),
                dp2px(20f),
                dp2px(15f)
            )

            var marginTop = 0
            // The extra top space applies only when labels are shown and the member promotion is
            // hidden. For example, visible labels with a hidden promotion give dp2px(15f); the
            // other three combinations give 0.
            if (!goodsParamBean.labelsIsGone && goodsParamBean.oppoMemberPromotionIsGone) {
                marginTop = dp2px(15f)
            }
            //vipModules顶部没有margin
            productName.setPadding(0, marginTop, 0, 0)
            // Falls back to an empty string when there is no promotion style, so the view never
            // receives null.
            ivVip.url = goodsParamBean.oppoMemberPromotion?.style?.backgroundImage ?: ""
            productSlogan.movementMethod = LinkMovementMethod.getInstance()
            tagsView.list = goodsParamBean.tags
            // The arrow gets no text. Its colour is 30% alpha white or black, and darkColor picks
            // between the two.
            arrow.config {
                text = ""
                color = holder.ctx.darkColor(Color.WHITE.changeAlpha(0.3f), Color.BLACK.changeAlpha(0.3f))
            }
            titleHelper = ProductDetailTitleHelper(productName)
            titleHelper?.updateData(goodsParamBean.name, goodsParamBean.copyProductLink, ProductDetailDataReport.skuId, ProductDetailDataReport.spuId)

            // Runs only when the promotion has a style. The corner radius and arrow size are dp
            // values multiplied by the system display density. The exposure event is sent on every
            // bind that reaches this block, so rebinding reports the exposure again.
            goodsParamBean.oppoMemberPromotion?.style?.apply {
                vipLayout.setRectRadius(4 * Resources.getSystem().displayMetrics.density)
                vipLayout.setBackgroundColor(backgroundColor.getColor())
                vipTextView.color = textColor.getColor()
                tvDetail.config {
                    text = ""
                    color = textColor.getColor().changeAlpha(0.8f)
                    arrowWidth = 4 * Resources.getSystem().displayMetrics.density
                    arrowHeight = 8 * Resources.getSystem().displayMetrics.density
                }
                val bean = SensorsBean()
                bean.setValue("transparent", SensorsBean.transparent)
                bean.setValue("dot_number", "0")
                bean.setValue("product_ID_SPU", ProductDetailDataReport.spuId)
                bean.setValue("product_ID", ProductDetailDataReport.skuId)
                bean.setValue("product_name", ProductDetailDataReport.productName)
                bean.setValue("membership_level", ProductDetailDataReport.curMemberLevel)
                bean.setValue("bty_type", ProductDetailDataReport.btyType)
                bean.setValue("promotion_type", ProductDetailDataReport.promotionType)
                bean.setValue("first_category", ProductDetailDataReport.firstCategory)
                bean.setValue("second_category", ProductDetailDataReport.secondCategory)
                bean.setValue("search_id", ProductDetailDataReport.searchId)
                bean.setValue("dot_type", "会员权益")
                bean.setValue("module", "会员权益展示")
                StatisticsUtil.sensorsStatistics(
                    "ProductPageExposure",
                    bean
                )
            }
            // Called even when oppoMemberPromotion is null; only the styling above is skipped in
            // that case.
            vipTextView.setData(goodsParamBean.oppoMemberPromotion)
            // Slot index maps to views: 0 is comparison, 1 is gallery and 2 (the else branch) is
            // guide.
            for (index in 0 until 3) {

                val guideTxt: TextView
                val guideImg: ImageView
                when (index) {
                    0 -> {
                        guideTxt = navigationComparisonTxt
                        guideImg = navigationComparisonImg
                    }
                    1 -> {
                        guideTxt = navigationGalleryTxt
                        guideImg = navigationGalleryImg
                    }
                    else -> {
                        guideTxt = navigationGuideTxt
                        guideImg = navigationGuideImg
                    }
                }

                // getOrNull returns null past the end of the list. For example, a two item list
                // leaves index 2 null and hides the guide slot.
                val bean = compareList?.getOrNull(index)
                guideTxt.visibility = if (bean == null) View.GONE else View.VISIBLE
                guideImg.visibility = if (bean == null) View.GONE else View.VISIBLE

                // Visibility is set before skipping, so a slot shown by an earlier bind is hidden
                // when its entry is gone.
                bean ?: continue

                guideTxt.text = bean.title
                guideTxt.noFastClickListener {
                    // A null link is posted as an empty string, and postValue lets the observer
                    // receive it asynchronously.
                    viewModel.getPendantClickEvent().postValue(bean.link ?: "")
                    clickDataReport(bean.title ?: "")
                }

                // A failed load shows the default navigation icon.
                ImageLoader.load(bean.url)
                    .failure(R.drawable.pf_product_product_detail_navigation_default_icon)
                    .into(guideImg)
            }

        }
    }

    /**
     * 会员权益
     */
    fun clickVip() {
        // Does nothing unless the owner has assigned vipDialogFragment.
        vipDialogFragment.invoke()
        ProductDetailDataReport.productPageClick("点击会员权益")
    }

    /**
     * 优惠详情
     */
    fun preferentialClick() {
        // Argument 1 selects the discount details; installmentClick passes 0 for the installment
        // details.
        preferentialDialogFragment.invoke(1)
        ProductDetailDataReport.productPageClick("优惠详情", "商详优惠条")
    }

    /**
     * 分期详情
     */
    fun installmentClick() {
        preferentialDialogFragment.invoke(0)
        ProductDetailDataReport.productPageClick("分期详情", "商详分期条", goodsParamBean.installmentDesc)
    }

    /**
     * Every report field is fixed except button_name, which carries the tapped entry's title, or
     * an empty string when the title is null.
     */
    private fun clickDataReport(title: String) {
        ProductDetailDataReport.elementClick(
            "300", "商品详情页", "20", "商详灯笼位", "01", "3002001", "点击商详灯笼位",
            listOf(Pair("button_name", title))
        )
    }
}
