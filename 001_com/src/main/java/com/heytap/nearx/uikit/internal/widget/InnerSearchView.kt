/*
 * A search view that looks up its child views by id at construction and exposes them to callers.
 * Its inner text field reports every click to an optional NearSearchView listener after running
 * any ordinary click listener. setOnSearchViewClickListener stores that listener on the text
 * field, and the field wraps each click listener it is given so the extra callback follows it.
 */
package com.heytap.nearx.uikit.internal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.annotation.RestrictTo
import androidx.appcompat.widget.SearchView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.NearSearchView

@RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
@SuppressLint("RestrictedApi")
class InnerSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.searchViewStyle)
    : SearchView(context, attrs, defStyleAttr) {

    /**
     * Runs after the SearchView constructor. If the inflated layout lacks this id, or the view is
     * not an InnerSearchAutoComplete, construction throws. The same holds for the lookups below.
     */
    private val autoCompleteView: InnerSearchAutoComplete = findViewById(R.id.search_src_text)
    val searchAutoComplete: AutoCompleteTextView
        get() = autoCompleteView
    val container: ViewGroup = findViewById(R.id.container)
    val navButton: ImageView = findViewById(R.id.animated_cancel)
    val closeButton: ImageView = findViewById(R.id.search_close_btn)

    val moreButton: ImageView = findViewById(R.id.more_button)

    fun setOnSearchViewClickListener(listener: NearSearchView.OnSearchViewClickListener) {
        autoCompleteView.onSearchViewClickListener = listener
    }

    class InnerSearchAutoComplete : SearchView.SearchAutoComplete {

        var onSearchViewClickListener: NearSearchView.OnSearchViewClickListener? = null

        /**
         * Returns false for every key without calling super, so this view consumes no key event
         * before the input method sees it.
         */
        override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
            return false
        }

        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

        /**
         * Null is wrapped too, so the search-view callback still fires when no ordinary listener
         * is set.
         */
        override fun setOnClickListener(l: OnClickListener?) {
            super.setOnClickListener(WrapperListener(l))
        }

        inner class WrapperListener(private var listener: OnClickListener?) : OnClickListener {
            override fun onClick(v: View?) {
                listener?.onClick(v)
                onSearchViewClickListener?.onSearchViewClick()
            }

        }

    }
}
