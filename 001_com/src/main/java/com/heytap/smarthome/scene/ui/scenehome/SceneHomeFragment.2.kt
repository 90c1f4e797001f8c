package com.heytap.smarthome.scene.ui.scenehome

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.ui.scenehome.bo.UpdateScenesDetailsWrapper
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneHomeRecyclerViewCallback
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder
import com.heytap.smarthome.util.HttpRequestUtil

import java.util.HashMap
import java.util.HashSet

class SceneHomeFragment : BaseFragment(), LifecycleOwner {

    private val TAG = "SceneHomeFragment"

    private var mBottomEditDialogBuilder: BottomEditDialogBuilder? = null
    private var mIsHide = false
    private var mSceneHomeLoadAndEmpty: LoadAndEmptyView? = null
    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null
    private lateinit var mViewPager: NoScrollViewPager

    private val MAX_SCENE_EMPTY_CARD_SPAN_SUM: Int = 12
    private val MAX_SCENE_EMPTY_CARD_SPAN_SMALL: Int = 12
    private val MAX_SCENE_EMPTY_CARD_SPAN_NORMAL: Int = 6
    private val MAX_SCENE_EMPTY_CARD_SPAN_BIG: Int = 4
    private val MAX_SCENE_EMPTY_CARD_SPAN_MULTI: Int = 3

    // State of each recycler view as kept in mShowNoDataRecyclerViewHashMap
    private var FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT: Int = 0
    private val FRAGMENT_NO_DATA_MAP_VALUE_DATA: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (1);
    private val FRAGMENT_NO_DATA_MAP_VALUE_NO_DATA: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (2);
    private val FRAGMENT_NO_DATA_MAP_VALUE_ERROR: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (3);
    private val FRAGMENT_NO_DATA_MAP_VALUE_RETRY: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (4);
    private val FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (5);
    private val FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (6);

    private val FRAGMENT_VIEW_PAGER_NO_POSITION: Int = -100;
    private val FRAGMENT_VIEW_PAGER_EMPTY_POSITION: Int = -101;

    private val mShowNoDataRecyclerViewHashMap: HashMap<SceneHomeBaseRecyclerView, Int> =
        java.util.HashMap()

    private val mUpdateScenesDetailsPresenterMap =
        java.util.HashMap<String, UpdateScenesDetailsWrapper>()
    private val mRenameSceneMap = java.util.HashMap<String, String>()

    private var mLastSceneOrder: java.util.ArrayList<SceneDetailBo> = java.util.ArrayList()
    private var mIsNeedRefreshAllRecyclerView: Boolean = true
    private var mIsAutoScrollDataTab: Boolean = true
    private var mLastMode: Int = SceneDetailsViewAdapter.ITEM_MODE_SORT
    private var mUpdateSceneOrderQueuePresenter = SelfDeleteConcurrentQueuePresenter<Any>()

    private var mSceneRecommendListScene = true
    private var mSingleSceneRecommendListScene = true

    private val mSceneHomeRecyclerViewCallback = object : SceneHomeRecyclerViewCallback {
        override fun hideLoading(recyclerView: SceneHomeBaseRecyclerView): Boolean {
            mShowNoDataRecyclerViewHashMap.put(
                recyclerView,
                FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING
            )
            return false
        }

        override fun onClickCard(
            sceneDetailBo: SceneDetailBo,
            querySet: HashSet<String>,
            channel: Int
        ) {
            if (isSortMode()) {
                return
            }
            StatisticsSceneUtil.recordClickSwitchPage("015")

            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance()
                    .showToast(mContext.getString(com.heytap.smarthome.scenerouter.R.string.page_view_no_network));
                return
            }

            val intent = Intent(context, AddSceneActivity::class.java)
            intent.putExtra("data_scene_details", sceneDetailBo)
            intent.putExtra("channel", channel)
            intent.putExtra("data_scene_devices_query", querySet)
            intent.putExtra("enterType", "0")

            mContext.startActivity(intent)
        }

        override fun onModeChange(mode: Int) {
            LogUtil.d(TAG, "onModeChange mode:$mode")
            updateToolbar(mode)
            if (mode != SceneDetailsViewAdapter.ITEM_MODE_SORT) {
                var showNoData = false
                for (i in 0 until mSceneHomeViewPagerAdapter!!.count) {
                    val itemView = mSceneHomeViewPagerAdapter?.getItemView(i)
                    if (itemView is SceneHomeBaseLinearLayout) {
                        var old = mShowNoDataRecyclerViewHashMap.get(
                            itemView.getSceneHomeBaseRecyclerView()
                        )

                        if (old != null && old == FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT) {
                            showNoData = true
                            break
                        }
                    }
                }
                if (!showNoData && mViewPager.visibility == View.VISIBLE) {
                    showSceneTab()
                }
            } else {
                hideSceneTab()
            }
        }

        override fun onRequestSceneAllData(recyclerView: SceneHomeBaseRecyclerView) {
            LogUtil.d(TAG, "onRequestSceneAllData recyclerView:$recyclerView")
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT)
        }

        override fun setReQueryDataListener(listener: LoadAndEmptyView.ReQueryDataListener?): Boolean {
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                mSceneHomeLoadAndEmpty?.setReQueryDataListener(listener)
            }
            return isSceneHomeHandle
        }

        override fun showData(recyclerView: SceneHomeBaseRecyclerView) {
            LogUtil.d(TAG, "showData recyclerView:" + recyclerView)
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_DATA)
            if (isSceneHomeHandle()) {
                checkShowSceneContent()
            } else {
                requestRecommendData(false)
                if (!mIsHide) {
                    recordScenePageDisplay()
                    mIsHide = true
                }
            }

        }

        override fun showError(recyclerView: SceneHomeBaseRecyclerView, message: String?): Boolean {
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_ERROR)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    mSceneHomeLoadAndEmpty?.showError((message))
                    mIsNeedRefreshAllRecyclerView = true
                }
            }
            return isSceneHomeHandle
        }

        override fun showLoading(recyclerView: SceneHomeBaseRecyclerView): Boolean {
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    mSceneHomeLoadAndEmpty?.showLoading()
                }
            }
            return isSceneHomeHandle
        }

        override fun showNoData(recyclerView: SceneHomeBaseRecyclerView): Boolean {
            LogUtil.d(TAG, "showNoData recyclerView:$recyclerView")
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_NO_DATA)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    val hasDataPosition = getViewPagerHasDataPosition()

                    LogUtil.d(TAG, "showNoData hasDataPosition:$hasDataPosition")
                    if (hasDataPosition == FRAGMENT_VIEW_PAGER_EMPTY_POSITION) {
                        showSceneHomeEmpty()
                    }
                }
            } else {
                recordScenePageDisplay()
                handleDisplayDiverLine()
            }
            return isSceneHomeHandle
        }

        override fun showRetry(recyclerView: SceneHomeBaseRecyclerView, code: Int?): Boolean {
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_RETRY)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    if (!handleHomeErrorCode(code)) {
                        mSceneHomeLoadAndEmpty?.showRetry(code)
                    }
                    mIsNeedRefreshAllRecyclerView = true
                }
            }
            return isSceneHomeHandle

        }

    }

    private val mToolbarMenuItemListener: Toolbar.OnMenuItemClickListener =
        Toolbar.OnMenuItemClickListener { item -> handleToolbarMenuItem(this@SceneHomeFragment, item) }

    private val mDeleteSceneDetailsDataView = object : BaseLoadDataView<SceneDetailBoResponse>() {

        override fun renderView(data: SceneDetailBoResponse?, sceneid: String, key2: String?) {
            LogUtil.d(
                TAG,
                "mDeleteSceneDetailsDataView,renderView,data=" + data
            )
            if (data != null && data.body != null && data.body.scene != null) {
                StatisticsSceneUtil.recordSceneDelete(data.body)
            }
            mUpdateScenesDetailsPresenterMap.get(sceneid)?.recyclerView?.removeItem(sceneid)
            mUpdateScenesDetailsPresenterMap.remove(sceneid)
        }

        override fun renderView(
            data: SceneDetailBoResponse?,
            code: Int,
            failedReason: Any
        ) {
            var msg = HttpRequestUtil.getToastErrorFromResponseCode(
                code, failedReason,
                AppUtil.getAppContext().getString(com.heytap.smarthome.scenerouter.R.string.scene_scene_delete_scene_failed)
            )
            if (msg == AppUtil.getAppContext().resources.getString(com.heytap.smarthome.scenerouter.R.string.page_view_error_bar)) {
                msg = AppUtil.getAppContext().resources.getString(com.heytap.smarthome.scenerouter.R.string.scene_scene_delete_scene_failed)
            }
            ToastUtil.getInstance()
                .showToast(msg)
        }
    }

    private val mRenameSceneDetailsDataView = object : BaseLoadDataView<SceneDetailBoResponse>() {
        override fun showRetry(code: Int) {
            if (code == 4010) {
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder?.setErrorView(mContext.getString(com.heytap.smarthome.scenerouter.R.string.fail_code_repeate), true)
                }
            } else {
                handleHomeErrorCode(code)
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder?.setErrorView(null, false)
                    mBottomEditDialogBuilder!!.dismiss()
                    mBottomEditDialogBuilder = null
                }
            }
        }

        override fun renderView(data: SceneDetailBoResponse?, sceneId: String, key2: String?) {
            LogUtil.d(
                TAG,
                "mRenameSceneDetailsDataView,renderView,data=" + data
            )
            if (!isVisible) {
                return
            }
            if (data != null && data.body != null && data.body.scene != null) {
                val sceneDetailBo = data.body
                mUpdateScenesDetailsPresenterMap.get(sceneId)?.recyclerView?.updateScene(
                    sceneDetailBo
                )
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder!!.dismiss()
                    mBottomEditDialogBuilder = null
                }
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder?.setErrorView(null, false)
                    mBottomEditDialogBuilder = null
                }
                StatisticsSceneUtil.recordSceneRename(sceneDetailBo)
            } else if (mRenameSceneMap.containsKey(sceneId)) {
                mUpdateScenesDetailsPresenterMap.get(sceneId)?.recyclerView?.revertSceneName(
                    sceneId,
                    mRenameSceneMap.get(sceneId) ?: ""
                )
            }
            mRenameSceneMap.remove(sceneId)
            mUpdateScenesDetailsPresenterMap.remove(sceneId)
        }

        override fun renderView(data: SceneDetailBoResponse?, code: Int, failedReason: Any) {
            LogUtil.d(
                TAG,
                "mRenameSceneDetailsDataView,renderView,data=" + data + " code=" + code
            )
            when (code) {
                4010 -> {
                    if (mBottomEditDialogBuilder != null) {
                        mBottomEditDialogBuilder?.setErrorView(mContext.resources.getString(com.heytap.smarthome.scenerouter.R.string.fail_code_repeate), true)
                    }
                }
                4016 -> {
                    if (mBottomEditDialogBuilder != null) {
                        mBottomEditDialogBuilder?.setErrorView(mContext.resources.getString(com.heytap.smarthome.scenerouter.R.string.edit_content_policy_word), true)
                    }
                }
                999801, 9997, 9998 -> {
                    ToastUtil.getInstance()
                        .showToast(com.heytap.smarthome.scenerouter.R.string.unable_execute_scene_device_exception)
                }
                else -> {
                    var msg = HttpRequestUtil.getToastErrorFromResponseCode(
                        code, failedReason,
                        null
                    )
                    ToastUtil.getInstance().showToast(msg)
                }
            }
        }
    };
}
