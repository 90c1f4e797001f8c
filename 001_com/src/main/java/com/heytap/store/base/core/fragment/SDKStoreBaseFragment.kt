package com.heytap.store.base.core.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * A store fragment of a page the store SDK hosts: once its view is made it sets itself up ([initBaseView]);
 * [sdkInitFinish] is what the page does when the SDK finishes starting after the page (the same set-up here,
 * as the SDK is started with the app).
 */
abstract class SDKStoreBaseFragment<VM : BaseViewModel, T : ViewDataBinding> : StoreBaseFragment<VM, T>() {

    abstract fun initBaseView()

    abstract fun sdkInitFinish()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base set-up, and again each time the fragment makes a new view;
        // sdkInitFinish is not called here.
        initBaseView()
    }
}
