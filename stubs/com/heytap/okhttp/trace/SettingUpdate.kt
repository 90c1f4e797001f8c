// Stand-in for com.heytap.okhttp.trace.SettingUpdate of the HeyTap app-trace library (not in the source, served
// by no registry): the cloud-config service of the trace settings.
package com.heytap.okhttp.trace

interface SettingUpdate
