/*
 * Keeps a preference row's styling choices and applies them in onBindViewHolder. Fields are filled
 * first by loadFromAttribute from the NearPreference styleable, then optionally overwritten by the
 * setters. Binding reads those fields to color the title, summary and sub-summary, set force-dark
 * flags, pad the nx_preference container and choose the end icon with its margins. Because
 * visibility, colors and the icon are assigned on each bind, reused holders pick up the current
 * item's values.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPreferenceTheme5 : NearPreferenceDelegate() {

    /**
     * Selects a built-in end icon: 1 is the next arrow and 2 is the vertical-more icon. It is
     * consulted only when no custom iconDrawable exists.
     */
    private var iconType: Int = 0
    private var titleTextColor: ColorStateList? = null
    private var summaryTextColor: ColorStateList? = null
    private var subSummary: String? = null
    private var subSummaryColor: ColorStateList? = null
    /**
     * Taken from nxCustomEndIcon and shown instead of any built-in icon when non-null.
     */
    private var iconDrawable: Drawable? = null
    /**
     * Set to 0 when the attribute is missing; bind applies a background only for a non-zero id.
     */
    private var itemBackgroundResource: Int? = null
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0
    /**
     * Default true; written onto the views only on API 29+.
     */
    private var nxTitleForceDarkAllowed: Boolean = true
    private var mSummaryForceDarkAllowed: Boolean = true

    private fun getColorStateList(context: Context, resId: Int): ColorStateList =
        context.getColorStateList(resId)

    override fun setEndIcon(endIcon: Int) {
        iconType = endIcon
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleTextColor = titleColor
    }

    override fun setPreferenceSubSummary(summary: String?) {
        this.subSummary = summary
    }

    override fun setHorizontalPadding(left: Int, right: Int) {
        this.paddingStart = left
        this.paddingEnd = right
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        this.nxTitleForceDarkAllowed = darkAllowed
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        this.mSummaryForceDarkAllowed = darkAllowed
    }

    /**
     * Fills every field from the styleable. Colors stay null when absent, so bind falls back to
     * library colors. Padding defaults to the nx_preference_padding_theme1 dimension on both sides
     * when paddingStart or paddingEnd is not given.
     */
    override fun loadFromAttribute(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) {
        super.loadFromAttribute(context, attrs, defStyleAttr, defStyleRes)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearPreference, defStyleAttr, defStyleRes
        )
        subSummary = array.getString(R.styleable.NearPreference_nxSubSummary)
        iconDrawable = NearDrawableUtil.getCompatDrawable(
            context, array, R.styleable.NearPreference_nxCustomEndIcon
        )
        iconType = array.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleTextColor = array.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        nxTitleForceDarkAllowed = array.getBoolean(
            R.styleable.NearPreference_nxTitleForceDarkAllowed,
            true
        )
        mSummaryForceDarkAllowed = array.getBoolean(
            R.styleable.NearPreference_nxSummaryForceDarkAllowed,
            true
        )
        summaryTextColor = array.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = array.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        itemBackgroundResource =
            array.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        paddingStart = array.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        paddingEnd = array.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        // Recycling returns the TypedArray for reuse, so it comes after the last read.
        array.recycle()
    }

    /**
     * Order of work: background, container padding, title, summary, sub-summary, end icon. Each
     * view is optional and is touched only if found with the right type.
     */
    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        super.onBindViewHolder(preference, view)
        // Null passes this test but the safe-call apply skips it, and 0 fails it, so only a real
        // resource id is applied.
        if (itemBackgroundResource == null || itemBackgroundResource != 0) {
            itemBackgroundResource?.apply {
                view.itemView.setBackgroundResource(this)
            }
        }
        val summary: View? = view.findViewById(R.id.sub_summary)
        val widget: View? = view.findViewById(R.id.double_row_widget)
        val title: View? = view.findViewById(android.R.id.title)
        val s: View? = view.findViewById(android.R.id.summary)
        val preferenceLayout: View? = view.findViewById(R.id.nx_preference)
        // Labelled this@ references pick the stored fields over the View's own paddingStart and
        // paddingEnd; paddingTop and paddingBottom are the view's current values, kept unchanged.
        preferenceLayout?.apply {
            setPaddingRelative(
                this@NearPreferenceTheme5.paddingStart, paddingTop,
                this@NearPreferenceTheme5.paddingEnd, paddingBottom
            )
        }
        val context = preference.context
        if (title is TextView) {
            // Without a color from the attribute or setTitleColor, nx_color_preference_title_color
            // is applied.
            if (titleTextColor != null) {
                title.setTextColor(titleTextColor)
            } else {
                title.setTextColor(
                    getColorStateList(
                        context,
                        R.color.nx_color_preference_title_color
                    )
                )
            }
            // The force-dark property was added in API 29, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                title.isForceDarkAllowed = nxTitleForceDarkAllowed
            }
        }

        if (s is TextView) {
            if (summaryTextColor != null) {
                s.setTextColor(summaryTextColor)
            } else {
                s.setTextColor(
                    getColorStateList(
                        context,
                        R.color.nx_preference_secondary_text_color
                    )
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                s.isForceDarkAllowed = mSummaryForceDarkAllowed
            }
        }

        if (summary is TextView) {
            // Null or "" hides the sub-summary with GONE, and the other branch sets VISIBLE again
            // so a recycled hidden view reappears.
            if (TextUtils.isEmpty(subSummary)) {
                summary.visibility = View.GONE
            } else {
                summary.visibility = View.VISIBLE
                summary.text = subSummary
                if (subSummaryColor != null) {
                    summary.setTextColor(subSummaryColor)
                } else {
                    summary.setTextColor(
                        getColorStateList(
                            context,
                            R.color.nx_preference_sub_summary_text_color
                        )
                    )
                }
            }
        }
        if (widget is ImageView) {
            // With a custom drawable, the layout params already on the widget are left as they
            // are.
            if (iconDrawable != null) {
                widget.setImageDrawable(iconDrawable)
            } else {
                // Baseline margins: end 0dp, start 16dp. At density 2.0 these become 0px and 32px
                // after applyDimension and toInt.
                var params: ViewGroup.MarginLayoutParams? =
                    LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                params?.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, TOP_SPACING,
                    context.resources.displayMetrics
                ).toInt()
                params?.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, START_SPACING,
                    context.resources.displayMetrics
                ).toInt()
                widget.layoutParams = params
                // For iconType 0 or any unknown value, only these params change and no drawable is
                // set.
                if (iconType == END_ICON_NEXT) {
                    widget.setImageDrawable(
                        NearDrawableUtil.getCompatDrawable(
                            context,
                            R.drawable.nx_color_btn_next
                        )
                    )
                } else if (iconType == END_ICON_MORE_VERTICAL) {
                    widget.setImageDrawable(
                        NearDrawableUtil.getCompatDrawable(
                            context,
                            R.drawable.nx_color_btn_more
                        )
                    )
                    // Replaces the baseline params so the more icon gets marginEnd
                    // TOP_SPACING_MORE (-4dp). At density 2.0 that is -8px, with marginStart still
                    // 16dp.
                    params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    params.marginEnd =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, TOP_SPACING_MORE,
                            context.resources.displayMetrics
                        ).toInt()
                    params.marginStart =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, START_SPACING,
                            context.resources.displayMetrics
                        ).toInt()
                    widget.layoutParams = params
                }
            }
        }
    }

    /**
     * Spacing values are dp and are converted to pixels at bind time.
     */
    private companion object {
        private const val TOP_SPACING = 0F
        private const val TOP_SPACING_MORE = -4F
        private const val START_SPACING = 16F
        private const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT

        // Built-in end icon types
        const val END_ICON_NEXT = 1
        const val END_ICON_MORE_VERTICAL = 2
    }

    /**
     * Item background is read only from the attribute in loadFromAttribute; this override changes
     * no state.
     */
    @Deprecated("")
    override fun setItemBackgroundResource(drawableRes: Int) {
    }
}
