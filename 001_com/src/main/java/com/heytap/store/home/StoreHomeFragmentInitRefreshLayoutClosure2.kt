package com.heytap.store.home

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

/** The home page's refresh states need nothing beyond the refresh listener. */
internal class StoreHomeFragmentInitRefreshLayoutClosure2 : SimpleMultiPurposeListener()
