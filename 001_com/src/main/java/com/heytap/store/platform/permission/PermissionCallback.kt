package com.heytap.store.platform.permission

/** The answer of a permission request: what was granted, and what was denied (permanently: "don't ask again"). */
interface PermissionCallback {
    /**
     * isAllGranted is false when some of the requested permissions were denied.
     */
    fun onGranted(permissions: MutableList<String>, isAllGranted: Boolean)

    fun onDenied(permissions: MutableList<String>, permanentlyDenied: Boolean)
}
