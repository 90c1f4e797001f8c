/*
 * Builds the debugger's main menu from a string of hex digits, with one digit per menu slot, and
 * passes the result to the view. loadMainMenu turns a role keyword or a raw hex string into such a
 * mask. loadMenu turns each non-zero digit at positions 0–5 into a FuncItem that carries that
 * digit and a fragment class, then appends a close entry. Callers implement GetDataView to receive
 * the list, and nothing is cached between calls.
 */
package com.heytap.smarthome.debugger.presenter

import com.heytap.smarthome.debugger.beans.FuncItem
import com.heytap.smarthome.debugger.fragment.DevConfigFragment
import com.heytap.smarthome.debugger.fragment.DeviceFragment
import com.heytap.smarthome.debugger.fragment.ManufactureFragment
import com.heytap.smarthome.debugger.fragment.VendorH5Fragment

class GetDataPresenter(private val view: GetDataView) {

    interface GetDataView {
        fun onLoadMenu(data: List<FuncItem>)
    }

    /**
     * Each character is parsed as one hex digit, so "f0a" gives pairs (0,15), (1,0) and (2,10),
     * and the zero digit is dropped; the digit value becomes the item's fourth argument. A non-hex
     * character throws NumberFormatException here.
     */
    private fun loadMenu(oauth: String): List<FuncItem> =
        oauth.mapIndexed { i, c -> Pair(i, c.toString().toInt(16)) }.filter { it.second > 0 }
            .map {
                // The character position selects the entry. Positions 6 and beyond yield null,
                // which filterNotNull removes, so only the first six digits matter.
                when (it.first) {
                    0 -> FuncItem(
                        it.first,
                        "设备信息",
                        "分辨率，版本号，ABI等设备信息",
                        it.second,
                        DeviceFragment::class.java
                    )
                    1 -> FuncItem(
                        it.first,
                        "环境设置",
                        "imei,token,log开关，多环境切换",
                        it.second,
                        DevConfigFragment::class.java
                    )
                    2 -> FuncItem(
                        it.first,
                        "H5适配与调试",
                        "二层配网，H5调试",
                        it.second,
                        VendorH5Fragment::class.java
                    )
                    3 -> FuncItem(
                        it.first,
                        "厂商调试",
                        "厂商功能，二层配网",
                        it.second,
                        ManufactureFragment::class.java
                    )
                    // Positions 4 and 5 reuse DeviceFragment as their target class.
                    4 -> FuncItem(
                        it.first,
                        "插件调试",
                        "功能待加入",
                        it.second,
                        DeviceFragment::class.java
                    )
                    5 -> FuncItem(
                        it.first,
                        "性能监控",
                        "功能待加入",
                        it.second,
                        DeviceFragment::class.java
                    )
                    else -> null
                }
            }.filterNotNull().toMutableList().apply {
                // The close entry is appended after filtering, so it comes last even when every
                // digit is zero; its id of 99 lies outside 0–5.
                add(FuncItem(MENU_CLOSE, "关闭调试入口", "", 1, null))
            }

    companion object {
        const val MENU_CLOSE: Int = 99
    }

    /**
     * Keywords match case-insensitively: "vendor" enables positions 0–2, while "developer" and
     * "all" enable all six.
     */
    fun loadMainMenu(developer: String) {
        val menuData = when (developer.lowercase()) {
            "vendor" -> loadMenu("fff000")
            "developer" -> loadMenu("ffffff")
            "all" -> loadMenu("ffffff")
            else -> {
                // toInt(16) only validates the input. It throws for empty input, non-hex
                // characters or values beyond Int range, such as more than eight hex digits, and
                // the fallback "0" then yields only the close entry. A leading sign passes this
                // check but fails inside loadMenu, which the same catch handles.
                try {
                    developer.toInt(16)
                    loadMenu(developer)
                } catch (e: Exception) {
                    loadMenu("0")
                }
            }
        }
        view.onLoadMenu(menuData)
    }
}
