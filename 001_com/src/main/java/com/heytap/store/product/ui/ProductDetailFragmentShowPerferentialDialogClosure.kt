/*
 * Handles a tap on a coupon row in the offers sheet. It reports the click, stores the coupon mid
 * on the fragment, and after a prompting login asks the presenter to claim the coupon by activity
 * id and mid. The mid is stored before the login, so onResponseGetCoupon can match the result to
 * this coupon.
 */
package com.heytap.store.product.ui

import android.view.View
import com.heytap.store.product.adapter.CouponAdapter
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductDetailFragmentShowPerferentialDialogClosure(private val fragment: ProductDetailFragment) : CouponAdapter.OnItemClickLitener {
    override fun onItemClick(view: View, couponMid: String, couponsActivityId: Long) {
        ProductStatisticsUtils.getInstance().productPageClick("优惠券领取", "", "")

        fragment.mCouponMid = couponMid
        if (fragment.mvpPresenter != null) {
            UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
                override fun onLoginSuccessed(userInfo: String?) {
                    // The login may complete after the fragment is detached, so the claim is
                    // skipped in that case.
                    if (!fragment.isAdded) {
                        return
                    }
                    if (fragment.mvpPresenter != null) {
                        fragment.mvpPresenter!!.getCoupons(
                            couponsActivityId.toString(),
                            couponMid
                        )
                    }
                }

                override fun onLoginFailed() {

                }
            })
        }
    }

}
