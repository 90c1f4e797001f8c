package com.heytap.store.product.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.adapter.CouponAdapter
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.adapter.gallery.ProductGalleryViewHolder2
import com.heytap.store.product.adapter.viewhodler.ProductCommentViewHolder
import com.heytap.store.product.mvp.model.bean.GoodsParamBean
import com.heytap.store.product.mvp.model.bean.PreferentialBean
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.product.ui.gallerypager.ViewData
import com.heytap.store.protobuf.Products
import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo
import com.heytap.store.protobuf.productdetail.ButtonForm
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.PromotionDetail
import com.heytap.store.protobuf.productdetail.PromotionsForm
import com.heytap.store.protobuf.productdetail.ReferFrom
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.protobuf.productdetail.SeckillStockFlashForm
import com.heytap.store.protobuf.productdetail.ShareInfoFrom
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.FragmentUtils
import com.heytap.store.util.SystemBarTintManager
import com.heytap.store.web.WebBrowserFragment
import com.heytap.widget.recyclerview.NestedParentRecyclerView
import kotlin.jvm.JvmStatic

class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): ProductDetailFragment {
            val detailFragment = ProductDetailFragment()
            detailFragment.arguments = bundle
            return detailFragment
        }
    }

    var mainStatus = 0
    var detailForm: GoodsDetailForm? = null
    var shareInfoFrom: ShareInfoFrom? = null
    var cfId = ""
    var reserveType = ""
    var buttonForm: ButtonForm? = null
    var hasFocus = false
    var channel: String? = ""
    var serial = ""
    var commentsData: GoodsAccurateComments? = null
    var skuId: String? = ""
    var spuId: String? = ""
    var quickOrder = 0
    var mIsAddCart = false // 加购
    var isDialog = false
    var jfId: String? = ""
    var referInfo: ReferFrom? = null
    var mConstraintSet1: ConstraintSet = ConstraintSet()
    var mConstraintSet2: ConstraintSet = ConstraintSet()
    private var mAdWebFragment: WebBrowserFragment? = null
    private var mSystemBarTintManager: SystemBarTintManager? = null
    private var couponAdapter: CouponAdapter? = null
    var adapter: ProductDetailAdapter = ProductDetailAdapter()
    var shopWindowAdUrl = ""
        set(shopWindowAdUrl1) {
            field = shopWindowAdUrl1
            productGalleryViewHolder?.setShopWindowAdUrl(shopWindowAdUrl1)
        }

    var isTablayutClickScroll = false
    var serialpingouId = ""
    var mSerialpingouId = ""
    var mWeChatQrCode:String? = null
    var secKillRoundId = ""
    var willScrollToPosition = -1  // 即将跳转的model position
    var themeType: String? = null
    var videoPositionList: ArrayList<Int>? = null
    var mCountTime: CountTime? = null
    var mCountTime1: CountTime? = null
    var pinggouCountTime: CountTime1? = null
    var mFlagGetRecommend = false
    var onStop = false
    var dataList: List<ProductDetailDataBean>? = null
        set(value) {
            field = value
            mFlagGetRecommend = true
            goodsMap.clear();
            adapter.updataAddBuy("搭配购买更省钱", 1)
            adapter.setPromotion("")

            if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view) != null) {
                adapter.setDataList(value)

                adapter.notifyDataSetChanged()
            }
            couponData.clear()
            couponAdapter?.setData(couponData)
            value?.let {
                // 多于一个模块时，从首个模块的商品参数中提取优惠信息
                if (it.size > 1) {
                    val bean: ProductDetailDataBean = it[0]
                    val `object`: Any? = bean.data
                    if (`object` is GoodsParamBean) {
                        val promotionsForm: PromotionsForm? = `object`.promotionsForm
                        val detail: List<PromotionDetail>? = promotionsForm?.detail
                        for (promotionDetail in detail.orEmpty()) {
                            val couponBean = PreferentialBean()
                            when (promotionDetail.isExtra) {
                                null -> {
                                }
                                0 -> {
                                    couponBean.type = 0
                                    couponBean.promotionDetail = promotionDetail
                                }
                                else -> {
                                    couponBean.type = 1
                                    couponBean.gifts = `object`.promotionsForm?.gifts
                                }

                            }
                            couponData.add(couponBean)
                        }
                    }
                }
            }
            adapter.setMHostGoodsSkuId(skuId)
            adapter.setMHostGoodsSpuId(spuId)
            adapter.setMSectionId("productpage_related")
        }

    var galleryResource: List<ResourceForm>? = null
        set(value) {
            field = value
            imageList.clear()
            val filter =
                field?.filter { resourceForm: ResourceForm -> resourceForm.type == "img" }
            if (!filter.isNullOrEmpty()) {
                for (form in filter) {
                    imageList.add(
                        ViewData(
                            form.url,
                            0F,
                            0F,
                            DisplayUtil.getScreenWidth(ContextGetter.getContext()),
                            DisplayUtil.dip2px( 200f)
                        )
                    )
                }
            }
            productGalleryViewHolder?.setGalleryResource(field)
        }

    private var goodsMap: MutableMap<String, AdditionGoodsInfo> = mutableMapOf()


    private var imageList: MutableList<ViewData> = mutableListOf()
    private var couponData: ArrayList<PreferentialBean> = ArrayList()


    var quantity = "1"
    var isShowLiveEntrance = false
    var isShowHomeIcon: Boolean = false
        set(showHomeIcon) {
            field = showHomeIcon
            val visible = if (showHomeIcon) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.product_return_home_mark)?.visibility = visible
            requireView().findViewById<TextView>(R.id.product_return_home_text)?.visibility = visible
            requireView().findViewById<ImageView>(R.id.product_return_home)?.visibility = visible
            requireView().findViewById<View>(R.id.product_return_home_line)?.visibility = visible
        }
    private var productShoppingCart: ImageView? = null
    private var productShoppingCartView: View? = null
    private var productShoppingCount: TextView? = null
    var isShowCarIcon: Boolean = false
        set(showCarIcon) {
            field = showCarIcon
            val visible = if (showCarIcon) View.VISIBLE else View.GONE
            productShoppingCart?.visibility = visible
            productShoppingCartView?.visibility = visible
            if ((productShoppingCount?.text ?: "").length > 0) {
                productShoppingCount?.visibility = visible
            }
            requireView().findViewById<TextView>(R.id.product_shopping_cart_text)?.visibility = visible
            requireView().findViewById<View>(R.id.product_shopping_cart_line)?.visibility = if (showCarIcon) View.VISIBLE else View.INVISIBLE
        }
    var shareSwitch: Int? = null
    private var productGalleryViewHolder : ProductGalleryViewHolder2?  = null
    var refreshJfProductDetail = false
    var mProductAdData: Products? = null

    override fun isEmptyData() = false

    override fun onResponseSecKillRefresh(ssf: SeckillStockFlashForm) {
    }

    fun showCommentWeb(url: String) {
        if (!TextUtils.isEmpty(url)) {
            if (isShowLiveEntrance) {
                requireView().findViewById<ConstraintLayout>(R.id.fab_live).visibility = View.GONE
            }
            if (requireView().findViewById<View>(R.id.product_toolbar_view).visibility == View.VISIBLE) {
                activity?.let {
                    mvpPresenter.setStatusBarTint(it, mSystemBarTintManager!!, 1.0f)
                }
                requireView().findViewById<View>(R.id.product_toolbar_view).visibility = View.GONE
            }
            checkVideoPlay(true)
            mAdWebFragment = WebBrowserFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            mAdWebFragment!!.arguments = bundle
            FragmentUtils.replaceFragment(activity as AppCompatActivity?, R.id.fl_comment_web, mAdWebFragment, false)
        }
    }

    fun splitString(mainText: String?, tvTitle: TextView?, tvSubtitle:TextView?) {
        if (!mainText.isNullOrEmpty()) {
            if (mainText.contains("\n")) {
                val lines = mainText.split("\n")
                tvTitle?.visibility = View.VISIBLE
                if (lines.size>0) tvTitle?.text = lines[0]
                if (lines.size>1) tvSubtitle?.text = lines[1]
            } else {
                tvTitle?.visibility = View.GONE
                tvSubtitle?.text = mainText
            }
        }
    }

    fun updateCommentTagsData(tags: GoodsCommentsTag?) {
        if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view) != null) {
            val holder: RecyclerView.ViewHolder? = requireView()
                .findViewById<NestedParentRecyclerView>(R.id.product_detail_view)
                .findViewHolderForAdapterPosition(1)
            if (holder is ProductCommentViewHolder) {
                holder.updateCommentTags(tags)
            }
        }
    }

    fun updateCommentsData(data: GoodsAccurateComments?) {
        commentsData = data
        if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view) != null) {
            val holder: RecyclerView.ViewHolder? = requireView()
                .findViewById<NestedParentRecyclerView>(R.id.product_detail_view)
                .findViewHolderForAdapterPosition(1)
            if (holder is ProductCommentViewHolder) {
                holder.updateComments(data)
            }
        }
    }

    private fun nativeOnBackPressed(): Boolean {
        if (activity != null && !activity!!.isFinishing) {
            activity?.finish()
        }
        return false
    }

    override fun createMvpPresenter(): ProductPresenter = ProductPresenter()

    fun updateProductAd(products: Products) {
        adapter.updateProductAd(products)
    }

    fun updateProductQr(qr: String?) {
    }
}
