/*
 * Backs a ViewPager of home tabs, building a fragment for each HomeTabItemBean in mTabs from its
 * contentType: 0 gives a sub-page, 1 a web page, and any other value or a missing tab gives the
 * main recommended page. Settings reach each fragment through a Bundle using the companion keys.
 * Instantiated fragments are cached by position until destroyed, and the primary one is exposed as
 * currentFragment. setTabItems replaces the tabs and shifts the item id base, so the superclass,
 * which finds existing fragments by item id, builds new ones instead of reusing old ones.
 */
package com.heytap.store.homemodule.adapter

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.heytap.store.homemodule.HomeMainFragment
import com.heytap.store.homemodule.HomeSubFragment
import com.heytap.store.homemodule.HomeWebFragment
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.view.HomeCustomTabView
import com.heytap.store.sdk.R

/**
 * With this behavior only the primary fragment is resumed, and the others stop at started.
 */
class HomeRootPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val mTabs: MutableList<HomeTabItemBean> = ArrayList()

    /**
     * 缓存已实例化的fragment，position - fragment
     */
    private val mFragments = SparseArray<Fragment?>()

    /**
     * 当前显示的fragment
     */
    var currentFragment: Fragment? = null
        private set
    /**
     * Added to the position in getItemId, and grows by BASE_FACTOR on each reset.
     */
    private var mBaseId = 0

    /**
     * 原生Tab布局上是否显示
     */
    private var mIsTabVisible = true

    companion object {
        /**
         * Keeps ids from successive resets apart only while there are fewer than 1000 tabs; e.g.
         * after two resets position 3 gets id 2003.
         */
        private const val BASE_FACTOR = 1000

        private const val TAG = "HomeRootPagerAdapter"

        /**
         * 传递到下一级fragment的key
         */
        const val OMS_ID = "oms_id"
        const val THEME_ID = "theme_id"
        const val TAB_NAME = "tab_name"
        const val TAB_TYPE = "tab_type"
        const val RECOMMEND_ACTION = "recommend_action"
        const val TAB_POSITION = "tab_position"

        /**
         * fragment使用的key
         */
        const val IS_TAB_VISIBLE = "is_tab_visible"
        const val NEED_CONTENT_TOP_PADDING = "need_content_top_padding"
        const val DISABLE_TOP_BG_IMAGE = "need_top_bg_image"
        const val NEED_GOTO_TOP_IMAGE = "need_goto_top_image"
        const val IS_FULL_SCREEN = "is_full_screen"
        const val DISABLE_PULL_DOWN_REFRESH = "disable_pull_down_refresh"
    }

    /**
     * 推荐主页面Fragment获取
     */
    private val recommendFragment: Fragment
        get() {
            // Each read of the getter builds a new fragment with the current tab visibility;
            // nothing is cached.
            val bundle = Bundle()
            bundle.putBoolean(IS_TAB_VISIBLE, mIsTabVisible)
            return HomeMainFragment().apply {
                arguments = bundle
            }
        }

    /**
     * 子页面Fragment获取
     */
    private fun getSubItemFragment(
        omsId: String?,
        tabName: String?,
        themeId: String?,
        pos: Int
    ): Fragment {
        val bundle = Bundle()
        bundle.putString(OMS_ID, omsId)
        bundle.putString(THEME_ID, themeId)
        bundle.putString(TAB_NAME, tabName)
        // Sub-pages always get tab type 0, whatever the tab bean holds.
        bundle.putInt(TAB_TYPE, 0)
        bundle.putBoolean(IS_TAB_VISIBLE, mIsTabVisible)
        bundle.putInt(TAB_POSITION, pos)
        return HomeSubFragment().apply {
            arguments = bundle
        }
    }

    /**
     * 网页Fragment获取
     */
    private fun getWebFragment(pageUrl: String?, tabName: String?): Fragment {
        val bundle = Bundle()
        bundle.putBoolean("url_need_open_by_new_browser", true)
        bundle.putString("url", pageUrl)
        bundle.putString(TAB_NAME, tabName)
        bundle.putBoolean(IS_TAB_VISIBLE, mIsTabVisible)
        return HomeWebFragment().apply {
            arguments = bundle
        }
    }

    /**
     * adapter会缓存fragment，因此需要在数据变更的时，自行调用该方法
     */
    private fun notifyResetAll() {
        // FragmentPagerAdapter tags fragments by item id, so a new base gives every position an
        // unseen id and makes getItem run again.
        mBaseId += BASE_FACTOR
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cache entry is removed before the superclass detaches the fragment.
        mFragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return mTabs.size
    }

    /**
     * 获取自定义Tab
     * @param position 在Tab中的位置
     * @param tab Tab
     * @param context 上下文实例
     */
    fun getCustomTabView(position: Int, tab: TabLayout.Tab?, context: Context?): View? {
        if (tab == null) {
            return null
        }
        // An out-of-range position returns null instead of throwing.
        val tabBean = mTabs.getOrNull(position) ?: return null
        val view =
            LayoutInflater.from(context).inflate(R.layout.pf_home_custom_tab_item, tab.view, false)
                    as HomeCustomTabView
        view.setTabBean(tabBean)
        return view
    }

    /**
     * 根据index获取Fragment
     */
    fun getFragmentAt(position: Int): Fragment? {
        // Null for positions never instantiated or already destroyed.
        return mFragments[position]
    }

    // 0 子页面 1 网页 其他 推荐页面
    override fun getItem(position: Int): Fragment {
        // An out-of-range position falls back to the recommended page.
        val tab = mTabs.getOrNull(position) ?: return recommendFragment

        return when (tab.contentType) {
            0 -> getSubItemFragment(tab.link, tab.name, tab.themeCode, position)
            1 -> getWebFragment(tab.link, tab.name)
            else -> recommendFragment
        }
    }

    override fun getItemId(position: Int): Long {
        // e.g. mBaseId 1000 and position 2 give id 1002.
        val baseId: Int = mBaseId + position
        return baseId.toLong()
    }

    // 若重新刷新了适配器--直接刷新界面--防止fragment缓存
    override fun getItemPosition(obj: Any): Int {
        // Returning POSITION_NONE for every object makes the ViewPager remove and re-create all
        // pages on notifyDataSetChanged; together with the new ids, this gives fresh fragments.
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(pos: Int): CharSequence? {
        return mTabs.getOrNull(pos)?.name
    }

    /**
     * 根据index获取Tab数据
     */
    fun getTabBeanAtIdx(idx: Int): HomeTabItemBean? {
        return mTabs.getOrNull(idx)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass returns either a fragment found by its item-id tag or one from getItem,
        // and either is cached here.
        val fragment = super.instantiateItem(container, position) as Fragment
        mFragments.put(position, fragment)
        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // Recorded before the superclass call, so currentFragment already points at the new
        // primary.
        if (obj is Fragment) {
            currentFragment = obj
        }
        super.setPrimaryItem(container, position, obj)
    }


    /**
     * 设置Tab数据
     */
    fun setTabItems(tabs: List<HomeTabItemBean>, isTabVisible: Boolean) {
        // Stays null until the ViewPager sets a new primary item.
        currentFragment = null
        this.mIsTabVisible = isTabVisible
        mTabs.clear()
        mTabs.addAll(tabs)
        //刷新
        notifyResetAll()
        // The ids must be bumped before this notify, so that re-instantiation sees the new ids.
        notifyDataSetChanged()
    }

}
