/*
 * Applies a theme to an androidx Preference row in two stages. loadFromAttribute copies
 * NearPreference styleable values into private fields, the setters can replace them later, and
 * onBindViewHolder pushes the fields onto the row's title, summary, sub summary, end icon, padding
 * and background. Because views change only during binding, setter calls appear on the next bind.
 * Views that are absent or of an unexpected type are left alone, and unset colors use library
 * color resources.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPreferenceTheme3 : NearPreferenceDelegate() {

    private var subSummary: String? = null

    /**
     * Holds the drawable from nxCustomEndIcon. When it is present at bind time, iconType and the
     * margin logic are ignored.
     */
    private var iconDrawable: Drawable? = null
    /**
     * Defaults to 0 from nxEndIcon. Only 1 and 2 map to built-in drawables.
     */
    private var iconType: Int = 0

    /**
     * Null means no custom color, so binding falls back to a library color resource. The same
     * applies to the other color fields.
     */
    private var titleTextColor: ColorStateList? = null
    private var nxTitleForceDarkAllowed: Boolean = true
    private var mSummaryForceDarkAllowed: Boolean = true
    private var summaryTextColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null

    /**
     * Null before loadFromAttribute and 0 when no background attribute was given. Binding applies
     * only nonzero ids.
     */
    private var itemBackgroundResource: Int? = null
    /**
     * Pixel paddings for the nx_preference root's start and end. They are 0 unless
     * loadFromAttribute or setHorizontalPadding assigns them.
     */
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0

    /**
     * This helper relies on Context.getColorStateList(int), which exists only on API 23 and above.
     */
    private fun getColorStateList(context: Context, @ColorRes id: Int): ColorStateList = context.getColorStateList(id)


    override fun loadFromAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        super.loadFromAttribute(context, attrs, defStyleAttr, defStyleRes)
        // defStyleAttr and defStyleRes supply values the AttributeSet lacks. Every value is stored
        // in a field before the array is recycled.
        var array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)
        subSummary = array.getString(R.styleable.NearPreference_nxSubSummary)

        iconDrawable = NearDrawableUtil.getCompatDrawable(context, array, R.styleable.NearPreference_nxCustomEndIcon)
        iconType = array.getInt(R.styleable.NearPreference_nxEndIcon, 0)

        titleTextColor = array.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        nxTitleForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        mSummaryForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryTextColor = array.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = array.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)

        itemBackgroundResource = array.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        // Each side independently uses nx_preference_padding_theme1, already converted to pixels,
        // when its android padding attribute is missing.
        paddingStart = array.getDimensionPixelSize(R.styleable.NearPreference_android_paddingStart, context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        paddingEnd = array.getDimensionPixelSize(R.styleable.NearPreference_android_paddingEnd, context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        array.recycle()
    }

    override fun onBindViewHolder(preference: Preference, holder: PreferenceViewHolder) {
        super.onBindViewHolder(preference, holder)
        // A null id is skipped by the let below and 0 fails the check, so setBackgroundResource
        // only ever receives a nonzero id.
        if (itemBackgroundResource == null || itemBackgroundResource != 0) {
            itemBackgroundResource?.let {
                holder.itemView.setBackgroundResource(it)
            }
        }

        // Each lookup may yield null if the layout has no such id. The type checks and safe call
        // below skip such views.
        val subSummaryWidget = holder.findViewById(R.id.sub_summary)
        val iconWidget = holder.findViewById(R.id.double_row_widget)
        val title = holder.findViewById(android.R.id.title)
        val summary = holder.findViewById(android.R.id.summary)
        val prefRoot = holder.findViewById(R.id.nx_preference)
        // Top and bottom padding are kept from the layout. With RTL, the start value is placed on
        // the right.
        prefRoot?.setPaddingRelative(paddingStart, prefRoot.paddingTop, paddingEnd, prefRoot.paddingBottom)
        val context = preference.context
        if (title is TextView) {
            // Because setTextColor returns non-null Unit, the fallback after ?: runs only when no
            // custom title color exists.
            titleTextColor?.let {
                title.setTextColor(it)
            } ?: title.setTextColor(getColorStateList(context, R.color.nx_color_preference_title_color))

            // setForceDarkAllowed was added in API 29, so this call is skipped below that level.
            if (Build.VERSION.SDK_INT >= 29) {
                title.setForceDarkAllowed(nxTitleForceDarkAllowed)
            }
        }
        if (summary is TextView) {

            summaryTextColor?.let {
                summary.setTextColor(it)
            } ?: summary.setTextColor(getColorStateList(context, R.color.nx_preference_secondary_text_color))

            if (Build.VERSION.SDK_INT >= 29) {
                summary.setForceDarkAllowed(mSummaryForceDarkAllowed)
            }
        }

        if (subSummaryWidget is TextView) {

            // TextUtils.isEmpty treats null and "" alike, hiding the line with GONE. Color is
            // applied only on the visible path.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryWidget.visibility = View.GONE
            } else {
                subSummaryWidget.visibility = View.VISIBLE
                subSummaryWidget.text = subSummary

                subSummaryColor?.let {
                    subSummaryWidget.setTextColor(it)
                } ?: subSummaryWidget.setTextColor(getColorStateList(context, R.color.nx_preference_sub_summary_text_color))
            }
        }

        if (iconWidget is ImageView) {
            // In this branch the ImageView's existing layout params are left untouched.
            if (iconDrawable != null) {
                iconWidget.setImageDrawable(iconDrawable)
            } else {
                // No custom icon: use the built-in end icon selected by iconType (1 = next, 2 = more)
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // dp values are scaled by display density and truncated by toInt. For example, at
                // density 2.0 the 16dp start margin is 32px.
                lp.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics).toInt()
                lp.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
                iconWidget.layoutParams = lp
                // The 16dp start margin is already applied here, even for an iconType of 0, where
                // the existing image stays.
                if (iconType == 1) {
                    iconWidget.setImageDrawable(NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_color_btn_next))
                } else if (iconType == 2) {
                    iconWidget.setImageDrawable(NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_color_btn_more))
                    val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // The more icon gets new params whose end margin is negative. At density 2.0,
                    // -4dp is -8px, moving the icon toward the end.
                    lp1.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4f, context.resources.displayMetrics).toInt()
                    lp1.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
                    iconWidget.layoutParams = lp1
                }

            }
        }

    }

    /**
     * Setters just record values. Views update when onBindViewHolder next runs.
     */
    override fun setEndIcon(endIcon: Int) {
        this.iconType = endIcon
    }

    /**
     * Values are kept as start and end padding, since binding uses setPaddingRelative.
     */
    override fun setHorizontalPadding(left: Int, right: Int) {
        this.paddingStart = left
        this.paddingEnd = right
    }

    @Deprecated("")
    override fun setItemBackgroundResource(@DrawableRes drawableRes: Int) {
    }

    /**
     * Passing null or empty makes the next bind hide the sub summary view.
     */
    override fun setPreferenceSubSummary(summary: String?) {
        this.subSummary = summary
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        this.mSummaryForceDarkAllowed = darkAllowed
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleTextColor = titleColor
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        this.nxTitleForceDarkAllowed = darkAllowed
    }


}
