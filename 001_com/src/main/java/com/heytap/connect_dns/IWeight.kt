/*
 * Declares a contract for objects that report an integer weight.
 */
package com.heytap.connect_dns

interface IWeight {
    fun weight(): Int
}
