package com.heytap.smarthome.scene.ui.scenehome

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.NearToolTips
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.jump.SceneJumpUtil
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyItemDecoration
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeRecyclerViewOnScrollListener
import com.heytap.smarthome.scene.util.SceneUtil
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.util.DensityUtil
import com.heytap.smarthome.util.LayoutUtil
import com.heytap.smarthome.widget.NoDoubleClickListener

class SceneHomeFragment : BaseFragment(), LifecycleOwner {

    private var mColorAppBarLayout: NearAppBarLayout? = null

    private var mNearToolTips: NearToolTips? = null

    private lateinit var mSceneEmptyRecyclerView: NearRecyclerView

    private var mSceneHomeLoadAndEmpty: LoadAndEmptyView? = null

    private lateinit var mSingleRecommendHeaderView: View

    private lateinit var mSingleRecommendSceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter

    private lateinit var mSingleSceneGridLayoutManager: GridLayoutManager

    private val MAX_SCENE_EMPTY_CARD_SPAN_SUM: Int

    private val MAX_SCENE_EMPTY_CARD_SPAN_SMALL: Int

    private val MAX_SCENE_EMPTY_CARD_SPAN_NORMAL: Int

    private val MAX_SCENE_EMPTY_CARD_SPAN_BIG: Int

    private val MAX_SCENE_EMPTY_CARD_SPAN_MULTI: Int

    private var mSingleSceneRecommendListScene = false

    private var mEmptyHeaderTitleView: TextView? = null

    private var mEmptyHeaderDesView: TextView? = null

    private var mEmptyRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null

    private var mDividerLine: View? = null

    private var mSingleRecommendListResponse: SceneRecommendListBoResponse? = null

    private fun initSceneHomeEmptyRecyclerView() {
        this.mSingleSceneGridLayoutManager = GridLayoutManager(
            this.mContext, MAX_SCENE_EMPTY_CARD_SPAN_SUM
        )
        mSingleSceneGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 is the header view
                if (position == 0) return MAX_SCENE_EMPTY_CARD_SPAN_SMALL

                val sceneType = mSingleRecommendSceneHomeEmptyAdapter.data.get(position - 1).sceneHomeType

                return if (sceneType === SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL) {
                    if (DensityUtil.isBigWideScreen(mContext)) if (mSingleSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_BIG else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    else if (DensityUtil.isFullWideScreen(mContext)) if (mSingleSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_NORMAL else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    else if (mSingleSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_SMALL else MAX_SCENE_EMPTY_CARD_SPAN_NORMAL
                } else MAX_SCENE_EMPTY_CARD_SPAN_SMALL
            }
        }

        mSingleRecommendSceneHomeEmptyAdapter = SceneHomeEmptyViewAdapter(mContext, (this as LifecycleOwner), { this.handleDisplayDiverLine() })

        mSingleRecommendSceneHomeEmptyAdapter
            .setRecordAddScenePageListener(object
                        : SceneHomeEmptyViewAdapter.StatisticsSceneRecordListener {
                override fun recordToAddScenePage(
                    response: SceneRecommendDetailResponse,
                    clickWrapper: SceneHomeEmptyBo
                ) {
                    val detailList =
                        mSingleRecommendListResponse?.data?.data

                    if (detailList != null) {
                        val detail =
                            detailList[clickWrapper.sceneGroupIndex]

                        if (detail != null) {
                            StatisticsSceneUtil.recordAddSceneCardClick(
                                navigateExpoTime,
                                detail.broadHeadName,
                                clickWrapper.sceneTitle
                            )
                        }
                    }

                    val data = SceneUtil.toParseSceneDetailBo(response.data)

                    if (data != null) {
                        val start = Intent(
                            context,
                            AddSceneActivity::class.java
                        )

                        start.putExtra("templateId", clickWrapper.templateId)
                        start.putExtra("data_scene_details", data)

                        start.putExtra("enterType", "0")
                        start.putExtra("channel", 1)
                        start.putExtra("entryChannel", 2)

                        start.putExtra("tabExpoTime", tabExpoTime)
                        start.putExtra("navigateExpoTime", navigateExpoTime)

                        mContext.startActivity(start)
                    } else {
                        ToastUtil.getInstance().showToast(
                            AppUtil.getAppContext().getResources().getString(
                                com.heytap.smarthome.platform.R.string.page_view_error
                            )
                        )
                    }
                }

                override fun jumpRecommendSceneListActivity(position: Int) {
                    var detailList = mSingleRecommendListResponse?.data?.data

                    if (detailList != null) {
                        SceneJumpUtil.jumpRecommendSceneListActivity(
                            mContext, detailList.get(position)
                        )
                    }
                }
            })

        mSingleRecommendSceneHomeEmptyAdapter
            .setMRetryListener {
                requestRecommendData(true)
            }

        mSceneEmptyRecyclerView.setLayoutManager(mSingleSceneGridLayoutManager)

        val layoutInflater = LayoutInflater.from(this.mContext)

        mSingleRecommendHeaderView = layoutInflater.inflate(
            R.layout.scene_home_header_layout, null, false
        )

        mEmptyHeaderTitleView =
            mSingleRecommendHeaderView.findViewById(R.id.scene_empty_header_title)
        mEmptyHeaderDesView =
            mSingleRecommendHeaderView.findViewById(R.id.scene_empty_header_des)

        (mSingleRecommendHeaderView.findViewById<View?>(R.id.scene_empty_header_add_button) as NearButton).setOnClickListener(object :
            NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                StatisticsSceneUtil.recordAddSceneClick(navigateExpoTime)
                AccountManager.getInstance().onLogin {
                    jumpAddSceneActivity(2)
                }
            }
        })

        mSingleRecommendHeaderView.setPadding(
            -UIUtil.dip2px(mContext, 12f), 0,
            -UIUtil.dip2px(mContext, 12f), 0
        )

        NearCardListHelper.setItemCardBackground(
            this.mSingleRecommendHeaderView,
            4
        )

        this.mSingleRecommendSceneHomeEmptyAdapter
            .addHeaderView(this.mSingleRecommendHeaderView)

        val data = this.mSingleRecommendSceneHomeEmptyAdapter.getData()
        val cardHorizontalPadding = this.mContext.getResources()
            .getDimensionPixelOffset(R.dimen.uc_4_dp)

        val decoration =
            SceneHomeEmptyItemDecoration(
                data, cardHorizontalPadding, true
            )

        this.mSceneEmptyRecyclerView.addItemDecoration(decoration)
        this.mSceneEmptyRecyclerView.setAdapter(this.mSingleRecommendSceneHomeEmptyAdapter)

        val mAppBarMeasuredHeight = this.mColorAppBarLayout!!.getMeasuredHeight()

        mEmptyRecyclerviewScrollListener =
            SceneHomeRecyclerViewOnScrollListener(
                this.mContext, mAppBarMeasuredHeight,
                this.mDividerLine!!, this.mSceneEmptyRecyclerView
            )

        this.mSceneEmptyRecyclerView
            .addOnScrollListener((this.mEmptyRecyclerviewScrollListener)!!)

        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            this.mContext, this.mColorAppBarLayout,
            this.mSceneEmptyRecyclerView,
            this.mContext.getResources().getDimensionPixelOffset(R.dimen.M7)
        )

        val loadAndEmpty = this.mSceneHomeLoadAndEmpty
        if (loadAndEmpty != null) {
            LayoutUtil.reviseViewGroupPadding(
                this.mContext,
                this.mColorAppBarLayout, loadAndEmpty,
                this.mContext.getResources().getDimensionPixelOffset(R.dimen.M7)
            )
        }

        this.requestRecommendData(true)
    }

    private fun initTurTips() {
        mNearToolTips = NearToolTips(mContext)
        mNearToolTips!!.setDismissOnTouchOutside(false)
        mNearToolTips!!.setOnCloseIconClickListener {
            PrefUtil.setShowSceneTabToolTips(mContext, 1)
        }
    }
}
