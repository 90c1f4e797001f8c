/*
 * Feeds a ViewPager one NestedPagerFragment per recommendation tab, each handed the shared report
 * data, scroll helper and scroll listener when created. setData swaps the tab list and bumps a
 * version, so new item ids and POSITION_NONE make the pager build fresh fragments. Fragments are
 * tracked by position so callers can reach their RecyclerView, forward visibility events, hide
 * card masks or scroll pages to the top.
 */
package com.heytap.store.product_support.adpter

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.util.NestedScrollHelper
import com.heytap.store.product_support.widget.NestedPagerFragment

class MultiRecommendPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Filled in instantiateItem and keyed by pager position; a position never instantiated looks
     * up as null.
     */
    private val fragments = SparseArray<NestedPagerFragment>()
    private val dataList = ArrayList<RecommendTabEntity>()
    private var reportData: RecommendReportData?= null
    private var dataVersion = 0L
    var nestedScrollHelper: NestedScrollHelper? = null
    var nestedScrollListener: INestedScrollListener? = null

    fun getChildViewByPosition(position: Int) = fragments[position]?.childRv

    override fun getItem(position: Int): Fragment {
        return NestedPagerFragment.create(dataList.getOrNull(position), reportData).also {
            it.setNestedScrollHelper(nestedScrollHelper)
            it.setNestedScrollListener(nestedScrollListener)
        }
    }

    /**
     * High 32 bits hold the data version and low bits the position, so each setData yields new ids
     * and new fragment tags: version 1, position 2 gives 4294967298.
     */
    override fun getItemId(position: Int): Long {
        return (dataVersion shl 32) + position
    }

    /**
     * Makes the pager destroy and re-instantiate every page on each notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getCount() = dataList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<RecommendTabEntity>) {
        dataList.clear()
        dataList.addAll(list)
        dataVersion++
        notifyDataSetChanged()
    }

    fun setStaticData(reportData: RecommendReportData) {
        this.reportData = reportData
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base class may return a fragment the FragmentManager already holds; the cast below
        // throws if it is not a NestedPagerFragment.
        val fragment = super.instantiateItem(container, position)
        fragment as NestedPagerFragment
        fragments.put(position, fragment)
        return fragment
    }

    fun hideCardMaskView() {
        fragments.valueIterator().forEach {
            it.hideCardMaskView()
        }
    }

    fun onEnterUserVision(position: Int) {
        fragments[position]?.onEnterUserVision()
    }

    fun onLeaveUserVision(position: Int) {
        fragments[position]?.onLeaveUserVision()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        val fragment = fragments[position]
        if (fragment != null) {
            scrollTop(fragment)
        }
    }

    fun notifyScrollTop() {
        fragments.valueIterator().forEach {
            scrollTop(it)
        }
    }

    /**
     * Does nothing while the fragment has no RecyclerView; otherwise jumps to the first item at
     * once and, 50 ms later, rebinds all items and sets up the layout manager again.
     */
    private fun scrollTop(fragment: NestedPagerFragment) {
        fragment.childRv?.let {
            it.scrollToPosition(0)
            //延迟刷新列表并重置布局管理器
            it.postDelayed({
                it.adapter?.notifyDataSetChanged()
                fragment.setUpLayoutManager()
            }, 50)
        }
    }
}
