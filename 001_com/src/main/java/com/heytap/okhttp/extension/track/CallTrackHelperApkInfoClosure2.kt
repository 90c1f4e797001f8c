/*
 * Supplies the IApkInfo service registered in HeyCenter whenever the closure is invoked.
 */
package com.heytap.okhttp.extension.track

import com.heytap.common.iinterface.IApkInfo
import com.heytap.nearx.taphttp.core.HeyCenter

internal object CallTrackHelperApkInfoClosure2 : () -> IApkInfo? {
  override fun invoke(): IApkInfo? = HeyCenter.getService(IApkInfo::class.java)
}
