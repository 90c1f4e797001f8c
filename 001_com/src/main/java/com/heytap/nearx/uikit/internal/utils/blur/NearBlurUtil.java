package com.heytap.nearx.uikit.internal.utils.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws a blurred copy of a view (the content scrolled under an app bar) as the backdrop of its owner: the
 * view is drawn down-sampled (which blurs it) and stretched back over the owner's region, under the overlay colour.
 */
public class NearBlurUtil {
    private final View mOwner;
    private View mBlurredView;
    /**
     * Builder defaults apply until setBlurConfig is given a non-null config.
     */
    private NearBlurConfig mConfig = new NearBlurConfig.Builder().build();
    private Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public NearBlurUtil(View owner) {
        mOwner = owner;
    }

    public void enableViewBlurred(View view) {
        mBlurredView = view;
        refresh();
    }

    public void setBlurConfig(NearBlurConfig config) {
        if (config != null) {
            mConfig = config;
            refresh();
        }
    }

    public void refresh() {
        if (mOwner != null) {
            // postInvalidate, so this may be called off the UI thread.
            mOwner.postInvalidate();
        }
    }

    public void drawBlurView(Canvas canvas, int regionHeight) {
        // Nothing is drawn until a view is set, the owner has a width and the region has height.
        if (mBlurredView == null || mOwner.getWidth() == 0 || regionHeight <= 0) {
            return;
        }
        int factor = Math.max(1, mConfig.getDownScaleFactor());
        // Example: an owner 1080 px wide, a 200 px region and factor 4 give a 270×50 bitmap.
        // max(1, …) keeps the size non-zero when a side is smaller than the factor.
        int w = Math.max(1, mOwner.getWidth() / factor);
        int h = Math.max(1, regionHeight / factor);
        // Reused across frames and reallocated only when the size changes.
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Clears the previous frame so it does not show through transparent parts of the view.
        mBitmap.eraseColor(0);
        Canvas small = new Canvas(mBitmap);
        small.scale(1f / factor, 1f / factor);
        mBlurredView.draw(small);
        // The filtered stretch back to full size smooths the down-sampled pixels.
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, mOwner.getWidth(), regionHeight), mPaint);
        if (mConfig.getOverlayColor() != 0) {
            canvas.drawColor(mConfig.getOverlayColor());
        }
    }

    public void destroy() {
        mBlurredView = null;
        // After destroy a new bitmap is made on the next draw, but only once a view is set again.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
