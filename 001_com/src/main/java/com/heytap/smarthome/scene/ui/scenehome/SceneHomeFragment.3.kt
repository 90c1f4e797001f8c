package com.heytap.smarthome.scene.ui.scenehome

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.BaseAccountListener
import com.heytap.smarthome.opensdk.account.IAccountListener
import com.heytap.smarthome.scene.OnSceneHomeRemovedListener
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.presenters.UpdateScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.bo.SceneHomeViewPagerDataWrapper
import com.heytap.smarthome.scene.ui.scenehome.bo.UpdateScenesDetailsWrapper
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeRecyclerViewOnScrollListener
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 模块：情景页
 */
class SceneHomeFragment : BaseFragment(), LifecycleOwner {
    private lateinit var pagerDataWrapperList: ArrayList<SceneHomeViewPagerDataWrapper>
    private lateinit var mViewPager: NoScrollViewPager
    private var mDividerLine: View? = null
    private val TAG: String = "SceneHomeFragment"

    private lateinit var sceneHomeViewPagerDataWrapper: SceneHomeViewPagerDataWrapper
    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? = null
    private var mManuRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mAutoRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null

    private var mSceneHomeLoadAndEmpty: LoadAndEmptyView? = null

    private var mTabLayout: NearTabLayout? = null

    private var FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT = 0
    private val FRAGMENT_NO_DATA_MAP_VALUE_DATA = 0
    private val FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING = 0
    private val FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING = 0
    private val FRAGMENT_VIEW_PAGER_NO_POSITION = 0
    private val FRAGMENT_VIEW_PAGER_EMPTY_POSITION = 0

    private val mShowNoDataRecyclerViewHashMap =
        HashMap<SceneHomeBaseRecyclerView, Int>()

    private var mIsNeedRefreshAllRecyclerView = false
    private var mRecommendSceneRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private lateinit var mDeleteSceneDetailsDataView: BaseLoadDataView<SceneDetailBoResponse>
    private var mAccountListener: IAccountListener? = null

    private var mOnSceneHomeRemovedListener: OnSceneHomeRemovedListener? = null

    private var mEmptyRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    //key:mSceneId
    private val mUpdateScenesDetailsPresenterMap =
        HashMap<String, UpdateScenesDetailsWrapper>()
    /**
     * 删除场景
     */
    private fun deleteScene(sceneDetailBo: SceneDetailBo) {
        val sceneRequest = SceneRequest()
        val sceneBo: SceneBo = sceneDetailBo.scene
        sceneBo.status = DataConstants.SCENE_STATUS_DELETE
        sceneRequest.sceneBo = sceneBo
        sceneRequest.sceneConditionBos = sceneDetailBo.sceneConditions
        sceneRequest.sceneActionBos = sceneDetailBo.sceneActions
        sceneRequest.sceneIsChanged = true
        val sceneId = sceneBo.id
        val presenterWrapper = mUpdateScenesDetailsPresenterMap[sceneId]
        var presenter = presenterWrapper?.presenter
        if (presenter == null) {
            presenter = UpdateScenesDetailsPresenter(this)
            val updateWrapper = UpdateScenesDetailsWrapper(presenter, mSceneHomeCurrentRecyclerView)
            mUpdateScenesDetailsPresenterMap[sceneId] = updateWrapper
        }
        presenter?.init(mDeleteSceneDetailsDataView, sceneId, null)
        presenter?.requestData(sceneRequest)
    }
    //判断viewpager是否应该显示加载数据
    private fun checkShowSceneContent(): Boolean {
        val hasDataPosition: Int = getViewPagerHasDataPosition()
        LogUtil.d(TAG, "checkShowSceneContent hasDataPosition:$hasDataPosition")
        if (hasDataPosition >= 0 && hasDataPosition < mSceneHomeViewPagerAdapter!!.count) {
            if (mSceneHomeLoadAndEmpty?.visibility == View.VISIBLE) {
                mSceneHomeCurrentRecyclerView =
                    (mSceneHomeViewPagerAdapter?.getItemView(hasDataPosition) as? SceneHomeBaseLinearLayout)
                        ?.sceneHomeBaseRecyclerView
                mViewPager.currentItem = hasDataPosition
                LogUtil.d(TAG,
                    "checkShowSceneContent mViewPager?.currentItem = $hasDataPosition")
            }

            showSceneContent()
            return true
        }
        return false
    }

    private fun handleDisplayDiverLine() {
        mDividerLine!!.visibility = View.GONE
        //按顺序手动场景、自动场景、推荐场景
        if (mTabLayout != null && mTabLayout?.visibility == View.VISIBLE) {
            val currentItem = mViewPager.currentItem
            when (currentItem) {
                0 -> {
                    val itemCount = mSceneHomeCurrentRecyclerView?.adapter?.itemCount!!
                    if (itemCount > 1) {
                        mDividerLine!!.visibility = View.VISIBLE
                        mManuRecyclerviewScrollListener!!.notifyScrolledChange()
                    }
                }
                1 -> {
                    val itemCount = mSceneHomeCurrentRecyclerView?.adapter?.itemCount!!
                    if (itemCount > 1) {
                        mDividerLine!!.visibility = View.VISIBLE
                        mAutoRecyclerviewScrollListener!!.notifyScrolledChange()
                    }
                }
                2 -> {
                    mDividerLine!!.visibility = View.VISIBLE
                    mRecommendSceneRecyclerviewScrollListener!!.notifyScrolledChange()
                }
            }
        } else {
            mDividerLine!!.visibility = View.VISIBLE
            mEmptyRecyclerviewScrollListener!!.notifyScrolledChange()
        }
    }

    private fun getViewPagerHasDataPosition(): Int {
        var hasDataPosition = FRAGMENT_VIEW_PAGER_EMPTY_POSITION

        val adapterCount = mSceneHomeViewPagerAdapter!!.count
        for (position in 0 until adapterCount) {
            val itemView = mSceneHomeViewPagerAdapter?.getItemView(position)
            (itemView as? SceneHomeBaseLinearLayout)?.run {
                val flag = mShowNoDataRecyclerViewHashMap[sceneHomeBaseRecyclerView]
                if (flag == FRAGMENT_NO_DATA_MAP_VALUE_DATA) {
                    if (mSceneHomeCurrentRecyclerView == sceneHomeBaseRecyclerView
                        || hasDataPosition < 0
                    ) {
                        hasDataPosition = position
                    }
                } else if (flag == FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT
                    || flag == FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING
                    ||
                    flag == FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING
                ) {
                    hasDataPosition = FRAGMENT_VIEW_PAGER_NO_POSITION
                    return hasDataPosition
                }
            }
        }
        return hasDataPosition
    }

    private fun handleHomeErrorCode(code: Int?): Boolean {
        LogUtil.d(TAG, "handleHomeErrorCode code:$code")
        when (code) {
            999801 -> {
                mOnSceneHomeRemovedListener?.onHomeRemoved()
                PrefUtil.setHomeCurrentId(mContext, null)
                return true
            }
            9998, 9997 -> {
                ToastUtil.getInstance().showToast(
                    com.heytap.smarthome.scenerouter.R.string.home_operation_object_missing
                )
                return true
            }
            3158 -> {
                AccountManager.getInstance()
                    .reLogin(object : BaseAccountListener() {})
                return true
            }
            3100 -> {
                showSceneHomeEmpty()
                return true
            }
            else -> return false
        }
    }

    private fun hideRecommendSceneTabView() {
        if (pagerDataWrapperList.contains(sceneHomeViewPagerDataWrapper)) {
            pagerDataWrapperList.remove(sceneHomeViewPagerDataWrapper)
            mSceneHomeViewPagerAdapter?.setData(pagerDataWrapperList)
            mViewPager.currentItem = 0
        }
    }

    private fun hideSceneTab() {
        LogUtil.d(TAG, "hideSceneTab")
        mTabLayout?.visibility = View.GONE
        mViewPager.setNoScroll(true)
        updateAutoAndManuScrollListenerY()
    }

    private fun initLoginListener() {
        mAccountListener = object : BaseAccountListener() {
            override fun onLogout() {
                val adapterCount = mSceneHomeViewPagerAdapter!!.count
                for (position in 0 until adapterCount) {
                    (mSceneHomeViewPagerAdapter?.getItemView(
                        position) as? SceneHomeBaseLinearLayout)?.run {
                        val sceneHomeBaseRecyclerView = this.sceneHomeBaseRecyclerView
                        sceneHomeBaseRecyclerView?.clearData()
                    }
                    (mSceneHomeViewPagerAdapter?.getItemView(
                        position) as? SceneHomeBaseLinearLayout)?.run {
                        val sceneHomeBaseRecyclerView = this.sceneHomeBaseRecyclerView
                        sceneHomeBaseRecyclerView?.clearCache()
                    }
                }
                mIsNeedRefreshAllRecyclerView = true
                PrefUtil.setHomeCurrentId(mContext, "")
            }

        }
        AccountManager.getInstance().registerLoginListener(mAccountListener)
        EventBus.getDefault().register(this)
    }

    private fun showSceneContent() {
        if (mSceneHomeLoadAndEmpty?.visibility == View.VISIBLE) {
            mSceneHomeLoadAndEmpty?.toMain()
            updateAddSceneVisibility()
        }

    }

    private fun showSceneHomeEmpty() {
        if (mSceneHomeLoadAndEmpty?.visibility == View.VISIBLE
            && mSceneHomeLoadAndEmpty?.isEmpty() == true) {
            return
        }
        mSceneHomeLoadAndEmpty?.toEmpty()
        updateAddSceneVisibility()
    }

    /**
     * 更新自动和手动场景列表滑动监听中可滑动值
     */
    private fun updateAutoAndManuScrollListenerY() {
        mManuRecyclerviewScrollListener?.updateViewHeight()
        mAutoRecyclerviewScrollListener?.updateViewHeight()
        mRecommendSceneRecyclerviewScrollListener?.updateViewHeight()
        mEmptyRecyclerviewScrollListener?.updateViewHeight()
    }
}
