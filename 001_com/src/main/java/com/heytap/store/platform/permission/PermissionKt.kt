package com.heytap.store.platform.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Whether all these permissions are granted. */
fun Context.checkPermissions(permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/** Asks for the location permissions (at once answered when they are granted already). */
fun FragmentActivity.requestLocationPermissions(callback: PermissionCallback) {
    requestPermissions(PermissionsGather.LOCATION, callback)
}

fun FragmentActivity.requestPermissions(permissions: Array<String>, callback: PermissionCallback) {
    // When all are already granted, the callback is answered at once with every permission and no
    // fragment is added.
    if (checkPermissions(permissions)) {
        callback.onGranted(permissions.toMutableList(), true)
        return
    }
    val fragment = PermissionRequestFragment()
    fragment.permissions = permissions
    fragment.callback = callback
    // Commits even after the state is saved; the request may then be lost on restore.
    supportFragmentManager.beginTransaction().add(fragment, PermissionRequestFragment.TAG).commitAllowingStateLoss()
}

/** A fragment without a view that asks for the permissions and hands the answer on, then removes itself. */
class PermissionRequestFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var callback: PermissionCallback? = null

    /**
     * Registered as a field, before the fragment is created, as registerForActivityResult
     * requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val granted = result.filterValues { it }.keys.toMutableList()
        val denied = result.filterValues { !it }.keys.toMutableList()
        // A mixed answer calls both: onGranted with isAllGranted false, then onDenied.
        if (granted.isNotEmpty()) callback?.onGranted(granted, denied.isEmpty())
        if (denied.isNotEmpty()) {
            val activity = activity
            // Permanent only when no denied permission may show a rationale; without an activity
            // this is false.
            val permanently = activity != null &&
                denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            callback?.onDenied(denied, permanently)
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With nothing to ask, as when the system recreates it with default fields, it just
        // removes itself.
        if (permissions.isEmpty()) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } else {
            launcher.launch(permissions)
        }
    }

    companion object {
        const val TAG = "store_permission_request"
    }
}
