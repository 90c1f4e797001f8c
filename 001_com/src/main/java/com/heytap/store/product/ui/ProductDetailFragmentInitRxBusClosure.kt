/*
 * Subscriber to the RxBus event stream that drives the product detail fragment. It stores its
 * Disposable on the fragment and dispatches each event by its tag string. Most branches return
 * early while the fragment's onStop flag is set, and they act only when the payload has the
 * expected type. Handled events open dialogs, deep links and the image gallery, switch or refresh
 * the SKU, scroll the list, toggle the comment web view, update the selected parameters and start
 * order creation after a login check.
 */
package com.heytap.store.product.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.heytap.store.bean.OrderParamsBean
import com.heytap.store.bean.SelectedParamBean
import com.heytap.store.config.Constants
import com.heytap.store.config.ContextGetter
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.product.mvp.model.bean.CommentImgBean
import com.heytap.store.product.mvp.model.bean.GiftBean
import com.heytap.store.product.ui.gallerypager.ProductViewPager
import com.heytap.store.product.ui.gallerypager.ViewData
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.exposure.ProductStatisticsUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ProductDetailFragmentInitRxBusClosure(private val fragment: ProductDetailFragment) : Observer<RxBus.Event> {

    override fun onSubscribe(d: Disposable) {
        // onSubscribe runs before any onNext, so this field is set before the first event arrives.
        fragment.subscription = d
    }

    override fun onNext(event: RxBus.Event) {
        // Tags are compared with ==, which is string equality in Kotlin. An unknown tag matches no
        // branch and is ignored. This branch and the two refresh branches do not check onStop.
        if (event.tag == Constants.SHOW_PREFERENTIAL) {
            //优惠详情点击
            fragment.showPerferentialDialog()
            ProductStatisticsUtils.getInstance().productPageClick("优惠详情","","")
        }else if (event.tag == Constants.SLOGAN_CLICK) {
            if (fragment.onStop) {
                return
            }
            val url = event.o
            // The payload is opened as a deep link only when the host is a ProductDetailActivity.
            if (url is String && fragment.activity is ProductDetailActivity) {
                DeepLinkInterpreter(url).operate(fragment.activity as ProductDetailActivity, null)
            }

        } else if (event.tag == "browse_comment_img") {
            if (fragment.onStop) {
                return
            }
            val o = event.o
            if (o is CommentImgBean) {
                val commentImgBean = event.o as CommentImgBean
                val imgDatas: MutableList<ViewData> = ArrayList()
                // Each uploaded image becomes a ViewData with full screen width and a height of
                // 200 dp. The list must be non-null, since !! throws otherwise.
                for (data in commentImgBean.uploadImageForms!!) {
                    imgDatas.add(
                            ViewData(data.image, 0f, 0f,
                                    DisplayUtil.getScreenWidth(ContextGetter.getContext()), DisplayUtil.dip2px(200f)))
                }
                // Video playback is checked before the gallery opens at the clicked image index.
                fragment.checkVideoPlay()
                fragment.view!!
                        .findViewById<ProductViewPager>(R.id.image_gallery1).viewData(imgDatas).watch(commentImgBean.currentClickPosition, false)
            }
        } else if (event.tag == "notify_sku_changed") {
            if (fragment.onStop) {
                return
            }
            // The new SKU id is written to the activity first, and then a refresh is requested if
            // a listener is set.
            if (event.o is String && fragment.activity is ProductDetailActivity) {
                (fragment.activity as ProductDetailActivity?)!!.skuId = event.o as String
                if (fragment.refreshRequestListener != null) {
                    fragment.refreshRequestListener!!.onRefresh()
                }
            }
        } else if (event.tag == "show_sku_dialog") {
            if (fragment.onStop) {
                return
            }
            if (event.o is String && fragment.activity is ProductDetailActivity) {
                // The dialog opens only when the payload equals the fragment's SKU id in string
                // form. A null id compares as the text "null".
                if (event.o as String == java.lang.String.valueOf(fragment.detailForm?.goodsSkuId)) {
                    (fragment.activity as ProductDetailActivity?)?.showSkuDialog(0)
                }
            }
        } else if (event.tag == "scroll_product_param") {
            if (fragment.onStop) {
                return
            }
            // Scrolls to the first item of view type 8, then shows the go-to-top button.
            val position = fragment.adapter.getFirstPositionOfType(8)
            fragment.tabSelectedScrollToItem(position)
            val iv = fragment.view!!.findViewById<ImageView>(R.id.iv_go_to_top)
            iv.visibility = View.VISIBLE
        } else if (event.tag == "refresh") {
            // Any String payload triggers a refresh, and its content is not read.
            if (event.o is String) {
                LogUtil.d("ProductDetailFragment","onNext: onRefresh")
                if (fragment.refreshRequestListener != null) {
                    fragment.refreshRequestListener?.onRefresh()
                }
            }
        } else if (event.tag == "vip_refresh") {
            fragment.refreshRequestListener?.setVipRefresh()
        }else if(event.tag == "order_patames"){
            if (fragment.onStop) {
                return
            }
            // A true result ends handling here, and false lets the order flow continue.
            val b = fragment.refreshJfProductAfterLoginSucc()
            if(b){
                LogUtil.d("ProductDetailFragment","onNext: 积分商品 未登陆-去登陆-return")
                return
            }
            LogUtil.d("ProductDetailFragment","onNext:积分商品 已登陆 refreshJfProductAfterLoginSucc:$b false 为已登陆，不需要处理登陆情况")
            val orderParamsBean = event.o
            if (orderParamsBean is OrderParamsBean) {
                // Events for another SKU return here, before the SKU dialog is hidden.
                if (!fragment.skuId.equals(orderParamsBean.goodsSkuId)) {
                    return
                }
                if (orderParamsBean.quantity != null) {
                    fragment.setQuantity(orderParamsBean.quantity!!)
                }
                val status = orderParamsBean.status
                // Quantity, quick-order mode 1 and the dialog flag are set before the login check,
                // so creatOrder runs with them and with the status taken from the event.
                fragment.setQuickOrder(1)
                fragment.setDialog(true)
                UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
                    override fun onLoginSuccessed(s: String?) {
                        fragment.creatOrder(status)
                    }

                    override fun onLoginFailed() {}
                })
            }
            // A payload that is not an OrderParamsBean also reaches this point, so the SKU dialog
            // is hidden even when no order starts.
            if (fragment.activity is ProductDetailActivity) {
                (fragment.activity as ProductDetailActivity?)?.hideSkuDialog()
            }
        } else if (event.tag == "show_product_web") {
            if (fragment.onStop) {
                return
            }
            // The web view is made visible before loading. A payload that is not a String throws
            // at the cast below.
            if (fragment.mCommentWebView != null) {
                fragment.mCommentWebView?.setVisibility(View.VISIBLE)
            }
            fragment.showCommentWeb(event.o as String)
        } else if (event.tag == "hide_product_web") {
            if (fragment.onStop) {
                return
            }
            if (fragment.mCommentWebView != null) {
                fragment.mCommentWebView?.setVisibility(View.GONE)
            }
        }else if (event.tag == "update_selected_content") {
            if (fragment.onStop) {
                return
            }
            val obj = event.o
            if (obj is SelectedParamBean) {
                val selectedParamBean = event.o as SelectedParamBean
                // Only a matching SKU updates the quantity and the adapter, and num is passed on
                // in string form.
                if (selectedParamBean.skuId == java.lang.String.valueOf(fragment.detailForm?.goodsSkuId)) {
                    val num = (event.o as SelectedParamBean).num
                    fragment.setQuantity(java.lang.String.valueOf(num))
                    fragment.adapter.updateSelectedParamContent(event.o as SelectedParamBean, fragment.detailForm)
                }
            }
        } else if (event.tag == "gift_jump") {
            if (fragment.onStop) {
                return
            }
            val giftObj = event.o
            if (giftObj is GiftBean) {
                val advertisementBean = event.o as GiftBean
                // The link opens only when it is non-empty and an activity is present. The click
                // is reported in either case.
                if (!TextUtils.isEmpty(advertisementBean.link) && fragment.activity != null) {
                    DeepLinkInterpreter(advertisementBean.link).operate(fragment.activity, null)
                }
                ProductStatisticsUtils.getInstance().productPageClick("赠品广告",
                            advertisementBean.title,advertisementBean.id.toString())

            }

        }
    }

    /**
     * Errors and completion are ignored, so nothing is logged or retried here.
     */
    override fun onError(e: Throwable) {}

    override fun onComplete() {}

}
