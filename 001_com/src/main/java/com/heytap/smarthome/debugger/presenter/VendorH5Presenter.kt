/*
 * Presenter taking an Activity parameter that it never stores as a property.
 */
package com.heytap.smarthome.debugger.presenter

import android.app.Activity

class VendorH5Presenter(context: Activity)
