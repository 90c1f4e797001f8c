/*
 * Reads a downloaded config file, unzipping it first when isZip is set. It passes the raw text to
 * the callback, then one Gson-parsed clazz object with version info built from ctrl.dirConfig. A
 * shared needDelete flag controls whether the file read is deleted at the end, and any thrown
 * error is reported as onError(-1, e).
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.atomic.AtomicReference

class TangramConfigCtrlInnerGetDataClosure(private val callback: AbsJSonCallBack<*>?,
                                           private val isZip: Boolean,
                                           private val ctrl: TangramConfigCtrl,
                                           private val needDelete: AtomicReference<Boolean?>,
                                           private val configCodes: String,
                                           private val clazz: Class<*>) :
    (File) -> Unit {
    override fun invoke(tmpFile: File) {
        var str = ""
        var fileSt: File? = null
        try {
            // A zero-length file yields error -1 with a null cause before fileSt is assigned, so
            // nothing is deleted.
            if (tmpFile.length() == 0L) {
                callback?.onError(-1, null)
                return
            }
            fileSt = tmpFile
            if (isZip) {
                val tempFile = UnzipUtils.unAFileZip(tmpFile)
                if (tempFile != null && tempFile.exists()) {
                    ctrl.logger.d("Create", "解压后的文件:$tempFile")
                    // From here on the extracted file replaces tmpFile for reading and deletion.
                    fileSt = tempFile
                } else {
                    // Safe calls keep this log working when unzip returned null, printing null for
                    // name and size.
                    ctrl.logger.d("Create", "文件名:${tempFile?.name} 文件大小:${tempFile?.length()}")
                    // Turning the flag off keeps the file, because deletion requires needDelete to
                    // hold exactly true.
                    needDelete.set(false)
                }
            }
            val configVersionInfo = ConfigVersionInfo(configCodes, 2, ctrl.dirConfig.configVersion(configCodes), ctrl.dirConfig.configMaxVersion(configCodes), ctrl.dirConfig.productVersion())
            // Line terminators are lost in concatenation, so the text passed to onOriginData is
            // one joined string.
            BufferedReader(FileReader(fileSt)).use {
                var tempString: String?
                while (it.readLine().also { tempString = it } != null) {
                    str += tempString
                }
            }
            // Empty text is still reported as original data, but onConfigData is skipped.
            if (str.isEmpty()) {
                ctrl.logger.e("Create", "getJSonConfig方法中未获取有效数据，请检查设置...")
                callback?.onOriginData(str, configVersionInfo)
            } else {
                callback?.onOriginData(str, configVersionInfo)
                // The whole text must be a single JSON object matching clazz; a parse failure
                // lands in the catch block.
                val eachT = Gson().fromJson(str, clazz)
                callback?.onConfigData(eachT, configVersionInfo)
            }
            if (fileSt !== null && fileSt.exists() && needDelete.get() == true) {
                fileSt.delete()
            }
        } catch (e: Throwable) {
            ctrl.logger.e("CloudConfig", "CloudConfig 解析数据 ${e.localizedMessage} ${e.message}${e.stackTrace}")
            callback?.onError(-1, e)
        } finally {
            // Also runs after exceptions; after a normal delete, exists() is false and this is
            // skipped.
            if (fileSt !== null && fileSt.exists() && needDelete.get() == true) {
                fileSt.delete()
            }
        }
    }
}
