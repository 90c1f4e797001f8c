/*
 * Builds the one-line page counter shown over the gallery pager and keeps its text in step with
 * the current page. createView makes a white 12dp TextView with a background drawable and picks
 * its layout params by type, so the view must go into a FrameLayout when type is 1 and into a
 * RelativeLayout otherwise. init and handleItemChanged both write the same one-based label onto
 * the view read back through getIndexView.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.tools.SizeUtils

import indi.liyi.viewer.otherui.IndexUI

class IndexTextView(var type:Int): IndexUI() {
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun createView(context: Context?): View {
        val count =  TextView(context)

        val layoutParams : Any
        // Type 1 centres the counter 25dp above the bottom edge; any other value centres it 24dp
        // below the top.
        if(type == 1){
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(24F))
            layoutParams.setMargins(0,0,0,SizeUtils.dp2px(25F))
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }else{
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(24F))
            layoutParams.setMargins(0,SizeUtils.dp2px(24F),0,0)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        count.layoutParams = layoutParams
        count.setPadding(SizeUtils.dp2px(6F), 0, SizeUtils.dp2px(6F), 0)
        count.setLines(1)
        // Dropping font padding lets the 12dp text sit centred inside the fixed 24dp height.
        count.includeFontPadding = false
        count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        count.gravity = Gravity.CENTER
        count.background = context?.let { ContextCompat.getDrawable(it, R.drawable.pf_ip_gallery_index_bg) };
        count.setTextColor(Color.parseColor("#FFFFFF"))

        return count
    }

    @SuppressLint("SetTextI18n")
    override fun init(position: Int, count: Int) {
        // Position is zero-based, so position 0 of 5 pages shows "1/5"; if no view exists nothing
        // changes, and any exception from the cast is swallowed, leaving the old text.
        try {
            getIndexView()?.let {
                (getIndexView() as TextView).text = "${position + 1}/${count}"
            }
        }catch (e: Exception){
        }
    }

    @SuppressLint("SetTextI18n")
    override fun handleItemChanged(position: Int, count: Int) {
        // Same label as init, refreshed on each page change, e.g. position 3 of 5 gives "4/5".
        try {
            getIndexView()?.let {
                (getIndexView() as TextView).text = "${position + 1}/${count}"
            }
        }catch (e: Exception){
        }
    }
}
