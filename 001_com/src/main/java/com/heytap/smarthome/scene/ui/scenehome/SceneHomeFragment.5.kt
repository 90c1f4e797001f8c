package com.heytap.smarthome.scene.ui.scenehome

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.nearx.uikit.widget.NearToolTips
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.ui.scenehome.bo.SceneHomeViewPagerDataWrapper
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemLongClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneHomeRecyclerViewCallback
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeAutoRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyItemDecoration
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeManuRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeRecyclerViewOnScrollListener
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.util.DensityUtil
import com.heytap.smarthome.util.LayoutUtil
import java.util.ArrayList

class SceneHomeFragment : BaseFragment(), LifecycleOwner {
    private val MAX_SCENE_EMPTY_CARD_SPAN_SUM: Int
    private val MAX_SCENE_EMPTY_CARD_SPAN_SMALL: Int
    private val MAX_SCENE_EMPTY_CARD_SPAN_NORMAL: Int
    private val MAX_SCENE_EMPTY_CARD_SPAN_BIG: Int
    private val MAX_SCENE_EMPTY_CARD_SPAN_MULTI: Int
    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null
    private var mTabLayout: NearTabLayout? = null
    private lateinit var mViewPager: NoScrollViewPager
    private var mColorAppBarLayout: NearAppBarLayout? = null
    private var mManuRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mAutoRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mRecommendSceneRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? = null//现在选中的
    private lateinit var sceneHomeViewPagerDataWrapper: SceneHomeViewPagerDataWrapper
    private lateinit var pagerDataWrapperList: ArrayList<SceneHomeViewPagerDataWrapper>
    private var mIsNeedRecordAddSceneTabChageSt = false
    private var navigateExpoTime: Long = 0
    // recommend
    private lateinit var mSceneRecommendRecyclerView: SceneHomeBaseRecyclerView
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var sceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter
    private var mSceneRecommendListScene = false
    private lateinit var sceneRecommendLinearLayout: SceneHomeBaseLinearLayout

    private var mDividerLine: View? = null
    private var mNearToolTips: NearToolTips? = null
    private val mSceneHomeRecyclerViewCallback: SceneHomeRecyclerViewCallback

    // Builds the manual, automatic and recommended scene pages and binds the pager to the tabs.
    private fun initViewPager() {
        gridLayoutManager = GridLayoutManager(mContext, MAX_SCENE_EMPTY_CARD_SPAN_SUM)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val wrapper: SceneHomeEmptyBo = sceneHomeEmptyAdapter.data[position]
                return if (wrapper.sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL) {
                    if (DensityUtil.isBigWideScreen(mContext)) { //large screen
                        if (mSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_BIG else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    } else if (DensityUtil.isFullWideScreen(mContext)) {
                        if (mSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_NORMAL else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    } else {
                        //normal screen
                        if (mSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_SMALL else MAX_SCENE_EMPTY_CARD_SPAN_NORMAL
                    }
                } else {
                    MAX_SCENE_EMPTY_CARD_SPAN_SMALL
                }
            }
        }
        // manual
        val manuRecyclerView = SceneHomeManuRecyclerView(mContext)
        manuRecyclerView.setSceneDetailsItemLongClickCallback(object :
            SceneDetailsItemLongClickCallback {
            override fun onLongClickScene(view: View, sceneDetailBo: SceneDetailBo) {
                if (isSortMode()) return
                showLongClickDialog(sceneDetailBo)
            }
        })
        manuRecyclerView.setSceneDetailsListViewCallback(mSceneHomeRecyclerViewCallback);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            manuRecyclerView,
            mContext.resources.getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
        )
        LayoutUtil.addViewPaddingBottom(manuRecyclerView, mContext.resources.getDimensionPixelSize(R.dimen.M9))
        mManuRecyclerviewScrollListener = SceneHomeRecyclerViewOnScrollListener(
            mContext,
            mColorAppBarLayout!!.measuredHeight,
            mDividerLine!!,
            manuRecyclerView
        )
        manuRecyclerView.addOnScrollListener(mManuRecyclerviewScrollListener!!)
        val manuSceneLayout = SceneHomeBaseLinearLayout(mContext)
        manuSceneLayout.setSceneHomeBaseRecyclerView(manuRecyclerView)

        // auto
        val autoRecyclerView = SceneHomeAutoRecyclerView(mContext)
        autoRecyclerView.setSceneDetailsItemLongClickCallback(object :
            SceneDetailsItemLongClickCallback {
            override fun onLongClickScene(view: View, sceneDetailBo: SceneDetailBo) {
                if (isSortMode()) return
                showLongClickDialog(sceneDetailBo)
            }
        })
        autoRecyclerView.setSceneDetailsListViewCallback(mSceneHomeRecyclerViewCallback);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            autoRecyclerView,
            mContext.resources.getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
        )
        LayoutUtil.addViewPaddingBottom(autoRecyclerView, mContext.resources.getDimensionPixelSize(R.dimen.M9))

        mAutoRecyclerviewScrollListener = SceneHomeRecyclerViewOnScrollListener(
            mContext,
            mColorAppBarLayout!!.measuredHeight,
            mDividerLine!!,
            autoRecyclerView
        )
        autoRecyclerView.addOnScrollListener(mAutoRecyclerviewScrollListener!!)
        val autoSceneLayout = SceneHomeBaseLinearLayout(mContext)
        autoSceneLayout.setSceneHomeBaseRecyclerView(autoRecyclerView)

        //recommend
        mSceneRecommendRecyclerView = SceneHomeBaseRecyclerView(mContext)
        mSceneRecommendRecyclerView.setLayoutManager(gridLayoutManager)
        sceneHomeEmptyAdapter = SceneHomeEmptyViewAdapter(mContext, this) {
            handleDisplayDiverLine()
        }
        sceneHomeEmptyAdapter.setRecordAddScenePageListener(
            SceneHomeRecordAddScenePageListener(
                mSceneRecommendRecyclerView, this
            )
        )
        sceneHomeEmptyAdapter.isSingleScene = mSceneRecommendListScene
        mSceneRecommendRecyclerView.setAdapter(sceneHomeEmptyAdapter)
        val itemDecoration = SceneHomeEmptyItemDecoration(
            sceneHomeEmptyAdapter.data, mContext.resources
                .getDimensionPixelOffset(R.dimen.uc_4_dp), false
        )
        mSceneRecommendRecyclerView.addItemDecoration(itemDecoration)
        mRecommendSceneRecyclerviewScrollListener = SceneHomeRecyclerViewOnScrollListener(
            mContext,
            mColorAppBarLayout!!.measuredHeight,
            mDividerLine!!,
            mSceneRecommendRecyclerView
        )
        mSceneRecommendRecyclerView.addOnScrollListener(mRecommendSceneRecyclerviewScrollListener!!)
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            mSceneRecommendRecyclerView,
            mContext.resources.getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
        )
        LayoutUtil.addViewPaddingBottom(mSceneRecommendRecyclerView,
            mContext.resources.getDimensionPixelSize(R.dimen.M9))
        sceneRecommendLinearLayout = SceneHomeBaseLinearLayout(mContext)
        val linearLayout = LinearLayout(mContext)
        val flp = LinearLayout.LayoutParams(-1, -1)
        flp.leftMargin = UIUtil.dip2px(mContext, 12f)
        flp.rightMargin = UIUtil.dip2px(mContext, 12f)
        linearLayout.addView(mSceneRecommendRecyclerView, flp)
        sceneHomeViewPagerDataWrapper = SceneHomeViewPagerDataWrapper(
            mContext.getString(R.string.scene_scene_recommended_scene),
            DataConstants.SCENE_CONDITION_TYPE_RECOMMEND.toByte(),
            linearLayout
        )
        mSceneHomeRecyclerViewCallback.setReQueryDataListener{

            initView()
        }
        pagerDataWrapperList = ArrayList<SceneHomeViewPagerDataWrapper>()
        pagerDataWrapperList.add(
            SceneHomeViewPagerDataWrapper(
                mContext.getString(R.string.scene_scene_excute_manul_new_scene),
                DataConstants.SCENE_CONDITION_TYPE_MANUAL.toByte(),
                manuSceneLayout
            )
        )
        pagerDataWrapperList.add(
            SceneHomeViewPagerDataWrapper(
                mContext.getString(R.string.scene_scene_excute_timer_new_scene),
                DataConstants.SCENE_CONDITION_TYPE_AUTO.toByte(),
                autoSceneLayout
            )
        )
        mSceneHomeViewPagerAdapter = SceneHomeViewPagerAdapter(pagerDataWrapperList)
        mSceneHomeCurrentRecyclerView = manuRecyclerView
        mViewPager.adapter = mSceneHomeViewPagerAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                StatisticsSceneUtil.recordAddScenePageChange(getNavigateExpoTime(), position + 1)
                val pageView = mSceneHomeViewPagerAdapter?.getItemView(position)
                if (pageView is SceneHomeBaseLinearLayout) {
                    val sceneHomeBaseRecyclerView = pageView.sceneHomeBaseRecyclerView
                    if (sceneHomeBaseRecyclerView != null && mSceneHomeCurrentRecyclerView != sceneHomeBaseRecyclerView) {
                        mSceneHomeCurrentRecyclerView = sceneHomeBaseRecyclerView
                        mSceneHomeCurrentRecyclerView?.requestSceneAllData(false)
                    }
                } else if (pageView is LinearLayout && position == 2){
                    requestRecommendData(false)
                    PrefUtil.setShowSceneTabToolTips(mContext, 1)
                    mNearToolTips?.dismiss()
                }
                if (mIsNeedRecordAddSceneTabChageSt) {
                    StatisticsSceneUtil.recordAddSceneTabChange(System.currentTimeMillis(),
                        position + 1)
                }
                handleDisplayDiverLine()
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mIsNeedRecordAddSceneTabChageSt = true
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIsNeedRecordAddSceneTabChageSt = false
                }
            }
        })
        mTabLayout?.setupWithViewPager(mViewPager)
        if (mSceneHomeViewPagerAdapter != null) mSceneHomeViewPagerAdapter!!.notifyDataSetChanged()
        updateTablayoutClickListener()
    }
}
