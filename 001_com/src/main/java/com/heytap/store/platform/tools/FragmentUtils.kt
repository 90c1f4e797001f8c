package com.heytap.store.platform.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Adds, replaces and removes fragments in a container.
 */
object FragmentUtils {

    @JvmStatic
    @JvmOverloads
    fun add(fragmentManager: FragmentManager, fragment: Fragment, frameId: Int, addToBackStack: Boolean = false) {
        // Skipped when already added, since adding it again throws.
        if (fragment.isAdded) return
        val t = fragmentManager.beginTransaction().add(frameId, fragment)
        if (addToBackStack) t.addToBackStack(null)
        // Commits even after the state is saved; the change may then be lost on restore.
        t.commitAllowingStateLoss()
    }

    @JvmStatic
    @JvmOverloads
    fun replace(fragmentManager: FragmentManager, fragment: Fragment, frameId: Int, addToBackStack: Boolean = false) {
        val t = fragmentManager.beginTransaction().replace(frameId, fragment)
        if (addToBackStack) t.addToBackStack(null)
        t.commitAllowingStateLoss()
    }

    @JvmStatic
    fun remove(fragment: Fragment) {
        // A fragment that is not added has no manager and is left alone.
        val fm = if (fragment.isAdded) fragment.parentFragmentManager else return
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
