/*
 * Renders live comments as a colored name followed by the comment text, either as a plain list or
 * as one that repeats endlessly. Both setDataList overloads replace the list, and the
 * four-argument one can pad it with empty comments up to a page count, at the top or the bottom.
 * When isUnlimited is set and the list is not empty, getItemCount reports Int.MAX_VALUE and
 * onBindViewHolder wraps each position with a modulo, so the same comments cycle. The holder picks
 * a name color from a hash of name plus content and, when isNeedCommentBgColor is set, also tints
 * and rounds the row background.
 */
package com.heytap.store.common.adapter.childadapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.config.ContextGetter
import com.heytap.store.protobuf.LiveComments
import com.heytap.store.sdk.R

import kotlin.experimental.and
import kotlin.experimental.xor

class CommentPanelAdapter(val mContext: Context?) : RecyclerView.Adapter<CommentPanelAdapter.CommentHolder>() {
    private val commentList = ArrayList<LiveComments>()
    /**
     * Turns on endless cycling in getItemCount; it has no effect while the list is empty.
     */
    var isUnlimited = false
    var isNeedCommentBgColor = false

    inner class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llComment: LinearLayout = itemView.findViewById(R.id.comment_ll)
        var commentName: TextView = itemView.findViewById(R.id.comment_name)
        var commentContent: TextView = itemView.findViewById(R.id.comment_content)

        /**
         * Returns 0 for a null string.
         */
        private fun calcNameColor(str: String?): Int {
            if (str == null) {
                return 0;
            }
            // The announcement string always gets the fixed colorSendName8 instead of a hashed
            // color.
            if (str == ContextGetter.getContext().getString(R.string.announcement)) {
                return ContextGetter.getContext().resources.getColor(R.color.colorSendName8)
            }
            // XOR of all bytes picks one of the name colors
            var hash: Byte = 0
            for (b in str.toByteArray()) {
                hash = (hash xor b)
            }
            // Only the low three bits are kept, so the value is 0 to 7. For example, the bytes
            // 0x41 and 0x42 XOR to 0x03, which selects colorSendName3.
            val color = when (hash and 0x0007) {
                0.toByte() -> R.color.colorSendName
                1.toByte() -> R.color.colorSendName1
                2.toByte() -> R.color.colorSendName3
                3.toByte() -> R.color.colorSendName3
                4.toByte() -> R.color.colorSendName4
                5.toByte() -> R.color.colorSendName5
                6.toByte() -> R.color.colorSendName6
                7.toByte() -> R.color.colorSendName7
                else -> R.color.colorSendName8
            }
            return ContextGetter.getContext().resources.getColor(color);
        }

        fun bindData(comment: LiveComments, isNeedBgColor: Boolean) {
            // A comment whose name and content are both empty collapses its row, but its spans are
            // still built below.
            if(comment.nickName.isNullOrEmpty() && comment.content.isNullOrEmpty()){
                llComment.visibility=View.GONE
            }else{
                llComment.visibility=View.VISIBLE
            }
            val nameStrg = SpannableString(comment.nickName)
            val context = SpannableString(comment.content)
            // The hash covers the name and the content together, so the same nickname can get
            // different colors on different comments.
            val nameColor = calcNameColor(comment.nickName + comment.content)
            if (isNeedBgColor){
                // OR-ing with 0xFF000000 makes the name text fully opaque, so 0x00336699 becomes
                // 0xFF336699. The background uses the raw color and then has its alpha set to 51
                // out of 255.
                nameStrg.setSpan(ForegroundColorSpan(nameColor.toLong().or(0xFF000000L).toInt()),0, comment.nickName.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                llComment.setBackgroundColor(nameColor)
                var bg = llComment.getBackground()
                bg.setAlpha(51)
                // Rounds the row corners with comment_item_radius and turns on clipping, so the
                // tinted background follows the rounded shape.
                llComment.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                       view?.let {
                           outline?.setRoundRect(
                               0, 0, view.width, view.height,
                               itemView.resources.getDimension(R.dimen.comment_item_radius)
                           )
                           view.clipToOutline = true
                       }
                    }

                }
                // In this mode the content text takes textColor, which is white in night mode and
                // black otherwise.
                context.setSpan(ForegroundColorSpan(textColor),0,comment.content.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else{
                nameStrg.setSpan(ForegroundColorSpan(nameColor),0, comment.nickName.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            commentName.text = nameStrg
            commentContent.text = context
        }
    }

    fun setDataList(comments: List<LiveComments>) {
        commentList.clear()
        commentList.addAll(comments)
        this.notifyDataSetChanged()
    }

    /**
     * Example: three comments, pageCount 5, isNeedFill true and FILL_TO_TOP insert two empty
     * comments at index 0, which gives five items with the real comments last. Lists already at or
     * above pageCount are kept as they are, and any other location value adds no padding.
     */
    fun setDataList(
        comments: List<LiveComments>,
        isNeedFill: Boolean,
        pageCount: Int,
        location: Int
    ) {
        commentList.clear()
        var mCommentList = ArrayList<LiveComments>()
        mCommentList.addAll(comments)
        if (mCommentList.size < pageCount && isNeedFill) {
            val dValue = pageCount - mCommentList.size
            when (location) {
                FILL_TO_TOP -> for (i in 0 until dValue) {
                    mCommentList.add(0, LiveComments("", ""))
                }
                FILL_TO_BOTTOM -> for (i in 0 until dValue) {
                    mCommentList.add(LiveComments("", ""))
                }
            }
        }
        commentList.addAll(mCommentList)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (!isUnlimited || commentList.isEmpty()) {
            return commentList.size
        }
        // This makes the list effectively endless; onBindViewHolder maps each position back into
        // range.
        return Int.MAX_VALUE;
    }
/**
 * Resolved once on first use, so a later switch of night mode does not change it for this adapter.
 */
val textColor by lazy {
    if (mContext != null && NearDarkModeUtil.isNightMode(
            mContext
        )
    ) Color.WHITE else Color.BLACK
}
    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        // The modulo keeps positions inside the list when the item count is Int.MAX_VALUE. With 4
        // comments, position 10 binds comment 2.
        val relPosition = position % commentList.size
        var comment = commentList.get(relPosition)
        holder.bindData(comment, isNeedCommentBgColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        val commentItemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.home_item_comment, parent, false)
        return CommentHolder(commentItemView)
    }

    companion object {
        /**
         * Values for the location argument of the four-argument setDataList.
         */
        const val FILL_TO_TOP = 0
        const val FILL_TO_BOTTOM = 1
    }
}
