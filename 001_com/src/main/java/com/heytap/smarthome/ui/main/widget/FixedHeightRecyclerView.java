/*
 * A RecyclerView subclass with no behaviour of its own. Its three constructors only forward to the
 * matching RecyclerView constructors, so it can be inflated from layout XML.
 */
package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FixedHeightRecyclerView extends RecyclerView {

    public FixedHeightRecyclerView(Context context) {
        super(context);
    }

    public FixedHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
