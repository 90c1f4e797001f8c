/*
 * Builds the child-protection notice page from a layout and forwards its two buttons to the
 * callback as result codes. The view is created once in init and getWholeView returns it
 * unchanged. The page sends only codes 1 and 2, never the dismiss code 5.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionchild

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FunctionChildContentView(context: Context,
                               callbackImpl: IPrivacyDialogContentCallback) : IPrivacyDialogContentView {

    private var mDialogContentCallback: IPrivacyDialogContentCallback? = null
    private var mWholeView: View? = null

    override fun getWholeView(): View? {
        return mWholeView
    }

    init {
        mDialogContentCallback = callbackImpl

        // Inflated with a null parent, so the layout parameters of the layout's root element are
        // not applied here.
        val wholeView = LayoutInflater.from(context).inflate(R.layout.child_protect_notice_layout, null)
        val toolbar: NearToolbar = wholeView.findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.child_protect_notice_title)
        toolbar.setIsTitleCenterStyle(true)

        wholeView.findViewById<View>(R.id.switch_account).setOnClickListener {
            // The callback runs before the analytics click tracking.
            mDialogContentCallback?.onContentResult(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        wholeView.findViewById<View>(R.id.quit).setOnClickListener {
            mDialogContentCallback?.onContentResult(2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mWholeView = wholeView
    }

}
