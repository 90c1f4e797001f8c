package com.heytap.smarthome.scene.ui.scenehome

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.push.UpsPushUtil
import com.heytap.smarthome.scene.presenters.UpdateScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.bo.UpdateScenesDetailsWrapper
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.ui.widget.CustomBannerDialog
import java.util.HashMap

class SceneHomeFragment : BaseFragment(), LifecycleOwner {

    private var mCustomBannerDialog: CustomBannerDialog? = null
    private var mHomeGroupPresenter: RequestHttpSingleInterface? = null
    private var mRefreshHomeIdMainCallback: OnRequestResultMainDefaultCallback<HomeSimpleResponse>? = null
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? = null
    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null
    private val TAG: String = "SceneHomeFragment"

    // One update presenter per scene id
    private val mUpdateScenesDetailsPresenterMap: HashMap<String, UpdateScenesDetailsWrapper> = HashMap()
    private var mIsNeedRefreshAllRecyclerView: Boolean = false
    private lateinit var mRenameSceneDetailsDataView: BaseLoadDataView<SceneDetailBoResponse>

    override fun onPause() {
        if (mCustomBannerDialog != null) {
            mCustomBannerDialog!!.dismissDialog()
        }
        super.onPause()

        if (mSceneHomeCurrentRecyclerView != null) {
            mSceneHomeCurrentRecyclerView!!.saveCacheData()
        }
    }

    fun tabStatus2Empty() {
        showSceneHomeEmpty()
    }

    fun tabStatus2Idle() {
        hideSceneHomeEmpty()
    }

    fun updateAllTabViewPageData(isForceRefresh: Boolean) {
        LogUtil.e(TAG, "updateAllTabViewPageData")
        mIsNeedRefreshAllRecyclerView = true
        refreshFragment(isForceRefresh)
    }

    fun onPageSelected(position: Int) {
        if (mSceneHomeViewPagerAdapter != null) {
            val view: View? = mSceneHomeViewPagerAdapter!!.getItemView(position)
            if (view != null && view is SceneHomeBaseLinearLayout) {
                mSceneHomeCurrentRecyclerView = view.sceneHomeBaseRecyclerView
                if (mFloatingClickListener != null) {
                    mSceneHomeCurrentRecyclerView!!.setOnFloatingImageClickListener(mFloatingClickListener)
                }
                mSceneHomeCurrentRecyclerView!!.showModeLoading()
                mSceneHomeCurrentRecyclerView!!.requestSceneAllData()
            }
        }
    }

    private fun showSceneHomeLoading() {
    }

    private fun hideSceneHomeLoading() {
    }

    private fun showSceneHomeEmpty() {
        hideSceneHomeLoading()
    }

    private fun hideSceneHomeEmpty() {
    }

    /**
     * 刷新页面数据
     *
     * @param isForceRefresh 是否强制刷新
     */
    private fun refreshFragment(isForceRefresh: Boolean) {
        if (mIsNeedRefreshAllRecyclerView) {
            mIsNeedRefreshAllRecyclerView = false
            requestAllSceneTab()
        } else if (isForceRefresh) {
            if (mSceneHomeCurrentRecyclerView != null) {
                mSceneHomeCurrentRecyclerView!!.requestSceneAllData(false)
            }
        }
        if (mCustomBannerDialog != null) {
            mCustomBannerDialog!!.showDialog()
        }
        if (mSceneHomeCurrentRecyclerView != null) {
            mSceneHomeCurrentRecyclerView!!.updateMode(null)
        }
        val clzName: String = if (activity != null) {
            activity!!.javaClass.name
        } else {
            "MainActivity"
        }
        UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getActivityFragmentClickAction(clzName, "SceneFragmentTabData"))
    }

    /**
     * 获取当前家庭首页ID
     */
    private fun refreshHomeCurrentId() {
        if (mHomeGroupPresenter == null) {
            mHomeGroupPresenter = RequestHttpRx(this)
        }
        mRefreshHomeIdMainCallback = object : OnRequestResultMainDefaultCallback<HomeSimpleResponse>() {
            override fun onMainError(httpException: FailedException) {
                LogUtil.d(TAG, "renderView: refreshHomeCurrentId")
                showSceneHomeEmpty()
            }

            override fun onMainData(t: HomeSimpleResponse?) {
                if (t != null && t.homeList != null && t.homeList!!.size > 0) {
                    val homeCurrentId = PrefUtil.getHomeCurrentId()
                    val bChange: Boolean = t.homeList.any { it.homeId == homeCurrentId }
                    if (!bChange) {
                        PrefUtil.setHomeCurrentId(mContext, t.homeList[0].homeId)
                        PrefUtil.setLastHomeName(mContext, t.homeList[0].homeName)
                        PrefUtil.setIsCurrentHomeOwner(t.homeList[0].isOwner)
                        PrefUtil.setHomeOwnerSsoid(mContext, t.homeList[0].ownerSsoid)
                    }
                }
                val adapterCount = mSceneHomeViewPagerAdapter!!.count
                for (i in 0 until adapterCount) {
                    if (mSceneHomeViewPagerAdapter != null) {
                        val view: View? = mSceneHomeViewPagerAdapter!!.getItemView(i)
                        if (view != null) {
                            val sceneHomeBaseRecyclerView = if (view is SceneHomeBaseLinearLayout) {
                                view.sceneHomeBaseRecyclerView
                            } else {
                                null
                            }
                            sceneHomeBaseRecyclerView?.requestSceneAllData()
                        }
                    }
                }
            }
        }
        if (mHomeGroupPresenter != null) {
            mHomeGroupPresenter!!.requestData(UrlToNetBeanHelper.Group.getNetBeanHomeList(false), mRefreshHomeIdMainCallback!!)
        }
    }

    /**
     * 修改场景名称
     */
    private fun renameScene(sceneDetailBo: SceneDetailBo) {
        val sceneRequest = SceneRequest()
        val sceneBo = sceneDetailBo.scene
        sceneRequest.sceneBo = sceneBo
        sceneRequest.sceneConditionBos = sceneDetailBo.sceneConditions
        sceneRequest.sceneActionBos = sceneDetailBo.sceneActions
        sceneRequest.sceneIsChanged = true
        val sceneId = sceneBo!!.id
        val updateScenesDetailsWrapper = mUpdateScenesDetailsPresenterMap[sceneId]
        var updateScenesDetailsPresenter = updateScenesDetailsWrapper?.presenter
        //presenter保存在Map中，保证每一个场景有独立的更新通道
        if (updateScenesDetailsPresenter == null) {
            LogUtil.d(TAG, "renameScene updateScenesDetailsPresenter == null")
            updateScenesDetailsPresenter = UpdateScenesDetailsPresenter(this)
            mUpdateScenesDetailsPresenterMap[sceneId] = UpdateScenesDetailsWrapper(updateScenesDetailsPresenter, mSceneHomeCurrentRecyclerView)
        }
        updateScenesDetailsPresenter!!.init(mRenameSceneDetailsDataView, sceneId, null)
        updateScenesDetailsPresenter.requestData(sceneRequest)
    }

    private fun requestAllSceneTab() {
        showSceneHomeLoading()
        if (StringUtil.isNullOrEmpty(PrefUtil.getHomeCurrentId())) {
            refreshHomeCurrentId()
        } else {
            val adapterCount = mSceneHomeViewPagerAdapter!!.count
            for (i in 0 until adapterCount) {
                if (mSceneHomeViewPagerAdapter != null) {
                    val view: View? = mSceneHomeViewPagerAdapter!!.getItemView(i)
                    if (view != null) {
                        val sceneHomeBaseRecyclerView = if (view is SceneHomeBaseLinearLayout) {
                            view.sceneHomeBaseRecyclerView
                        } else {
                            null
                        }
                        sceneHomeBaseRecyclerView?.requestSceneAllData()
                    }
                }
            }
        }
    }

}
