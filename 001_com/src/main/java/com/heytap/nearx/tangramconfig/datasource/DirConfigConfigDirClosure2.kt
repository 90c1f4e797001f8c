/*
 * Produces the config directory on demand as a function value. The path is the root plus the
 * separator plus configDirName, and the folder is created if it is missing. When the root is empty
 * or mkdirs fails, the app-private getDir folder of the same name is used instead.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import java.io.File

internal class DirConfigConfigDirClosure2(
    private val configRootDir: String,
    private val dirConfig: DirConfig
) : () -> File {

    override fun invoke(): File = if (configRootDir.isNotEmpty()) {
        File(configRootDir + File.separator + dirConfig.configDirName).let { folder ->
            if (!folder.exists()) {
                val mkdirs = folder.mkdirs()
                if (!mkdirs) {
                    with(dirConfig) {
                        print("create Dir[$folder] failed.., use Default Dir")
                        print("create 000 configDirName : ${dirConfig.configDirName}")
                    }
                    // 创建失败时退回应用私有目录
                    dirConfig.context.getDir(dirConfig.configDirName, Context.MODE_PRIVATE)
                } else folder
            } else folder
        }
    } else {
        dirConfig.context.getDir(dirConfig.configDirName, Context.MODE_PRIVATE)
    }
}
