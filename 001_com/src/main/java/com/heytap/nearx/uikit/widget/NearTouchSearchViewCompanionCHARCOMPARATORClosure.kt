package com.heytap.nearx.uikit.widget

import java.util.Comparator

/**
 * Compares char sequences with the comparator of [NearTouchSearchView].
 */
internal object NearTouchSearchViewCompanionCHARCOMPARATORClosure : Comparator<CharSequence> {
    /**
     * Delegates to NearTouchSearchView's comparator, so ordering always matches it.
     */
    override fun compare(first: CharSequence, second: CharSequence): Int {
        return NearTouchSearchView.textComparator.compare(first, second)
    }
}
