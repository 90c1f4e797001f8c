/*
 * Gives dialog fragments a view model and scoped view-model lookups, and reports lifecycle and
 * visibility changes to FragmentTrackHelper. onCreate fills viewModel from the subclass's
 * createViewModel. Three lazily built ViewModelProvider instances back the activity, application
 * and fragment getters, and each one is created on first use, which needs the fragment attached to
 * an activity. Every tracking override calls super first and then reports the event.
 */
package com.heytap.store.product.productdetail.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelApplication
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class ViewModelDialogFragment<VM : BaseViewModel> : DialogFragment() {

    /**
     * Any caller can read it, but only subclasses can assign it; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM
        protected set

    /**
     * Called once from onCreate; it can build the model directly or take it from one of the scoped
     * getters, since the fragment is attached by then.
     */
    abstract fun createViewModel(): VM

    // 延迟初始化，获取 ViewModel 属于进程（Application）范围的生命周期
    private val applicationScopeViewModelProvider: ViewModelProvider by lazy {
        // Requires the application class to be a ViewModelApplication; otherwise the cast throws
        // ClassCastException on first use.
        ViewModelProvider(
            requireActivity().application as ViewModelApplication,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application as ViewModelApplication)
        )
    }
    // 延迟初始化，获取 ViewModel 属于 Fragment 范围的生命周期
    private val fragmentScopeViewModelProvider: ViewModelProvider by lazy {
        // Instances from this provider are cleared when the fragment is destroyed, so they do not
        // outlive the dialog.
        ViewModelProvider(this)
    }
    // 延迟初始化，获取 ViewModel 属于 Activity 范围的生命周期
    private val activityScopeViewModelProvider: ViewModelProvider by lazy {
        // Shares instances with the host activity and any other fragment using its store; repeated
        // get calls with one class return the same object.
        ViewModelProvider(requireActivity())
    }

    /**
     * 通过 ViewModelProvider#get() 获取 ViewModel 属于 Activity 生命周期
     */
    fun <VM : BaseViewModel> getActivityScopeViewModel(clazz: Class<VM>): VM =
        activityScopeViewModelProvider.get(clazz)

    /**
     * 通过 ViewModelProvider#get() 获取 ViewModel 属于进程（Application）生命周期
     * - 该 ViewModel 在多个 Activity 中共享数据，生命周期为整个进程的生命周期
     */
    fun <VM : BaseViewModel> getApplicationScopeViewModel(clazz: Class<VM>): VM =
        applicationScopeViewModelProvider.get(clazz)

    /**
     * 通过 ViewModelProvider#get() 获取 ViewModel 属于 Fragment 生命周期
     */
    fun <VM : BaseViewModel> getFragmentScopeViewModel(clazz: Class<VM>): VM =
        fragmentScopeViewModelProvider.get(clazz)

    /**
     * 通过 reified 修饰被 inline 修饰的方法的类型参数，可以在内部获取 ViewModel 的真实类型
     * 这样的话，不用像java一样需要传递 ViewModel::class.java 了
     */
    inline fun <reified VM : BaseViewModel> getActivityScopeViewModel(): VM =
        getActivityScopeViewModel(VM::class.java)

    /**
     * The VM here is the function's own reified type parameter and is independent of the class's
     * VM, so any BaseViewModel subclass can be requested.
     */
    inline fun <reified VM : BaseViewModel> getApplicationScopeViewModel(): VM =
        getApplicationScopeViewModel(VM::class.java)

    inline fun <reified VM : BaseViewModel> getFragmentScopeViewModel(): VM =
        getFragmentScopeViewModel(VM::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned after super.onCreate, so subclasses can use viewModel from onViewCreated on,
        // but not in their own code before this call.
        viewModel = createViewModel()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @Deprecated("Deprecated in Java")
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Still overridden so that visibility set through this deprecated hint is reported as
        // well.
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the created view and saved state to the tracker after the view hierarchy exists.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }
}
