/*
 * Holds the load-and-empty view for placeholder rows and gives it an initial height when created;
 * the adapter's bind later sets a different height.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.scenerouter.R

class SceneHomeEmptyViewHolder : RecyclerView.ViewHolder {

    var mLoadAndEmptyView: LoadAndEmptyView

    constructor(itemView: View) : super(itemView) {
        mLoadAndEmptyView = itemView.findViewById(R.id.load_and_empty_view)
        // For example, 2400px at density 3 gives 2400 - 1221 = 1179px.
        var h =
            UIUtil.getScreenHeight(AppUtil.getAppContext()) - UIUtil.dip2px(
                AppUtil.getAppContext(),
                407f
            )
        var lp = mLoadAndEmptyView.layoutParams
        lp.height = h
        mLoadAndEmptyView.layoutParams = lp
    }
}
