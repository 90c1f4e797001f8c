/*
 * Holds the display state of one preference row (icon shape and corner radius, assignment text,
 * and two hint red dots) and applies it to the row's views. Attributes are read first through
 * loadFromAttribute: the AttributeSet overload obtains a TypedArray, passes it to the TypedArray
 * overload and then recycles it. Setters may change the stored values afterwards. onBindViewHolder
 * pushes the state onto views found in the holder and caches the two red-dot views. The show,
 * dismiss and change red-dot methods act only on the views cached by the latest bind, so they do
 * nothing and return false before a bind finds a NearHintRedDot.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.NearHintRedDot
import com.heytap.nearx.uikit.widget.NearRoundImageView

@Suppress("LeakingThis")
abstract class NearPreferenceDelegate {

    companion object {
        private const val ROUND = 1
        private const val CIRCLE = 0
        private const val NO_ICON_HEIGHT = 0
        /**
         * Corner-radius bounds before scaling: loadFromAttribute multiplies them by display
         * density and divides by DEFAULT_SCALE, so at density 3.0 they become 14 and 36 px, and at
         * density 2.0 they become 9 and 24 px.
         */
        private const val MIN_RADIUS = 14
        private const val MAX_RADIUS = 36
        /**
         * Passed as the default to getDimensionPixelSize, so when the attribute is absent it is
         * used directly as a pixel value, not scaled by density.
         */
        private const val DEFAULT_RADIUS = 14
        private const val DEFAULT_SCALE = 3
    }

    /**
     * Only ROUND or CIRCLE get through setIconStyle, but loadFromAttribute stores whatever integer
     * the attribute holds.
     */
    private var mIconStyle = ROUND
    private var hasTitleIcon = false
    private var mAssignment: CharSequence? = null
    private var mTitle: CharSequence? = null
    private var isGroupStyle = false
    private var hasBorder = false
    private var minRadius = 0
    private var maxRadius = 0
    /**
     * Pixel corner radius for the bordered icon; it starts from the attribute, is replaced at bind
     * time from the icon drawable's height, and keeps that value for later binds.
     */
    private var radius = 0
    private var scale: Float = 0.toFloat()
    /**
     * A mode of 0 hides the matching red dot at bind; any other value is passed to
     * NearHintRedDot.setPointMode.
     */
    private var mIconRedDotMode: Int = 0
    private var mEndRedDotMode: Int = 0
    private var mEndRedDotNum: Int = 0
    /**
     * Both are null until onBindViewHolder runs, and each bind replaces them with the views of the
     * holder just bound.
     */
    private var iconRedDot: View? = null
    private var endRedDot: View? = null

    /**
     * The indices used here belong to R.styleable.NearPreference, so the TypedArray must have been
     * obtained for that styleable; this overload does not recycle it, so that stays the caller's
     * job.
     */
    open fun loadFromAttribute(context: Context, typeArray: TypedArray) {
        isGroupStyle = typeArray.getBoolean(R.styleable.NearPreference_nxIsGroupMode, true)
        hasBorder = typeArray.getBoolean(R.styleable.NearPreference_nxIsBorder, false)
        radius = typeArray.getDimensionPixelSize(R.styleable.NearPreference_nxIconRadius, DEFAULT_RADIUS)
        scale = context.resources.displayMetrics.density
        // For example, at density 2.625 the minimum is (14 * 2.625 / 3).toInt() = 12 px and the
        // maximum is (36 * 2.625 / 3).toInt() = 31 px.
        minRadius = (MIN_RADIUS * scale / DEFAULT_SCALE).toInt()
        maxRadius = (MAX_RADIUS * scale / DEFAULT_SCALE).toInt()
        hasTitleIcon = typeArray.getBoolean(R.styleable.NearPreference_nxHasTitleIcon, false)
        mAssignment = typeArray.getText(R.styleable.NearPreference_nxAssignment)
        mIconStyle = typeArray.getInt(R.styleable.NearPreference_nxIconStyle, ROUND)
        mIconRedDotMode = typeArray.getInt(R.styleable.NearPreference_nxIconRedDotMode, 0)
        mEndRedDotMode = typeArray.getInt(R.styleable.NearPreference_nxEndRedDotMode, 0)
        mEndRedDotNum = typeArray.getInt(R.styleable.NearPreference_nxEndRedDotNum, 0)
    }

    open fun loadFromAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)
        loadFromAttribute(context, typeArray)
        // Recycled only after the overload above has copied every value into fields, so nothing
        // reads the array afterwards.
        typeArray.recycle()
    }

    open fun loadIcon(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {}

    abstract fun setHorizontalPadding(start: Int, end: Int)

    @Deprecated("")
    open fun setItemBackgroundResource(@DrawableRes res: Int) {}

    open fun setTitleForceDarkAllowed(darkAllowed: Boolean) {}

    open fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {}

    open fun setTitle(title: CharSequence?) {
        mTitle = title
    }
    open fun setTitleColor(titleColor: ColorStateList) {}

    open fun setPreferenceSubSummary(subSummary: String?) {

    }
    open fun setEndIcon(endIcon: Int) {

    }

    fun getMAssignment(): CharSequence? {
        return mAssignment
    }

    fun setMAssignment(mAssignment: CharSequence?) {
        this.mAssignment = mAssignment
    }

    /**
     * Starts the show animation without touching mIconRedDotMode, so the next bind still shows or
     * hides the dot according to the stored mode.
     */
    fun showIconRedDot(): Boolean = if (iconRedDot is NearHintRedDot) {
        (iconRedDot as NearHintRedDot).executeScaleAnim(true)
        true
    } else {
        false
    }


    fun setIconRedDotMode(mode: Int) {
        mIconRedDotMode = mode
    }

    fun getIconRedDotMode(): Int {
        return mIconRedDotMode
    }
    open fun getIconStyle(): Int {
        return mIconStyle
    }

    open fun hasTitleIcon(): Boolean {
        return hasTitleIcon
    }

    fun dismissIconRedDot(): Boolean = if (iconRedDot is NearHintRedDot) {
        (iconRedDot as NearHintRedDot).executeScaleAnim(false)
        true
    } else {
        false
    }

    fun showEndRedDot(): Boolean = if (endRedDot is NearHintRedDot) {
        (endRedDot as NearHintRedDot).executeScaleAnim(true)
        true
    } else {
        false
    }

    fun setEndRedDotMode(mode: Int) {
        mEndRedDotMode = mode
    }

    fun getEndRedDotMode(): Int {
        return mEndRedDotMode
    }

    fun setEndRedDotNum(num: Int) {
        mEndRedDotNum = num
    }

    fun getEndRedDotNum(): Int {
        return mEndRedDotNum
    }

    fun dismissEndRedDot(): Boolean = if (endRedDot is NearHintRedDot) {
        (endRedDot as NearHintRedDot).executeScaleAnim(false)
        true
    } else {
        false
    }

    /**
     * The stored count is updated only when a dot view is cached, so a later rebind shows the same
     * number; with no cached NearHintRedDot the number is dropped.
     */
    fun changeEndRedDotNumberWithAnim(number: Int) {
        if (endRedDot is NearHintRedDot) {
            mEndRedDotNum = number
            (endRedDot as NearHintRedDot).changePointNumber(number)
        }
    }

    /**
     * The red-dot views are cached before anything else, so the show and dismiss methods target
     * the views of this holder from now on.
     */
    open fun onBindViewHolder(preference: Preference, holder: PreferenceViewHolder) {
        val imageLayout: View? = holder.findViewById(R.id.img_layout)
        iconRedDot = holder.findViewById(R.id.img_red_dot)
        endRedDot = holder.findViewById(R.id.jump_icon_red_dot)

        var imageView: View? = holder.findViewById(android.R.id.icon)
        if (imageView is NearRoundImageView) {
            // A zero view height skips the recalculation and keeps the previous radius. Otherwise
            // the radius is a sixth of the drawable's intrinsic height, clamped to the scaled
            // bounds: at density 3.0 a 120 px drawable gives 20, and a 60 px one gives 10, which
            // is raised to 14.
            if (imageView.height != NO_ICON_HEIGHT) {
                val drawable = imageView.drawable
                drawable?.run {
                    radius = intrinsicHeight / 6
                    if (radius < minRadius) {
                        radius = minRadius
                    } else if (radius > maxRadius) {
                        radius = maxRadius
                    }
                }
            }
            imageView.setHasBorder(hasBorder)
            imageView.setBorderRectRadius(radius)
            imageView.setType(mIconStyle)
        }
        var assignmentTextView: View? = holder.findViewById(R.id.assignment)
        if (assignmentTextView is TextView) {
            val assignmentText = mAssignment
            if (!TextUtils.isEmpty(assignmentText)) {
                assignmentTextView.text = assignmentText
                assignmentTextView.visibility = View.VISIBLE
            } else {
                assignmentTextView.visibility = View.GONE
            }
        }

        // The icon container follows the icon view's visibility, and is hidden when the holder has
        // no icon view.
        imageLayout?.visibility = if (imageView != null) {
            imageView.visibility
        } else {
            android.view.View.GONE
        }

        // setLaidOut is called before the dot is made visible and given its mode; a mode of 0
        // hides the dot instead.
        if (iconRedDot is NearHintRedDot) {
            if (mIconRedDotMode != 0) {
                (iconRedDot as NearHintRedDot).setLaidOut()
                (iconRedDot as NearHintRedDot).visibility = View.VISIBLE
                (iconRedDot as NearHintRedDot).setPointMode(mIconRedDotMode)
                (iconRedDot as NearHintRedDot).invalidate()
            } else {
                (iconRedDot as NearHintRedDot).visibility = View.GONE
            }
        }

        if (endRedDot is NearHintRedDot) {
            if (mEndRedDotMode != 0) {
                (endRedDot as NearHintRedDot).setLaidOut()
                (endRedDot as NearHintRedDot).visibility = View.VISIBLE
                (endRedDot as NearHintRedDot).setPointMode(mEndRedDotMode)
                (endRedDot as NearHintRedDot).setPointNumber(mEndRedDotNum)
                (endRedDot as NearHintRedDot).invalidate()
            } else{
                (endRedDot as NearHintRedDot).visibility = View.GONE
            }
        }

    }

    /**
     * Any value other than CIRCLE or ROUND is rejected, leaving the current style unchanged and
     * returning false.
     */
    open fun setIconStyle(type: Int):Boolean{
        return if (type == CIRCLE || type == ROUND) {
            mIconStyle = type
            true
        } else {
            false
        }
    }

}
