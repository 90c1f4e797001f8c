/*
 * Shows a full-area overlay that is either a loading spinner or an error message, and switches
 * between them through its show* methods. Each error variant records which error kind is active
 * and the click listener. It then funnels into a showLoadingError overload, which hides both
 * spinners, shows the error layout and wires the listener onto the tip texts and the view itself.
 * While attached to a window, the view caches the latest SimpleNetworkInfo from NetworkUtils, and
 * showLoadingFragmentNetworkError reads it to pick its message.
 */
package com.heytap.store.base.core.view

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
import com.heytap.store.base.core.R
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.databinding.PfCoreLoadingView2Binding
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Listens to its own attach state (registered in init) so that onViewDetachedFromWindow can clear
 * pending handler messages.
 */
class LoadingView2 : FrameLayout, View.OnAttachStateChangeListener {
    /**
     * True while the shown error is a missing-network one; the touch listener reads it to decide
     * whether to recheck connectivity and re-show that error.
     */
    private var mIsNotNetwork = false
    /**
     * Tells the delayed handler which network error page to restore, and whether to hide the view
     * once the network is back.
     */
    private var mIsH5 = false
    /**
     * Last listener passed to a show* method, kept so the handler can rebuild the network error
     * page with the same callback.
     */
    private var mListener: OnClickListener? = null
    /**
     * Set by showLoadingH5UrlError and showLoadingFragmentNetworkError and read through
     * isLoadError; no shown method sets it back to false.
     */
    var mIsReceivedError = false

    private var mContext: Context? = null
    private var mColorLoadingView: View? = null
    private var mCenterLoadingView: View? = null
    private var mLoadErrorTipsTxv: TextView? = null
    private var mLoadErrorTipsTxv2: TextView? = null
    private var mLoadErrorLayout: LinearLayout? = null
    /**
     * Created on the first ACTION_DOWN that arrives while a no-network error is shown, then
     * reused.
     */
    private var mHandler: Handler? = null
    private var mSettingButton: Button? = null
    /**
     * Stays null until a connection is reported; while null, showLoadingFragmentNetworkError keeps
     * its default message.
     */
    private var networkInfo: SimpleNetworkInfo? = null
    private var loadingCenterScreen = false

    /**
     * Only onConnected stores anything, so after a disconnect networkInfo still holds the state of
     * the last connection.
     */
    private val mNetObserver: OnNetworkStatusChangedListener = object : OnNetworkStatusChangedListener {
        override fun onDisconnected() {
        }

        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            this@LoadingView2.networkInfo = networkInfo;
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * Example: the press comes while still offline, so hasAvailableNet is false and mIsNotNetwork
     * stays true. ACTION_DOWN returns true, ACTION_UP shows the spinner, and 500 ms later the
     * handler sees the flag still set and redraws the matching error page.
     */
    private fun getErrorLayoutTouchListener(context: Context): OnTouchListener {
        return OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The handler is built with no explicit looper, so it runs on the looper of
                    // the thread delivering touch events.
                    if (mIsNotNetwork && mHandler == null) {
                        // Re-shows the error page after the delayed retry if the network is still missing
                        mHandler = Handler {
                            if (mIsNotNetwork) {
                                if (mIsH5) {
                                    showLoadingH5NetworkError(R.string.load_tips_network_unconnect, mListener)
                                } else {
                                    showLoadingFragmentNetworkError(mListener)
                                }
                            } else if (mIsH5) {
                                hideLoadingView()
                            }
                            true
                        }
                    }
                    // Rechecks connectivity on every press, so the flag tracks the network state
                    // at the moment of the touch.
                    if (mIsNotNetwork) {
                        mIsNotNetwork = !ConnectivityManagerProxy.hasAvailableNet(context)
                        if (!mIsNotNetwork) {
                            showLoadingProcess()
                            // The network is back, so the spinner shows now; after 500 ms the
                            // handler hides the view for H5 pages and leaves the spinner up for
                            // other pages.
                            mHandler!!.sendEmptyMessageDelayed(1, 500)
                        }
                        // Returns true while still offline, which consumes the press.
                        return@OnTouchListener mIsNotNetwork
                    }
                }
                MotionEvent.ACTION_UP -> {
                    showLoadingProcess()
                    mHandler!!.sendEmptyMessageDelayed(1, 500)
                }
            }
            false
        }
    }

    /**
     * Inflates the layout into this view and caches the child views that every show* method
     * dereferences with !!, so those methods need init to have run first.
     */
    private fun init(context: Context) {
        mContext = context
        val binding = DataBindingUtil.inflate<PfCoreLoadingView2Binding>(
                LayoutInflater.from(context), R.layout.pf_core_loading_view2, this, true)
        // A click listener, even null, marks the view clickable, so touches on the overlay do not
        // reach views beneath it.
        setOnClickListener(null)
        setBackgroundColor(resources.getColor(R.color.store_white))
        mLoadErrorLayout = binding.loadedErrorLayout
        mLoadErrorTipsTxv = binding.txvLoadedErrorTips
        mLoadErrorTipsTxv2 = binding.txvLoadedErrorTips2
        mColorLoadingView = binding.loadingLayout
        mCenterLoadingView = binding.centerLoadingLayout
        mSettingButton = binding.buttonSettingInternet
        addOnAttachStateChangeListener(this)
    }

    /**
     * Colors the second tip line; it only shows when an overload receives a positive second text
     * id.
     */
    fun setError2TextColor(color: Int) {
        mLoadErrorTipsTxv2!!.setTextColor(color)
    }

    /**
     * Swaps the visible spinner at once and stores the choice for later showLoadingProcess calls.
     */
    fun setLoadingCenterScreen(loadingCenterScreen: Boolean) {
        this.loadingCenterScreen = loadingCenterScreen
        mColorLoadingView?.setVisibility(if (loadingCenterScreen) View.INVISIBLE else View.VISIBLE)
        mCenterLoadingView?.setVisibility(if (loadingCenterScreen) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Both ids are -1, so the three-argument overload falls back to base_error_and_retry.
     */
    fun showLoadingError(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        showLoadingError(-1, -1, listener)
    }

    fun showServerException(listener: OnClickListener?) {
        showServerException(R.string.base_error_and_retry, 0, listener)
    }

    /**
     * A strResId of 0 or below falls back to base_error_and_retry; imgId is not read.
     */
    fun showServerException(strResId: Int, imgId: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        visibility = VISIBLE
        val txtId = if (strResId > 0) strResId else R.string.base_error_and_retry
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mCenterLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.setText(txtId)
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        setOnClickListener(listener)
    }

    /**
     * Shows the no-network tip with a second refresh line, then hides that line again, so only the
     * first tip remains. The settings button gets a listener that opens system Settings but is
     * left hidden.
     */
    fun showNotNet(listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(R.string.load_tips_not_network, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener { view1 ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when that
            // context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }
    }

    /**
     * Shows the same page as showLoadingH5NetworkError and also sets the Settings listener;
     * strResId is not read.
     */
    fun showH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(R.string.load_tips_network_unconnect, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener { view1 ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }
    }

    /**
     * The touch handler calls this to restore an H5 offline page; it leaves the settings button's
     * listener unchanged.
     */
    fun showLoadingH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(R.string.load_tips_network_unconnect, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    /**
     * mIsNotNetwork is false, so the touch listener does not recheck connectivity for this page,
     * while isLoadError turns true.
     */
    fun showLoadingH5UrlError(strResId: Int, listener: OnClickListener?) {
        mIsReceivedError = true;
        mIsNotNetwork = false
        mIsH5 = true
        mListener = listener
        showLoadingError(R.string.loading_h5_error, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    /**
     * Unlike the H5 variants and showNotNet, this leaves the second refresh line visible.
     */
    fun showLoadingNetworkError(listener: OnClickListener?) {
        mSettingButton!!.visibility = GONE
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(R.string.load_tips_network_unconnect, R.string.load_tips_click_to_refresh, -1, listener)
    }

    /**
     * Picks the message from the cached networkInfo: airplane mode gives load_tips_network_air,
     * and an available portal network gives load_tips_network_portal. Anything else, including
     * null info, keeps base_nonet. Example: isAir false, isAvailable true and isPortal true yields
     * the portal text.
     */
    fun showLoadingFragmentNetworkError(listener: OnClickListener?) {
        mIsReceivedError = true;
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        mLoadErrorTipsTxv2!!.visibility = GONE
        var strResId = R.string.base_nonet;
        var strBtnText = mContext!!.resources.getString(R.string.setting_internet);
        networkInfo?.let {
            if (it.isAir == true) {//开启了飞行模式
                strResId = R.string.load_tips_network_air;
            } else if (networkInfo?.isAvailable == true) {
                networkInfo?.let {
                    if (it.isPortal == true) {//页面重定向
                        strResId = R.string.load_tips_network_portal;
                        strBtnText = mContext!!.resources.getString(R.string.setting_internet);
                    }
                }
            }
        }

        mSettingButton!!.text = strBtnText
        // Passing -1 as the second id hides the second tip line.
        showLoadingError(strResId, -1, -1, listener)
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener { view1 ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }
    }

    /**
     * Goes through showLoadingError(strResId, listener), which clears the flags again and shows a
     * single line of text.
     */
    fun showLoadingEmptyData(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        showLoadingError(R.string.load_tips_no_data, listener)
    }

    fun showLoadingEmptyData(msg: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        showLoadingError(msg, listener)
    }

    /**
     * The only path that leaves the settings button visible, with the caller's text and listener.
     * The empty-view listener goes to the tips and the view itself.
     */
    fun showLoadingEmptyDataWithButton(content: Int, buttonText: Int, emptyViewClickListener: OnClickListener?, btnClickListener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = emptyViewClickListener
        mSettingButton!!.visibility = VISIBLE
        mSettingButton!!.setText(buttonText)
        mSettingButton!!.setOnClickListener(btnClickListener)
        showLoadingError(content, emptyViewClickListener)
    }

    /**
     * Resets the flags so the touch listener treats this as a plain error.
     */
    fun showLoadingError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        showLoadingError(strResId, -1, listener)
    }

    /**
     * Resolves the id to a string; 0 or a negative id such as -1 becomes base_error_and_retry.
     */
    fun showLoadingError(strResId: Int, imgId: Int, listener: OnClickListener?) {
        val txtId = if (strResId > 0) strResId else R.string.base_error_and_retry
        showLoadingError(context.getString(txtId), imgId, listener)
    }

    /**
     * This core always hides the settings button, so a caller that wants it visible must show it
     * afterwards. The second tip appears only for a positive id.
     */
    fun showLoadingError(txtId1: Int, txtId2: Int, imgId: Int, listener: OnClickListener?) {
        visibility = VISIBLE
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mCenterLoadingView!!.visibility = INVISIBLE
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

    /**
     * This core leaves the settings button's visibility as it was and does not read imgId.
     */
    fun showLoadingError(text: String?, imgId: Int, listener: OnClickListener?) {
        visibility = VISIBLE
        mColorLoadingView!!.visibility = INVISIBLE
        mCenterLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.text = text
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        setOnClickListener(listener)
    }

    val isLoadError: Boolean
        get() = mIsReceivedError

    /**
     * The only method that hides the error layout; loadingCenterScreen decides which spinner
     * appears.
     */
    fun showLoadingProcess() {
        visibility = VISIBLE
        mColorLoadingView!!.visibility = if (loadingCenterScreen) INVISIBLE else VISIBLE
        mCenterLoadingView!!.visibility = if (loadingCenterScreen) VISIBLE else INVISIBLE
        mLoadErrorLayout!!.visibility = INVISIBLE
    }

    /**
     * res is ignored.
     */
    fun showLoadingProcess(res: Int) {
        showLoadingProcess()
    }

    /**
     * GONE removes the overlay from layout; any later show* call makes it visible again.
     */
    fun hideLoadingView() {
        visibility = GONE
    }


    /**
     * Listens only while attached, so networkInfo is kept current for as long as the view can show
     * an error.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NetworkUtils.registerNetworkStatusChangedListener(mNetObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NetworkUtils.unregisterNetworkStatusChangedListener(mNetObserver)
    }

    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        if (mHandler != null) {
            mHandler!!.sendEmptyMessageDelayed(1, 500)
            // removeMessages clears every pending message 1, including the one queued just above,
            // so no delayed update reaches the view after detaching.
            mHandler!!.removeMessages(1)
        }
    }

    companion object {
        const val NETWORK_STATUS_NOT = 65537
        const val NETWORK_STATUS_PORTAL = 65538
        const val NETWORK_STATUS_AIR = 65539
    }
}
