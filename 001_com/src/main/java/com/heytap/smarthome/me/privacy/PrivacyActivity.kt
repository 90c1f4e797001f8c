/*
 * Hosts one full-screen fragment container and brings back whichever fragment was showing before
 * the activity was recreated. A fresh start shows PrivacyFragment. After recreation, onCreate
 * rebuilds the fragment by reflection from the class name that onSaveInstanceState stored under
 * "lastFragment". In both cases the launch intent's extras become the fragment's arguments. A flag
 * set through setIsWithdrawPrivacyPolicyAgree is checked in onDestroy, and a true value clears the
 * app's user data through ActivityManager.
 */
package com.heytap.smarthome.me.privacy

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.me.syspersmanage.SysPersManageFragment
import com.heytap.smarthome.minerouter.R

class PrivacyActivity : BaseActivity() {
    /**
     * Changed only through setIsWithdrawPrivacyPolicyAgree; if it is still true when onDestroy
     * runs, all of the app's user data is wiped.
     */
    private var mIsWithdrawPrivacyPolicyAgree = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses an empty Bundle when there are no extras, so the fragment's arguments are never
        // null.
        var extras = intent.extras
        if (extras == null) {
            extras = Bundle()
        }
        // The id must be R.id.container because setFragment replaces into that id and
        // onSaveInstanceState finds the current fragment by it.
        val container = FragmentContainerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            id = R.id.container
        }

        setContentView(container)
        val fragment: Fragment?
        if (savedInstanceState == null) {
            Log.d(TAG, "PrivacyActivity-onCreate,savedInstanceState=$savedInstanceState")
            fragment = PrivacyFragment()
        } else {
            Log.d(
                TAG,
                "PrivacyActivity-onCreate,savedInstanceState hashCode=" + savedInstanceState.hashCode() + ",savedInstanceState=" + savedInstanceState
            )
            // Reads the class name that onSaveInstanceState wrote before the activity was
            // recreated.
            val fragmentName = savedInstanceState.getString("lastFragment")
            // If the saved fragment was SysPersManageFragment, onCreate returns here and attaches
            // no new fragment.
            if (fragmentName == SysPersManageFragment::class.java.name) return
            // Reflection needs a public no-argument constructor; any of the three caught
            // exceptions leaves fragment as null.
            fragment = try {
                Class.forName(fragmentName).newInstance() as Fragment
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            } catch (e: InstantiationException) {
                e.printStackTrace()
                null
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                null
            }
        }

        // The arguments are attached before setFragment adds the fragment to the manager.
        fragment!!.arguments = extras
        setFragment(fragment, fragment.javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "PrivacyActivity-onDestroy")
        // Clearing runs only after a withdrawal of privacy-policy consent was flagged during this
        // activity's life.
        if (mIsWithdrawPrivacyPolicyAgree) {
            val am =
                AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(TAG, "PrivacyActivity-onSaveInstanceState")
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // Stores the full class name so Class.forName in onCreate can create the same fragment
        // type after recreation.
        outState.putString("lastFragment", fragment!!.javaClass.name)
    }

    fun setFragment(fragment: Fragment?, name: String?) {
        // commitAllowingStateLoss lets the replace proceed even after state has been saved, but
        // that change may be lost if the activity is later restored.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment!!)
            .commitAllowingStateLoss()
    }

    fun setIsWithdrawPrivacyPolicyAgree(isWithdrawPrivacyPolicyAgree: Boolean) {
        this.mIsWithdrawPrivacyPolicyAgree = isWithdrawPrivacyPolicyAgree
    }

    companion object {
        const val TAG = "PrivacyActivityTest"
    }
}
