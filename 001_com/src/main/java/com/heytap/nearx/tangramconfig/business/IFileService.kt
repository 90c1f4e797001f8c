package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

/** The service of a file config: its stored file. */
interface IFileService {
    /**
     * The stored file comes through an Observable; nothing is read before a subscriber asks.
     */
    fun getFile(): Observable<File>
}
