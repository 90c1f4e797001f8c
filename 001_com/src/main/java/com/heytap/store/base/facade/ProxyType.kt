/*
 * Integer constants naming a domestic and an overseas type.
 */
package com.heytap.store.base.facade

class ProxyType {
    companion object {
        const val Domestic = 0
        const val Overseas = 1
    }

}
