/*
 * An AppCompatImageView subclass with no behaviour of its own: all three constructors and
 * setVisibility just pass through to the parent class unchanged.
 */
package com.heytap.store.product;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TempImageView extends AppCompatImageView {

    public TempImageView(Context context) {
        super(context);
    }

    public TempImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
