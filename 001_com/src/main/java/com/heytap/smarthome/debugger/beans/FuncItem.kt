/*
 * One debugger function entry: ids, texts, an auth value and an optional DebuggerThemeFragment
 * subclass.
 */
package com.heytap.smarthome.debugger.beans

import com.heytap.smarthome.debugger.DebuggerThemeFragment

data class FuncItem(
        val fid:Int,
        val name:String,
        val desc:String = "",
        val auth:Int,
        val clazz:Class<out DebuggerThemeFragment>?
)
