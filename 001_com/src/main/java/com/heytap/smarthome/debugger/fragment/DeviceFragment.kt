/*
 * Shows a read-only device-information list. When the view is built, it gives the recycler view a
 * vertical LinearLayoutManager and a BaseInfoAdapter that uses debugger_item_device_info for each
 * row.
 */
package com.heytap.smarthome.debugger.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.R
import com.heytap.smarthome.debugger.DebuggerThemeFragment
import com.heytap.smarthome.debugger.adapter.BaseInfoAdapter
import com.heytap.smarthome.debugger.presenter.DevicePresenter

class DeviceFragment : DebuggerThemeFragment() {

    private val mPresenter: DevicePresenter by lazy { DevicePresenter() }

    private val mAdapter: BaseInfoAdapter by lazy { BaseInfoAdapter(R.layout.debugger_item_device_info) }

    override fun getLayoutId(): Int {
        return R.layout.debugger_fragment_device_info
    }

    override fun onInitView(rootView: View) {
        super.onInitView(rootView)
        setModelTitle("设备信息")

        rootView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
            // The data is fetched once, when the view is built, from DevicePresenter using
            // mContext!!. That call throws if no context is attached, and the list does not
            // refresh later.
            mAdapter.setData(mPresenter.getDeviceInfo(mContext!!))
        }
    }

}
