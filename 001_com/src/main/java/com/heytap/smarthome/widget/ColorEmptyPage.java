package com.heytap.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The empty page: a message in the middle of the page. */
public class ColorEmptyPage extends LinearLayout {
    private final TextView mMessage;

    public ColorEmptyPage(Context context) {
        this(context, null);
    }

    public ColorEmptyPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // As a vertical layout with centre gravity, the message sits in the middle both ways.
        setGravity(Gravity.CENTER);
        // Created in the constructor, so setMessage works on an instance built in code or inflated
        // from XML.
        mMessage = new TextView(context);
        addView(mMessage);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }
}
