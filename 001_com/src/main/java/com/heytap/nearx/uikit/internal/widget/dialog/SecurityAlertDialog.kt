/*
 * Builds a consent-style alert dialog with a message, an optional checkbox, a statement line
 * containing one clickable link, and allow/reject buttons. It returns a wrapper whose show,
 * dismiss and isShowing delegate to the built AlertDialog. The nested Builder inflates the layout
 * and looks up the views as soon as it is constructed. It also reads a region system property to
 * decide whether the statement line is shown by default. Most setters only record values until
 * create() applies them to the views and builds the AlertDialog. Button clicks, the back key and
 * checkbox changes all report to one OnSelectedListener with the current checked flag, while taps
 * on the link go to OnLinkTextClickListener.
 */
package com.heytap.nearx.uikit.internal.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox
import com.heytap.nearx.uikit.internal.widget.NearClickableSpan
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Holds the views and listeners that the Builder fills in. The Builder writes these private fields
 * directly, so an instance is only usable after the Builder's init and create() have both run.
 */
open class SecurityAlertDialog protected constructor() {

    companion object {
        // Fallback system property holding the region mark
        private val REGION_MARK = "ro." + String(byteArrayOf((0xa xor 0x65).toByte(), 112, 112, 111), Charsets.UTF_8) + ".regionmark"
        private const val CALCULATE_NUMBER = 10
    }

    /**
     * Null until Builder.create() assigns the built dialog. Because dismiss, show and isShowing
     * check for null, they do nothing (or report false) before create() has run.
     */
    var mAlertDialog: AlertDialog? = null
    private var mMsgTextView: TextView? = null
    private var mNestedScrollView: NestedScrollView? = null
    private var mCheckBox: NearCheckBox? = null
    private var mOnLinkTextClickListener: SecurityAlertDialog.OnLinkTextClickListener? = null
    /**
     * Receives whichButton as the id of the clicked button, -2 on a back-key press, and 0 when the
     * checkbox changes. The Builder's current mIsChecked value is passed alongside in every case.
     */
    var mOnSelectedListener: SecurityAlertDialog.OnSelectedListener? = null
    /**
     * Both lateinit fields are assigned in Builder init; reading them on an instance that no
     * Builder has initialized throws.
     */
    private lateinit var mStatementTextView: TextView
    lateinit var mLayout : View

    fun dismiss() {
        if (this.mAlertDialog != null) {
            this.mAlertDialog!!.dismiss()
        }
    }

    @JvmName("isShowing")
    fun isShowing(): Boolean {
        return if (this.mAlertDialog != null) this.mAlertDialog!!.isShowing else false
    }

    fun show() {
        if (this.mAlertDialog != null) {
            this.mAlertDialog!!.show()
        }
    }

    interface OnSelectedListener {
        fun onSelected(dialog: DialogInterface?, whichButton: Int, isCheck: Boolean)
    }

    interface OnLinkTextClickListener {
        fun onLinkTextClick()
    }

    /**
     * Each Builder owns exactly one SecurityAlertDialog and returns that same instance from
     * create(). Calling create() again rebuilds the AlertDialog and replaces mAlertDialog on that
     * instance.
     */
    open class Builder(protected var mContext: Context) {
        private var mStatementText: String = ""
        private var mLinkText: String = ""

        private var mIsShowStatementText: Boolean = false
        protected var mSecurityAlertDialog : SecurityAlertDialog = SecurityAlertDialog()
        private var mMessage: String? = null
        private var mHasCheckBox = true
        protected var mTitle: String? = null
        protected var mButtonPositiveString: String? = null
        protected var mButtonNegativeString: String? = null
        protected var mBackgroundColor: Int = 0
        protected var mPositiveTextColor: Int = 0
        protected var mNegativeTextColor: Int = 0
        protected var mIsChecked = false
        var isDismissIfCilck = false
        private var mLinkTextColor: ColorStateList? = null

        /**
         * A value of -1 marks these as unset; create() falls back to the default strings for any
         * value of 0 or below.
         */
        private var mLinkId: Int = 0
        private var mStatementId: Int = 0
        protected var mOnKeyListener: DialogInterface.OnKeyListener

        init {
            // Acts only on the ACTION_DOWN of the back key while the dialog exists and is showing,
            // reporting -2 with the current checked flag. It returns false so the key event is not
            // consumed here and normal key handling continues.
            this.mOnKeyListener = object : DialogInterface.OnKeyListener {
                override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
                    if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        if (null != mSecurityAlertDialog.mAlertDialog) {
                            if (mSecurityAlertDialog.mAlertDialog!!.isShowing) {
                                if (null != mSecurityAlertDialog.mOnSelectedListener) {
                                    mSecurityAlertDialog.mOnSelectedListener!!
                                        .onSelected(mSecurityAlertDialog.mAlertDialog, -2, mIsChecked)
                                }
                            }
                        }
                    }

                    return false
                }
            }
            // The layout is chosen by theme. Inflating here in init, rather than in create(), is
            // what lets setCheckBoxString write to the checkbox before create() runs.
            val layoutID: Int
            if (NearManager.isTheme2()) {
                layoutID = R.layout.nx_theme2_security_alert_dialog
            } else {
                layoutID = R.layout.nx_color_security_alert_dialog
            }
            mSecurityAlertDialog.mLayout =
                 LayoutInflater.from(this.mContext)
                    .inflate(layoutID, null as ViewGroup?)

            mSecurityAlertDialog.mNestedScrollView = mSecurityAlertDialog.mLayout.findViewById(R.id.scrollView)
            mSecurityAlertDialog.mMsgTextView = mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdailog_message)
            mSecurityAlertDialog.mStatementTextView = mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdialog_statement)
            mSecurityAlertDialog.mCheckBox = mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdailog_checkbox)
            this.mStatementId = -1
            this.mLinkId = -1
            // Reads system properties through reflection on SystemProperties.get(key, default):
            // the vendor key first, then REGION_MARK only if the first result is empty. The
            // statement line defaults to visible only when the mark equals "EUEX" in any letter
            // case. A reflection or cast failure is logged and leaves the flag false.
            // setShowStatementText can still override the flag afterwards, since init always runs
            // first.
            val classLoader = mContext.classLoader

            try {
                val cls = classLoader.loadClass("android.os.SystemProperties")
                val callSPMethod = cls.getDeclaredMethod(
                    "get",
                    *arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java
                    )
                )
                var regionMark = callSPMethod.invoke(cls, *arrayOf<Any>("ro.vendor.oplus.regionmark", "")) as String
                if (TextUtils.isEmpty(regionMark)) {
                    regionMark = callSPMethod.invoke(cls, *arrayOf<Any>(REGION_MARK, "")) as String
                }

                this.mIsShowStatementText = regionMark.equals("EUEX", ignoreCase = true)
            } catch (e: Exception) {
                NearLog.e(e)
            }
        }

        @JvmName("setTitle")
        fun setTitle(title: String): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mTitle = title
            return this
        }

        @JvmName("setLinkTextColor")
        fun setLinkTextColor(colorList: ColorStateList): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mLinkTextColor = colorList
            return this
        }

        /**
         * Unlike most setters, this writes straight to the checkbox view, which exists because
         * init already inflated the layout. The text survives create(), which never sets checkbox
         * text.
         */
        @JvmName("setCheckBoxString")
        fun setCheckBoxString(chkString: String): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            if (this.mSecurityAlertDialog.mCheckBox != null) {
                this.mSecurityAlertDialog.mCheckBox!!.setText(chkString)
            }

            return this
        }

        /**
         * Sets the state create() applies to the checkbox. It is also the value reported to
         * listeners until the user toggles the box.
         */
        @JvmName("setChecked")
        fun setChecked(checked: Boolean): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mIsChecked = checked
            return this
        }

        @JvmName("setMessage")
        fun setMessage(msg: String): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mMessage = msg
            return this
        }

        @JvmName("setPositiveString")
        fun setPositiveString(posString: String): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mButtonPositiveString = posString
            return this
        }

        @JvmName("setNegativeString")
        fun setNegativeString(negString: String): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mButtonNegativeString = negString
            return this
        }

        @JvmName("setOnSelectedListener")
        fun setOnSelectedListener(listener: SecurityAlertDialog.OnSelectedListener): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mSecurityAlertDialog.mOnSelectedListener = listener
            return this
        }

        @JvmName("setOnLinkTextClickListener")
        fun setOnLinkTextClickListener(listener: SecurityAlertDialog.OnLinkTextClickListener): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mSecurityAlertDialog.mOnLinkTextClickListener = listener
            return this
        }

        @JvmName("setCustomBackgroundColor")
        fun setCustomBackgroundColor(color: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mBackgroundColor = color
            return this
        }

        @JvmName("setPositiveTextColor")
        fun setPositiveTextColor(@ColorInt color: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mPositiveTextColor = color
            return this
        }

        @JvmName("setNegativeTextColor")
        fun setNegativeTextColor(@ColorInt color: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mNegativeTextColor = color
            return this
        }

        /**
         * Keeps statementId only if it is positive and its string contains the "%1$s" placeholder
         * that create() fills with the link text; otherwise it stores -1 so the default statement
         * is used. For example, a resource "Read the %1$s" is kept, while "Read the policy"
         * becomes -1. linkId is stored as given and used only if it is above 0.
         */
        @JvmName("setStatementLinkString")
        fun setStatementLinkString(statementId: Int, linkId: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            var statementResId = statementId
            if (statementResId > 0) {
                val statementString = this.mContext.getString(statementResId)
                if (TextUtils.isEmpty(statementString) || !statementString.contains("%1\$s")) {
                    statementResId = -1
                }
            } else {
                statementResId = -1
            }

            this.mStatementId = statementResId
            this.mLinkId = linkId
            return this
        }

        /**
         * Both strings are used verbatim: create() does not format statementText or check that it
         * contains linkText. If it does not, no span is set and the statement shows as plain text.
         */
        @JvmName("setStatementLinkString")
        fun setStatementLinkString(statementText: String, linkText: String): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mStatementText = statementText
            this.mLinkText = linkText
            return this
        }

        /**
         * Overrides the region-based default set in init; it only takes effect if called before
         * create().
         */
        fun setShowStatementText(isShow: Boolean): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mIsShowStatementText = isShow
            return this
        }

        @JvmName("setTitle")
        fun setTitle(titleResId: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mTitle = this.mContext.getString(titleResId)
            return this
        }

        @JvmName("setCheckBoxString")
        fun setCheckBoxString(chkResId: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            if (this.mSecurityAlertDialog.mCheckBox != null) {
                this.mSecurityAlertDialog.mCheckBox!!.setText(chkResId)
            }

            return this
        }

        @JvmName("setMessage")
        fun setMessage(msgResId: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mMessage = this.mContext.getString(msgResId)
            return this
        }

        @JvmName("setPositiveString")
        fun setPositiveString(posResId: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mButtonPositiveString = this.mContext.getString(posResId)
            return this
        }

        @JvmName("setNegativeString")
        fun setNegativeString(negStrResId: Int): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mButtonNegativeString = this.mContext.getString(negStrResId)
            return this
        }

        /**
         * Defaults to true, so the checkbox is shown unless this is set to false.
         */
        @JvmName("setHasCheckBox")
        fun setHasCheckBox(hasCheckBox: Boolean): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.mHasCheckBox = hasCheckBox
            return this
        }

        @JvmName("setIsDismissIfClick")
        fun setIsDismissIfClick(isDismiss: Boolean): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog.Builder {
            this.isDismissIfCilck = isDismiss
            return this
        }

        /**
         * Applies the recorded settings to the inflated views in order: statement visibility,
         * statement text and link span, statement font size, touch handling, message, then
         * checkbox. It then builds a non-cancelable AlertDialog around mLayout and stores it on
         * the wrapper.
         */
        @JvmName("create")
        fun create(): com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog {
            if (this.mIsShowStatementText) {
                this.mSecurityAlertDialog.mStatementTextView.visibility = View.VISIBLE
            } else {
                this.mSecurityAlertDialog.mStatementTextView.visibility = View.GONE
            }
            // An explicit mLinkText wins; otherwise mLinkId is used if above 0, else the default
            // privacy string. The link must be settled before the statement, because the statement
            // embeds it through %1$s.
            var str: String
            if (TextUtils.isEmpty(this.mLinkText)) {
                if (this.mLinkId <= 0) {
                    str = mContext.getString(R.string.NXcolor_security_alertdailog_privacy)
                } else {
                    str = mContext.getString(this.mLinkId)
                }

                this.mLinkText = str
            }

            // Formatting with the resolved link text puts the link's characters inside the
            // statement, which is what lets indexOf below find them.
            if (TextUtils.isEmpty(this.mStatementText)) {
                if (this.mStatementId <= 0) {
                    str = mContext.getString(R.string.NXcolor_security_alertdailog_statement, this.mLinkText)
                } else {
                    str = mContext.getString(this.mStatementId, this.mLinkText)
                }

                this.mStatementText = str
            }

            // The span covers textIndex up to textIndex plus the link length. For example,
            // statement "See Privacy Policy" with link "Privacy Policy" gives index 4 and length
            // 14, so the span is 4..18. indexOf finds only the first occurrence; a result of -1
            // means no span is set.
            val textIndex = this.mStatementText.indexOf(this.mLinkText)
            val textSize = this.mLinkText.length
            val spanString = SpannableStringBuilder(this.mStatementText)
            val clickSpan = NearClickableSpan(mContext)
            clickSpan.setClickTextColor(this.mLinkTextColor)
            clickSpan.setStatusBarClickListener(object :
                NearClickableSpan.SpannableStrClickListener {
                override fun onClick() {
                    if (null != mSecurityAlertDialog.mOnLinkTextClickListener) {
                        mSecurityAlertDialog.mOnLinkTextClickListener!!.onLinkTextClick()
                    }
                }
            })

            if (textIndex >= 0) {
                spanString.setSpan(
                    clickSpan,
                    textIndex,
                    textIndex + textSize,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // A transparent highlight keeps the tapped link from showing a colored background.
            // LinkMovementMethod is what routes taps on the span to its click listener.
            mSecurityAlertDialog.mStatementTextView.highlightColor = mContext.resources.getColor(android.R.color.transparent)
            mSecurityAlertDialog.mStatementTextView.text = spanString
            mSecurityAlertDialog.mStatementTextView.movementMethod = LinkMovementMethod.getInstance()

            // Uses NXTD06 on theme2 and NXTD05 otherwise, scaled for the system font scale by
            // getSuitableFontSize with 5 and truncated to whole pixels by toInt(). fontScale is
            // read once here and reused for the message and checkbox sizes.
            val fontSizeID: Int
            if (NearManager.isTheme2()) {
                fontSizeID = R.dimen.NXTD06
            } else {
                fontSizeID = R.dimen.NXTD05
            }

            val defaultDimension = mContext.resources.getDimensionPixelSize(fontSizeID).toFloat()
            val fontScale = mContext.resources.configuration.fontScale
            mSecurityAlertDialog.mStatementTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ChangeTextUtil.getSuitableFontSize(
                    defaultDimension,
                    fontScale,
                    5
                ).toInt().toFloat()
            )
            // Local copies captured by the touch listener; they keep the span position computed in
            // this create() call.
            val finalTextIndex = textIndex
            val finalTextSize = textSize
            mSecurityAlertDialog.mStatementTextView.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    var selectClickableSpan = false
                    if (event == null) {
                        return false
                    } else {
                        val action = event.actionMasked
                        val x = event.x
                        val y = event.y
                        val idx = mSecurityAlertDialog.mStatementTextView.getOffsetForPosition(x, y)
                        // Together these two assignments make selectClickableSpan true when the
                        // touched offset is at or before textIndex, or at or past the span end.
                        // With index 4 and length 14, offset 10 gives false, while offsets 2, 4 or
                        // 20 give true.
                        selectClickableSpan =
                            selectClickableSpan or if (idx > finalTextIndex) selectClickableSpan else true
                        selectClickableSpan =
                            selectClickableSpan or if (idx < finalTextIndex + finalTextSize) selectClickableSpan else true
                        var handled: Boolean
                        when (action) {
                            // ACTION_DOWN with selectClickableSpan true is consumed by returning
                            // true, so the TextView and its movement method never start tracking
                            // that touch. Otherwise the view is shown pressed, and returning false
                            // lets the TextView and LinkMovementMethod handle the touch.
                            0 -> {
                                if (selectClickableSpan) {
                                    return true
                                }

                                if (mSecurityAlertDialog.mStatementTextView != null) {
                                    mSecurityAlertDialog.mStatementTextView.isPressed = true
                                    mSecurityAlertDialog.mStatementTextView.invalidate()
                                }

                                handled = false
                            }

                            // ACTION_UP and ACTION_CANCEL clear the pressed state and redraw after
                            // 70 ms. They return false, so the release still reaches the movement
                            // method that fires the link click.
                            1, 3 -> {
                                if (mSecurityAlertDialog.mStatementTextView != null) {
                                    mSecurityAlertDialog.mStatementTextView.isPressed = false
                                    mSecurityAlertDialog.mStatementTextView.postInvalidateDelayed(70L)
                                }

                                handled = false
                            }

                            else -> {
                                handled = false
                            }
                        }

                        return handled
                    }
                }
            })
            // The message text is set to mMessage, which stays null if no setMessage overload was
            // called.
            if (this.mSecurityAlertDialog.mMsgTextView != null) {
                this.mSecurityAlertDialog.mMsgTextView!!.text = this.mMessage
            }

            // Message size uses NXTD06 on theme2 and NXTD07 otherwise, scaled and truncated the
            // same way as the statement.
            val fontSizeMsgID: Int
            if (NearManager.isTheme2()) {
                fontSizeMsgID = R.dimen.NXTD06
            } else {
                fontSizeMsgID = R.dimen.NXTD07
            }

            val msgDefaultDimension = mContext.resources.getDimensionPixelSize(fontSizeMsgID).toFloat()
            val msgScaleDense = ChangeTextUtil.getSuitableFontSize(
                msgDefaultDimension,
                fontScale,
                5
            ).toInt().toFloat()
            if (this.mSecurityAlertDialog.mMsgTextView != null) {
                this.mSecurityAlertDialog.mMsgTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgScaleDense)
            }

            // When the message text is empty or null, both the message view and its scroll
            // container are hidden, so no blank area remains.
            if (this.mSecurityAlertDialog.mMsgTextView?.text == "" || this.mSecurityAlertDialog.mMsgTextView?.text == null) {
                if (this.mSecurityAlertDialog.mMsgTextView != null) {
                    this.mSecurityAlertDialog.mMsgTextView!!.visibility = View.GONE
                }

                if (this.mSecurityAlertDialog.mNestedScrollView != null) {
                    this.mSecurityAlertDialog.mNestedScrollView!!.visibility = View.GONE
                }
            }

            // When shown, the checkbox gets the initial mIsChecked, the same dimension choice as
            // the statement, and a state listener.
            if (this.mHasCheckBox) {
                if (this.mSecurityAlertDialog.mCheckBox != null) {
                    this.mSecurityAlertDialog.mCheckBox!!.visibility = View.VISIBLE
                }

                if (this.mSecurityAlertDialog.mCheckBox != null) {
                    this.mSecurityAlertDialog.mCheckBox!!.isChecked = this.mIsChecked
                }

                val checkBoxFontID: Int
                if (NearManager.isTheme2()) {
                    checkBoxFontID = R.dimen.NXTD06
                } else {
                    checkBoxFontID = R.dimen.NXTD05
                }

                val checkBoxDefaultDimension = mContext.resources.getDimensionPixelSize(checkBoxFontID).toFloat()
                val checkBoxScaleDense = ChangeTextUtil.getSuitableFontSize(
                    checkBoxDefaultDimension,
                    fontScale,
                    5
                ).toInt().toFloat()
                if (this.mSecurityAlertDialog.mCheckBox != null) {
                    this.mSecurityAlertDialog.mCheckBox!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkBoxScaleDense)
                }

                if (this.mSecurityAlertDialog.mCheckBox != null) {
                    this.mSecurityAlertDialog.mCheckBox!!.setOnStateChangeListener(object :
                        com.heytap.nearx.uikit.internal.widget.InnerCheckBox.OnStateChangeListener {
                        override fun onStateChanged(buttonView: com.heytap.nearx.uikit.internal.widget.InnerCheckBox, getState: Int) {
                            // Only SELECT_ALL counts as checked; any other state clears
                            // mIsChecked. Each change is reported with whichButton 0 so listeners
                            // can tell it apart from a button press.
                            mIsChecked = getState == InnerCheckBox.SELECT_ALL
                            if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                    mSecurityAlertDialog.mOnSelectedListener!!.onSelected(mSecurityAlertDialog.mAlertDialog, 0, mIsChecked)
                                }
                            }
                        }
                    })
                }
            } else if (this.mSecurityAlertDialog.mCheckBox != null) {
                this.mSecurityAlertDialog.mCheckBox!!.visibility = View.GONE
            }

            // Null button labels fall back to the default allow and reject strings, and color
            // fields never set are passed on as 0. The key listener from init is attached to this
            // dialog, which is built with setCancelable(false).
            val builder =
                AlertDialog.Builder(this.mContext).setTitle(this.mTitle)
                    .setView(this.mSecurityAlertDialog.mLayout).setCustomBackgroundColor(this.mBackgroundColor)
                    .setPositiveButton(
                        if (this.mButtonPositiveString == null) mContext.getString(
                            R.string.NXcolor_allow_text
                        ) else this.mButtonPositiveString,
                        object : DialogInterface.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(di: DialogInterface, i: Int) {
                                if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                    mSecurityAlertDialog.mOnSelectedListener!!.onSelected(mSecurityAlertDialog.mAlertDialog,
                                            i,
                                            mIsChecked
                                        )
                                }

                                SensorsDataAutoTrackHelper.trackDialog(di, i)
                            }
                        })

                    .setPositiveTextColor(this.mPositiveTextColor).setNegativeButton(
                        if (this.mButtonNegativeString == null) mContext.getString(
                            R.string.NXcolor_reject_text
                        ) else this.mButtonNegativeString,
                        object : DialogInterface.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(di: DialogInterface, i: Int) {
                                if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                    mSecurityAlertDialog.mOnSelectedListener!!.onSelected(mSecurityAlertDialog.mAlertDialog, i, mIsChecked)
                                }

                                SensorsDataAutoTrackHelper.trackDialog(di, i)
                            }
                        }).setNegativeTextColor(this.mNegativeTextColor).setCancelable(false)
                    .setOnKeyListener(this.mOnKeyListener)

            // Overwrites any dialog built by an earlier create() call on this same wrapper.
            val dialog = builder.create()
            mSecurityAlertDialog.mAlertDialog = dialog
            return mSecurityAlertDialog
        }

        /**
         * Returns null until create() has run on this Builder.
         */
        @JvmName("getSecurityAlertDialog")
        fun getSecurityAlertDialog(): Dialog? {
            return this.mSecurityAlertDialog.mAlertDialog
        }
    }
}
