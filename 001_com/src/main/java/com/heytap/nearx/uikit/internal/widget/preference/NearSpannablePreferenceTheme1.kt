package com.heytap.nearx.uikit.internal.widget.preference

import androidx.preference.PreferenceViewHolder

class NearSpannablePreferenceTheme1 : NearSpannablePreferenceDelegate() {
	/**
	 * Leaves the holder's padding as the layout defines it; all five values are ignored.
	 */
	override fun handlePadding(
		holder: PreferenceViewHolder,
		start: Int,
		top: Int,
		end: Int,
		bottom: Int
	) {
	}
}
