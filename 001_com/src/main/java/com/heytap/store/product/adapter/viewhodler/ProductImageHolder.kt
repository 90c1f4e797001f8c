/*
 * Shows one image resource in a RecyclerView row and opens its link when the row is tapped. create
 * inflates the row layout. onBind stores the ResourceForm that the click listener from init reads
 * later. It then sizes the ImageView from the scaled dimensions, or lets GlideHolder relayout,
 * loads the url, and attaches an exposure record labelled by the type argument and the row's
 * layoutPosition.
 */
package com.heytap.store.product.adapter.viewhodler

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.ImageSizeUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils

private const val TAG = "ProductImageHolder"

class ProductImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mImgParamIv: ImageView = itemView.findViewById(R.id.iv_param)

    /**
     * This is the last bound form, read by the click listener at tap time. Taps before any onBind,
     * or with a null or empty link, do nothing and record no statistics.
     */
    private var data: ResourceForm? = null

    init {
        itemView.setOnClickListener {
            val form = data
            if (null != form && !TextUtils.isEmpty(form.link)) {
                val interpreter = DeepLinkInterpreter(form.link)
                interpreter.operate(itemView.context as Activity?, null)
                // 自定义事件统计
                ProductStatisticsUtils.getInstance().productPageClick("图文广告", "", "")
            }
        }
    }

    /**
     * type defaults to 4, which labels the exposure "图文"; any other value gives "参数".
     */
    fun onBind(data: ResourceForm?, type: Int = 4) {
        this.data = data
        LogUtil.d(TAG, "onBind image w : " + ImageSizeUtil.getImageOriginalWight(data?.url))
        LogUtil.d(TAG, "onBind image h : " + ImageSizeUtil.getImageOriginalHeight(data?.url))
        //没能正确获取到图片宽高，则重新测量布局
        if (ImageSizeUtil.getImageOriginalWight(data?.url) == 0 && ImageSizeUtil.getImageOriginalHeight(
                data?.url
            ) == 0
        ) {
            // When both size lookups return 0, the layout params are left unchanged and the load
            // is asked to relayout instead.
            GlideHolder.load(data?.url).needReLayout(true).intoTarget(mImgParamIv)
        } else {
            // The params are set before loading, so the ImageView already has its scaled size when
            // GlideHolder fills it.
            mImgParamIv.layoutParams.width = ImageSizeUtil.getImageScaleWidth(data?.url)
            mImgParamIv.layoutParams.height = ImageSizeUtil.getImageScaleHeight(data?.url)
            GlideHolder.load(data?.url).intoTarget(mImgParamIv)
        }
        val mCurrentType = if (type == 4) "图文" else "参数"
        ProductStatisticsUtils.getInstance()
            .attachExposure(itemView, mCurrentType, layoutPosition.toString())
    }

    companion object {
        fun create(parent: ViewGroup): ProductImageHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_image_view_layout, parent, false)
            return ProductImageHolder(itemView)
        }
    }


}
