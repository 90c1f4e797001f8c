// Stand-in for com.heytap.okhttp.extension.gslbconfig.GslbUpdate of the TapHttp okhttp extension (this package is not
// in the source, served by no registry): the cloud-config service of the GSLB settings.
package com.heytap.okhttp.extension.gslbconfig

interface GslbUpdate
