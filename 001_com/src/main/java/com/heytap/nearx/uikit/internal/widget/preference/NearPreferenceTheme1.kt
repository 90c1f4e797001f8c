/*
 * Adds theme-specific styling on top of the base delegate: a sub-summary line, an end icon, title
 * and summary colors, force-dark flags, an item background and horizontal padding.
 * loadFromAttribute first lets the base class read the shared attributes, then obtains the
 * NearPreference attributes again for its own values. onBindViewHolder styles the holder's views
 * and calls the base bind last, so the icon, assignment and red-dot handling runs after the theme
 * styling. The setters only update fields, and the new values take effect at the next bind.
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
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPreferenceTheme1 : NearPreferenceDelegate() {

    /**
     * A null or empty value hides the sub-summary view at bind.
     */
    private var subSummary: String? = null
    /**
     * Chooses a built-in end icon (1 or 2) and is used only when no custom end drawable was
     * loaded; it is 0 when the attribute is absent.
     */
    private var iconType = 0
    /**
     * Null before attributes are loaded; 0 means the attribute was absent, and in both cases bind
     * leaves the item background alone.
     */
    private var itemBackgroundResource: Int? = null
    private var iconDrawable: Drawable? = null


    private var titleTextColor: ColorStateList? = null
    private var summaryTextColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null
    private var nxTitleForceDarkAllowed = true
    private var mSummaryForceDarkAllowed = true


    /**
     * Context.getColorStateList(int) is an API 23 method and throws if the resource id does not
     * exist.
     */
    @Suppress("SameParameterValue")
    private fun getColorStateList(context: Context, resid: Int): ColorStateList =
        context.getColorStateList(resid)


    /**
     * Start and end padding in pixels; both fall back to the nx_preference_padding_theme1
     * dimension when the attributes are absent.
     */
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0

    override fun loadFromAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        super.loadFromAttribute(context, attrs, defStyleAttr, defStyleRes)

        // A second TypedArray is obtained because the base overload recycles its own before
        // returning.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)
        subSummary = typeArray.getString(R.styleable.NearPreference_nxSubSummary)
        // When this custom drawable is present, bind uses it and ignores iconType and the margin
        // changes.
        iconDrawable = NearDrawableUtil.getCompatDrawable(context, typeArray, R.styleable.NearPreference_nxCustomEndIcon)
        iconType = typeArray.getInt(R.styleable.NearPreference_nxEndIcon, 0)

        titleTextColor = typeArray.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        nxTitleForceDarkAllowed = typeArray.getBoolean(
            R.styleable.NearPreference_nxTitleForceDarkAllowed, true
        )
        mSummaryForceDarkAllowed = typeArray.getBoolean(
            R.styleable.NearPreference_nxSummaryForceDarkAllowed, true
        )

        summaryTextColor = typeArray.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = typeArray.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        @Suppress("DEPRECATION")
        itemBackgroundResource = typeArray.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)

        paddingStart = typeArray.getDimensionPixelSize(
                R.styleable.NearPreference_android_paddingStart,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        paddingEnd = typeArray.getDimensionPixelSize(
                R.styleable.NearPreference_android_paddingEnd,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )

        typeArray.recycle()
    }

    override fun onBindViewHolder(preference: Preference, holder: PreferenceViewHolder) {
        // The resource is applied only when it is non-null and non-zero, so a missing attribute
        // keeps whatever background the item view already has.
        if (itemBackgroundResource != null && itemBackgroundResource!! != 0) {
            @Suppress("DEPRECATION")
            holder.itemView.setBackgroundResource(this@NearPreferenceTheme1.itemBackgroundResource!!)
        }

        val summary: View? = holder.findViewById(R.id.sub_summary)
        val iconLayout: View? = holder.findViewById(R.id.double_row_widget)
        val title: View? = holder.findViewById(android.R.id.title)
        val summaryText: View? = holder.findViewById(android.R.id.summary)
        val viewPadding: View? = holder.findViewById(R.id.nx_preference)

        if (viewPadding != null) {
            // Only start and end are replaced, and the existing top and bottom padding is kept;
            // relative padding means start is the right edge in right-to-left layouts.
            viewPadding.setPaddingRelative(
                    paddingStart,
                    viewPadding.paddingTop,
                    paddingEnd,
                    viewPadding.paddingBottom
            )
        }

        val context = preference.context

        @Suppress("DEPRECATION")
        if (summaryText is TextView) {
            if (summaryTextColor != null) {
                summaryText.setTextColor(summaryTextColor!!)
            } else {
                summaryText.setTextColor(getColorStateList(context,
                        R.color.nx_preference_secondary_text_color))
            }
            // setForceDarkAllowed exists only from API 29 (Q), so older devices skip the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryText.setForceDarkAllowed(mSummaryForceDarkAllowed)
            }
        }

        if (summary is TextView) {
            // The custom sub-summary color is used when set, otherwise the theme's default color
            // resource.
            if (TextUtils.isEmpty(subSummary)) {
                summary.visibility = View.GONE
            } else {
                summary.visibility = View.VISIBLE
                summary.text = subSummary
                summary.setTextColor(subSummaryColor
                        ?: getColorStateList(context, R.color.nx_preference_sub_summary_text_color)
                )
            }
        }

        // The double_row_widget view is styled as the end icon only when it is an ImageView.
        if (iconLayout is ImageView) {
            if (iconDrawable != null) {
                iconLayout.setImageDrawable(iconDrawable)
            } else {
                // Margins are 16 dp at the start and 0 at the end, converted to pixels; at density
                // 3.0 that is 48 px and 0 px.
                val ivParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f,
                            context.resources.displayMetrics).toInt()
                    marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                            context.resources.displayMetrics).toInt()
                }

                // The new margins are applied before the type check, so an iconType other than 1
                // or 2 changes the margins but keeps whatever drawable the view already holds.
                iconLayout.layoutParams = ivParams
                // 1: "next" arrow, 2: "more" icon
                if (iconType == 1) {
                    iconLayout.setImageDrawable(
                            NearDrawableUtil.getCompatDrawable(
                                    context,
                                    R.drawable.nx_color_btn_next
                            )
                    )
                } else if (iconType == 2) {
                    iconLayout.setImageDrawable(
                        NearDrawableUtil.getCompatDrawable(
                                context,
                                R.drawable.nx_color_btn_more
                        )
                    )
                    @Suppress("DuplicatedCode")
                    val ivParamsWithMore = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        // The "more" icon replaces the margins just set with a -4 dp end margin,
                        // which is -12 px at density 3.0, pulling the icon 4 dp toward the end
                        // edge.
                        marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4f,
                                context.resources.displayMetrics).toInt()
                        marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                                context.resources.displayMetrics).toInt()
                    }
                    iconLayout.layoutParams = ivParamsWithMore
                }
            }
        }

        // The custom title color is used when set, otherwise the theme's default title color; the
        // force-dark flag is again applied only from API 29.
        if (title is TextView) {
            if (titleTextColor != null) {
                title.setTextColor(titleTextColor!!)
            } else {
                title.setTextColor(getColorStateList(context,
                        R.color.nx_color_preference_title_color))
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                title.setForceDarkAllowed(nxTitleForceDarkAllowed)
            }
        }

        // Called last so the base class caches the red-dot views and styles the icon, assignment
        // and dots after the theme styling above.
        super.onBindViewHolder(preference, holder)
    }

    override fun setPreferenceSubSummary(subSummary: String?) {
        this.subSummary = subSummary
    }

    override fun setEndIcon(endIcon: Int) {
        this.iconType = endIcon
    }

    /**
     * Overrides the attribute padding; the values reach the view at the next bind.
     */
    override fun setHorizontalPadding(start: Int, end: Int) {
        paddingStart = start
        paddingEnd = end
    }

    @Deprecated("")
    override fun setItemBackgroundResource(@DrawableRes res: Int) {
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        titleTextColor = titleColor
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        nxTitleForceDarkAllowed = darkAllowed
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        mSummaryForceDarkAllowed = darkAllowed
    }
}
