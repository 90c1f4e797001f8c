/*
 * A full-screen FrameLayout overlay that switches between a loading area and an error panel with
 * up to two tip lines and an optional action button. Each error method first records what is being
 * shown (the no-network flag, the H5 flag and the listener). It then makes the view visible, hides
 * the loading area and binds one click listener to the first tip text and to the whole view,
 * mostly by delegating to the four-argument or String showLoadingError. While attached to a window
 * it listens to NetworkUtils and caches the latest SimpleNetworkInfo, which the fragment network
 * error uses to pick its tip. init must run before any show call, because all child view fields
 * are filled there and dereferenced with !!.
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
import com.heytap.store.base.core.databinding.LoadingViewBinding
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo

class LoadingView : FrameLayout, View.OnAttachStateChangeListener {
    private var mColorLoadingView: View? = null
    private var mSettingButton: Button? = null
    private var mLoadErrorLayout: LinearLayout? = null
    private var mLoadErrorTipsTxv: TextView? = null
    private var mLoadErrorTipsTxv2: TextView? = null
    /**
     * Set to true only by showLoadingFragmentNetworkError and showLoadingH5UrlError, and never
     * reset to false inside this class; isLoadError reads it.
     */
    var mIsReceivedError = false
    private var mContext: Context? = null
    /**
     * True after showNotNet, showLoadingNetworkError, showLoadingFragmentNetworkError and both H5
     * network methods; the other error and empty-data methods clear it.
     */
    private var mIsNotNetwork = false
    private var mIsH5 = false
    private var mHandler: Handler? = null
    private var mListener: View.OnClickListener? = null
    /**
     * Latest info delivered by mNetObserver's onConnected; it stays null until such an event
     * arrives, and onDisconnected leaves it unchanged.
     */
    private var networkInfo: SimpleNetworkInfo? = null
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        if (null != mHandler) {
            mHandler!!.sendEmptyMessageDelayed(1, 500)
            mHandler!!.removeMessages(1)
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Only the connected callback stores data, so the cached networkInfo reflects the last
     * connection seen while this view was attached.
     */
    private val mNetObserver: OnNetworkStatusChangedListener = object : OnNetworkStatusChangedListener{
            override fun onConnected(networkInfo: SimpleNetworkInfo?) {
                (this@LoadingView).networkInfo = networkInfo
            }

            override fun onDisconnected() {}

        }

    private fun getErrorLayoutTouchListener(context: Context): OnTouchListener? {
        return OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (mIsNotNetwork && mHandler == null) {
                        mHandler = Handler(Handler.Callback {
                            if (mIsNotNetwork) {
                                if (mIsH5) {
                                    showLoadingH5NetworkError(R.string.load_tips_network_unconnect, mListener)
                                } else {
                                    showLoadingFragmentNetworkError(mListener)
                                }
                            } else {
                                if (mIsH5) hideLoadingView()
                            }
                            true
                        })
                    }
                    if (mIsNotNetwork) {
                        mIsNotNetwork = !ConnectivityManagerProxy.hasAvailableNet(context)
                        if (!mIsNotNetwork) {
                            showLoadingProcess()
                            mHandler!!.sendEmptyMessageDelayed(1, 500)
                        }
                        return@OnTouchListener mIsNotNetwork
                    }
                    return@OnTouchListener false
                }
                MotionEvent.ACTION_UP -> {
                    showLoadingProcess()
                    mHandler!!.sendEmptyMessageDelayed(1, 500)
                    return@OnTouchListener false
                }
                else -> return@OnTouchListener false
            }
        }
    }

    private fun init(context: Context) {
        // Keeps the context so later calls can read string resources from it without going through
        // the view.
        mContext = context
        // The layout is inflated with this view as the parent and attached immediately, so the
        // binding's child views are live children of the overlay.
        val mVb: LoadingViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.loading_view, this, true
        )
        // In the Android framework, setOnClickListener makes the view clickable even with a null
        // listener, so the overlay consumes taps instead of passing them to views underneath.
        setOnClickListener(null)
        setBackgroundColor(resources.getColor(R.color.store_white))
        mLoadErrorLayout = mVb.loadedErrorLayout
        mLoadErrorTipsTxv = mVb.txvLoadedErrorTips
        mLoadErrorTipsTxv2 = mVb.txvLoadedErrorTips2
        mColorLoadingView = mVb.loadingLayout
        mSettingButton = mVb.buttonSettingInternet
        addOnAttachStateChangeListener(this)
    }

    fun hideLoadingView() {
        // Only the overlay is hidden; the child visibilities stay as they were, so the next show
        // call must set them again.
        visibility = GONE
    }

    val isLoadError: Boolean
        get() = mIsReceivedError

    fun showLoadingProcess(res: Int) {
        showLoadingProcess()
    }

    /**
     * 显示加载loading
     */
    fun showLoadingProcess() {
        // INVISIBLE hides the error panel while keeping its space in the layout, unlike GONE.
        visibility = VISIBLE
        mColorLoadingView!!.visibility = VISIBLE
        mLoadErrorLayout!!.visibility = INVISIBLE
    }

    /**
     * 显示默认的加载失败提示
     */
    fun showLoadingError(listener: View.OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        // The delegate path does not touch the button, so it is hidden here; passing -1 as the
        // text id falls back to base_error_and_retry in the three-argument overload.
        mSettingButton!!.visibility = GONE
        showLoadingError(-1, -1, listener)
    }

    fun showLoadingEmptyData(listener: View.OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        showLoadingError(R.string.load_tips_no_data, listener)
    }

    fun showLoadingEmptyData(msg: Int, listener: View.OnClickListener?){
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        showLoadingError(msg, listener)
    }

    /**
     * The button gets its own listener, while the tip text and the whole overlay use
     * emptyViewClickListener, so the two actions stay separate.
     */
    fun showLoadingEmptyDataWithButton(
        content: Int,
        buttonText: Int,
        emptyViewClickListener: View.OnClickListener?,
        btnClickListener: View.OnClickListener?
    ) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = emptyViewClickListener
        mSettingButton!!.visibility = VISIBLE
        mSettingButton!!.setText(buttonText)
        mSettingButton!!.setOnClickListener(btnClickListener)
        showLoadingError(content, emptyViewClickListener)
    }

    /**
     * Sets no state flags and leaves the setting button alone, so callers set those before
     * calling; the second tip line is always hidden.
     */
    fun showLoadingError(text: String?, imgId: Int, listener: View.OnClickListener?){
        visibility = VISIBLE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.text = text
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        setOnClickListener(listener)
    }
    /**
     * Takes a color value, as TextView.setTextColor does, not a color resource id.
     */
    fun setError2TextColor(color: Int){
        mLoadErrorTipsTxv2!!.setTextColor(color)
    }

    /**
     * Clears the flags like the empty-data methods, but leaves the setting button's visibility
     * unchanged.
     */
    fun showLoadingError(strResId: Int, listener: View.OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        showLoadingError(strResId, -1, listener)
    }

    fun showLoadingError(strResId: Int, imgId: Int, listener: View.OnClickListener?) {
        var strResId = strResId
        // Any id that is zero or negative uses the default, for example -1 becomes
        // R.string.base_error_and_retry before the string is resolved from the context.
        if (strResId <= 0) {
            strResId = R.string.base_error_and_retry
        }
        showLoadingError(context.getString(strResId), imgId, listener)
    }

    fun showServerException(listener: View.OnClickListener?) {
        showServerException(R.string.base_error_and_retry, 0, listener)
    }

    /**
     * Performs the same steps as the String overload, but passes the id straight to setText and
     * hides the setting button itself; a non-positive id becomes base_error_and_retry.
     */
    fun showServerException(strResId: Int, imgId: Int, listener: View.OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        visibility = VISIBLE
        var strResId = strResId
        if (strResId <= 0) {
            strResId = R.string.base_error_and_retry
        }
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.setText(strResId)
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        setOnClickListener(listener)
    }

    /**
     * txtId1 goes to setText without the non-positive fallback, so it must be a valid resource id;
     * this overload changes no state flags.
     */
    fun showLoadingError(txtId1: Int, txtId2: Int, imgId: Int, listener: View.OnClickListener?) {
        visibility = VISIBLE
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.setText(txtId1)
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        // A second id of zero or less hides the second line, for example -1 makes it GONE.
        if (txtId2 > 0) {
            mLoadErrorTipsTxv2!!.visibility = VISIBLE
            mLoadErrorTipsTxv2!!.setText(txtId2)
            mLoadErrorTipsTxv2!!.setOnClickListener(listener)
        } else {
            mLoadErrorTipsTxv2!!.visibility = GONE
        }
        setOnClickListener(listener)
    }

    /***
     * 显示本地无网络提示
     * @param listener
     */
    fun showNotNet(listener: View.OnClickListener?) {
        // The delegate shows "click to refresh" on the second line, but it is hidden right after,
        // leaving only the not-network text.
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(R.string.load_tips_not_network, R.string.load_tips_click_to_refresh,  -1, listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        // The button gets a handler that opens the system Settings screen, though it stays hidden
        // here.
        mSettingButton!!.setOnClickListener { v ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * 加载列表网络异常
     * @param listener
     */
    fun showLoadingFragmentNetworkError(listener: View.OnClickListener?) {
        // The tip is chosen from the cached networkInfo. isAir true gives load_tips_network_air;
        // otherwise isAvailable and isPortal both true give load_tips_network_portal; anything
        // else, including a null networkInfo, keeps base_nonet. A null Boolean fails == true and
        // counts as false.
        mIsReceivedError = true
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        mLoadErrorTipsTxv2!!.visibility = GONE
        var tip = R.string.base_nonet
        var buttonTip = mContext!!.resources.getString(R.string.setting_internet)
        if (null != networkInfo) {
            if (networkInfo!!.isAir == true) {
                tip = R.string.load_tips_network_air
            } else if (networkInfo!!.isAvailable == true) {
                if (null != networkInfo && networkInfo!!.isPortal == true) {
                    tip = R.string.load_tips_network_portal
                    buttonTip = mContext!!.resources.getString(R.string.setting_internet)
                }
            }
        }
        // The button text is set before delegating; the four-argument call then hides the button,
        // and the next lines hide it again and wire it to Settings.
        mSettingButton!!.text = buttonTip
        showLoadingError(tip, -1, -1, listener)
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener { v ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /***
     * 显示H5页面无网络提示
     * @param listener
     */
    fun showLoadingH5NetworkError(strResId: Int, listener: View.OnClickListener?) {
        // The tip texts are fixed resources, and the second line and the button are hidden after
        // the delegate shows them.
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(
           R.string.load_tips_network_unconnect,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    /**
     * Shows the same screen as showLoadingH5NetworkError, and also wires the hidden button to the
     * Settings screen.
     */
    fun showH5NetworkError(strResId: Int, listener: View.OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(
            R.string.load_tips_network_unconnect,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener { v ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /***
     * 显示H5页面加载错误
     * @param listener
     */
    fun showLoadingH5UrlError(strResId: Int, listener: View.OnClickListener?) {
        // Marks a received error but clears the no-network flag, so the page failure is recorded
        // as separate from a lost connection.
        mIsReceivedError = true
        mIsNotNetwork = false
        mIsH5 = true
        mListener = listener
        showLoadingError(
           R.string.loading_h5_error, R.string.load_tips_click_to_refresh,-1, listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    /***
     * 加载页面网络错误或者无网络
     * @param listener
     */
    fun showLoadingNetworkError(listener: View.OnClickListener?) {
        // Unlike the H5 variants, the "click to refresh" second line set by the delegate stays
        // visible here.
        mSettingButton!!.visibility = GONE
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(
           R.string.load_tips_network_unconnect,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (null != mNetObserver) {
            // Registration is paired with the unregister in onDetachedFromWindow, so the observer
            // is registered only while the view is in a window.
            NetworkUtils.registerNetworkStatusChangedListener(mNetObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (null != mNetObserver) {
            NetworkUtils.unregisterNetworkStatusChangedListener(mNetObserver)
        }
    }

    companion object {
        const val NETWORK_STATUS_NOT = 65537
        const val NETWORK_STATUS_PORTAL = 65538
        const val NETWORK_STATUS_AIR = 65539
    }
}
