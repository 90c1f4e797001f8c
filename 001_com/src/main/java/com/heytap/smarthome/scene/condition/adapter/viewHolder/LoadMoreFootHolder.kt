/*
 * Wraps a `FooterLoadingView` as a list footer and switches it between the success, error, loading
 * and no-more states. The code constants 0 to 3 select what the footer shows.
 */
package com.heytap.smarthome.scene.condition.adapter.viewHolder

import android.view.View
import android.view.ViewGroup

import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.widget.FooterLoadingView

class LoadMoreFootHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        const val CODE_SUCCESS = 0 // 加载成功
        const val CODE_ERROR = 1 // 加载出错
        const val CODE_LOADING = 2 // 加载中
        const val CODE_NO_MORE = 3 // 没有更多数据了

        fun create(parent: ViewGroup?): LoadMoreFootHolder {
            val footView = FooterLoadingView(parent?.context)
            return LoadMoreFootHolder(footView)
        }
    }

    private val footerView = itemView as FooterLoadingView

    fun update(@IntRange(from = 0, to = 3) state:Int,errMsg:String,onRefresh: ()->Unit): Boolean {
        // The change is posted to the view's message queue, so it runs after the current pass. The
        // return value is `post`'s result: whether the block was queued, not whether the state was
        // applied.
        return footerView.post {
            when(state) {
                CODE_ERROR -> {
                    // In the error state, tapping the footer's more-text calls `onRefresh`, so the
                    // caller can retry loading.
                    footerView.setMoreDateListener {
                        onRefresh()
                    }
                    footerView.hideLoading()
                    footerView.showMoreText(errMsg)
                }
                CODE_LOADING -> footerView.showLoading()
                CODE_NO_MORE -> footerView.showNoMoreRoot()
            }
            // Only `CODE_SUCCESS` (0) hides the footer, and it has no branch of its own. For
            // example, state 3 shows the no-more view and keeps the footer visible.
            val hasVisibility = state > 0
            footerView.visibility = if (hasVisibility) View.VISIBLE else View.GONE
        }
    }
}
