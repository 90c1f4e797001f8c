/*
 * Holds a selected skuId, a nullable insService list, and num defaulting to 1.
 */
package com.heytap.store.bean

class SelectedParamBean {
  var skuId: String? = null
  var insService: List<String?>? = null
  var num = 1
}
