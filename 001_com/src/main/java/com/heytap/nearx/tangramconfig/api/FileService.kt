package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

/** The stored config files. */
interface FileService {
    /**
     * Null when no file is stored for configId.
     */
    fun file(configId: String): File?

    fun listFiles(): List<File>

    fun observeFile(configId: String): Observable<File>
}
