package com.privevik;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.internal.CreditSignMainActivity;

import java.util.List;

/** The sign-in calendar: the week-day names, then the month's days, the signed ones marked, today in bold. */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayHolder> {
    public final CreditSignMainActivity activity;
    public List<CreditSignMainActivity.CalendarDay> dayList;
    public int currentDay;

    public CalendarAdapter(CreditSignMainActivity activity, List<CreditSignMainActivity.CalendarDay> days, int currentDay) {
        this.activity = activity;
        this.dayList = days;
        this.currentDay = currentDay;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One TextView per cell, and it is the holder's only view.
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        CreditSignMainActivity.CalendarDay day = dayList.get(position);
        holder.dayText.setText(day.dayText);
        // signedStatus 1 marks a signed day. The selected state and the orange text both follow
        // it.
        holder.dayText.setSelected(day.signedStatus == 1);
        holder.dayText.setTextColor(activity.getResources().getColor(day.signedStatus == 1
                ? R.color.credits_color_orange : R.color.credits_C21));
        // Today is matched by text. A cell is bold only when its text is exactly the day number,
        // e.g. currentDay 7 matches "7" but not "07" or a week-day name.
        holder.dayText.setTypeface(null, String.valueOf(currentDay).equals(day.dayText) ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty calendar.
        return dayList == null ? 0 : dayList.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public final TextView dayText;

        public DayHolder(TextView view) {
            super(view);
            dayText = view;
        }
    }
}
