/*
 * A full-screen overlay that switches between a loading indicator and an error panel with up to
 * two tip lines and a settings button. Every error entry point records whether the failure is
 * network-related (mIsNotNetwork), whether it belongs to a web page (mIsH5), and which retry
 * listener to use. A touch-driven retry uses these to rebuild the same error screen later. Most
 * overloads end in the three- or four-argument showLoadingError, which shows the view, hides the
 * spinner and reveals the error layout. Between window attach and detach the view listens for
 * network changes and keeps the latest network info for choosing the no-network message.
 */
package com.heytap.store.product.businessbase.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.heytap.store.product.businessbase.databinding.PfProductLoadingViewBinding
import com.heytap.store.sdk.R

/**
 * Implements OnAttachStateChangeListener and registers itself in init, so pending handler messages
 * are cleared when the view leaves the window.
 */
class LoadingView : FrameLayout, View.OnAttachStateChangeListener {
    private var mLoadErrorLayout: LinearLayout? = null
    private var mLoadErrorTipsTxv: TextView? = null
    private var mLoadErrorTipsTxv2: TextView? = null
    private var mColorLoadingView: View? = null
    private var mSettingButton: Button? = null
    private var mContext: Context? = null
    /**
     * Created on the first ACTION_DOWN that arrives while the network-error state is set, then
     * reused for later delayed retries.
     */
    private var mHandler: Handler? = null
    private var mListener: View.OnClickListener? = null
    /**
     * True only after a network-error screen; the touch retry re-checks connectivity only while
     * this is set.
     */
    private var mIsNotNetwork = false
    /**
     * Chooses what the delayed retry does: rebuild the web-page error screen or hide the view,
     * instead of rebuilding the fragment error screen.
     */
    private var mIsH5 = false
    /**
     * Last value from mNetObserver; while null, showLoadingFragmentNetworkError falls back to the
     * generic no-network text.
     */
    private var networkInfo: SimpleNetworkInfo? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context)
    }

    fun showLoadingProcess(res: Int) {
        showLoadingProcess()
    }

    fun showLoadingError(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        // Hidden here because the overload chain below never touches the settings button.
        mSettingButton!!.visibility = GONE
        showLoadingError(-1, -1, listener)
    }

    fun showLoadingEmptyData(msg: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        showLoadingError(msg, listener)
    }

    fun showLoadingError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        showLoadingError(strResId, -1, listener)
    }

    fun showLoadingError(strResId: Int, imgId: Int, listener: OnClickListener?) {
        var strResId = strResId
        // For example, -1 or 0 becomes pf_product_base_error_and_retry, while any positive id is
        // used as given.
        strResId = if (strResId > 0) strResId else R.string.pf_product_base_error_and_retry
        showLoadingError(context.getString(strResId), imgId, listener)
    }

    /**
     * The listener goes on both the first tip and the whole view, so a tap anywhere retries;
     * INVISIBLE keeps the spinner's layout space.
     */
    fun showLoadingError(text: String?, imgId: Int, listener: OnClickListener?) {
        visibility = VISIBLE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.text = text
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        setOnClickListener(listener)
    }

    fun showServerException(listener: OnClickListener?) {
        showServerException(R.string.pf_product_base_error_and_retry, 0, listener)
    }

    /**
     * Builds the error layout inline rather than delegating, and clears both flags so a later
     * touch does not re-check connectivity.
     */
    fun showServerException(strResId: Int, imgId: Int, listener: OnClickListener?) {
        var strResId = strResId
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        visibility = VISIBLE
        strResId = if (strResId > 0) strResId else R.string.pf_product_base_error_and_retry
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.setText(strResId)
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        setOnClickListener(listener)
    }

    /**
     * txtId1 gets no fallback, so it must be a real string resource; the second line appears only
     * when txtId2 > 0, so -1 hides it.
     */
    fun showLoadingError(txtId1: Int, txtId2: Int, imgId: Int, listener: OnClickListener?) {
        visibility = VISIBLE
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.setText(txtId1)
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        if (txtId2 > 0) {
            mLoadErrorTipsTxv2!!.visibility = VISIBLE
            mLoadErrorTipsTxv2!!.setText(txtId2)
            mLoadErrorTipsTxv2!!.setOnClickListener(listener)
        } else {
            mLoadErrorTipsTxv2!!.visibility = GONE
        }
        setOnClickListener(listener)
    }

    fun showLoadingNetworkError(listener: OnClickListener?) {
        mSettingButton!!.visibility = GONE
        // Set before the error screen is drawn so a tap on it re-checks connectivity.
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(
            R.string.pf_product_load_tips_network_unconnect,
            R.string.pf_product_load_tips_click_to_refresh, -1, listener
        )
    }

    fun showLoadingFragmentNetworkError(listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        mLoadErrorTipsTxv2!!.visibility = GONE
        var btnRes = R.string.pf_product_base_nonet
        var btnText = mContext!!.resources.getString(R.string.pf_product_setting_internet)
        // The checks compare with true, so null fields count as false: isAir true gives the air
        // text; otherwise available plus portal gives the portal text; anything else keeps
        // base_nonet.
        if (networkInfo != null) {
            if (networkInfo!!.isAir == true) {
                btnRes = R.string.pf_product_load_tips_network_air
            } else if (networkInfo!!.isAvailable == true && networkInfo!!.isPortal == true) {
                btnRes = R.string.pf_product_load_tips_network_portal
                btnText = mContext!!.resources.getString(R.string.pf_product_setting_internet)
            }
        }
        mSettingButton!!.text = btnText
        showLoadingError(btnRes, -1, -1, listener)
        mSettingButton!!.visibility = GONE
        // FLAG_ACTIVITY_NEW_TASK lets the Settings screen start even when the view's context is
        // not an Activity.
        mSettingButton!!.setOnClickListener { v ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(intent)
        }
    }

    fun showH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        // Marks the screen as web-page content, so once the network returns the delayed retry
        // hides the view instead of redrawing an error.
        mIsH5 = true
        mListener = listener
        showLoadingError(
            R.string.pf_product_load_tips_network_unconnect,
            R.string.pf_product_load_tips_click_to_refresh, -1, listener
        )
        // Hides the second line that showLoadingError just made visible, leaving only the first
        // message.
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener { v ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(intent)
        }
    }

    fun showLoadingH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(
            R.string.pf_product_load_tips_network_unconnect,
            R.string.pf_product_load_tips_click_to_refresh, -1, listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    fun showLoadingH5UrlError(strResId: Int, listener: OnClickListener?) {
        // Not a connectivity failure, so touches on this screen trigger no connectivity re-check.
        mIsNotNetwork = false
        mIsH5 = true
        mListener = listener
        showLoadingError(
            R.string.pf_product_loading_h5_error,
            R.string.pf_product_load_tips_click_to_refresh, -1, listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    fun showLoadingProcess() {
        visibility = VISIBLE
        mColorLoadingView!!.visibility = VISIBLE
        // INVISIBLE rather than GONE keeps the error layout's space, so switching states does not
        // change the view's size.
        mLoadErrorLayout!!.visibility = INVISIBLE
    }

    fun hideLoadingView() {
        // Only the outer view is hidden; child visibility is left as is, and the next show call
        // resets it.
        visibility = GONE
    }

    /**
     * Every show method dereferences the cached children with !!, so both constructors must run
     * this first.
     */
    private fun init(context: Context) {
        mContext = context
        val binding: PfProductLoadingViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_loading_view,
            this, true
        )
        // A null click listener still marks the view clickable, so the overlay consumes taps
        // instead of passing them to views beneath.
        setOnClickListener(null)
        setBackgroundColor(resources.getColor(R.color.store_white))
        mLoadErrorLayout = binding.loadedErrorLayout
        mLoadErrorTipsTxv = binding.txvLoadedErrorTips
        mLoadErrorTipsTxv2 = binding.txvLoadedErrorTips2
        mColorLoadingView = binding.loadingLayout
        mSettingButton = binding.buttonSettingInternet
        // Lets onViewDetachedFromWindow drop queued retry messages.
        addOnAttachStateChangeListener(this)
    }

    // Re-checks connectivity on touch and shows the loading state, then re-evaluates after a delay
    private fun getErrorLayoutTouchListener(context: Context): OnTouchListener {
        return OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The handler callback runs 500 ms after a tap: if still offline it redraws
                    // the matching error screen; if back online on a web page it hides the view;
                    // if back online otherwise it does nothing.
                    if (mIsNotNetwork && mHandler == null) {
                        mHandler = Handler(Handler.Callback {
                            if (mIsNotNetwork) {
                                if (mIsH5) {
                                    showLoadingH5NetworkError(
                                        R.string.pf_product_load_tips_network_unconnect,
                                        mListener
                                    )
                                } else {
                                    showLoadingFragmentNetworkError(mListener)
                                }
                            } else if (mIsH5) {
                                hideLoadingView()
                            }
                            true
                        })
                    }
                    if (mIsNotNetwork) {
                        // For example, offline then a tap with network restored: the flag becomes
                        // false, the spinner shows, and the callback later finds the flag false.
                        mIsNotNetwork = !ConnectivityManagerProxy.hasAvailableNet(context)
                        if (!mIsNotNetwork) {
                            showLoadingProcess()
                            mHandler!!.sendEmptyMessageDelayed(1, 500)
                        }
                        // Returning true while still offline consumes the down event, so the click
                        // listener does not run; once online it returns false and the normal click
                        // proceeds.
                        return@OnTouchListener mIsNotNetwork
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Every finger lift shows the spinner and schedules the same 500 ms callback.
                    showLoadingProcess()
                    mHandler!!.sendEmptyMessageDelayed(1, 500)
                }
                else -> {
                }
            }
            false
        }
    }

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mNetObserver != null) {
            // Paired with the unregister in onDetachedFromWindow, so the observer is registered
            // only while the view is attached to a window.
            NetworkUtils.registerNetworkStatusChangedListener(mNetObserver)
        }
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mNetObserver != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(mNetObserver)
        }
    }

    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        if (mHandler != null) {
            // The net effect is that no message 1 stays queued, so the retry callback does not run
            // on a detached view.
            mHandler!!.sendEmptyMessageDelayed(1, 500)
            mHandler!!.removeMessages(1)
        }
    }

    fun showNotNet(listener: OnClickListener?) {
        // Same flow as the network-error screen but with the not-network text; networkInfo is not
        // consulted.
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(
            R.string.pf_product_load_tips_not_network,
            R.string.pf_product_load_tips_click_to_refresh,
            -1,
            listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener { v ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(intent)
        }
    }

    fun showLoadingEmptyData(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        // Goes through the two-argument overload, which reaches the positive-id fallback at the
        // three-argument step.
        showLoadingError(R.string.pf_product_load_tips_no_data, listener)
    }

    //加载内容为空的情况
    fun showLoadingEmptyDataWithButton(
        content: Int,
        buttonText: Int,
        emptyViewClickListener: OnClickListener?,
        btnClickListener: OnClickListener?
    ) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = emptyViewClickListener
        // The button is configured before showLoadingError because that path leaves the button
        // alone, so it stays visible with its own listener. The rest of the view keeps the
        // empty-view listener, and content 0 falls back to the retry text.
        mSettingButton!!.visibility = VISIBLE
        mSettingButton!!.setText(buttonText)
        mSettingButton!!.setOnClickListener(btnClickListener)
        showLoadingError(content, emptyViewClickListener)
    }

    fun setError2TextColor(color: Int) {
        // Affects only the second tip line; the first keeps its layout color.
        mLoadErrorTipsTxv2!!.setTextColor(color)
    }

    companion object {
        const val NETWORK_STATUS_NOT = 0x10001
        const val NETWORK_STATUS_PORTAL = 0x10002
        const val NETWORK_STATUS_AIR = 0x10003
    }

    private val mNetObserver: OnNetworkStatusChangedListener =
        object : OnNetworkStatusChangedListener {
            override fun onDisconnected() {}
            // Stores the info read by showLoadingFragmentNetworkError; onDisconnected leaves the
            // last value in place.
            override fun onConnected(networkInfo: SimpleNetworkInfo?) {
                this@LoadingView.networkInfo = networkInfo
            }
        }
}
