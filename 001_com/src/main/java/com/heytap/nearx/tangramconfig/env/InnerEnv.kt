package com.heytap.nearx.tangramconfig.env

/** The update-check urls of the config server. */
object InnerEnv {
    /** The check url of one product: the "%s" of [url] replaced by the product path ("<productId>/"). */
    fun getSingleProductConfigUpdateUrls(url: String, productPath: String): String = url.replace("%s", productPath)
}
