/*
 * Handles clicks on the product page's bottom bar through one throttled listener, telling views
 * apart by comparing the clicked view with the fragment's fields. Customer service goes to the
 * presenter. The cart and order buttons go through a prompting login whose callbacks are separate
 * classes that receive this listener. The join-group button builds group order params and orders
 * directly, the reminder posts a show_sku_dialog event with the sku, and the home mark opens
 * creditsHomePageUrl. Before logging in, each order button lets refreshJfProductAfterLoginSucc
 * take over when a jf refresh is needed.
 */
package com.heytap.store.product.ui

import android.text.TextUtils
import android.view.View
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.RxBus
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductDetailFragmentNoFastClickListenerClosure(
    val fragment: ProductDetailFragment,
    delayMillis: Long,
) : NoFastClickListener(delayMillis) {

    override fun onNoFastClick(view: View?) {
        // Branches are tried in order, and the first identical view wins. A view that matches none
        // of them does nothing.
        when {
            view == fragment.productCustomService || view == fragment.productCustomServiceView -> {
                if (fragment.mvpPresenter != null) {
                    (fragment.mvpPresenter!! as ProductPresenter).onLineCustomServiec(
                        fragment.activity,
                        fragment.skuId,
                        fragment.detailForm,
                    )
                }
                ProductStatisticsUtils.getInstance()
                    .productPageClick("客服", "", "")
            }
            view == fragment.productShoppingCart || view == fragment.productShoppingCartView || view == fragment.productShoppingCount -> {
                if (fragment.activity != null) {
                    UserCenterProxy.getInstance().isLogin(true,
                        ProductDetailFragmentNoFastClickListenerOnNoFastClickInlinedLetLambda1x1(this)
                    )
                }
                ProductStatisticsUtils.getInstance().productPageClick("购物车", "", "")
            }
            // When refreshJfProductAfterLoginSucc returns true, its own login flow is running and
            // the order login is skipped.
            view == fragment.productMainTextCl -> {
                if (fragment.activity != null) {
                    val refreshSuccResult: Boolean = fragment.refreshJfProductAfterLoginSucc()
                    if (refreshSuccResult) { //积分刷新
                        LogUtil.d(
                            "ProductDetailFragment",
                            "onNoFastClick: 积分商品 未登陆-去登陆-return"
                        )
                    } else {
                        LogUtil.d(
                            "ProductDetailFragment",
                            "onNoFastClick:积分商品 已登陆 refreshJfProductAfterLoginSucc:$refreshSuccResult false 为已登陆，不需要处理登陆情况"
                        )
                        UserCenterProxy.getInstance().isLogin(true,
                            ProductDetailFragmentNoFastClickListenerOnNoFastClickInlinedLetLambda1x2(this)
                        )
                    }
                }
            }
            view == fragment.productSubTextCl -> {
                if (fragment.activity != null) {
                    val refreshSuccResult: Boolean = fragment.refreshJfProductAfterLoginSucc()
                    if (refreshSuccResult) { //积分刷新
                        LogUtil.d(
                            "ProductDetailFragment",
                            "onNoFastClick: 积分商品 未登陆-去登陆-return"
                        )
                    } else {
                        LogUtil.d(
                            "ProductDetailFragment",
                            "onNoFastClick:积分商品 已登陆 refreshJfProductAfterLoginSucc:$refreshSuccResult false 为已登陆，不需要处理登陆情况"
                        )
                        UserCenterProxy.getInstance().isLogin(true,
                            ProductDetailFragmentNoFastClickListenerOnNoFastClickInlinedLetLambda1x3(this)
                        )
                    }
                }
            }
            view == fragment.productBuyBottom -> {
                if (fragment.activity != null) {
                    val refreshSuccResult: Boolean = fragment.refreshJfProductAfterLoginSucc()
                    if (refreshSuccResult) { //积分刷新
                        LogUtil.d(
                            "ProductDetailFragment",
                            "onNoFastClick: 积分商品 未登陆-去登陆-return"
                        )
                    } else {
                        UserCenterProxy.getInstance().isLogin(true,
                            ProductDetailFragmentNoFastClickListenerOnNoFastClickInlinedLetLambda1x4(this)
                        )
                    }
                }
            }
            view == fragment.productPingtuanClick -> {
                if (fragment.activity != null) {
                    UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
                        override fun onLoginSuccessed(userInfo: String?) {
                            // The login may finish after the fragment is detached, so the order is
                            // skipped in that case.
                            if (fragment.isAdded) {
                                if (!TextUtils.isEmpty(fragment.detailForm?.quickBuyPage)) {
                                    fragment.orderUrl =
                                        fragment.getOrderUrl(
                                            fragment.detailForm?.quickBuyPage
                                            , 1
                                        )
                                }
                                // Copies the stored group id so that setParams sends it as
                                // pingouId, and type 1 also adds pingouEnable.
                                fragment.serialpingouId =
                                    fragment.mSerialpingouId
                                val params =
                                    fragment.setParams(false, true, 1)
                                if (fragment.mvpPresenter != null) {
                                    (fragment.mvpPresenter!! as ProductPresenter).buyOrder(
                                        params
                                    )
                                }
                            }
                        }

                        override fun onLoginFailed() {}
                    })
                }
            }
            view == fragment.productRemindSp -> {
                if (fragment.activity != null) {
                    RxBus.get().post(RxBus.Event("show_sku_dialog", fragment.skuId))
                    ProductStatisticsUtils.getInstance()
                        .productPageClick("拉起选择浮层", "选购", "")
                }
            }
            // The fragment's view is asserted non-null here, so this comparison expects the view
            // to exist.
            view == fragment.view!!.findViewById<View>(R.id.product_return_home_mark) -> {
                fragment.activity?.let {
                    DeepLinkInterpreter(fragment.detailForm?.creditsHomePageUrl).operate(it,null)
                }
            }
        }
    }
}
