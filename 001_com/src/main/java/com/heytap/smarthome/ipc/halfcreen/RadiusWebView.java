/*
 * Web view whose drawing is clipped to rounded corners. Each draw renders the page into an
 * offscreen bitmap shifted by the current scroll, erases the four areas outside a quarter circle
 * of radius m_radius, and copies the bitmap back at the scroll position. Width and height come
 * from onMeasure or setRadius; the radius starts from a dimension resource.
 */
package com.heytap.smarthome.ipc.halfcreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.webview.CommonWebView;

public class RadiusWebView extends CommonWebView {

    public RadiusWebView(Context context) {
        super(context);
        init(context);
    }

    public RadiusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Zero measurements are skipped so a pass without a size keeps the previous width and
        // height, including ones set by setRadius.
        if (getMeasuredWidth() != 0) {
            width = getMeasuredWidth();
        }

        if (getMeasuredHeight() != 0) {
            height = getMeasuredHeight();
        }
    }

    private String TAG="CusWebView";
    private Paint paint1; //画笔
    private Paint paint2; //画笔

    private int x;
    private int y;

    private int width;  //webview的显示宽度
    private int height;  //webview 的显示高度
    private float m_radius; //屏幕圆角半径


    private void init(Context context) {

        paint1 = new Paint();
        paint1.setColor(Color.WHITE);
        paint1.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever this opaque paint draws, so filled corner
        // paths become transparent.
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint2 = new Paint();
        paint2.setXfermode(null);

        //圆角半径
        m_radius=getResources().getDimension(R.dimen.uc_22_dp);
    }


    /**
     * A later onMeasure with non-zero sizes replaces these width and height values again.
     */
    public void setRadius(int width_web,int height_web, float radius) {
        m_radius = radius;
        width=width_web;
        height=height_web;
    }


    @Override
    public void draw(Canvas canvas) {
        Log.i(TAG,"--draw()-width ="+width);
        Log.i(TAG,"--draw()-height ="+height);

        x = getScrollX();
        y = getScrollY();

        // createBitmap rejects a zero width or height, so both must be positive before the first
        // draw; a new bitmap is allocated on every frame.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap);
        // Shifting by the scroll offset makes the corner paths, drawn at (x, y), land at the
        // bitmap's own origin; with scrollY 500 the top-left corner at (0, 500) maps to bitmap (0,
        // 0), and the bitmap is drawn back at (0, 500).
        canvas2.translate(-x, -y);
        super.draw(canvas2);
        drawLeftUp(canvas2);
        drawRightUp(canvas2);
        drawLeftDown(canvas2);
        drawRightDown(canvas2);
        canvas.drawBitmap(bitmap, x, y, paint2);
        // Frees the per-frame bitmap's pixels right after they are copied to the view's canvas.
        bitmap.recycle();
    }

    private void drawLeftUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x, y + m_radius);
        path.lineTo(x, y);
        path.lineTo(x + m_radius, y);
        // The path runs along the two corner edges, then arcs from the top of a 2r square (-90
        // degrees) sweeping -90 to its left side, enclosing only the region outside the circle;
        // with r 22 the square is (x, y) to (x+44, y+44).
        path.arcTo(new RectF(x, y, x + m_radius * 2, y + m_radius * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint1);
    }

    private void drawRightUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x + width, y + m_radius);
        path.lineTo(x + width, y);
        path.lineTo(x + width - m_radius, y);
        // Mirrors the top-left case: the square hugs the right edge and the arc sweeps +90 from
        // top to right.
        path.arcTo(new RectF(x + width - m_radius * 2, y, x + width, y + m_radius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, paint1);
    }

    private void drawLeftDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x, y + height - m_radius);
        path.lineTo(x, y + height);
        path.lineTo(x + m_radius, y + height);
        // Arc starts at the bottom of the square (90 degrees) and sweeps to its left side.
        path.arcTo(new RectF(x, y + height - m_radius * 2, x + m_radius * 2, y + height), 90, 90);
        path.close();
        canvas.drawPath(path, paint1);
    }

    private void drawRightDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x + width - m_radius, y + height);
        path.lineTo(x + width, y + height);
        path.lineTo(x + width, y + height - m_radius);
        // Arc runs from the square's right side (0 degrees) down to its bottom, closing the
        // bottom-right corner area.
        path.arcTo(new RectF(x + width - m_radius * 2, y + height - m_radius * 2, x + width, y + height), 0, 90);
        path.close();
        canvas.drawPath(path, paint1);
    }
}
