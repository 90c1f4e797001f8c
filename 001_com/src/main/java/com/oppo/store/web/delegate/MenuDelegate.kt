package com.oppo.store.web.delegate

import android.view.Menu
import com.heytap.store.web.jsbridge.TopRightControlBean
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.R

/**
 * The top-right button the page asks for (controlTopRightBtn): none, a text or an icon; a tap on it runs the
 * button's link (WebBrowserFragment.onOptionsItemSelected reads mtrControlBean).
 */
class MenuDelegate(fragment: WebBrowserFragment, private val menu: Menu) : Delegate(fragment, null, null) {

    var mtrControlBean: TopRightControlBean? = null

    /**
     * The bean is kept even when action_menu4 is absent, so a later tap can still find it. Show
     * types other than 0, 2 and 3 leave the item as it was.
     */
    fun controlTopRight(controlBean: TopRightControlBean) {
        mtrControlBean = controlBean
        val item = menu.findItem(R.id.action_menu4) ?: return
        when (controlBean.showType) {
            // Type 0 hides the item and removes its icon.
            0 -> item.setIcon(null).isVisible = false
            2 -> item.setIcon(null).setTitle(controlBean.showText).setVisible(true).isEnabled = true
            3 -> item.setIcon(R.drawable.nx_color_btn_detail).setVisible(true).isEnabled = true
        }
    }
}
