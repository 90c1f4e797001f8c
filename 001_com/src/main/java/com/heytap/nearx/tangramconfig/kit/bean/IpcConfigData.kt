package com.heytap.nearx.tangramconfig.kit.bean

/** One config the kit holds: its code, type, versions, downloaded file and inline content. */
class IpcConfigData {
    var configCode: String? = null
    /**
     * Numbers start at 0 and texts at null until the kit fills them in.
     */
    var fileType: Int = 0
    var versionCode: Int = 0
    var configMaxVersion: Int = 0
    var configUrl: String? = null
    var content: String? = null
}
