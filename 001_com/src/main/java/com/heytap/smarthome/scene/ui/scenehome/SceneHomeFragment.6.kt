package com.heytap.smarthome.scene.ui.scenehome

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper
import com.heytap.smarthome.scene.jump.SceneJumpUtil
import com.heytap.smarthome.scene.locationScene.model.EventMsg
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeAutoRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeManuRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.statis.StatisTool

class SceneHomeFragment : BaseFragment(), LifecycleOwner {
    private val TAG: String = javaClass.simpleName

    private lateinit var mViewPager: NoScrollViewPager
    private var mTabLayout: NearTabLayout? = null
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? =
        null //当前Adapter对应的
    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null

    private var mLastSceneOrder: ArrayList<SceneDetailBo> = ArrayList()

    private var mLastMode = SceneDetailsViewAdapter.ITEM_MODE_NORMAL

    private var tabExpoTime: Long = 0
    private var navigateExpoTime: Long = 0

    private var mIsNeedRecordScenePageDisplaySt = false //是否需要统计 场景页面打开事件

    private val mToolbarMenuItemListener = Toolbar.OnMenuItemClickListener { item: MenuItem ->
        when (item.itemId) {
            com.heytap.smarthome.scenerouter.R.id.action_hist -> {
                StatisTool.doClick("4005", null)
                StatisticsSceneUtil.recordClickSwitchPage("018")
                AccountManager.getInstance().onLogin { SceneJumpUtil.jumpSceneHistoryActivity(activity) }
            }
            com.heytap.smarthome.scenerouter.R.id.action_add -> {
                StatisticsSceneUtil.recordClickAddSceneRightUp("026", System.currentTimeMillis())
                // 新增场景
                AccountManager.getInstance().onLogin { jumpAddSceneActivity(3) }
            }
            com.heytap.smarthome.scenerouter.R.id.action_done -> {
                onActionDone()
            }
        }
        false
    }

    private fun onActionDone(){
        if (NetworkUtil.checkNetwork(mContext.resources.getString(com.heytap.smarthome.scenerouter.R.string.page_view_no_network))) {
            val isOrderChanged = isSceneOrderChanged
            StatisticsSceneUtil.recordSceneOrderComplete(
                isOrderChanged,
                mSceneHomeCurrentRecyclerView?.sceneDetailsDataList
            )
            if (isOrderChanged) {
                updateScenesOrder()
            } else {
                mSceneHomeCurrentRecyclerView?.updateMode(null)
            }
        } else {
            restoreOrder()
        }
    }

    /**
     * 添加新场景
     */
    private fun jumpAddSceneActivity(source: Int) {
        StatisTool.doClick("2025", null)
        SceneJumpUtil.jumpAddSceneActivity(
            mContext,
            null,
            "0",
            source,
            tabExpoTime,
            navigateExpoTime
        )
    }

    private fun isSceneHomeHandle(): Boolean {
        return mTabLayout?.visibility != View.VISIBLE
    }

    private fun refreshOnWrapperChange(wrapper: DialogContentClockWrapper?) {
        refreshFragment(true)
    }

    private fun recommendUpdateCurrentScene(msg: EventMsg) {
        LogUtil.d(TAG, "handEvent: RECOMMEND_UPDATE_CURRENT_SCENE")
        val sceneBo = msg.data as? SceneDetailBo ?: return
        val totalSize = mSceneHomeViewPagerAdapter?.count ?: return
        for (i in (0 until totalSize)){
            // 刷新场景类型对应页签的列表，并切换到该页签
            if (sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_MANUAL) {
                if (DataConstants.SCENE_CONDITION_TYPE_MANUAL?.toInt() == mSceneHomeViewPagerAdapter?.getWrapperType(i)) {
                    (mSceneHomeViewPagerAdapter?.getItemView(i) as? SceneHomeBaseLinearLayout)?.sceneHomeBaseRecyclerView?.requestSceneAllData(
                        isSilent = false
                    )
                    mViewPager.currentItem = i
                    break
                }
            } else if (sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_AUTO
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_CLOCK
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_DEVICE
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_LOCATION
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_TIMER
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_STATECHANGE) {
                if (DataConstants.SCENE_CONDITION_TYPE_AUTO?.toInt() == mSceneHomeViewPagerAdapter?.getWrapperType(i)) {
                    (mSceneHomeViewPagerAdapter?.getItemView(i) as? SceneHomeBaseLinearLayout)?.sceneHomeBaseRecyclerView?.requestSceneAllData(
                        isSilent = false
                    )
                    mViewPager.currentItem = i
                    break
                }
            }
        }
    }


    private fun clearSceneAdapterAndReload() {
        mSceneHomeCurrentRecyclerView?.mAdapter?.clear()
        mSceneHomeCurrentRecyclerView?.requestSceneAllData(false)
    }

    private val isSortMode: Boolean
        get() = mLastMode == SceneDetailsViewAdapter.ITEM_MODE_SORT

    private val isSceneOrderChanged: Boolean
        get() {
            val newSceneData = mSceneHomeCurrentRecyclerView?.sceneDetailsDataList
            if (null == mLastSceneOrder || mLastSceneOrder.isEmpty() || null == newSceneData || newSceneData.isEmpty()
                || mLastSceneOrder.size != newSceneData.size
            ) {
                return false
            }
            val size = mLastSceneOrder.size
            for (i in 0 until size) {
                if (mLastSceneOrder[i].scene.id != newSceneData[i].scene.id) {
                    return true
                }
            }
            return false
        }

    private fun recordScenePageDisplay() {
        val betweenRound: Int
        when(mViewPager.currentItem){
            0 -> betweenRound = 2
            1 -> betweenRound = 3
            2 -> betweenRound = 4
            else -> betweenRound = 1
        }
        var uninitizlize = 0
        var total = 0
        if (betweenRound == 2 || betweenRound == 3){
            mSceneHomeCurrentRecyclerView?.let {recyclerView ->
                when(recyclerView){
                    is SceneHomeManuRecyclerView -> {
                        uninitizlize = (recyclerView.adapter as SceneDetailsViewAdapter).invalidDeviceSceneTotal
                        total = (recyclerView.adapter as SceneDetailsViewAdapter).availableDeviceSceneTotal
                    }
                    is SceneHomeAutoRecyclerView -> {
                        uninitizlize = (recyclerView.adapter as SceneDetailsViewAdapter).invalidDeviceSceneTotal
                        total = (recyclerView.adapter as SceneDetailsViewAdapter).availableDeviceSceneTotal
                    }
                }
            }
        }
        val adapter = mSceneHomeCurrentRecyclerView?.mAdapter
        if (adapter != null){
            if (mIsNeedRecordScenePageDisplaySt){
                StatisticsSceneUtil.recordScenePageDisplay(false, uninitizlize, total, betweenRound)
                mIsNeedRecordScenePageDisplaySt = false
            }
        }

    }
}
