/*
 * Declares an empty class with an empty companion object.
 */
package com.heytap.store.util

class Constants {
    companion object
}
