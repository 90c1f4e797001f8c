/*
 * Builds the rows of a single-choice popup list on top of DefaultAdapter and keeps the chosen row
 * in selectedPosition. getView reuses rows through a tagged ViewHolder and sets each row's
 * vertical padding by its place in the list and by NearManager.isNewTheme. It then binds the title
 * and icon and attaches a click handler. A click stores the new position, tells the listener from
 * getOnItemSelectedListener and calls notifyDataSetChanged, so every row is rebound and only the
 * chosen one shows its icon and selected text color.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil

class SingleSelectAdapter(

    private val context: Context,
    private val itemList: List<PopupListItem>

) : DefaultAdapter(
    context, itemList
) {

    /**
     * -1 means no row is chosen; any value outside 0 until count - 1 matches no row and so also
     * shows nothing selected.
     */
    private var selectedPosition = -1

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Stores the position without bounds checks and rebinds all rows so the icon moves to the new
     * choice.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view = convertView
        val holder: ViewHolder
        // A recycled row already carries its ViewHolder in tag, so inflation and findViewById run
        // only for new rows.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(
                R.layout.nx_popup_list_single_item,
                parent, false
            )
            holder.setIcon(view.findViewById(R.id.popup_list_window_item_icon))
            holder.setTitle(view.findViewById(R.id.popup_list_window_item_title))
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        if (NearManager.isNewTheme()) {
            view?.minimumHeight = 0 // 确定item最小高度
            // count == 1 is tested first because a lone row is both first and last and gets even
            // 16dp spacing. Otherwise the first row gets 24dp on top and the last 24dp at the
            // bottom, e.g. 48px at density 2.0.
            if (count == 1) {
                view?.setPaddingRelative(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        view.resources.displayMetrics
                    )
                        .toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        view.resources.displayMetrics
                    ).toInt()
                )
            } else if (position == 0) {
                view?.setPaddingRelative(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        view.resources.displayMetrics
                    ).toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        view.resources.displayMetrics
                    ).toInt()
                )
            } else if (position == count - 1) {
                view?.setPaddingRelative(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        view.resources.displayMetrics
                    ).toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        view.resources.displayMetrics
                    ).toInt()
                )
            } else {
                view?.setPaddingRelative(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        view.resources.displayMetrics
                    ).toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        view.resources.displayMetrics
                    ).toInt()
                )
            }
        } else {
            // First and last items get extra space at the outer edge
            when {
                // A lone row gets the edge padding on both sides and its minimum height grows by
                // twice that amount, so its inner area matches a middle row's.
                this.count == 1 -> {
                    view?.minimumHeight = getItemMinHeight() + getEdgeExtraPadding() * 2
                    view?.setPadding(
                        0,
                        getItemVerticalPadding() + getEdgeExtraPadding(),
                        0,
                        getItemVerticalPadding() + getEdgeExtraPadding()
                    )
                }
                position == 0 -> {
                    view?.minimumHeight = getItemMinHeight() + getEdgeExtraPadding()
                    view?.setPadding(
                        0,
                        getItemVerticalPadding() + getEdgeExtraPadding(),
                        0,
                        getItemVerticalPadding()
                    )
                }
                position == this.count - 1 -> {
                    view?.minimumHeight = getItemMinHeight() + getEdgeExtraPadding()
                    view?.setPadding(
                        0,
                        getItemVerticalPadding(),
                        0,
                        getItemVerticalPadding() + getEdgeExtraPadding()
                    )
                }
                else -> {
                    view?.minimumHeight = getItemMinHeight()
                    view?.setPadding(0, getItemVerticalPadding(), 0, getItemVerticalPadding())
                }
            }
        }

        // A disabled view does not perform clicks from touch, so the listener set below fires only
        // for enabled rows.
        val enable = itemList[position].isEnabled()
        view?.isEnabled = enable

        holder.getTitle()?.let { bindTitle(it, itemList[position], enable) }
        holder.getIcon()?.let { icon ->
            val drawable = icon.drawable
            // The icon is tinted on every bind when a tint list exists; whether it shows is
            // decided later by the selection.
            getSelectedTintList()?.let { NearDrawableUtil.tintDrawable(drawable, it) }
        }

        // A new listener is set on each bind so it captures this row's position; selectedPosition
        // changes before the callback, so a listener calling getSelectedPosition sees the new
        // value.
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedPosition = position
                getOnItemSelectedListener()?.onItemSelected(this@SingleSelectAdapter, position)
                notifyDataSetChanged()
            }

        })

        // The chosen row uses the tint list for its title, or the nxTintControlNormal theme color
        // when no tint list is set.
        if (selectedPosition == position) {
            holder.getIcon()?.visibility = View.VISIBLE
            if (getSelectedTintList() != null) {
                holder.getTitle()?.setTextColor(getSelectedTintList())
            } else {

                holder.getTitle()?.setTextColor(
                    NearThemeUtil.getAttrColor(context, R.attr.nxTintControlNormal)
                )
            }

        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not a row is chosen.
            holder.getIcon()?.visibility = View.INVISIBLE
            holder.getTitle()?.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.nx_color_popup_list_window_text_color_selector
                )
            )
        }

        // view is either the recycled convertView or the freshly inflated row, so it is not null
        // here.
        return view!!
    }

    /**
     * Sets the text and enabled state, then picks a base size in pixels: 18sp with a medium
     * typeface in the new theme, else the dimension resource. ChangeTextUtil.getSuitableFontSize
     * takes that size, the system font scale and 5, and its result is applied in pixels.
     */
    override fun bindTitle(
        textView: TextView, listItem: PopupListItem,
        yes: Boolean
    ) {

        textView.isEnabled = yes
        textView.text = listItem.getTitle()
        val textSize: Int = if (NearManager.isNewTheme()) {
            textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            // toInt drops the fraction, e.g. 18sp at a scaled density of 2.625 gives 47.25, which
            // becomes 47.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                textView.resources.displayMetrics
            ).toInt()
        } else {
            this.context.resources.getDimensionPixelSize(
                R.dimen.nx_popup_list_window_item_title_text_size
            )
        }
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, ChangeTextUtil.getSuitableFontSize(
                textSize.toFloat(),
                context.getResources().configuration.fontScale,
                5
            )
        )
    }
}
