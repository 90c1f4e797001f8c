/*
 * Shows a loading page inside a RelativeLayout, either a loading-and-text block or a skeleton
 * view, bound by data binding to a view model. The constructor inflates the layout and binds
 * either the caller's view model or a newly initialised LoadingPageVModel; only a caller-supplied
 * LoadingPageVModel switches between the two styles. Two properties let callers change the
 * background after construction. Once the view is attached, a posted task finds where the view
 * sits on the full physical screen and adds a top margin to the loading block so that it appears
 * vertically centred on the screen.
 */
package com.heytap.store.base.core.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.heytap.store.base.core.BR
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.LoadingPageData
import com.heytap.store.base.core.databinding.PfCoreLoadingViewLayoutBinding
import com.heytap.store.base.core.vm.LoadingPageVModel
import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * 类描述:支持两种样式（平台默认样式、业务侧定制的骨架屏样式）
 */
class OStoreLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    viewModel: BaseViewModel? = null
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child; every
     * other member reaches the views through this binding.
     */
    private val mBinding: PfCoreLoadingViewLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.pf_core_loading_view_layout, this, true
    )

    var replaceBgColorResourceId: Int? = null
        set(value) {
            field = value
            // A null value is stored, but the current background is left as it is.
            if (value != null) {
                mBinding.baseLoadingLayout.setBackgroundResource(value)
            }
        }

    var replaceIsBgTransparent: Boolean = false
        set(value) {
            field = value
            // Setting false only stores the flag; the earlier background is not restored.
            if (value) {
                mBinding.baseLoadingLayout.setBackgroundResource(R.color.transparent)
            }
        }

    private var screenHeight = 0


    init {

        val loadingPageVModel: BaseViewModel = viewModel ?: let {
            LoadingPageVModel().apply {
                init(context, LoadingPageData())
            }
        }
        // 仅外部传入的 LoadingPageVModel 决定是否显示骨架屏
        if (viewModel is LoadingPageVModel) {
            // The skeleton flag is nullable: true shows only the skeleton, false shows only the
            // loading block, and null hides both.
            viewModel.showSkeleton.get().let {
                mBinding.lltLoading.visibility = if (it == false) View.VISIBLE else View.GONE
                mBinding.colorSkeletonLoadingView.visibility = if (it == true) View.VISIBLE else View.GONE
            }
        }
        mBinding.setVariable(BR.data, loadingPageVModel)
    }

    private fun changeLoadingViewOffset() {
        //加载页需要居中（loading与文字），加载布局根据自身在屏幕中的位置调整上边距
        reloadHeight()
        val featureInfo = IntArray(2)
        getLocationOnScreen(featureInfo)
        val top = featureInfo[1]
        val loadingHeight =
            context.resources.getDimensionPixelSize(R.dimen.base_loading_layout_height)
        // Example: with a screen height of 2400 and a loading height of 400, centerTop is 1000; a
        // view whose top is at 200 gets a margin of 800, and one whose top is at 1200 gets 0.
        val centerTop = (screenHeight - loadingHeight) / 2
        val topMargin: Int = if (top >= centerTop) {
            0
        } else {
            centerTop - top
        }
        val layoutParams = mBinding.lltLoading.layoutParams
        (layoutParams as? LayoutParams)?.let {
            it.setMargins(0, topMargin, 0, 0)
            mBinding.lltLoading.layoutParams = it
        }
    }

    private fun getMetricsFull(context: Context): DisplayMetrics {
        val dm = DisplayMetrics()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        manager.defaultDisplay.getRealMetrics(dm)
        return dm
    }

    private fun reloadHeight() {
        val dm = getMetricsFull(context)
        screenHeight = dm.heightPixels
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so the offset is worked out after layout, when the on-screen position is known.
        post { changeLoadingViewOffset() }
    }
}
