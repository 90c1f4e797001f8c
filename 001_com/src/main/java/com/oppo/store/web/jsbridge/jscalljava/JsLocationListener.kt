package com.oppo.store.web.jsbridge.jscalljava

import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener
import org.json.JSONObject

/** Answers the page's getLocation: the place found (province, city, latitude, longitude), or why there is none. */
class JsLocationListener(
    private val jsCallbackMethodName: String?,
    private val manager: HeyTapJSInterfaceManager
) : LocationListener<LocationInfo> {

    /**
     * A null result counts as failure with code 1. On success the page gets code 0, and a missing
     * province or city is sent as "".
     */
    override fun onSuccess(info: LocationInfo?) {
        if (info == null) {
            manager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "no location")
            return
        }
        val data = JSONObject()
        data.put("province", info.province ?: "")
        data.put("city", info.city ?: "")
        data.put("latitude", info.latitude)
        data.put("longitude", info.longitude)
        manager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", data)
    }

    /**
     * The failure code is not passed on; the page sees code 1 and the message.
     */
    override fun onFailed(code: Int, message: String) {
        manager.invokeJavaScriptCallback(jsCallbackMethodName, 1, message)
    }
}
