/*
 * Serializable holder of nullable live report fields; each stays null until a caller assigns it,
 * so readers must handle null.
 */
package com.heytap.store.bean

import java.io.Serializable

class LiveReportBean : Serializable {
  var module: String? = null
  var source: String? = null
  var liveId: String? = null
  var liveStatus: String? = null
  var attach: String? = null
  var attach2: String? = null
  var liveTitle: String? = null
  var streamId: String? = null
}
