/*
 * Declares the padding hook that spannable preference styles implement for a bound holder.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import androidx.preference.PreferenceViewHolder

abstract class NearSpannablePreferenceDelegate {

	abstract fun handlePadding(holder: PreferenceViewHolder, start: Int, top: Int, end: Int, bottom: Int)

}
