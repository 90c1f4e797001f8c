package com.heytap.smarthome.me.syspersmanage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.me.jump.MeJumpUtil
import com.heytap.smarthome.minerouter.R

/**
 * System permission management, shown in PrivacyActivity: the app's permissions are granted and
 * withdrawn in the system settings, which its one entry opens.
 */
class SysPersManageFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            // A fixed id, so the entry can be found by id.
            id = R.id.system_permission_manage
            setText(R.string.system_permission_manage)
            // activity is null once detached; jumpToPermissionSetting then does nothing.
            setOnClickListener { MeJumpUtil.jumpToPermissionSetting(activity) }
        }
    }
}
