/*
 * Reads a downloaded config file, unzipping it first when isZip is set. It hands the raw text,
 * then a Gson-parsed list of clazz items, to the callback together with version info from
 * ctrl.dirConfig. The shared needDelete flag decides whether the file that was read is removed
 * afterwards, and any failure goes to onError(-1, e).
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.atomic.AtomicReference

class TangramConfigCtrlInnerDataListClosure(private val callback: AbsJSonCallBack<*>?,
                                            private val isZip: Boolean,
                                            private val ctrl: TangramConfigCtrl,
                                            private val needDelete: AtomicReference<Boolean?>,
                                            private val configCodes: String,
                                            private val clazz: Class<*>
) :
    (File) -> Unit {
    override fun invoke(tmpFile: File) {
        var str = ""
        var fileSt: File? = null
        try {
            // An empty download is reported as error -1 with no cause; fileSt is still null here,
            // so the finally block deletes nothing.
            if (tmpFile.length() == 0L) {
                callback?.onError(-1, null)
                return
            }
            fileSt = tmpFile
            // After a successful unzip, the extracted file is the one read and later deleted, not
            // tmpFile.
            if (isZip) {
                val tempFile = UnzipUtils.unAFileZip(tmpFile)
                if (tempFile != null && tempFile.exists()) {
                    ctrl.logger.e("Create", "解压后的文件:$tempFile")
                    fileSt = tempFile
                } else {
                    // Both delete checks need the flag to be exactly true, so setting false (or
                    // leaving null) keeps the file on disk.
                    needDelete.set(false)
                }
            }
            val configVersionInfo = ConfigVersionInfo(configCodes, 2, ctrl.dirConfig.configVersion(configCodes), ctrl.dirConfig.configMaxVersion(configCodes), ctrl.dirConfig.productVersion())
            // readLine drops line terminators, so lines "[{" and "}]" join into "[{}]" and
            // onOriginData receives text without line breaks.
            BufferedReader(FileReader(fileSt)).use {
                var tempString: String?
                while (it.readLine().also { tempString = it } != null) {
                    str += tempString
                }
            }
            // Empty content is still passed on as original data, but no parse or onConfigDataList
            // call follows.
            if (str.isEmpty()) {
                ctrl.logger.d("CloudConfig", "getJSonConfig方法中未获取有效数据，请检查设置...")
                callback?.onOriginData(str, configVersionInfo)
            } else {
                callback?.onOriginData(str, configVersionInfo)
                val gson = Gson()
                // Building List<clazz> makes Gson create clazz instances for each element instead
                // of generic maps.
                val typeToken = TypeToken.getParameterized(List::class.java, clazz).type
                ctrl.logger.d("CloudConfig", "getJSonConfig E : $typeToken")
                val result: List<Any> = gson.fromJson(str, typeToken)
                callback?.onConfigDataList(result, configVersionInfo)
            }
            if (fileSt !== null && fileSt.exists() && needDelete.get() == true) {
                fileSt.delete()
            }
        } catch (e: Throwable) {
            ctrl.logger.e("CloudConfig", "CloudConfig 解析数据 ${e.localizedMessage} ${e.message}${e.stackTrace}")
            callback?.onError(-1, e)
        } finally {
            // Repeats the delete so exception paths also clean up; after a normal pass exists() is
            // false and this does nothing.
            if (fileSt !== null && fileSt.exists() && needDelete.get() == true) {
                fileSt.delete()
            }
        }
    }
}
