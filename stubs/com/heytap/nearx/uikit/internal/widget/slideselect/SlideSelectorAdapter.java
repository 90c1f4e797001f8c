// Stand-in for com.heytap.nearx.uikit.internal.widget.slideselect.SlideSelectorAdapter of the NearX UI kit SDK:
// the slide-select list's rows, one text a row (in the row layout's android:id/text1), at least the item height
// tall, the text in the given size (sp).
package com.heytap.nearx.uikit.internal.widget.slideselect;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SlideSelectorAdapter extends ArrayAdapter<String> {
    private int mItemHeight;
    private final int mTextSize;

    public SlideSelectorAdapter(Context context, int resource, List<String> objects, int itemHeight, int textSize) {
        super(context, resource, android.R.id.text1, objects);
        mItemHeight = itemHeight;
        mTextSize = textSize;
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setMinimumHeight(mItemHeight);
        TextView text = row.findViewById(android.R.id.text1);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return row;
    }
}
