package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.env.AreaEnv
import com.heytap.nearx.tangramconfig.impl.FixedAreaCodeHost

/** The regions the config server stands in; each answers at its own host. */
enum class AreaCode(private val region: String) {
    CN("CN"), SEA("SEA"), SA("SA"), EU("EU");

    /**
     * CN has its own host; the others build theirs from the lowercased region, e.g. "sea".
     */
    fun host(): String = if (this == CN) AreaEnv.cnUrl() else AreaEnv.configUrl(region.lowercase())

    fun areaHost(): AreaHost = FixedAreaCodeHost(host())
}
