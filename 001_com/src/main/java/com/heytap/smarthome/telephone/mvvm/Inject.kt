/*
 * Gets activity-scoped view models through OneTouchCallFactory. ViewModelProvider reuses an
 * instance already made for that class.
 */
package com.heytap.smarthome.telephone.mvvm

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object Inject {
    // 紧急拨号的ViewModle都集中在这里
    @JvmStatic
    fun <T:ViewModel> inject(context: ComponentActivity, clazz: Class<T>):T{
        val factory = OneTouchCallFactory()
        return ViewModelProvider(context, factory).get(clazz)
    }
}
