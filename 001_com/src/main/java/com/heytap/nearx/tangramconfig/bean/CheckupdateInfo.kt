package com.heytap.nearx.tangramconfig.bean

/** The progress (0-100) of a product's update check and the configs it covers. */
class CheckupdateInfo(
    val productVersion: Int,
    val productId: String,
    val keyList: List<String>,
    val updateList: List<String?>,
    val progress: Int
) {
    /**
     * Progress-only form: version 0, empty id, no keys and no updates.
     */
    constructor(progress: Int) : this(0, "", emptyList(), emptyList(), progress)

    /**
     * The keys are known and nothing has been updated yet.
     */
    constructor(keyList: List<String>, progress: Int) : this(0, "", keyList, emptyList(), progress)

    override fun toString(): String = "CheckupdateInfo($productId:$productVersion, $keyList -> $updateList, $progress%)"
}
