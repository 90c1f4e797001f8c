package com.heytap.nearx.uikit.internal.widget

import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListAdapter

import com.heytap.nearx.uikit.widget.NearExpandableListView

internal interface NearExpandableListViewDelegate {

    /**
     * Adds per-group expand, collapse and stop-animation control to BaseExpandableListAdapter.
     */
    abstract class InnerExpandableListAdapter : BaseExpandableListAdapter() {

        /**
         * group 展开动画
         *
         * @param groupPosition group position
         * @return 是否开启动画
         */
        abstract fun startExpandAnimation(groupPosition: Int): Boolean

        /**
         * group 收起动画
         *
         * @param groupPosition group position
         * @return 是否开启动画
         */
        abstract fun startCollapseAnimation(groupPosition: Int): Boolean


        /**
         * 停止动画
         *
         * @param groupPosition group position
         *
         */
        abstract fun stopAnimation(groupPosition: Int)

    }

    /**
     * Wraps the given adapter for the given list view and returns the animated adapter declared
     * above.
     */
    fun newAdapter(adapter: ExpandableListAdapter, listView: NearExpandableListView): InnerExpandableListAdapter
}
