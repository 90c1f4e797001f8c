package com.heytap.store.platform.mvvm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * Base of the store fragments with a view model: makes the view model of the class its subclass names as type
 * argument (fragment scope) on create; view models shared with the activity come from [getActivityScopeViewModel].
 */
abstract class ViewModelFragment<VM : BaseViewModel> : Fragment() {

    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when a subclass set viewModel before super.onCreate, so that one is kept.
        if (!this::viewModel.isInitialized) viewModel = createViewModel()
    }

    /** The view model of this fragment; by default the one of the class given as type argument. */
    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): VM = ViewModelProvider(this).get(viewModelClass() as Class<VM>)

    fun <M : BaseViewModel> getActivityScopeViewModel(clazz: Class<M>): M = ViewModelProvider(requireActivity()).get(clazz)

    fun <M : BaseViewModel> getFragmentScopeViewModel(clazz: Class<M>): M = ViewModelProvider(this).get(clazz)

    /**
     * Walks up the superclasses to the first type argument that is a BaseViewModel subclass, e.g.
     * class F : ViewModelFragment<HomeVM>() gives HomeVM. Falls back to BaseViewModel when none
     * matches.
     */
    private fun viewModelClass(): Class<*> {
        var type: java.lang.reflect.Type? = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach { arg ->
                    if (arg is Class<*> && BaseViewModel::class.java.isAssignableFrom(arg)) return arg
                }
                // A type argument that is still a type variable is not a Class, so the search goes
                // on in the parent.
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as? Class<*>)?.genericSuperclass
            }
        }
        return BaseViewModel::class.java
    }
}
