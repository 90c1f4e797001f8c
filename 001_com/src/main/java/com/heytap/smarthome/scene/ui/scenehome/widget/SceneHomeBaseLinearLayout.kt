/*
 * Hosts a scene list and a load/empty/error page in one vertical layout, and switches which of the
 * two is visible. The status page is added at construction. The list is attached later, once,
 * through setSceneHomeBaseRecyclerView, which also gives the list a callback. The list reports its
 * load results through that callback. Each display state sets one child to VISIBLE and the other
 * to GONE, so the two full-size children never share the space.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.base.LoadDataView
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.scenerouter.R

/**
 * 包含加载/空页面与场景列表的容器布局
 */
class SceneHomeBaseLinearLayout:LinearLayout {

    private val TAG = "SceneHomeBaseLinearLayout"

    /**
     * Stays null until setSceneHomeBaseRecyclerView attaches a list. Every access is null-safe, so
     * showLoading can run before any list exists.
     */
    private var mSceneHomeBaseRecyclerView:SceneHomeBaseRecyclerView? = null
    private var mLoadAndEmptyView:LoadAndEmptyView? = null

    constructor(context:Context): super(context) { initLayout(context) }

    constructor(context:Context,attrs:AttributeSet): super(context, attrs) {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        orientation = VERTICAL
        val layoutParams = ViewPager.LayoutParams()
        setLayoutParams(layoutParams)
        mLoadAndEmptyView = LoadAndEmptyView(context).apply {
            setPadding(context.resources.getDimensionPixelSize(R.dimen.M10),0,context.resources.getDimensionPixelSize(R.dimen.M10),0)
        }
        // Both children fill the parent, and the status page comes first in the vertical order.
        // The visibility switches below keep them from stacking.
        addView(mLoadAndEmptyView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
    }

    val sceneHomeBaseRecyclerView: SceneHomeBaseRecyclerView?
        get() = mSceneHomeBaseRecyclerView

    /**
     * Only the first call attaches a list. Later calls are ignored, even with a different
     * instance, so the list is added and wired at most once.
     */
    fun setSceneHomeBaseRecyclerView(recyclerview:SceneHomeBaseRecyclerView){
        if(mSceneHomeBaseRecyclerView==null){
            mSceneHomeBaseRecyclerView = recyclerview
            addView(recyclerview,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
            // This callback is the only place where the list's load results change visibility. It
            // reads both fields when each method runs, not when the callback is created.
            mSceneHomeBaseRecyclerView?.setLoadAndEmptyCallback(object :LoadDataView<Any>{
                override fun renderView(data: Any?) {
                    LogUtil.d(TAG,"renderView data:$data")
                    // Data has arrived, so the status page is hidden and the list is shown.
                    mLoadAndEmptyView?.visibility = View.GONE
                    mSceneHomeBaseRecyclerView?.visibility = VISIBLE
                }

                override fun showError(message: String?, hasCache: Boolean) {
                    LogUtil.d(TAG,"showError message:$message  hasCache:$hasCache")
                    mLoadAndEmptyView?.visibility = View.VISIBLE
                    mSceneHomeBaseRecyclerView?.visibility = GONE
                    mLoadAndEmptyView?.showError(message)
                }

                override fun showNoData(data: Any?) {
                    LogUtil.d(TAG,"showNoData data:$data")
                    mLoadAndEmptyView?.visibility = View.VISIBLE
                    mSceneHomeBaseRecyclerView?.visibility = GONE
                    // The no-data page shows the home_scene_none text, and the list stays hidden.
                    mLoadAndEmptyView?.showNodataPage(resources
                        .getString(R.string.home_scene_none),
                        6)
                }

                override fun showRetry(code: Int?, hasCache: Boolean) {
                    LogUtil.d(TAG,"showRetry code:$code")
                    mLoadAndEmptyView?.visibility = View.VISIBLE
                    mSceneHomeBaseRecyclerView?.visibility = GONE
                    mLoadAndEmptyView?.showRetry(code)
                }

                override fun showLoading() {
                    LogUtil.d(TAG,"showLoading")
                    mLoadAndEmptyView?.showLoading()
                    mLoadAndEmptyView?.visibility = View.VISIBLE
                    mSceneHomeBaseRecyclerView?.visibility = GONE
                }

                // Visibility is left unchanged here. A later renderView, showNoData, showError or
                // showRetry call decides what is shown.
                override fun hideLoading() {
                    LogUtil.d(TAG,"hideLoading")
                }

                override fun showError(message: String?) {
                    LogUtil.d(TAG,"showError message:$message")
                    mLoadAndEmptyView?.visibility = View.VISIBLE
                    mSceneHomeBaseRecyclerView?.visibility = GONE
                    mLoadAndEmptyView?.showError(message)
                }

                override fun showRetry(code: Int?) {
                    LogUtil.d(TAG,"showRetry code:$code")
                    mLoadAndEmptyView?.visibility = View.VISIBLE
                    mSceneHomeBaseRecyclerView?.visibility = GONE
                    mLoadAndEmptyView?.showRetry(code)
                }

                // Forwards the listener to the status page, so that page's retry action calls back
                // to whoever registered it.
                override fun setReQueryDataListener(listener: LoadAndEmptyView.ReQueryDataListener?) {
                    LogUtil.d(TAG,"setReQueryDataListener listener:$listener")
                    mLoadAndEmptyView?.setReQueryDataListener(listener)
                }

                override fun getContext(): Context? {
                    LogUtil.d(TAG,"getContext")
                    return null
                }
            })
        }
    }

    /**
     * Lets the owner show the loading page directly, for example before any list is attached. It
     * takes the same steps as the callback's showLoading.
     */
    fun showLoading(){
        LogUtil.d(TAG,"showLoading from out")
        mLoadAndEmptyView?.showLoading()
        mLoadAndEmptyView?.visibility = View.VISIBLE
        mSceneHomeBaseRecyclerView?.visibility = GONE
    }
}
