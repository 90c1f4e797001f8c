/*
 * A date picker that reports its date as a "year-month-day" string with a 1-based month. It can be
 * seeded from such a string, and falls back to a fixed date when the string is empty or does not
 * match the date pattern.
 */
package com.platform.usercenter.account.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.picker.NearDatePicker;
import com.platform.usercenter.common.helper.TimeInfoHelper;
import com.platform.usercenter.support.Constants;

import java.util.Calendar;

public class DateChangeView extends NearDatePicker {

    public DateChangeView(Context context) {
        super(context);
    }

    public DateChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: year 2021, picker month index 0 and day 15 give getMonth() 1, which is padded to
     * "01", so the result is "2021-01-15". Only the month is padded here.
     */
    public String getCurDate() {
        String localMonth = String.valueOf(getMonth());
        if (!TextUtils.isEmpty(localMonth)
                && localMonth.length() == 1) {
            localMonth = "0" + localMonth;
        }
        return getYear() + "-" + localMonth + "-" + getDay();
    }

    public int getDay() {
        return getDayOfMonth();
    }

    /**
     * The parent's month is 0-based, so adding 1 makes it 1-based, which getCurDate relies on.
     */
    public int getMonth() {
        return super.getMonth() + 1;
    }

    /**
     * find() accepts a match anywhere in the string. The parsed millis go through a Calendar whose
     * MONTH is 0-based, the same base the parent uses given getMonth's +1. So the fallback month 7
     * reads back through getCurDate as "1990-08-15".
     */
    public void setOldDate(String oldDate) {
        if (!TextUtils.isEmpty(oldDate)
                && Constants.DATE_FORMAT_PATTERN.matcher(oldDate).find()) {
            Calendar localCalendar = Calendar.getInstance();
            long oldBirth = TimeInfoHelper.date2Mills(oldDate, "yyyy-MM-dd");
            localCalendar.setTimeInMillis(oldBirth);
            updateDate(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DATE));
        } else {
            updateDate(1990, 7, 15);
        }
    }
}
