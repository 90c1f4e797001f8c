/*
 * Pages a list of wrappers, each supplying a ready-made page view, a title and a type byte, into a
 * ViewPager. Pages are never removed in destroyItem. Instead, instantiateItem makes sure the
 * container's children 0..position are the wrappers' views in list order, so a child's index
 * equals its page position. The child returned there is the page key, matched by identity in
 * isViewFromObject. setData swaps the list and asks the pager to refresh.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.heytap.smarthome.basic.util.ListUtils
import com.heytap.smarthome.scene.ui.scenehome.bo.SceneHomeViewPagerDataWrapper

import java.util.ArrayList

class SceneHomeViewPagerAdapter(pagerList: ArrayList<SceneHomeViewPagerDataWrapper>) :
    PagerAdapter() {
    /**
     * A private copy, so later changes to the caller's list do not alter the pages.
     */
    private val mPagerData: ArrayList<SceneHomeViewPagerDataWrapper> = ArrayList()
    fun getItemView(position: Int): View {
        return mPagerData[position].view
    }

    init {
        mPagerData.clear()
        mPagerData.addAll(pagerList)
    }

    override fun getCount(): Int {
        return mPagerData.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Rebuilding is skipped when the container already holds this page's own view at this
        // index.
        val oldView = view.getChildAt(position)
        if (oldView == null || oldView !== getItemView(
                position
            )
        ) {
            // Fills every slot up to the requested one, because addView at index n needs all
            // earlier slots present. Example: position 2 in an empty container adds pages 0, 1 and
            // 2 in turn.
            val count = Math.min(this.count, position + 1)
            for (n in 0 until count) {
                val childItem = getItemView(n)
                if (childItem != null) {
                    if (view.getChildAt(n) == null) {
                        // A view can have only one parent, so a page sitting at another index of
                        // this container is detached before being reinserted here.
                        val childParent = childItem.parent
                        if (childParent == view) {
                            view.removeView(childItem)
                        }
                        view.addView(childItem, n)
                    } else if (view.getChildAt(n) !== childItem) {
                        view.removeViewAt(n)
                        val childParent = childItem.parent
                        if (childParent == view) {
                            view.removeView(childItem)
                        }
                        view.addView(childItem, n)
                    }
                }
            }
        }
        return view.getChildAt(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mPagerData[position].title
    }

    override fun destroyItem(view: ViewGroup, position: Int, `object`: Any) {
        // 页面视图保留在容器中，不在此移除
    }

    fun getWrapperType(position: Int): Byte {
        return mPagerData[position].type
    }

    /**
     * A null or empty list leaves the adapter with no pages.
     */
    fun setData(pagerList: ArrayList<SceneHomeViewPagerDataWrapper>) {
        mPagerData.clear()
        if (ListUtils.isNotNullOrEmpty(pagerList)) {
            mPagerData.addAll(pagerList)
        }
        notifyDataSetChanged()
    }
}
