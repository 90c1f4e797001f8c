/*
 * Finds the current process name, first from the ActivityManager's running-process list by
 * matching this pid, then from /proc/<pid>/cmdline. The fallback name is accepted only if it
 * contains the package name. Otherwise the result is null.
 */
package com.heytap.baselib.cloudctrl.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessProperties {

    fun getProcessName(context: Context): String? {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        activityManager.runningAppProcesses?.let { processes ->
            val pid = Process.myPid()
            for (info in activityManager.runningAppProcesses) {
                if (info.pid == pid) {
                    if (!info.processName.isNullOrEmpty()) {
                        return info.processName
                    }
                }
            }
        }

        val name = readProcessCmdline(Process.myPid())
        // For example, "com.example:push" passes for package com.example, while an empty or
        // unrelated name gives null.
        if (!name.isNullOrEmpty() && name.contains(context.packageName)) {
            return name
        }

        return null
    }

    private fun readProcessCmdline(pid: Int): String? {
        var cmdReader: BufferedReader? = null
        var cmdLine: String? = null
        try {
            cmdReader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            cmdLine = cmdReader.readLine()
            if (!cmdLine.isNullOrEmpty()) {
                // Trim.
                cmdLine = cmdLine
                    .trim(
                        { c: Char -> c <= ' ' }
                    )
            }
            return cmdLine
        } catch (e: Exception) {
            // ignore
        } finally {
            if (cmdReader != null) {
                try {
                    cmdReader.close()
                } catch (e: IOException) {
                    // ignore
                }
            }
        }
        // Reached only when reading throws, so any read failure gives null.
        return null
    }


}
