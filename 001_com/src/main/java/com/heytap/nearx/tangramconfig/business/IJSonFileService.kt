package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

/** The service of a JSON file config: its stored file. */
interface IJSonFileService {
    /**
     * The JSON file comes through an Observable; nothing is read before a subscriber asks.
     */
    fun getJSonFile(): Observable<File>
}
