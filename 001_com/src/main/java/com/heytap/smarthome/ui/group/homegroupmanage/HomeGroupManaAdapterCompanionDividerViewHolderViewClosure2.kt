/*
 * Hands a view holder its divider line by looking up group_divider_line in the captured item view
 * on every call.
 */
package com.heytap.smarthome.ui.group.homegroupmanage

import android.view.View
import com.heytap.smarthome.mainrouter.R

internal class HomeGroupManaAdapterCompanionDividerViewHolderViewClosure2(private val itemView: View) : () -> View {
    override fun invoke(): View = itemView.findViewById(R.id.group_divider_line)
}
