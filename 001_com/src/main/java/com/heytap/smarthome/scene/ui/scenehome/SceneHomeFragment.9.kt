package com.heytap.smarthome.scene.ui.scenehome

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.nearx.uikit.widget.NearToolTips
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.helper.ConcurrentQueue
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneOrder
import com.heytap.smarthome.network.application.bo.request.scene.SceneOrderChangeRequest
import com.heytap.smarthome.network.application.bo.response.scene.StringResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeRecyclerViewOnScrollListener
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder
import com.heytap.smarthome.util.HttpRequestUtil

class SceneHomeFragment : BaseFragment(), LifecycleOwner {

    private val TAG = "SceneHomeFragment"

    private lateinit var mViewPager: NoScrollViewPager
    private lateinit var mSceneEmptyRecyclerView: NearRecyclerView
    private var mTabLayout: NearTabLayout? = null
    private var mNearToolTips: NearToolTips? = null
    private var mColorAppBarLayout: NearAppBarLayout? = null;
    private var mBottomEditDialogBuilder: BottomEditDialogBuilder? = null
    private var mAutoRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mManuRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? = null
    private var tabExpoTime: Long = 0
    private var mIsNeedRefreshAllRecyclerView = false

    private var mSceneHomeLoadAndEmpty: LoadAndEmptyView? = null
    private val mRenameSceneMap: HashMap<String, String> = HashMap()
    private var mIsNeedRecordScenePageDisplaySt = false

    /**
     * 长按效果的弹窗，重命名
     */
    private fun showRenameDialog(sceneDetailBo: SceneDetailBo) {
        mBottomEditDialogBuilder = BottomEditDialogBuilder(this.mContext).setTitle(
            context?.getString(
                R.string.scene_long_click_rename_scene
            )
        )
            .setAutoDismissDialog(false)
            .setMaxLength(50)
            .isUseErrorView(true)
            .setHint(mContext.resources.getString(R.string.panel_please_input))
            .setInitString(sceneDetailBo.scene.name)
            .setOnPositiveMenuItemClickListenerOS12 { dialog, editText ->
                val editString = editText!!.text.toString()
                val checktips = StringUtil.checkStrPara(mContext, editString)
                if (!TextUtils.isEmpty(checktips)) {
                    true
                } else {
                    mRenameSceneMap[sceneDetailBo.scene.id] = sceneDetailBo.scene.name
                    val scene = sceneDetailBo.scene

                    var tempScene = SceneDetailBo()
                    var tempSceneBo = SceneBo()
                    tempSceneBo.actionTime = scene.actionTime
                    tempSceneBo.createTime = scene.createTime
                    tempSceneBo.displayOrder = scene.displayOrder
                    tempSceneBo.homeId = scene.homeId
                    tempSceneBo.id = scene.id
                    tempSceneBo.name = scene.name
                    tempSceneBo.ssoid = scene.ssoid
                    tempSceneBo.status = scene.status
                    tempSceneBo.subType = scene.subType
                    tempSceneBo.type = scene.type
                    tempSceneBo.updateTime = scene.updateTime
                    tempSceneBo.setIsOwner(scene.isOwner)

                    tempScene.scene = tempSceneBo
                    tempScene.sceneActions = sceneDetailBo.sceneActions
                    tempScene.sceneConditions = sceneDetailBo.sceneConditions
                    tempScene.loacalOderIndex = sceneDetailBo.loacalOderIndex
                    tempScene.setIsHomeMaster(sceneDetailBo.isHomeMaster)

                    tempScene.scene.name = editText.text.toString()
                    renameScene(tempScene)
                    true
                }
            }
            .setOnNegativeMenuItemClickListenerOS12 { dialog, editText ->
                dialog.dismiss()
                false
            }
        mBottomEditDialogBuilder?.show()
    }

    private fun onLongClickMenuItemSelected(sceneDetailBo: SceneDetailBo, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == 0) {
            showRenameDialog(sceneDetailBo)
        } else if (which == 1) {
            StatisticsSceneUtil.recordClick("013")
            mSceneHomeCurrentRecyclerView?.updateMode(SceneDetailsViewAdapter.ITEM_MODE_SORT)
        } else if (which == 2) {
            // 显示删除提示
            showDeleteConfirmDialog(sceneDetailBo)
        }
    }

    /**
     * 长按菜单，取消点击
     */
    private fun onLongClickMenuCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showSceneContent() {
        LogUtil.d(TAG, "showSceneContent")
        mViewPager.visibility = View.VISIBLE
        updateAutoAndManuScrollListenerY()
        mSceneEmptyRecyclerView.visibility = View.GONE
        mSceneHomeLoadAndEmpty?.visibility = View.GONE
        showSceneTab()
    }

    /**
     * 显示场景首页没有场景
     */
    private fun showSceneHomeEmpty() {
        LogUtil.d(TAG, "showSceneHomeEmpty")
        hideSceneTab()

        mViewPager.visibility = View.GONE
        mSceneEmptyRecyclerView.visibility = View.VISIBLE
        mSceneHomeLoadAndEmpty?.visibility = View.GONE
        mIsNeedRefreshAllRecyclerView = true
        // 添加场景
        requestRecommendData(true)

        if (mIsNeedRecordScenePageDisplaySt) {
            if (mSceneHomeCurrentRecyclerView?.mAdapter != null) {
                StatisticsSceneUtil.recordScenePageDisplay(false, 0, 0, 1)
            }
            mIsNeedRecordScenePageDisplaySt = false
        }
    }

    /**
     * 显示场景首页正在加载
     */
    private fun showSceneHomeLoading() {
        LogUtil.d(TAG, "showSceneHomeLoading")
        mSceneHomeLoadAndEmpty?.let {
            it.visibility = View.VISIBLE
            it.showLoading()
        }
        mSceneEmptyRecyclerView.visibility = View.GONE
        mViewPager.visibility = View.GONE
        hideSceneTab()
    }

    /**
     * 显示场景tab
     */
    private fun showSceneTab() {
        LogUtil.d(TAG, "showSceneTab")
        mTabLayout?.visibility = View.VISIBLE
        mViewPager.setNoScroll(false)
        // 更新tabExpoTime
        tabExpoTime = System.currentTimeMillis()
        //tab展示后弹气泡
        requestRecommendData(false, true)
        handleDisplayDiverLine()
    }

    private fun showToolTips(show: Boolean) {
        if (show && PrefUtil.getShowSceneTabToolTips(mContext) == 0
            && AppUtil.getAppVersionCode(mContext) < 20500
        ) {
            mNearToolTips?.let {
                if (it.visibility == View.VISIBLE) {
                    it.setContent(
                        AppUtil.getAppContext().getString(R.string.learn_more_recommendation_scenarios)
                    )
                    it.setDismissOnTouchOutside(false)
                    if (isHidden) {
                        it.dismiss()
                    } else {
                        it.showWithDirection(mTabLayout?.getTabAt(2)?.view, 128)

                    }
                }
            }
        } else {
            // 不展示气泡
            mNearToolTips?.dismiss()

        }
    }

    // 更新可滚动内容区域Y轴
    private fun updateAutoAndManuScrollListenerY() {
        mViewPager.postDelayed({
            mAutoRecyclerviewScrollListener?.updateDividerChildY(mContext, mColorAppBarLayout!!.measuredHeight)
            mManuRecyclerviewScrollListener?.updateDividerChildY(mContext, mColorAppBarLayout!!.measuredHeight)

        }, 1)

    }

    private var mUpdateSceneOrderQueuePresenter: SelfDeleteConcurrentQueuePresenter<Any> =
        object : SelfDeleteConcurrentQueuePresenter<Any>(ConcurrentQueue.QueueType.TRAVERSE_TYPE) {}

    private var mUpdateScenesOrderPresenter: RequestHttpSingleInterface? = null
    private fun updateScenesOrder() {
        if (mUpdateScenesOrderPresenter == null) {
            mUpdateScenesOrderPresenter =
                com.heytap.smarthome.network.application.RequestHttpRx(
                    this
                )
        }
        val sceneOrderChangeRequest = SceneOrderChangeRequest()
        val scenceOrders = ArrayList<SceneOrder>()
        var index = 0
        mSceneHomeCurrentRecyclerView?.sceneDetailsDataList?.iterator()?.forEach { scene ->
            val order = SceneOrder()
            order.displayOrder = index
            order.sceneId = scene.scene.id
            index++
            scenceOrders.add(order)
        }
        sceneOrderChangeRequest.sceneOrders = scenceOrders
        sceneOrderChangeRequest.homeId = PrefUtil.getHomeCurrentId()
        val sceneOrderChangeDataView = object : OnRequestResultMainDefaultCallback<StringResponse?>() {
            override fun onMainError(exception: FailedException) {
                if (exception.code == 3158) {
                    AccountManager.getInstance().reLogin(
                        ReLoginCallback()
                    )
                } else {
                    ToastUtil.getInstance().showToast(
                        HttpRequestUtil.getToastErrorFromResponseCode(exception.code, exception.message, null)
                    )
                }
                restoreOrder()
            }

            override fun onMainData(data: StringResponse?) {
                LogUtil.d(TAG, "mUpdateScenesOrderDataView,renderView,data=$data")
                if (data != null && data.code == 0) {
                    // 排序成功退出排序模式
                    mSceneHomeCurrentRecyclerView?.updateMode(null)
                } else {
                    ToastUtil.getInstance().showToast(R.string.upgrade_network_error)
                    restoreOrder()
                }
            }
        }
        mUpdateSceneOrderQueuePresenter.addItem(sceneOrderChangeDataView)
        mUpdateScenesOrderPresenter?.requestData(
            UrlToNetBeanHelper.Scene.postNetBeanSceneChangeOrders(sceneOrderChangeRequest),
            sceneOrderChangeDataView
        )
    }

    /**
     * 更新tablayout的点击事件
     */
    private fun updateTablayoutClickListener() {
        mTabLayout?.let {
            for (tabPos in 0..it.tabCount) {
                it.getTabAt(tabPos)?.view?.setOnNoDoubleClickListener {
                    StatisticsSceneUtil.recordAddSceneTabChange(System.currentTimeMillis(), tabPos + 1)
                }
            }
        }
    }

}
