/*
 * Hosts the product comment list in a right-side drawer of the product detail screen, or routes to
 * it by URL in the SDK build. initCommentView prepares the drawer once: it widens it to full
 * screen, locks it against swiping and listens for open and close. showCommentFragment stores a
 * freshly built fragment and opens the drawer. The drawer listener then attaches that fragment
 * only once the drawer is fully open, and clears it again on close. While the drawer is shown, the
 * adapter's video autoplay is paused, and it is stopped on close.
 */
package com.heytap.store.product.productdetail.delegate

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.business.comment.service.ICommentService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.sdk.R


class CommentDelegate : ProductDetailBaseDelegate() {

    private var commentFragment: Fragment? = null
    private var commentLayout: ConstraintLayout? = null
    private var commentBack: View? = null
    private var commentContent: FrameLayout? = null
    private var commentService: ICommentService? = null
    private var hasInitCommentView = false

    /**
     * Consumes the key only when the comment drawer is open, closing it and returning true;
     * otherwise returns false so the caller handles the key.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (binding.pfProductContentDrawer.isDrawerOpen(GravityCompat.END)) {
            binding.pfProductContentDrawer.closeDrawers()
            return true
        }
        return false
    }

    override fun onDestroy() {
    }
    override fun init() {
        initCommentView()
    }
    fun initCommentView() {
        // The flag is set before any setup so that showCommentFragment skips a second pass after
        // init() has already run.
        hasInitCommentView = true
        try {
            // 去掉抽屉的最小边距，使评论页可以铺满屏幕
            val mMinDrawerMargin = binding.pfProductContentDrawer.javaClass.getDeclaredField("mMinDrawerMargin")
            mMinDrawerMargin.isAccessible = true
            mMinDrawerMargin[binding.pfProductContentDrawer] = 0
        } catch (e: java.lang.Exception) {
            // If the reflection fails, the error is only printed and the drawer keeps its default
            // edge margin.
            e.printStackTrace()
        }
        // Locked closed means the user cannot swipe the drawer open, but openDrawer in
        // showCommentFragment still opens it from code.
        binding.pfProductContentDrawer.setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED)
        binding.pfProductProductDetailComment.pfProductProductDetailCommentLayout.let {
            commentLayout = it
            commentBack =  binding.pfProductProductDetailComment.pfProductProductDetailCommentBack
            commentContent =  binding.pfProductProductDetailComment.pfProductProductDetailCommentView
            // Top padding equal to the status bar height keeps the comment header below the status
            // bar once the drawer is full screen.
            commentLayout?.setPadding(0, SystemUIUtils.getStatusBarHeight(), 0, 0)
        }
        binding.pfProductContentDrawer.setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED)
        binding.pfProductContentDrawer.addDrawerListener(object :
                DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerClosed(drawerView: View) {
                    // Dropping the views and the fragment reference means each opening builds a
                    // new fragment, rather than reusing the old one.
                    commentContent?.removeAllViews()
                    commentFragment = null
                    adapter.stopVideo()
                }

                override fun onDrawerOpened(drawerView: View) {
                    // The fragment is attached after the open animation finishes; if no fragment
                    // was stored, the drawer opens empty.
                    commentFragment?.let { fragment ->
                        FragmentUtils.replace(
                            fm.childFragmentManager,
                            fragment,
                            R.id.pf_product_product_detail_comment_view
                        )
                    }
                }
            })
        commentBack?.setOnClickListener {
            binding.pfProductContentDrawer.closeDrawers()
        }
    }

    fun showCommentFragment(
        context: Context?,
        commentDetailPage: String,
        tagId: String
    ) {
        //评论详情页
        var commentDetailPage = commentDetailPage
        // For example, "page" with spu 1, sku 2 and tag "5" becomes
        // "page?goodsSpuId=1&goodsSKuId=2&tagIdsStr=5".
        commentDetailPage =
            commentDetailPage + "?goodsSpuId=" + viewModel.getSpuId() + "&goodsSKuId=" + viewModel.skuId
        if (tagId.length > 0) {
            commentDetailPage += "&tagIdsStr=$tagId"
        }
        if (AppConfig.getInstance().sdkEnv) {
            // In the SDK build the comment page is reached by URL navigation, and nothing happens
            // when context is null.
            context?.let { navigation(commentDetailPage, it) }
        } else {
            if (!hasInitCommentView) {
                initCommentView()
            }
            if (!TextUtils.isEmpty(commentDetailPage)) {
                adapter.autoPlayPause(true)
                // In this branch the built URL is not passed on; the fragment gets its ids from
                // the bundle set in getLocalCommentFragment.
                commentFragment = getLocalCommentFragment()
                binding.pfProductContentDrawer.openDrawer(GravityCompat.END)
            }
        }
    }


    private fun getLocalCommentFragment(): Fragment? {
        // The service is looked up once and cached for later calls.
        if (commentService == null) {
            commentService =
                HTAliasRouter.getInstance().getService(ICommentService::class.java)
        }
        val commentClass: Class<*>? =
            commentService?.commentDetailFragment
        // The fragment class named by the service is loaded with the fragment's class loader and
        // built through its no-argument constructor; with no context the result is null.
        val f: Fragment? = fm.context?.classLoader?.let { classLoader ->
            FragmentFactory.loadFragmentClass(classLoader, commentClass?.name ?: "")
                .getConstructor().newInstance()
        }
        //商品详情页面跳转传入参数
        f?.let {
            val bundle = Bundle()
            bundle.putString("skuId", viewModel.getSkuId())
            bundle.putString("spuId", viewModel.getSpuId())
            it.arguments = bundle
        }
        return f
    }

}
