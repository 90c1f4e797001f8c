package com.heytap.nearx.uikit.internal.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of pickers in the kit's date dialogs: a LinearLayout whose children fade out towards its top and bottom
 * edges, by a vertical alpha gradient of the given colours at the given positions (transparent colours: no fade).
 */
public class ColorGradientLinearLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors;
    private float[] positions;

    public ColorGradientLinearLayout(Context context) {
        this(context, null);
    }

    public ColorGradientLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorGradientLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT erases the children where the gradient is opaque and leaves them where it is
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /** The fade: colours (their alpha is what fades) at positions from the top (0) to the bottom (1). */
    public void setColorsAndPosition(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // LinearGradient throws on fewer than two colours, and a zero height has nothing to fade,
        // so children are drawn plainly.
        if (colors == null || colors.length < 2 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // An offscreen layer makes DST_OUT erase only the children, not what lies beneath this
        // layout.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // With null positions the colours spread evenly. If positions are given, their length must
        // match colors, or LinearGradient throws.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), colors, positions, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        canvas.restoreToCount(save);
    }
}
