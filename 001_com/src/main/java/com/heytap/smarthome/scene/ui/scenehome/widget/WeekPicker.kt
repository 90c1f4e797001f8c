/*
 * Shows a row of weekday chips and reports taps as day numbers. The picker inflates
 * week_picker_layout, labels each Chip inside root_view with a narrow standalone weekday name, and
 * forwards clicks with the child's index as the day. The companion constants number the days 0 to
 * 6, Sunday first, to match that index.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEachIndexed

import com.google.android.material.chip.Chip
import com.heytap.smarthome.scenerouter.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WeekPicker : FrameLayout {

    private var mWeekPickerListener: OnWeekPickerClickListener? = null
    private val mRootView: ConstraintLayout

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A null context fails the non-null assertion here.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.week_picker_layout, this)
        mRootView = findViewById(R.id.root_view)
        initChip()
    }

    private fun initChip() {
        // The ICU weekday array leaves index 0 empty and keeps Sunday to Saturday at 1 to 7, hence
        // the index + 1 below.
        val dayOfWeek =DateFormatSymbols().getWeekdays(DateFormatSymbols.STANDALONE,DateFormatSymbols.NARROW)
        // The index counts every child, Chip or not, so a chip's label and reported day come from
        // its position in root_view.
        mRootView.forEachIndexed { index, view ->
            (view as? Chip)?.apply {
                text = dayOfWeek[index + 1]
                setOnClickListener {
                    // With no listener set, the tap is still tracked but nothing is forwarded.
                    mWeekPickerListener?.onClick(it, index)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * Gives callers direct access to the chip container.
     */
    fun getRootLayout(): ConstraintLayout {
        return mRootView
    }

    fun setOnWeekPickerClickListener(listener: OnWeekPickerClickListener) {
        this.mWeekPickerListener = listener
    }

    interface OnWeekPickerClickListener {
        fun onClick(view: View, day: Int)
    }

    companion object {
        const val SUN = 0
        const val MON = 1
        const val TUE = 2
        const val WED = 3
        const val THU = 4
        const val FRI = 5
        const val SAT = 6
    }
}
