package com.heytap.smarthome.scene.ui.scenehome

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse
import com.heytap.smarthome.scene.presenters.GetAllSceneRecommendListPresenter
import com.heytap.smarthome.scene.ui.scenehome.bo.SceneHomeViewPagerDataWrapper
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.ui.widget.editDialogAnimStyle
import com.heytap.smarthome.ui.widget.editDialogGravity

class SceneHomeFragment : BaseFragment(), LifecycleOwner {
    companion object {
        const val TAB_RECOMMEND_SCENE = 2
    }

    private lateinit var mViewPager: NoScrollViewPager
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? = null
    private var mLastSceneOrder: ArrayList<SceneDetailBo> = ArrayList() //保存上次的排序
    private lateinit var mRecommendSceneListPersenter: GetAllSceneRecommendListPresenter
    private lateinit var mSingleSceneListPersenter: GetAllSceneRecommendListPresenter

    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null
    private lateinit var pagerDataWrapperList: ArrayList<SceneHomeViewPagerDataWrapper>
    private lateinit var sceneHomeViewPagerDataWrapper: SceneHomeViewPagerDataWrapper

    var mRecommendListResponse: SceneRecommendListBoResponse? = null
    private var mSingleRecommendListResponse: SceneRecommendListBoResponse? = null
    private lateinit var mSingleRecommendHeaderView: View

    /**
     * 推荐模式数据
     */
    private lateinit var mSingleRecommendSceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter
    private lateinit var sceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter
    private var mSceneRecommendListScene = false
    private var mSingleSceneRecommendListScene = false

    private fun requestRecommendData(
        isSingleRecommendScenePage: Boolean = false,
        isShowTips: Boolean = false
    ) {
        if (isSingleRecommendScenePage) {
            // 单场景推荐
            mSingleSceneListPersenter = GetAllSceneRecommendListPresenter(this).apply {
                init(
                    object : BaseLoadDataView<SceneRecommendListBoResponse>() {

                        override fun showError(message: String?) {
                            super.showError(message)
                            mSingleSceneRecommendListScene = true
                            // 隐藏头部模块
                            mSingleRecommendHeaderView.visibility = View.GONE
                            // 单场景推荐的错误状态
                            mSingleRecommendSceneHomeEmptyAdapter.showError(message)
                        }

                        override fun showNoData(data: SceneRecommendListBoResponse?) {
                            super.showNoData(data)
                            mSingleSceneRecommendListScene = true
                            // 显示头部模块
                            mSingleRecommendHeaderView.visibility = View.VISIBLE
                            // 单场景推荐的无数据状态
                            mSingleRecommendSceneHomeEmptyAdapter.showNoData()
                        }

                        override fun showLoading() {
                            super.showLoading()
                            mSingleSceneRecommendListScene = true
                            // 关闭头部模块
                            mSingleRecommendHeaderView.visibility = View.GONE
                            // 单场景推荐的加载中状态
                            mSingleRecommendSceneHomeEmptyAdapter.showLoading()
                        }

                        override fun hideLoading() {
                            super.hideLoading()
                            mSingleSceneRecommendListScene = true
                            // 单场景推荐的隐藏加载状态
                            mSingleRecommendSceneHomeEmptyAdapter.hideLoading()
                        }

                        override fun showRetry(code: Int?) {
                            super.showRetry(code)
                            mSingleSceneRecommendListScene = true
                            // 关闭头部模块
                            mSingleRecommendHeaderView.visibility = View.GONE
                            // 单场景推荐的重试状态
                            mSingleRecommendSceneHomeEmptyAdapter.showRetry(code)
                        }

                        override fun renderView(data: SceneRecommendListBoResponse?) {
                            super.renderView(data)
                            // 单场景推荐的刷新数据
                            data?.let {
                                mSingleRecommendListResponse = it
                                mSingleSceneRecommendListScene = it.data?.count!! <= 1
                            }
                            // 显示头部模块
                            mSingleRecommendHeaderView.visibility = View.VISIBLE
                            // 刷新数据
                            mSingleRecommendSceneHomeEmptyAdapter.setData(
                                SceneRecommendListBoResponse.parseToSceneRecommendDataList(
                                    data
                                ),
                                mSingleSceneRecommendListScene
                            )
                            setNavigateExpoTime(System.currentTimeMillis())
                        }
                    })
            }
            mSingleSceneListPersenter.requestData(mSingleRecommendSceneHomeEmptyAdapter.isEmptyData())
        } else {
            mRecommendSceneListPersenter = GetAllSceneRecommendListPresenter(this).apply {
                init(
                    object : BaseLoadDataView<SceneRecommendListBoResponse>() {

                        override fun showError(message: String?) {
                            super.showError(message)
                            hideRecommendSceneTabView()
                        }

                        override fun showNoData(data: SceneRecommendListBoResponse?) {
                            super.showNoData(data)
                            hideRecommendSceneTabView()
                        }

                        override fun renderView(data: SceneRecommendListBoResponse?) {
                            super.renderView(data)
                            // 全部场景的刷新数据的情况数据来决定是否存在
                            data?.let {
                                mRecommendListResponse = it
                                mSceneRecommendListScene = it.data?.count!! <= 1
                                sceneHomeEmptyAdapter.setData(
                                    SceneRecommendListBoResponse.parseToSceneRecommendDataList(
                                        data
                                    ),
                                    mSceneRecommendListScene
                                )
                                if (sceneHomeEmptyAdapter.isEmptyData()) {
                                    if (pagerDataWrapperList.contains(
                                            sceneHomeViewPagerDataWrapper
                                        )
                                    ) {
                                        pagerDataWrapperList.remove(sceneHomeViewPagerDataWrapper)
                                    }
                                } else {
                                    if (!pagerDataWrapperList.contains(
                                            sceneHomeViewPagerDataWrapper
                                        )
                                    ) {
                                        pagerDataWrapperList.add(sceneHomeViewPagerDataWrapper)
                                    }
                                }
                                mSceneHomeViewPagerAdapter?.setData(pagerDataWrapperList)
                                setNavigateExpoTime(System.currentTimeMillis())

                                if (mViewPager.currentItem != TAB_RECOMMEND_SCENE) {
                                    if (pagerDataWrapperList.contains(sceneHomeViewPagerDataWrapper)) {
                                        mViewPager.viewTreeObserver.addOnDrawListener {
                                            if (isShowTips) {
                                                showToolTips(true)
                                            }
                                        }
                                    }
                                }
                                updateTablayoutClickListener()
                            }
                        }
                    })
            }
            mRecommendSceneListPersenter.requestData(sceneHomeEmptyAdapter.isEmptyData())
        }

    }

    /*
     *恢复上次排序
     */
    private fun restoreOrder() {
        mSceneHomeCurrentRecyclerView?.updateMode(null)
        mSceneHomeCurrentRecyclerView?.setSceneDataList(mLastSceneOrder)
    }

    private fun showDeleteConfirmDialog(sceneDetailBo: SceneDetailBo) {
        NearAlertDialog.Builder(context!!).setMessage(
            context?.getString(
                R.string.scene_delete_confirm_information,
                sceneDetailBo.scene.name
            )
        )
            .setDeleteDialogOption(2)
            .setWindowGravity(Gravity.BOTTOM)
            .setNeutralButton(R.string.delete) { dialog, _ ->
                deleteScene(sceneDetailBo)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel_x) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    private fun showLongClickDialog(sceneDetailBo: SceneDetailBo) {
        NearAlertDialogBuilder(
            context!!,
            R.style.NearAlertDialog_Bottom
        )
            .setWindowGravity(editDialogGravity)
            .setWindowAnimStyle(
                editDialogAnimStyle
            )
            .setItems(
                R.array.scene_long_click_dialog_string_array,
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        0 -> {
                            // 执行删除操作
                            showDeleteConfirmDialog(sceneDetailBo)
                            dialog.dismiss()
                        }
                    }
                }, null
            )
            .setNegativeButton(
                R.string.cancel_x
            ) { dialog, which -> }.create().show()
    }

}
