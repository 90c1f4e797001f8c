/*
 * Builds a panel-style dialog whose content comes from a data-bound layout. onViewCreated inflates
 * the subclass layout, binds the view model as the data variable, and installs
 * NearPanelContentFragment, whose initView puts the parent's binding root into the panel at the
 * height from getHeight. An optional wrapped view gets a Gloading holder, and the showLoading,
 * showLoadFailed and showEmpty family forwards to it, doing nothing when no view was wrapped.
 * afterInitView runs on the first onResume after creation, and show removes and re-adds the
 * fragment with state-loss-tolerant commits.
 */
package com.heytap.store.product.productdetail.base

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.BR
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.status.Gloading

import kotlin.math.min

abstract class StoreBaseNearDialogFragment<VM : BaseViewModel, VB : ViewDataBinding> :
    NearViewModelDialogFragment<VM>() {
    /**
     * Return a view here to have it wrapped for loading, failure and empty states; the default
     * null leaves mHolder unset, so every show call below does nothing.
     */
    protected open fun getWrappedView(): View? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun afterInitView()
    protected lateinit var binding: VB
    private var isInit = false
    private var mHolder: Gloading.Holder? = null
    private val isNightMode: Boolean by lazy {
        NearDarkModeUtil.isNightMode(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inflated with a null parent and not attached, because NearPanelContentFragment later
        // adds binding.root itself, so binding must exist before the panel's initView reads it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(view.context),
            getLayoutId(),
            null,
            false
        )
        // Lets LiveData in the layout follow this fragment's lifecycle; BR.data is the layout
        // variable that receives the view model.
        binding.lifecycleOwner = this
        binding.setVariable(BR.data, viewModel)
        // The panel fragment and the non-draggable flag are set before super.onViewCreated;
        // initView also hides the drag handle view.
        mainPanelFragment = NearPanelContentFragment()
        draggable = false
        super.onViewCreated(view, savedInstanceState)
        initLoadingStatusView()
    }

    private fun initLoadingStatusView() {
        getWrappedView()?.let {
            // The holder's retry action calls onLoadRetry, which is empty here until a subclass
            // overrides it.
            mHolder =
                Gloading.getDefault().wrap(it).withRetry { onLoadRetry() }
        }
    }

    protected open fun onLoadRetry() {

    }

    override fun dismiss() {
        // Dismisses only while attached, so calling dismiss on a fragment that was never shown or
        // was already removed does nothing.
        if (isAdded) {
            super.dismiss()
        }
    }

    /**
     * 显示加载中的布局
     */
    fun showLoadingView() {
        mHolder?.showLoading()
    }

    /**
     * 设置加载中的布局资源文件
     */
    fun showLoadingLayoutRes(@LayoutRes layout: Int) {
        mHolder?.showLoadingStatus(layout)
    }

    /**
     * 显示加载失败的布局
     */
    fun showLoadFailed() {
        mHolder?.showLoadFailed()
    }

    /**
     * 显示加载成功的布局
     */
    fun showLoadSuccess() {
        mHolder?.showLoadSuccess()
    }

    /**
     * 显示空布局
     */
    fun showEmpty() {
        mHolder?.showEmpty()
    }


    /**
     * 以类名作为 tag 显示弹窗
     */
    fun show(manager: FragmentManager) {
        this.show(manager, this::class.java.simpleName)
    }

    /**
     * 先移除自身，弹窗未显示时重置 support 库 DialogFragment 的 mDismissed、mShownByMe 后再添加
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // The removal is queued first so a fragment already in the manager is not added twice;
        // commitAllowingStateLoss avoids the exception a plain commit throws after the host's
        // state has been saved.
        manager.beginTransaction().remove(this).commitAllowingStateLoss()
        // A dialog that is already showing is left alone; otherwise the fragment is added again
        // under the given tag.
        if (dialog == null || !dialog!!.isShowing) {
            // Any failure in this reflective block, such as the class not being present, is
            // printed and the add below still happens.
            try {
                val cls: Class<*> = Class.forName("android.support.v4.app.DialogFragment")
                val instance = cls.getConstructor().newInstance()
                val dismissed = cls.getDeclaredField("mDismissed")
                dismissed.isAccessible = true
                dismissed[instance] = false
                val shownByMe = cls.getDeclaredField("mShownByMe")
                shownByMe.isAccessible = true
                shownByMe[instance] = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        // afterInitView runs once per creation, not on every resume; onDestroy clears the flag so
        // a destroyed and re-added instance runs it again.
        if (!isInit) {
            isInit = true
            afterInitView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isInit = false
    }

    /**
     * Picks 540dp on screens taller than 580dp, else the screen height less 40dp, then caps it at
     * the panel maximum. At density 3, a 1600px screen is below 1740px (580dp), so it gives
     * 1600-120=1480px, and the result is min(panel max, 1480).
     */
    protected open fun getHeight(): Int {
        return min(
            getPanelMaxHeight(context),
            if (DisplayUtil.getScreenHeight(context) > SizeUtils.dp2px(580)) {
                SizeUtils.dp2px(540)
            } else {
                DisplayUtil.getScreenHeight(context) - SizeUtils.dp2px(40)
            }
        )
    }

    fun getPanelMaxHeight(context: Context?): Int {
        // A null context yields 0, and getHeight then takes the smaller of that and its
        // screen-based value.
        if (context == null) return 0
        return NearPanelMultiWindowUtils.getPanelMaxHeight(context, null)
    }

    fun isFoldWindow(): Boolean {
        // True only when all three checks agree: a fold window, not a magic window, and a pad
        // window.
        return DisplayUtil.isFoldWindow() && !DisplayUtil.isInMagicWindow() && DisplayUtil.isPadWindow()
    }

    /**
     * true 显示虚拟按键 ， false 隐藏虚拟按键
     *
     * @param activity 要获取状态的activity
     * @return 是否显示navigationbar
     */
    protected fun isNavigationBarShown(activity: Activity): Boolean {
        val vp = Point()
        val vpReal = Point()
        activity.windowManager.defaultDisplay.getSize(vp)
        activity.windowManager.defaultDisplay.getRealSize(vpReal)
        // getSize leaves out system decorations while getRealSize does not, so the bar counts as
        // shown only when the sizes differ and the real height covers the app height plus the bar
        // height.
        return !vpReal.equals(vp) && vpReal.y >= vp.y + getNavigationBarHeight(activity)
    }

    /**
     * @return 获取虚拟按键高度，开启全面屏手势时为0
     */
    protected fun getNavigationBarHeight(context: Context): Int {
        val displayId = Settings.Global.getInt(
            context.contentResolver,
            "force_fsg_nav_bar", 0
        )
        // A nonzero value of this global setting returns 0 at once; otherwise the height is read
        // from the platform dimen resource.
        if (displayId != 0) {
            return 0
        }
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(id)
    }

    class NearPanelContentFragment : NearPanelFragment() {
        /**
         * 顶部圆角的默认面板背景
         */
        private fun defaultDrawable(): Drawable {
            val drawable = GradientDrawable()
            drawable.setColor(getColor("#fafafa"))
            val radius = 22 * Resources.getSystem().displayMetrics.density
            drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            return drawable
        }

        public override fun initView(view: View?) {
            super.initView(view)
            val parentFragment = parentFragment
            // Mounts the parent's binding root only when this panel is hosted by a
            // StoreBaseNearDialogFragment; any other parent leaves the default content untouched.
            if (parentFragment is StoreBaseNearDialogFragment<*, *>) {
                view?.findViewById<View>(com.heytap.store.sdk.R.id.drag_img)?.let {
                    it.visibility = View.GONE
                }
                // The FrameLayout gives the root a full-width slot with the fixed height from
                // getHeight, and that wrapper is appended to contentView.
                val frameLayout = FrameLayout(view!!.context)
                frameLayout.addView(
                    parentFragment.binding.root,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        parentFragment.getHeight()
                    )
                )
                (contentView as ViewGroup).addView(frameLayout)
            }
        }
    }
}
