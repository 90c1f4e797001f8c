/*
 * Draws the pull-to-refresh indicator above the content: a white line across the target's bottom,
 * a light gray quadratic curve whose control point sinks with the pull, and a tip text that fades
 * in and moves down. The helper calls updateCurve while dragging, updateRefreshingProgress while
 * easing into a refresh, and updatePullOffset while collapsing. Each recomputes the shared points,
 * text alpha and text position, then requests a redraw, and draw reads those fields. attachTarget
 * must come first, because all three methods read the target's bounds.
 */
package com.heytap.smarthome.ui.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import androidx.core.math.MathUtils;

import com.heytap.smarthome.R;

class CoordinatorRefreshView extends View {
    private int refreshThresholdPx;
    private static final int REFRESH_HEIGHT_DP = 50;
    private int textY;
    private int textX;
    private int textSize;
    /**
     * When this is zero or less, draw paints nothing but the base view.
     */
    private int pullOffset = INITIAL_OFFSET;

    /**
     * Set by showFlatLine to hide the white base line, and cleared again by the next updateCurve.
     */
    private boolean isFlat;
    private int startAlpha;
    private int finalAlpha;
    private View targetView;
    private String pullTip;
    private String releaseTip;
    private String successTip;
    private String refreshingTip;
    private String currentTip;
    /**
     * While true the curve is hidden, leaving the line and the tip.
     */
    private boolean isRefreshing;
    private int strokeWidthPx;

    private Paint paint;
    private int horizontalInsetPx;
    private int curveDepthPx;
    private Point startPoint;
    private Point endPoint;
    private Point controlPoint;
    private int curveColor;
    private int baseLineColor;
    private int tipsMarginPx;
    private int textAlpha;
    private int textColor;
    /**
     * Subtracted from the line's Y when the parent fits system windows.
     */
    private int statusBarHeight = 0;

    private static final int TIP_REFRESHING_RES = R.string.refresh_tips_refreshing;
    private static final int TIP_PULL_DOWN_RES = R.string.refresh_tips_keep_drop_down;
    private static final int TIP_RELEASE_RES = R.string.refresh_tips_loose_and_refresh;
    private static final int TIP_SUCCESS_RES = R.string.refresh_tips_refresh_success;


    private static final int CURVE_DEPTH_DP = 16;
    private static final int HORIZONTAL_INSET_DP = 24;
    private static final int STROKE_WIDTH_DP = 3;
    private static final int INITIAL_OFFSET = 0;
    private static final int LIGHT_GRAY_COLOR = Color.argb(255, 240, 240, 240);
    private static final int WHITE_COLOR = Color.argb(255, 255, 255, 255);
    private static final int OPAQUE_ALPHA = 255;
    private static final int TEXT_COLOR = Color.parseColor("#B2B2B2");
    private static final int TEXT_SIZE_DP = 12;
    private static final int TIPS_MARGIN_DP = 33;

    CoordinatorRefreshView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        curveDepthPx = (int) (CURVE_DEPTH_DP * density + .5f);
        horizontalInsetPx = (int) (HORIZONTAL_INSET_DP * density + .5f);
        refreshThresholdPx = (int) (REFRESH_HEIGHT_DP * density + .5f);
        strokeWidthPx = (int) (STROKE_WIDTH_DP * density + .5f);
        curveColor = LIGHT_GRAY_COLOR;
        baseLineColor = WHITE_COLOR;
        startAlpha = INITIAL_OFFSET;
        finalAlpha = OPAQUE_ALPHA;
        textAlpha = INITIAL_OFFSET;
        startPoint = new Point();
        endPoint = new Point();
        controlPoint = new Point();
        pullTip = context.getString(TIP_PULL_DOWN_RES);
        releaseTip = context.getString(TIP_RELEASE_RES);
        refreshingTip = context.getString(TIP_REFRESHING_RES);
        successTip = context.getString(TIP_SUCCESS_RES);
        currentTip = pullTip;
        textColor = TEXT_COLOR;
        // Uses scaledDensity so the tip follows the user's font scale.
        textSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * TEXT_SIZE_DP + 0.5f);
        tipsMarginPx = (int) (context.getResources().getDisplayMetrics().density * TIPS_MARGIN_DP + .5f);
        paint.setTextSize(textSize);
    }

    public void attachTarget(View target, boolean isStatusBarShown) {
        if (isStatusBarShown) {//是否有状态栏
            // Reads the platform status_bar_height dimension; the height is left unchanged when
            // the resource is missing.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            }
        }
        targetView = target;
    }

    /**
     * Used while collapsing: the curve points stay as they were, and only offset, alpha and text Y
     * change. An offset of 0 also clears the refreshing flag.
     */
    public void updatePullOffset(int targetOffset) {
        if (targetOffset == 0) {
            isRefreshing = false;
        }
        this.pullOffset = targetOffset;
        final float percent = (float) targetOffset / refreshThresholdPx;
        // Linear fade: start 0, final 255, threshold 150 and offset 75 give (int)(255 × 0.5) =
        // 127.
        textAlpha = (int) ((finalAlpha - startAlpha) * percent) + startAlpha;
        textY = (int) (targetView.getBottom() + textSize + tipsMarginPx * percent);//textY会随下拉开始不断变大

        postInvalidate();
    }

    public int getHorizontalInsetPx() {
        return horizontalInsetPx;
    }

    public int getPullOffset() {
        return pullOffset;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (pullOffset <= 0) return;

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(strokeWidthPx);

        final Path linePath = new Path();
        // The base line spans the full target width, while the curve is inset by horizontalInsetPx
        // on each side.
        if (!isFlat) {
            paint.setColor(baseLineColor);
            linePath.moveTo(targetView.getLeft(), startPoint.y);
            linePath.lineTo(targetView.getRight(), endPoint.y);
            canvas.drawPath(linePath, paint);
        }

        if (!isRefreshing) {
            linePath.reset();
            paint.setColor(curveColor);
            linePath.moveTo(startPoint.x, startPoint.y);
            linePath.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
            canvas.drawPath(linePath, paint);
        }


        paint.setColor(textColor);
        paint.setAlpha(textAlpha);//textAlpha会随下拉开始不断变大
        paint.setStyle(Paint.Style.FILL);

        // The paint is center-aligned, so textX is the middle of the curve.
        canvas.drawText(currentTip, textX, textY, paint);
    }


    public void stopRefreshing() {
        isRefreshing = false;
    }

    public void startRefreshing() {
        isRefreshing = true;
        // Pins the tip at its full margin below the target while refreshing.
        textY = targetView.getBottom() + textSize + tipsMarginPx;
    }

    public void showFlatLine() {
        isFlat = true;
    }


    public void setDividerHeight(int dividerHeight) {
        strokeWidthPx = dividerHeight;
    }

    public void setFinalTextAlpha(int finalTextAlpha) {
        finalAlpha = finalTextAlpha;
    }

    public void setRefreshOffset(int refreshOffset) {
        // Changes the threshold that decides both the release tip and every percentage.
        this.refreshThresholdPx = refreshOffset;
    }

    public void setRefreshTextColor(int color) {
        textColor = color;
    }

    public void setStartTextAlpha(int startTextAlpha) {
        startAlpha = startTextAlpha;
    }

    public void setTipsText(String tips) {
        currentTip = tips;
        invalidate();//重新绘制
    }

    public void setTipsTextSize(int tipsTextSize) {
        textSize = tipsTextSize;
        paint.setTextSize(textSize);
    }

    public int getRefreshThresholdPx() {
        return refreshThresholdPx;
    }

    public void updateCurve(int targetOffset) {
        // Only a negative stored offset stops the update; zero still recomputes the curve.
        if (pullOffset < 0) return;
        this.isFlat = false;//清空中线状态
        this.pullOffset = targetOffset;
        startPoint.x = targetView.getLeft() + horizontalInsetPx;
        // Puts the stroke's center line on the target's bottom edge, raised by the status bar
        // height.
        startPoint.y = targetView.getBottom() - (strokeWidthPx / 2) - statusBarHeight;//线中心点，到底部的距离
        endPoint.x = targetView.getRight() - horizontalInsetPx;
        endPoint.y = startPoint.y;
        controlPoint.x = (startPoint.x + endPoint.x) / 2;
        textX = (startPoint.x + endPoint.x) / 2;
        // At or past the threshold the release tip shows at full alpha and the curve stops
        // deepening.
        if (targetOffset >= refreshThresholdPx) {
            currentTip = releaseTip;
            textAlpha = finalAlpha;
            controlPoint.y = startPoint.y + curveDepthPx;
            textY = targetView.getBottom() + textSize + tipsMarginPx;
        } else {
            final float percent = (float) targetOffset / refreshThresholdPx;
            currentTip = pullTip;
            textAlpha = (int) ((finalAlpha - startAlpha) * percent) + startAlpha;//textAlpha会随下拉开始不断变大
            // The depth grows with the pull: a 48 px depth at half the threshold puts the control
            // point 24 px below the line.
            controlPoint.y = (int) (startPoint.y + curveDepthPx * percent);//百分比越大，弧度越大
            textY = (int) (targetView.getBottom() + textSize + tipsMarginPx * percent);//textY会随下拉开始不断变大
        }
        postInvalidate();
    }

    public int getStrokeWidthPx() {
        return strokeWidthPx;
    }

    public String getSuccessTip() {
        return successTip;
    }

    public void updateRefreshingProgress(int targetOffset, final float percent) {//线画在哪里
        // Offsets below the threshold are ignored, so the curve is only redrawn once the
        // transition reaches the refresh position.
        if (targetOffset < refreshThresholdPx) {
            return;
        }
        float realPercent = MathUtils.clamp(percent, 0f, 1f);

        currentTip = refreshingTip;
        startPoint.x = targetView.getLeft() + horizontalInsetPx;
        startPoint.y = targetView.getBottom() - (strokeWidthPx / 2) - statusBarHeight;//线中心点，到底部的距离
        endPoint.x = targetView.getRight() - horizontalInsetPx;
        endPoint.y = startPoint.y;
        controlPoint.x = (startPoint.x + endPoint.x) / 2;
        textX = (startPoint.x + endPoint.x) / 2;
        textAlpha = finalAlpha;
        // The curve flattens as the transition completes: a 48 px depth at percent 0.25 puts the
        // control point 36 px below the line.
        controlPoint.y = (int) (startPoint.y + curveDepthPx * (1 - realPercent));

        textY = targetView.getBottom() + textSize + tipsMarginPx;

        postInvalidate();
    }

}
