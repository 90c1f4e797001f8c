package com.heytap.nearx.tangramconfig.api

/** Where a config of a given id, version and type (1 database, 2 file, 3 unzipped dir, else temp) is stored. */
interface IFilePath {
    /**
     * Defaults: version -1, type 0 (a temp path), no suffix.
     */
    fun filePath(configId: String, configVersion: Int = -1, configType: Int = 0, endfix: String = ""): String
}
