package com.heytap.store.product.productdetail.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * A bottom-sheet panel dialog with a view model: [createViewModel] makes it on create; view models shared with the
 * activity come from [getActivityScopeViewModel].
 */
abstract class NearViewModelDialogFragment<VM : BaseViewModel> : NearBottomSheetDialogFragment() {

    lateinit var viewModel: VM

    protected abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model assigned before onCreate is kept instead of being replaced by
        // createViewModel.
        if (!this::viewModel.isInitialized) viewModel = createViewModel()
    }

    /**
     * requireActivity throws before attach. The same class always yields the activity's one shared
     * instance.
     */
    fun <M : BaseViewModel> getActivityScopeViewModel(clazz: Class<M>): M = ViewModelProvider(requireActivity()).get(clazz)

    fun <M : BaseViewModel> getFragmentScopeViewModel(clazz: Class<M>): M = ViewModelProvider(this).get(clazz)
}
