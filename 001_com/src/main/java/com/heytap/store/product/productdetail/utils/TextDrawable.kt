/*
 * Collects up to four compound drawables for a TextView through a builder block. Each side method
 * runs its block on a fresh CreateDrawable, loads the resource with resDrawable, sizes it and
 * stores it in the matching field, and TextView.textDrawable then applies all four fields in one
 * call. The side methods are TextView extensions declared as members, so they can be called only
 * where a TextDrawable receiver is in scope, such as inside that block.
 */
package com.heytap.store.product.productdetail.utils

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.heytap.store.platform.tools.SizeUtils

/**
 * 文字drawable 集合
 */
class TextDrawable {

    /**
     * Stays null until the matching side method runs with a non-null id, and a null field means
     * that side shows no image when the fields are applied.
     */
    internal var leftDrawable: Drawable? = null
    internal var rightDrawable: Drawable? = null
    internal var topDrawable: Drawable? = null
    internal var bottomDrawable: Drawable? = null

    fun TextView.left(init: CreateDrawable.() -> Unit) {
        val centreImageDrawable = CreateDrawable().apply(init)
        // Without an id the call does nothing, so any drawable stored earlier for this side is
        // kept.
        if(centreImageDrawable.id == null){
            return
        }
        // When resDrawable returns null the let block is skipped and the field becomes null, which
        // clears this side.
        leftDrawable = resDrawable(context, centreImageDrawable.id!!)?.let dr@{
            val d =  it
            // setCompoundDrawables draws with the bounds already set, so they must be set here; a
            // missing width or height falls back to the drawable's minimum size.
            d.setBounds(
                0,
                0,
                centreImageDrawable.width?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumWidth,
                centreImageDrawable.height?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumHeight
            )
            // The padding is one TextView setting shared by all sides, so whichever side call runs
            // last with a padding decides it.
            centreImageDrawable.padding?.let {
                compoundDrawablePadding = SizeUtils.dp2px(it.toInt())
            }
            return@dr d
        }
    }

    fun TextView.right(init: CreateDrawable.() -> Unit) {
        val centreImageDrawable = CreateDrawable().apply(init)
        if(centreImageDrawable.id == null){
            return
        }
        rightDrawable = resDrawable(context, centreImageDrawable.id!!)?.let dr@{
            val d =  it
            d.setBounds(
                0,
                0,
                centreImageDrawable.width?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumWidth,
                centreImageDrawable.height?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumHeight
            )
            centreImageDrawable.padding?.let {
                compoundDrawablePadding = SizeUtils.dp2px(it.toInt())
            }
            return@dr d
        }
    }

    fun TextView.top(init: CreateDrawable.() -> Unit) {
        val centreImageDrawable = CreateDrawable().apply(init)
        if(centreImageDrawable.id == null){
            return
        }
        topDrawable = resDrawable(context, centreImageDrawable.id!!)?.let dr@{
            val d =  it
            d.setBounds(
                0,
                0,
                centreImageDrawable.width?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumWidth,
                centreImageDrawable.height?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumHeight
            )
            centreImageDrawable.padding?.let {
                compoundDrawablePadding = SizeUtils.dp2px(it.toInt())
            }
            return@dr d
        }
    }

    fun TextView.bottom(init: CreateDrawable.() -> Unit) {
        val centreImageDrawable = CreateDrawable().apply(init)
        if(centreImageDrawable.id == null){
            return
        }
        bottomDrawable = resDrawable(context, centreImageDrawable.id!!)?.let dr@{
            val d =  it
            d.setBounds(
                0,
                0,
                centreImageDrawable.width?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumWidth,
                centreImageDrawable.height?.let{ SizeUtils.dp2px(it.toFloat()) }
                    ?: d.minimumHeight
            )
            centreImageDrawable.padding?.let {
                compoundDrawablePadding = SizeUtils.dp2px(it.toInt())
            }
            return@dr d
        }
    }



}
