package com.heytap.smarthome.scene.ui.scenehome

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner

import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.nearx.uikit.widget.NearToolTips
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.SystemBarUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IAccountListener
import com.heytap.smarthome.scene.OnSceneEditModeListener
import com.heytap.smarthome.scene.OnSceneHomeRemovedListener
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager
import com.heytap.smarthome.scene.locationScene.model.EventMsg
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeAutoRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeManuRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder
import com.heytap.smarthome.ui.widget.CustomBannerDialog
import com.heytap.smarthome.util.DensityUtil
import com.heytap.smarthome.util.LayoutUtil
import com.heytap.smarthome.widget.NoDoubleClickListener

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SceneHomeFragment : BaseFragment(), LifecycleOwner {

    private val TAG = SceneHomeFragment::class.java.simpleName

    private lateinit var mViewPager: NoScrollViewPager
    private var mTabLayout: NearTabLayout? = null

    private var mToolbar: NearToolbar? = null
    private var mSceneContentLayout: View? = null
    private lateinit var mSceneEmptyRecyclerView: NearRecyclerView
    private var mSceneHomeLoadAndEmpty: LoadAndEmptyView? = null
    private var mColorAppBarLayout: NearAppBarLayout? = null
    private var mDividerLine: View? = null
    private var mNearToolTips: NearToolTips? = null

    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? = null
    private var mLastSceneOrder: ArrayList<SceneDetailBo> = ArrayList()
    private var mIsHide: Boolean = false
    private var mIsNeedRecordScenePageDisplaySt: Boolean = false

    var tabExpoTime: Long = 0
    var navigateExpoTime: Long = 0


    private var mIsNeedRefreshAllRecyclerView: Boolean = false
    private var editModeListener: OnSceneEditModeListener? = null
    private var mOnSceneHomeRemovedListener: OnSceneHomeRemovedListener? = null
    private var mBottomEditDialogBuilder: BottomEditDialogBuilder? = null
    private var mCustomBannerDialog: CustomBannerDialog? = null
    private var mIsAutoScrollDataTab = false


    private var mLastMode = SceneDetailsViewAdapter.ITEM_MODE_NORMAL

    private fun updateToolbar(mode: Int) {
        if (mToolbar != null && mode != mLastMode) {
            mLastMode = mode
            mToolbar!!.menu?.let {
                it.clear()
                if (mode == SceneDetailsViewAdapter.ITEM_MODE_SORT) {
                    mLastSceneOrder.clear()
                    if (mSceneHomeCurrentRecyclerView?.sceneDetailsDataList != null) {
                        mLastSceneOrder.addAll(mSceneHomeCurrentRecyclerView!!.sceneDetailsDataList!!)
                    }
                    mToolbar?.let { nearToolbar ->
                        if (mSceneHomeCurrentRecyclerView is SceneHomeManuRecyclerView) {
                            nearToolbar.title =
                                mContext.resources.getString(R.string.scene_sort_title_manu)
                        } else if (mSceneHomeCurrentRecyclerView is SceneHomeAutoRecyclerView) {
                            nearToolbar.title =
                                mContext.resources.getString(R.string.scene_sort_title_auto)
                        } else {
                            nearToolbar.title =
                                mContext.resources.getString(R.string.scene_sort_title)
                        }
                        nearToolbar.inflateMenu(R.menu.scene_other_bard_edit_action_menu)
                        //设置Navigation在Active模式下的图标
                        nearToolbar.navigationIcon = NearDrawableUtil.getCompatDrawable(
                            mContext,
                            R.drawable.nx_color_menu_ic_cancel
                        )
                        //设置Navigation在Active模式下的点击事件
                        nearToolbar.setNavigationOnClickListener(object : NoDoubleClickListener() {
                            protected override fun noDoubleClick(v: View) {
                                restoreOrder()
                            }
                        })
                        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
                            mContext,
                            mColorAppBarLayout,
                            mSceneHomeCurrentRecyclerView
                        )
                    }
                } else {
                    mToolbar?.let { nearToolbar ->
                        nearToolbar.title =
                            mContext.resources.getString(R.string.tab_scene_name)
                        nearToolbar.inflateMenu(R.menu.scene_main_action_menu)
                        nearToolbar.navigationIcon = null
                        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
                            mContext, mColorAppBarLayout, mSceneHomeCurrentRecyclerView,
                            mContext.resources
                                .getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
                        )

                    }
                }
                editModeListener?.changeMode(mode)
            }
        }
    }

    private var mAccountListener: IAccountListener? = null

    private lateinit var mToolbarMenuItemListener: Toolbar.OnMenuItemClickListener

    private var mEmptyHeaderTitleView: TextView? = null
    private var mEmptyHeaderDesView: TextView? = null


    /**
     * 横竖屏：横屏和竖屏切换的适配
     */
    override fun adaptFragmentScreen() {
        super.adaptFragmentScreen()
        if (DensityUtil.isUnFullWideHorizontal(mContext)) {
            if (mEmptyHeaderTitleView != null) {
                mEmptyHeaderTitleView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
            if (mEmptyHeaderDesView != null) {
                mEmptyHeaderDesView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
        } else {
            if (mEmptyHeaderTitleView != null) {
                mEmptyHeaderTitleView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
            if (mEmptyHeaderDesView != null) {
                mEmptyHeaderDesView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }
        if (mSceneEmptyRecyclerView.adapter != null) {
            mSceneEmptyRecyclerView.getAdapter()?.notifyDataSetChanged()
        }
        mBottomEditDialogBuilder?.onConfigurationChanged(mContext.window)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handEvent(eventMsg: EventMsg) {
        LogUtil.d(TAG, "handEvent msgCode:" + eventMsg.msgCode)
        when (eventMsg.msgCode) {
            201,
            204 -> {
                for (i in 0 until mSceneHomeViewPagerAdapter!!.count) {
                    val itemView = mSceneHomeViewPagerAdapter?.getItemView(i)
                    itemView?.let {
                        val sceneHomeBaseRecyclerView =
                            if (it is SceneHomeBaseLinearLayout) it.sceneHomeBaseRecyclerView else null
                        sceneHomeBaseRecyclerView?.clearData()
                    }
                }
                mIsNeedRefreshAllRecyclerView = true
            }

            202,
            203 -> {
                recommendUpdateCurrentScene(eventMsg)
            }

            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootLayout = inflater.inflate(R.layout.scene_home_layout, container, false)
        mViewPager = rootLayout.findViewById(R.id.view_pager)
        mTabLayout = rootLayout.findViewById(R.id.strip)
        mSceneContentLayout = rootLayout.findViewById(R.id.scene_content_layout)
        mSceneEmptyRecyclerView = rootLayout.findViewById(R.id.scene_home_empty_list)
        mSceneHomeLoadAndEmpty = rootLayout.findViewById(R.id.scene_home_load_and_empty)
        mColorAppBarLayout = rootLayout.findViewById(R.id.appbar_layout)
        mDividerLine = rootLayout.findViewById(R.id.divider_line)
        mToolbar = rootLayout.findViewById(R.id.toolbar)
        mToolbar?.let { nearToolbar ->
            nearToolbar.setTitle(R.string.scene_my_title)
            nearToolbar.setOnMenuItemClickListener(mToolbarMenuItemListener)
            nearToolbar.setIsTitleCenterStyle(false)
        }
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AccountManager.getInstance().unRegisterLoginListener(mAccountListener)
        EventBus.getDefault().unregister(this)
        mBottomEditDialogBuilder?.let {
            it.dismiss()
            mBottomEditDialogBuilder = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mIsHide = hidden
        LogUtil.d(TAG, "onHiddenChanged, hidden======> $hidden")
        if (!hidden) {
            if (mSceneHomeCurrentRecyclerView is SceneHomeManuRecyclerView) {
                (mSceneHomeCurrentRecyclerView as SceneHomeManuRecyclerView).reSetTabStatus()
            }
            SystemBarUtil.adjustStatusBarColor(activity)
            refreshFragment(true)
        } else {
            if (mNearToolTips != null && mNearToolTips!!.isShowing) {
                PrefUtil.setShowSceneTabToolTips(mContext, 1)
            }
            showToolTips(false)
            // Cancel any touch still in progress on the empty list
            val uptimeMillis = SystemClock.uptimeMillis()
            val cancellationEvent = MotionEvent.obtain(
                uptimeMillis, uptimeMillis,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0
            )
            mSceneEmptyRecyclerView.dispatchTouchEvent(cancellationEvent)
            LogUtil.d(TAG, "mSceneEmptyRecyclerView dispatchTouchEvent MotionEvent.ACTION_CANCEL")
        }
    }

    override fun onResume() {
        super.onResume()
        SystemClockAppManager.getInstance().requestClockList { wrapper ->
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTurTips()
        SystemBarUtil.adjustStatusBarColor(activity)
        initSceneHomeEmptyRecyclerView()
        initViewPager()
        initLoginListener()
        adaptFragmentScreen()
        mIsAutoScrollDataTab = true
        mCustomBannerDialog = CustomBannerDialog(mContext, this, "2")
        mCustomBannerDialog?.requestBanner()
    }

    fun setNeedRecordScenePageDisplaySt(isNeed: Boolean) {
        mIsNeedRecordScenePageDisplaySt = isNeed
    }

    fun setOnSceneEditModeListener(listener: OnSceneEditModeListener) {
        editModeListener = listener
    }

    fun setOnSceneHomeRemovedListener(listener: OnSceneHomeRemovedListener) {
        if (mOnSceneHomeRemovedListener == null) {
            mOnSceneHomeRemovedListener = listener
        }
    }
}
