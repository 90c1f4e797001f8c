/*
 * Shows a web page's fullscreen video view over the whole activity and later takes it down again.
 * showCustomView saves the page's scroll offset through JavaScript, wraps the given view in a
 * black FullscreenHolder added to the window's decor view, animates it in and hides the status
 * bar. hideCustomView slides the holder off screen. At animation start it restores the scroll,
 * notifies the stored callback and resets the requested orientation; at the end it removes the
 * holder and shows the web view again. The custom view, holder and callback fields carry state
 * between the two calls, so hideCustomView does nothing until showCustomView has set them.
 */
package com.oppo.store.web.delegate

import android.animation.Animator
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel
import com.oppo.store.web.widget.ScrollInterceptWebView

/**
 * @desc 全屏视频播放delegate
 */
class WebVideoDelegate(fragment: WebBrowserFragment, binding: FragmentWebBrowserBinding?, viewModel: WebViewBrowserViewModel?)
    : Delegate(fragment, binding, viewModel) {
    var mWebView: ScrollInterceptWebView? = null
    /**
     * Page scroll offset read when the video goes fullscreen; it keeps its previous value if the
     * script result cannot be parsed.
     */
    private var mCurrentScrollY: Float = 0f
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    private var mFullscreenHolder: FullscreenHolder? = null
    var mCustomView: View? = null

    private fun setStatusBarVisibility(visible: Boolean) {
        // setFlags masks on FLAG_FULLSCREEN only, so 0 clears the flag and shows the status bar,
        // while the flag itself hides it.
        val flag = if(visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        fragment.activity?.window?.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun hideCustomView(){
        if (mCustomView == null) {
            return
        }
        val fullscreent = mFullscreenHolder ?: return
        // Slides the holder down by its own height over 260 ms; for example, a 1920 px tall holder
        // ends at translationY 1920, fully below the screen.
        fullscreent.animate().translationY(fullscreent.height.toFloat()).setDuration(260).setListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // Clearing mCustomView and mFullscreenHolder here lets a later showCustomView pass its
            // one-view-at-a-time check.
            override fun onAnimationEnd(animation: Animator) {
                setStatusBarVisibility(true)
                mCustomView?.visibility = View.GONE
                val decor = fragment.activity?.window?.decorView as? FrameLayout?
                mFullscreenHolder?.let { holder ->
                    decor?.removeView(holder)
                    mFullscreenHolder = null
                }
                mCustomView = null;
                mWebView?.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animator) {
                // Restores the offset saved in showCustomView; since it is a Float, the script
                // reads like "window.scrollTo(0, 350.0)".
                mWebView?.evaluateJavascript("window.scrollTo(0, " + mCurrentScrollY + ")", null)
                mCustomViewCallback?.onCustomViewHidden()
                fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }).start()
    }


    fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if(!isAdded) {
            return
        }
        // If no web view was assigned, one is created from the activity so the scroll script below
        // has a target.
        if(mWebView == null) {
            mWebView = ScrollInterceptWebView(fragment.activity)
        }
        // Only one custom view is shown at a time: a further request with a callback is refused by
        // reporting it hidden at once.
        if (mCustomView != null && callback != null) {
            callback.onCustomViewHidden()
            return
        }
        // Store the current scroll position
        mWebView?.evaluateJavascript(
            "(function () {\n" +
                    "            if (document.documentElement && document.documentElement.scrollTop) {\n" +
                    "                return document.documentElement.scrollTop\n" +
                    "            } else if (document.body) {\n" +
                    "                return document.body.scrollTop\n" +
                    "            }\n" +
                    "                return 0\n" +
                    "            }())") {
            // Runs asynchronously with the script's result as a string, such as "350", which
            // parses to 350.0.
            it?.let { str ->
                try {
                    mCurrentScrollY = str.toFloat()
                }catch (e: Exception) {

                }
            }
        }
        // Attaching to the decor view puts the holder above all of the activity's content.
        val decor = fragment.activity?.window?.decorView as FrameLayout
        fragment.activity?.let { activity ->
            val holder = FullscreenHolder(activity)
            mFullscreenHolder = holder
            holder.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        decor.addView(mFullscreenHolder, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The holder grows from 60% to full size in 260 ms while the video fades in over the same
        // time.
        mFullscreenHolder?.scaleX = 0.6f
        mFullscreenHolder?.scaleY = 0.6f
        mFullscreenHolder?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(260)?.start()
        view?.alpha = 0f
        view?.visibility = View.VISIBLE
        view?.animate()?.alpha(1f)?.setDuration(260)?.start()
        mCustomView = view
        setStatusBarVisibility(false)
        // Kept so hideCustomView can report onCustomViewHidden.
        mCustomViewCallback = callback
    }

    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

        /**
         * Consuming every touch keeps taps from reaching views beneath the fullscreen layer.
         */
        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }

        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }
    }
}
