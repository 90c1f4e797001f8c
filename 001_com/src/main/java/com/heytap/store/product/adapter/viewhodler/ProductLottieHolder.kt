/*
 * Shows a Lottie animation in a resource row. When the form has a non-empty jsonUrl, onBind sets
 * infinite repeat and loads the animation from that url. It then attaches an exposure record with
 * the row's layoutPosition, whatever the data. create inflates the row layout.
 */
package com.heytap.store.product.adapter.viewhodler

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.LogUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils

private const val TAG = "ProductLottieHolder"

class ProductLottieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mImgParamIv: LottieAnimationView = itemView.findViewById(R.id.lottie_img)
    private var mCurrentType: Int = 4

    fun onBind(data: ResourceForm?) {
        LogUtil.d(TAG, "onBind LottieAnimationView: ")
        // Any exception thrown while setting up the animation is printed and swallowed, so the
        // exposure below is still attached.
        try {
            data?.let {
                if (!TextUtils.isEmpty(data.jsonUrl)) {
                    mImgParamIv.repeatCount = ValueAnimator.INFINITE
                    mImgParamIv.setAnimationFromUrl(data.jsonUrl)
                    mImgParamIv.a(true)
                    mImgParamIv.h()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // mCurrentType is private and never reassigned in this class, so the label here is "图文".
        val typeName = if (mCurrentType == 4) "图文" else "参数"
        ProductStatisticsUtils.getInstance()
            .attachExposure(itemView, typeName, layoutPosition.toString())
    }

    companion object {
        fun create(parent: ViewGroup): ProductLottieHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_lottie_img_layout, parent, false)
            return ProductLottieHolder(itemView)
        }
    }


}
