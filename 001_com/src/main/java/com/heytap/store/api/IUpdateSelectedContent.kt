/*
 * Contract for handing an implementer a list of nullable strings to update from.
 */
package com.heytap.store.api

interface IUpdateSelectedContent {
  fun update(data: List<String?>)
}
