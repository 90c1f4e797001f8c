/*
 * A ListView that, after its normal drawing, draws a single space at the canvas origin with a
 * default Paint; it changes nothing else.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

public class NearForegroundListView extends ListView {

    public NearForegroundListView(Context context) {
        super(context);
    }

    public NearForegroundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearForegroundListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Default Paint, created once per view and never configured.
     */
    private Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(" ", 0f, 0f, paint);
    }
}
