/*
 * Plain lambda that looks up resId under the controller's root view, yielding null when that view
 * holds no such id.
 */
package com.heytap.smarthome.me.more

import android.view.View

internal class MeSetupFragmentViewControllerFindViewClosure(
    private val controller: MeSetupFragment.ViewController,
    private val resId: Int
) : () -> View? {
    override fun invoke(): View? {
        return controller.root.findViewById<View>(resId)
    }
}
