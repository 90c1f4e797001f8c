package com.heytap.common.iinterface

/** Adds headers to a request of the client, by its url (registered with HeyCenter.addRequestHeaderHandle). */
interface IReqHeaderChain {
    /**
     * The returned pairs become headers; an empty map adds none.
     */
    fun addRequestHeader(url: String): Map<String, String>
}
