package com.heytap.store.base.widget.recyclerview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 嵌套在外层列表里的子列表：[isScrollTop] 为已滑到顶部（外层可接着滑），
 * 离开窗口时记下滚动位置，[restoreSaveState] 重新进入时恢复
 */
open class ChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Holds state only from a detach until restoreSaveState uses it.
     */
    private var savedState: Parcelable? = null

    val isScrollTop: Boolean
        get() = !canScrollVertically(-1)

    fun restoreSaveState() {
        val state = savedState ?: return
        layoutManager?.onRestoreInstanceState(state)
        // Cleared so a second call cannot jump back to the old position.
        savedState = null
    }

    override fun onDetachedFromWindow() {
        // Each detach overwrites any state not yet restored. The value is null when there is no
        // layout manager.
        savedState = layoutManager?.onSaveInstanceState()
        super.onDetachedFromWindow()
    }
}
