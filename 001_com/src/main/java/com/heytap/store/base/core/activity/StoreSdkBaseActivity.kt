package com.heytap.store.base.core.activity

import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.mvvm.BaseViewModel

/** Base of the store SDK's own pages (the payments page): a store page that the host app starts through the store router. */
abstract class StoreSdkBaseActivity<VM : BaseViewModel, T : ViewDataBinding> : StoreBackInterceptActivity<VM, T>()
