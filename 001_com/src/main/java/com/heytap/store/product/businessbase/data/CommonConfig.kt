/*
 * Holds a process-wide, mutable experiment id, empty until some caller assigns it.
 */
package com.heytap.store.product.businessbase.data

object CommonConfig {

    var experimentId = ""
}
