/*
 * Names two list layouts, each tied to a fixed negative integer code (-2 and -3).
 */
package com.heytap.store.bean

enum class GoodListType(val type: Int) {
  VERTICAL(-2),
  HORIZONTAL(-3)
}
