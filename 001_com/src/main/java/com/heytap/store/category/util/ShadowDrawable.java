/*
 * Paints a view background made of a blurred shadow under a rounded-rectangle or circular fill,
 * where the fill is one color or a horizontal gradient. Builder collects the shape, corner radius,
 * shadow color, blur radius, offsets and fill colors, and build passes them to the private
 * constructor, which puts the shadow on a transparent paint. The static apply helpers switch the
 * view to a software layer and install the drawable as its background. setBounds must run before
 * draw, because it shrinks and shifts the drawing rectangle so the offset, blurred shadow fits
 * inside the drawable's bounds.
 */
package com.heytap.store.category.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {
    /**
     * draw checks only for SHAPE_RECT, so SHAPE_OVAL and any other value are drawn as a circle.
     */
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_OVAL = 2;
    /**
     * One entry gives a solid fill, and two or more give a left-to-right gradient; when null, no
     * color or shader is set on the fill paint.
     */
    private final int[] colors;
    private final int cornerRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    private final int shape;
    private final Paint paint;
    /**
     * Only assigned in setBounds and read by draw, so draw depends on bounds having been set
     * first.
     */
    private RectF bounds;

    private ShadowDrawable(int shape, int[] colors, int cornerRadius, int color, int shadowRadius,
                           int offsetX, int offsetY) {
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        paint = new Paint();
        // The shape itself is fully transparent, so what this paint adds to the canvas is the
        // shadow layer set below.
        paint.setColor(0x00000000);
        paint.setAntiAlias(true);
        // Blur radius and offsets match the inset applied in setBounds, so the shadow stays inside
        // the drawable's bounds.
        paint.setShadowLayer(shadowRadius, offsetX, offsetY, color);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    /**
     * 设置背景阴影.
     *
     * @param view view.
     * @param cornerRadius corner radius.
     * @param shadowColor shadow color.
     * @param shadowRadius shadow radius.
     * @param offsetX offset x.
     * @param offsetY offset y.
     */
    public static void applyShadow(View view, int cornerRadius, int shadowColor, int shadowRadius,
                                   int offsetX, int offsetY) {
        // No fill color is set, so the Builder's default single transparent entry is used and only
        // the shadow shows.
        ShadowDrawable bg = new Builder().setCornerRadius(cornerRadius).setColor(shadowColor)
                .setShadowRadius(shadowRadius).setOffsetX(offsetX).setOffsetY(offsetY).build();

        // Shadow layers on shapes are drawn by the software pipeline; hardware-accelerated drawing
        // on older platform levels skips them, so each helper forces a software layer before
        // installing the background.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, bg);
    }

    /**
     * 设置单个颜色.
     *
     * @param view view.
     * @param singleColor single color.
     * @param cornerRadius corner radius.
     * @param shadowColor shadow color.
     * @param shadowRadius shadow radius.
     * @param offsetX offset x.
     * @param offsetY offset y.
     */
    public static void applyShadowWithColor(View view, int singleColor, int cornerRadius,
                                            int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable bg = new Builder().setSingleColor(singleColor).setCornerRadius(cornerRadius)
                .setColor(shadowColor).setShadowRadius(shadowRadius).setOffsetX(offsetX)
                .setOffsetY(offsetY).build();

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, bg);
    }

    /**
     * 设置背景阴影.
     *
     * @param view view.
     * @param shape shape.
     * @param singleColor single color.
     * @param cornerRadius corner radius.
     * @param shadowColor shadow color.
     * @param shadowRadius shadow radius.
     * @param offsetX offset x.
     * @param offsetY offset y.
     */
    public static void applyShadowWithShape(View view, int shape, int singleColor,
                                            int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // Shape values other than SHAPE_RECT give a circle whose radius is half the shorter side
        // of the inset rectangle.
        ShadowDrawable bg = new Builder().setShape(shape).setSingleColor(singleColor)
                .setCornerRadius(cornerRadius).setColor(shadowColor).setShadowRadius(shadowRadius)
                .setOffsetX(offsetX).setOffsetY(offsetY).build();

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, bg);
    }

    /**
     * 设置多个颜色.
     *
     * @param view view.
     * @param colors colors.
     * @param cornerRadius corner radius.
     * @param shadowColor shadow color.
     * @param shadowRadius shadow radius.
     * @param offsetX offset x.
     * @param offsetY offset y.
     */
    public static void applyShadowWithColors(View view, int[] colors, int cornerRadius, int shadowColor,
                                             int shadowRadius, int offsetX, int offsetY) {
        // The array is stored without copying, so later changes to it show up on the next draw.
        ShadowDrawable bg = new Builder().setColors(colors).setCornerRadius(cornerRadius)
                .setColor(shadowColor).setShadowRadius(shadowRadius).setOffsetX(offsetX)
                .setOffsetY(offsetY).build();

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, bg);
    }

    /**
     * Applies the same software-layer setup to any drawable, for backgrounds that also need shadow
     * layers rendered.
     */
    public static void applyDrawable(View view, Drawable bg) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, bg);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Created on each draw, so setAlpha and setColorFilter, which only touch the shadow paint,
        // never change the fill.
        Paint colorPaint = new Paint();
        if (colors != null) {
            if (colors.length == 1) {
                colorPaint.setColor(colors[0]);
            } else {
                // Gradient runs horizontally from the left to the right edge; with null positions
                // the colors are spread evenly.
                colorPaint.setShader(
                        new LinearGradient(bounds.left, bounds.height() / 2, bounds.right,
                                bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }

        colorPaint.setAntiAlias(true);
        if (shape == SHAPE_RECT) {
            // The shadow is drawn first so the fill paints over it.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, colorPaint);
        } else {
            // Example: an inset rectangle of 164 by 64 gives a circle of radius 32 centered in it.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                    Math.min(bounds.width(), bounds.height()) / 2, paint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                    Math.min(bounds.width(), bounds.height()) / 2, colorPaint);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow blur and transparent fill leave partly
        // see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Insets each side by the shadow radius and shifts against the offset. Example: bounds
        // 0,0,200,100 with shadowRadius 18, offsetX 0, offsetY 4 give 18,14,182,78, so the shadow
        // drawn 4 lower and blurred by 18 ends at the drawable's own edges.
        bounds = new RectF(left + shadowRadius - offsetX, top + shadowRadius - offsetY,
                right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
    }

    public static class Builder {
        private int shape = SHAPE_RECT;

        /**
         * Defaults are in pixels, since they go straight to canvas drawing and the bounds inset.
         */
        private int cornerRadius = 12;

        private int color = Color.parseColor("#4d000000");

        private int shadowRadius = 18;

        private int offsetX = 0;

        private int offsetY = 0;

        /**
         * A single transparent entry is the default, so without setSingleColor or setColors the
         * fill is invisible.
         */
        private int[] colors = new int[1];

        public Builder() {
            colors[0] = 0x00000000;
        }

        /**
         * 形状.
         *
         * @param shape shape
         * @return
         */
        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        /**
         * 角半径
         *
         * @param cornerRadius cornerRadius.
         * @return
         */
        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 阴影颜色.
         *
         * @param color color.
         * @return
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * 阴影半径.
         *
         * @param shadowRadius shadow radius.
         * @return
         */
        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        /**
         * 偏移 x.
         *
         * @param offsetX offset x.
         * @return
         */
        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        /**
         * 偏移 y.
         *
         * @param offsetY offset y
         * @return
         */
        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * 设置单个颜色
         *
         * @param color color.
         * @return
         */
        public Builder setSingleColor(int color) {
            // Writes index 0 of whatever array is current, including an array given earlier to
            // setColors, which is then changed for its caller too.
            colors[0] = color;
            return this;
        }

        /**
         * 设置多个颜色
         *
         * @param colors colors.
         * @return
         */
        public Builder setColors(int[] colors) {
            // Kept by reference; build hands this same array to the drawable.
            this.colors = colors;
            return this;
        }

        public ShadowDrawable build() {
            // The drawable shares the builder's colors array, so calling setSingleColor on the
            // same builder after build also changes the built drawable.
            return new ShadowDrawable(shape, colors, cornerRadius, color, shadowRadius, offsetX, offsetY);
        }
    }
}
