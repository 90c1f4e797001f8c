/*
 * Turns the launcher component for DebuggerActivity on and off at runtime through PackageManager
 * component states, and reports whether it is on. The component is addressed by class name within
 * the caller's package. Every write passes DONT_KILL_APP so the change does not kill the running
 * app process.
 */
package com.heytap.smarthome.debugger

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

class DebuggerManager {

    companion object {
        /**
         * ComponentName pairs this class name with the context's package name.
         */
        private const val DEBUGGER_PATH = "com.heytap.smarthome.debugger.DebuggerActivity"
        private fun getComponentName(context: Context): ComponentName {
            val componentName = ComponentName(context, DEBUGGER_PATH)
            return componentName
        }

        @JvmStatic
        fun changeDebugLauncher(context: Context, isEnable: Boolean) {
            val componentName: ComponentName = getComponentName(context)
            val packageManager = context.packageManager
            val componentEnabledSetting =
                packageManager.getComponentEnabledSetting(componentName)
            val enable: Int =
                if (isEnable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            // The state is written only when the current setting differs from the wanted one, so
            // repeating a call with the same flag changes nothing.
            if (componentEnabledSetting != enable) {
                packageManager.setComponentEnabledSetting(
                    componentName,
                    enable,
                    PackageManager.DONT_KILL_APP
                )
            }
        }


        @JvmStatic
        fun disableDebugLauncher(context: Context) {
            if (hasOpen(context)) {
                context.packageManager.setComponentEnabledSetting(
                    getComponentName(context),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }

        @JvmStatic
        fun enableDebugLauncher(context: Context) {
            if (!hasOpen(context)) {
                context.packageManager.setComponentEnabledSetting(
                    getComponentName(context),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }

        /**
         * Only an explicit ENABLED state counts as open. A component never changed at runtime
         * reports COMPONENT_ENABLED_STATE_DEFAULT, so this returns false for it even when its
         * manifest enables it. In that case enableDebugLauncher writes ENABLED and
         * disableDebugLauncher skips the write.
         */
        @JvmStatic
        fun hasOpen(context: Context): Boolean {
            return context.packageManager.getComponentEnabledSetting(
                getComponentName(context)
            ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }


    }


}
