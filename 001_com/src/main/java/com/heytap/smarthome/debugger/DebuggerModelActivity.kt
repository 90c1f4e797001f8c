/*
 * Shows one debugger feature on its own screen by hosting a Fragment chosen from a FuncItem.
 * skipToActivity stores the item in the static sFuncItem before starting the activity, and
 * getFragment reads it later; the Intent carries nothing. The item must therefore be set before
 * the activity builds its fragment.
 */
package com.heytap.smarthome.debugger

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.heytap.smarthome.base.BaseColorAppBarActivity
import com.heytap.smarthome.debugger.beans.FuncItem
import com.heytap.smarthome.debugger.fragment.DeviceFragment

class DebuggerModelActivity : BaseColorAppBarActivity() {

    private var mFragment: Fragment? = null

    companion object {
        private var sFuncItem: FuncItem? = null

        fun skipToActivity(context: Context, data: FuncItem) {
            val intent = Intent(context, DebuggerModelActivity::class.java)
            sFuncItem = data
            context.startActivity(intent)
        }
    }
    override fun getFragment(): Fragment? {
        if (mFragment == null) {
            // Without a configured class a fresh DeviceFragment is returned and not kept
            val clazz = sFuncItem?.clazz ?: return DeviceFragment()
            // newInstance needs a public no-argument constructor and the class must be a Fragment,
            // or creation or the cast throws; a successful result is cached in mFragment.
            mFragment = clazz.newInstance() as Fragment
        }
        return mFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach only the cached fragment.
        mFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
