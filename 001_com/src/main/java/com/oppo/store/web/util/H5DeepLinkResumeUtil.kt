package com.oppo.store.web.util

/**
 * The page a deep link left for an app (orinUrl) and whether it is to be loaded again when the user comes back;
 * loading that page again clears the mark.
 */
object H5DeepLinkResumeUtil {

    /**
     * One value for the whole process, shared by every page.
     */
    @JvmStatic
    var orinUrl: String? = null

    /**
     * True only while orinUrl is waiting to be loaded again.
     */
    @JvmStatic
    var needToResumed: Boolean = false
}
