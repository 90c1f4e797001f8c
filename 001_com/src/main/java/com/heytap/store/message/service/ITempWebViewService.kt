package com.heytap.store.message.service

import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.facade.template.IProvider

/** The web module's service: the class of the web page fragment the product pages embed. */
interface ITempWebViewService : IProvider {
    /**
     * Null when no fragment class is provided; callers must check before creating one.
     */
    val webBrowserFragment: Class<out Fragment>?
}
