/*
 * Shows a live-stream entry button on the product page, built lazily from a view stub in the
 * fragment layout. The first showButton inflates the stub and caches the root and its Lottie icon;
 * later calls reuse them. Each show makes it visible, sets the click and touch handlers, and
 * starts the looping icon animation; hideButton only hides the cached view.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.heytap.store.product.businessbase.data.pb.SkuLiveDetails
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.widget.LiveLabTouchListener
import com.heytap.store.sdk.R

class LiveButtonViewHolder {

    var liveStubView: View? = null
    var liveIcon: LottieAnimationView? = null

    /**
     * Does nothing before the first showButton, since liveStubView is still null.
     */
    fun hideButton() {
        liveStubView?.visibility = View.GONE
    }

    fun showButton(liveData: SkuLiveDetails, binding: PfProductProductDetailFragmentLayoutBinding) {
        // Inflates only once; a second inflate of the same stub is not possible, so later calls
        // rely on the cached views.
        if (!binding.includeLive.isInflated) {
            liveStubView = binding.includeLive.viewStub?.inflate()
            liveIcon = liveStubView?.findViewById(R.id.pf_product_iv_live_icon)
        }
        liveStubView?.apply {
            visibility = View.VISIBLE
            // The click records the stream code, or empty when null, then opens the deeplink, or
            // an empty one when null.
            noFastClickListener {
                ProductDetailDataReport.productPageClick("直播入口", liveData.streamCode ?: "")
                navigation(liveData.deeplink ?: "", it.context)
            }
            setOnTouchListener(LiveLabTouchListener())
        }
        liveIcon?.apply {
            setAnimation("live_animation_icon.json")
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
