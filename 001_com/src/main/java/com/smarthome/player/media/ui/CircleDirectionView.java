/*
 * Draws a circular joystick made of a filled background disc, a radial gradient and a small circle
 * that follow the finger, and four arrow bitmaps, with a selected image laid over one arrow while
 * a direction is held. Touch events move the stick, clamped so the small circle stays inside the
 * disc, and mark the view as selected. On press, a repeating task on a private HandlerThread sorts
 * the stick position into up, down, left or right every 200 ms and reports it to the listener;
 * release or cancel stops the task and recentres the stick. Sizes, colors and drawables come from
 * styled attributes, with separate defaults for vertical and horizontal orientation. The handler
 * thread is quit on detach and restarted on the next attach.
 */
package com.smarthome.player.media.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.smarthome.player.R;
import com.smarthome.player.utils.UiUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Geometry is laid out from the top-left corner: the disc center is (mRadius, mRadius), so the
 * disc fills a square of side 2 * mRadius starting at the view's origin.
 */
public class CircleDirectionView extends View {

    /**
     * 几个方向：0：上，1：下，2：左，3：右
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
        /**
         * Stored in mDirection whenever the stick is within mTriggerDistance of the center; the
         * listener is never called with it.
         */
        int UNKNOWN = -1;
        int UP = 0;
        int DOWN = 1;
        int LEFT = 2;
        int RIGHT = 3;
    }

    /**
     * 不可操作状态，可操作状态，被选中状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int UN_ENABLED = 0;
        int ENABLED = 1;
        /**
         * Set on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL; only in this state are a
         * selected arrow overlay and the full-opacity gradient drawn.
         */
        int SELECTED = 2;
    }

    /**
     * Values of the cdv_orientation attribute; VERTICAL is used when the attribute is absent.
     */
    private static final int VERTICAL = 0;
    private static final int HORIZONTAL = 1;

    /**
     * 隔多少时间检测一次移动的位置在哪个触发区域（上，下，左，右）
     */
    private static final int CHECK_DIRECTION_DELAY = 200;

    private Paint mBackgroundPaint;
    private Path mBackgroundPath;
    /**
     * Disc center, set to (mRadius, mRadius) in init; it is both the rest position of the stick
     * and the origin for direction checks.
     */
    private float mCenterX;
    private float mCenterY;

    private Paint mArrowPaint;
    /**
     * Destination rectangles for the four arrow bitmaps, computed once in init from mRadius,
     * mArrowDistanceWithCenter and the arrow size; each bitmap is scaled into its rectangle when
     * drawn.
     */
    Rect mArrowRight;
    Rect mArrowDown;
    Rect mArrowLeft;
    Rect mArrowUp;
    private Bitmap mArrowUpBitmap;
    private Bitmap mArrowRightBitmap;
    private Bitmap mArrowDownBitmap;
    private Bitmap mArrowLeftBitmap;

    private Path mOpacityPath;
    private Paint mOpacityPaint;

    private Path mOperationCirclePath;
    private Paint mOperationCirclePaint;
    /**
     * Current center of the movable small circle and of the gradient; updateOperationLayer keeps
     * it within mRadius - mCenterCircleRadius of the disc center.
     */
    private float mOperationLayerX;
    private float mOperationLayerY;

    @ColorInt
    private int mStrokeColor;
    private int mBackgroundColor;
    private int mOpacityStartColor;
    private int mOpacityEndColor;
    private int mOperationCircleColor;

    /**
     * Handler on a private HandlerThread that runs mDirectionTask; it is replaced with a new one
     * when onAttachedToWindow restarts the thread.
     */
    private Handler mHandler;
    /**
     * True after onDetachedFromWindow has quit the looper, so the next attach knows it must start
     * a fresh thread.
     */
    private boolean mThreadQuit;
    /**
     * Decoded again on each frame that draws a selected arrow, and recycled straight after it is
     * drawn.
     */
    private Bitmap mSelectedBitmap; // 用于保存上下左右按钮被选中时的drawable

    private int mUpArrowUnSelectedDrawable;
    private int mDownArrowUnSelectedDrawable;
    private int mRightArrowUnSelectedDrawable;
    private int mLeftArrowUnSelectedDrawable;
    private int mUpArrowSelectedDrawable;
    private int mDownArrowSelectedDrawable;
    private int mRightArrowSelectedDrawable;
    private int mLeftArrowSelectedDrawable;

    private int mOrientation;             // 横竖方向
    /**
     * Written by mDirectionTask on the handler thread and read by onDraw on the UI thread.
     */
    private int mDirection;               // 获得圆形操作杆移动的方向，0.向上移动，1.向下移动，2.向左移动，3.向右移动

    private CircleDirectionListener mListener;

    private int mStatus;                  // 状态，0.不可操作，1.可操作， 2.被选中
    private float mRadius;                // 背景大圆的半径
    private float mCenterCircleRadius;    // 小圆的半径
    float mArrowDistanceWithCenter; //箭头距离中心点的距离
    private float mOpacityRadius;         // 中心操作杆背景的半径
    /**
     * Compared with the stick's distance from the center; at or below this value no direction is
     * reported.
     */
    private float mTriggerDistance;       // 触发 上下左右 事件时的距离
    /**
     * Arrow size from cdv_arrowWidth and cdv_arrowHeight; the up and down rectangles use the
     * height as their horizontal extent and the width as their vertical extent, and the left and
     * right rectangles the reverse.
     */
    float mUpArrowWidth, mUpArrowHeight;

    /**
     * Attributes must be read before init, because init builds paths, rectangles and bitmaps from
     * the radii, sizes and drawable ids that initAttrs sets.
     */
    public CircleDirectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    /**
     * 计算两点间距离
     *
     * @param x1 x1 坐标
     * @param y1 y1坐标
     * @param x2 x2坐标
     * @param y2 y2 坐标
     * @return 两点间的距离
     */
    private float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance; for example (0,0) and (3,4) give sqrt(9 + 16) = 5.
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Orientation is read first because it chooses the set of defaults for every other attribute;
     * a value set in XML overrides its default.
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleDirectionView);
        mOrientation = array.getInt(R.styleable.CircleDirectionView_cdv_orientation, VERTICAL);
        int defaultBackgroundColor, defaultOpacityStartColor, defaultOpacityEndColor, defaultOperationCircleColor;

        // Horizontal defaults are smaller (75 dp disc, 25 dp stick, 64 dp arrow distance, 39 dp
        // trigger) and reuse the unselected arrow drawables as the selected ones.
        if (mOrientation == HORIZONTAL) {
            mRadius = array.getDimension(R.styleable.CircleDirectionView_cdv_backgroundRadius, UiUtil.dp2px(75));
            mCenterCircleRadius = array.getDimension(R.styleable.CircleDirectionView_cdv_centerCircleRadius, UiUtil.dp2px(25));
            mArrowDistanceWithCenter = array.getDimension(R.styleable.CircleDirectionView_cdv_arrowDistanceWithCenter, UiUtil.dp2px(64));
            mUpArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_upArrowUnSelectedDrawable, R.drawable.icon_up_horizontal_arrow);
            mDownArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_downArrowUnSelectedDrawable, R.drawable.icon_down_horizontal_arrow);
            mRightArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_rightArrowUnSelectedDrawable, R.drawable.icon_right_horizontal_arrow);
            mLeftArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_leftArrowUnSelectedDrawable, R.drawable.icon_left_horizontal_arrow);
            mUpArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_upArrowSelectedDrawable, R.drawable.icon_up_horizontal_arrow);
            mDownArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_downArrowSelectedDrawable, R.drawable.icon_down_horizontal_arrow);
            mRightArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_rightArrowSelectedDrawable, R.drawable.icon_right_horizontal_arrow);
            mLeftArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_leftArrowSelectedDrawable, R.drawable.icon_left_horizontal_arrow);
            defaultBackgroundColor = ContextCompat.getColor(getContext(), R.color.cdv_background_circle_color_horizontal);
            defaultOpacityStartColor = ContextCompat.getColor(getContext(), R.color.cdv_opacity_start_color_horizontal);
            defaultOpacityEndColor = ContextCompat.getColor(getContext(), R.color.cdv_opacity_end_color_horizontal);
            defaultOperationCircleColor = ContextCompat.getColor(getContext(), R.color.cdv_operation_circle_color_horizontal);

            mOpacityRadius = array.getDimension(R.styleable.CircleDirectionView_cdv_opacityRadius, UiUtil.dp2px(75));
            mTriggerDistance = array.getDimension(R.styleable.CircleDirectionView_cdv_triggerDistance, UiUtil.dp2px(39));
            mUpArrowWidth = array.getDimension(R.styleable.CircleDirectionView_cdv_arrowWidth, UiUtil.dp2px(8));
            mUpArrowHeight = array.getDimension(R.styleable.CircleDirectionView_cdv_arrowHeight, UiUtil.dp2px(12));
        } else {
            // Vertical defaults: 90 dp disc, 30 dp stick, 76 dp arrow distance, 46 dp trigger,
            // with separate white drawables for selected arrows.
            mRadius = array.getDimension(R.styleable.CircleDirectionView_cdv_backgroundRadius, UiUtil.dp2px(90));
            mCenterCircleRadius = array.getDimension(R.styleable.CircleDirectionView_cdv_centerCircleRadius, UiUtil.dp2px(30));
            mArrowDistanceWithCenter = array.getDimension(R.styleable.CircleDirectionView_cdv_arrowDistanceWithCenter, UiUtil.dp2px(76));
            mUpArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_upArrowUnSelectedDrawable, R.drawable.icon_up_arrow);
            mDownArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_downArrowUnSelectedDrawable, R.drawable.icon_down_arrow);
            mRightArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_rightArrowUnSelectedDrawable, R.drawable.icon_right_arrow);
            mLeftArrowUnSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_leftArrowUnSelectedDrawable, R.drawable.icon_left_arrow);
            mUpArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_upArrowSelectedDrawable, R.drawable.icon_up_white_arrow);
            mDownArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_downArrowSelectedDrawable, R.drawable.icon_down_white_arrow);
            mRightArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_rightArrowSelectedDrawable, R.drawable.icon_right_white_arrow);
            mLeftArrowSelectedDrawable = array.getResourceId(R.styleable.CircleDirectionView_cdv_leftArrowSelectedDrawable, R.drawable.icon_left_white_arrow);
            defaultBackgroundColor = ContextCompat.getColor(getContext(), R.color.cdv_background_circle_color);
            defaultOpacityStartColor = ContextCompat.getColor(getContext(), R.color.cdv_opacity_start_color);
            defaultOpacityEndColor = ContextCompat.getColor(getContext(), R.color.cdv_opacity_end_color);
            defaultOperationCircleColor = ContextCompat.getColor(getContext(), R.color.cdv_operation_circle_color);

            mOpacityRadius = array.getDimension(R.styleable.CircleDirectionView_cdv_opacityRadius, UiUtil.dp2px(90));
            mTriggerDistance = array.getDimension(R.styleable.CircleDirectionView_cdv_triggerDistance, UiUtil.dp2px(46));
            mUpArrowWidth = array.getDimension(R.styleable.CircleDirectionView_cdv_arrowWidth, UiUtil.dp2px(10));
            mUpArrowHeight = array.getDimension(R.styleable.CircleDirectionView_cdv_arrowHeight, UiUtil.dp2px(14));
        }
        // Colors are resolved after the branch so each one falls back to the orientation-specific
        // default chosen above.
        mBackgroundColor = array.getColor(R.styleable.CircleDirectionView_cdv_backgroundCircleColor, defaultBackgroundColor);
        mOpacityStartColor = array.getColor(R.styleable.CircleDirectionView_cdv_opacityStartColor, defaultOpacityStartColor);
        mOpacityEndColor = array.getColor(R.styleable.CircleDirectionView_cdv_opacityEndColor, defaultOpacityEndColor);
        mOperationCircleColor = array.getColor(R.styleable.CircleDirectionView_cdv_operationCircleColor, defaultOperationCircleColor);
        // The stroke color has no attribute and always comes from the resource; it is drawn only
        // in horizontal mode.
        mStrokeColor = ContextCompat.getColor(context, R.color.cdv_stroke_color);
        // Returns the TypedArray to the system; no attribute may be read from it after this.
        array.recycle();
    }

    /**
     * 回收 上下左右 被点击时的drawable资源
     */
    private void recycleSelectedBitmap() {
        // Recycling frees the pixels of the last decoded selected bitmap; the field still refers
        // to the recycled object, so it must be decoded again before any further draw.
        if (mSelectedBitmap != null) {
            mSelectedBitmap.recycle();
        }
    }

    /**
     * Runs on the handler thread: it classifies the stick position, then reposts itself, so while
     * a touch is held the direction is checked at once on ACTION_DOWN and every
     * CHECK_DIRECTION_DELAY (200 ms) after that until removeCallbacks stops it.
     */
    private Runnable mDirectionTask = new Runnable() {
        @Override
        public void run() {
            triggerWhere();
            // Reposting after the check keeps the cycle going; removing the callback from mHandler
            // is the only way the loop ends.
            mHandler.postDelayed(this, CHECK_DIRECTION_DELAY);
        }
    };

    /**
     * 触发是哪一个方位
     */
    private void triggerWhere() {
        // Classifies by the dominant axis once the stick leaves the trigger circle. Example:
        // center (100,100), stick at (150,120), trigger 46: the distance is about 53.9, |dx| = 50
        // exceeds |dy| = 20 and x is right of center, so RIGHT is reported.
        float distance = distance(mOperationLayerX, mOperationLayerY, mCenterX, mCenterY);
        if (distance > mTriggerDistance) {
            // When |dx| equals |dy| the vertical branch decides.
            if (Math.abs(mOperationLayerX - mCenterX) > Math.abs(mOperationLayerY - mCenterY)) {
                if (mOperationLayerX > mCenterX) {
                    mDirection = Direction.RIGHT;
                } else {
                    mDirection = Direction.LEFT;
                }
            } else {
                // Screen y grows downward, so a y smaller than the center's means UP.
                if (mOperationLayerY < mCenterY) {
                    mDirection = Direction.UP;
                } else {
                    mDirection = Direction.DOWN;
                }
            }

            // The listener runs on the handler thread, not the UI thread, and is called again on
            // every tick while the stick stays out, so one press yields repeated events.
            if (null != mListener) {
                mListener.onDirectionTouchEvent(mDirection);
            }
        } else {
            // Inside the trigger distance the direction resets without notifying the listener,
            // which also drops the selected arrow overlay on the next draw.
            mDirection = Direction.UNKNOWN;
        }
    }

    /**
     * 将圆形操作杆往手指触摸的方向坐标上移动
     *
     * @param moveToX moveToX坐标
     * @param moveToY       moveToY坐标
     */
    private void updateOperationLayer(float moveToX, float moveToY) {
        // The stick's center may travel at most this far so the whole small circle stays inside
        // the disc.
        float validRadius = mRadius - mCenterCircleRadius;
        if (distance(mCenterX, mCenterY, moveToX, moveToY) < validRadius) {
            mOperationLayerX = moveToX;
            mOperationLayerY = moveToY;
        } else { // 圆形操作杆往手指触摸的方向坐标上移动 并保证重心在允许移动的圆圈画布内
            // Outside the valid radius the point is projected onto the boundary along the touch
            // direction. Example: center (100,100), radius 100 and stick radius 30 give 70; a
            // touch at (240,100) has angle 0 and lands at (170,100).
            double angel = Math.atan2(moveToY - mCenterY, moveToX - mCenterX); // 角度
            mOperationLayerX = mCenterX + validRadius * (float) Math.cos(angel);
            mOperationLayerY = mCenterY + validRadius * (float) Math.sin(angel);
        }
    }

    /**
     * 画 上下左右4个方向的 箭头图层
     *
     * @param canvas canvas
     */
    public void drawArrowsLayer(Canvas canvas) {

        // Base arrows are drawn in each of the three statuses; status and orientation only choose
        // their alpha, which is 77 of 255 in horizontal mode, and 255 in vertical mode or 128 when
        // disabled.
        switch (mStatus) {
            case Status.ENABLED:
                if (mOrientation == HORIZONTAL) {
                    mArrowPaint.setAlpha(77);
                } else {
                    mArrowPaint.setAlpha(255);
                }
                drawBaseArrow(canvas);
                break;
            case Status.UN_ENABLED:
                if (mOrientation == HORIZONTAL) {
                    mArrowPaint.setAlpha(77);
                } else {
                    mArrowPaint.setAlpha(128);
                }
                drawBaseArrow(canvas);
                break;
            case Status.SELECTED:
                if (mOrientation == HORIZONTAL) {
                    mArrowPaint.setAlpha(77);
                } else {
                    mArrowPaint.setAlpha(255);
                }
                drawBaseArrow(canvas);

                // The overlay is drawn at full alpha in both orientations, on top of the base
                // arrow in the same rectangle.
                if (mOrientation == HORIZONTAL) {
                    mArrowPaint.setAlpha(255);
                } else {
                    mArrowPaint.setAlpha(255);
                }
                // Picks the overlay from mDirection as last set by triggerWhere, and UNKNOWN adds
                // nothing. Each case decodes the drawable, draws it scaled into the arrow
                // rectangle and recycles it, so a bitmap is decoded on every frame while a
                // direction is held.
                switch (mDirection) {
                    case Direction.RIGHT:
                        mSelectedBitmap = BitmapFactory.decodeResource(getResources(), mRightArrowSelectedDrawable);
                        canvas.drawBitmap(mSelectedBitmap, null, mArrowRight, mArrowPaint);
                        recycleSelectedBitmap();
                        break;

                    case Direction.UP:
                        mSelectedBitmap = BitmapFactory.decodeResource(getResources(), mUpArrowSelectedDrawable);
                        canvas.drawBitmap(mSelectedBitmap, null, mArrowUp, mArrowPaint);
                        recycleSelectedBitmap();
                        break;

                    case Direction.LEFT:
                        mSelectedBitmap = BitmapFactory.decodeResource(getResources(), mLeftArrowSelectedDrawable);
                        canvas.drawBitmap(mSelectedBitmap, null, mArrowLeft, mArrowPaint);
                        recycleSelectedBitmap();
                        break;

                    case Direction.DOWN:
                        recycleSelectedBitmap();
                        mSelectedBitmap = BitmapFactory.decodeResource(getResources(), mDownArrowSelectedDrawable);
                        canvas.drawBitmap(mSelectedBitmap, null, mArrowDown, mArrowPaint);
                        recycleSelectedBitmap();
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 画 背景图层
     *
     * @param canvas canvas
     */
    public void drawBackgroundLayer(Canvas canvas) {
        // Horizontal mode first strokes a 1 px outline, then sets the paint back to FILL; the
        // paint keeps its style across frames, so this order leaves it ready for the fill below.
        if (mOrientation == HORIZONTAL) {
            mBackgroundPaint.setColor(mStrokeColor);
            mBackgroundPaint.setStrokeWidth(1f);
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mBackgroundPath, mBackgroundPaint);
            mBackgroundPaint.setStyle(Paint.Style.FILL);
        }
        mBackgroundPaint.setColor(mBackgroundColor);
        canvas.drawPath(mBackgroundPath, mBackgroundPaint);
    }

    /**
     * Draws the four unselected bitmaps scaled into their rectangles with the current mArrowPaint
     * alpha, which callers must set beforehand.
     */
    public void drawBaseArrow(Canvas canvas) {
        canvas.drawBitmap(mArrowUpBitmap, null, mArrowUp, mArrowPaint);
        canvas.drawBitmap(mArrowDownBitmap, null, mArrowDown, mArrowPaint);
        canvas.drawBitmap(mArrowLeftBitmap, null, mArrowLeft, mArrowPaint);
        canvas.drawBitmap(mArrowRightBitmap, null, mArrowRight, mArrowPaint);
    }

    /**
     * 画 中心可移动的 圆 图层
     *
     * @param canvas canvas
     */
    public void drawCenterCirclePointLayer(Canvas canvas) {

        // Only the vertical disabled state dims the stick (204 of 255); the other states draw it
        // opaque.
        switch (mStatus) {
            case Status.ENABLED:
                if (mOrientation == HORIZONTAL) {
                    mOperationCirclePaint.setAlpha(255);
                } else {
                    mOperationCirclePaint.setAlpha(255);
                }
                break;
            case Status.UN_ENABLED:
                if (mOrientation == HORIZONTAL) {
                    mOperationCirclePaint.setAlpha(255);
                } else {
                    mOperationCirclePaint.setAlpha(204);
                }
                break;
            case Status.SELECTED:
                mOperationCirclePaint.setAlpha(255);
                break;
            default:
                break;
        }
        // Drawn last in onDraw, so the stick sits above the gradient and the arrows.
        canvas.drawCircle(mOperationLayerX, mOperationLayerY, mCenterCircleRadius, mOperationCirclePaint);
    }

    /**
     * The gradient is rebuilt each frame, centered on the stick so it follows the finger. It is
     * drawn in ENABLED (alpha 0 in horizontal mode, 128 in vertical) and at full alpha in
     * SELECTED, and not at all when disabled.
     */
    public void drawGradientLayer(Canvas canvas) {

        switch (mStatus) {
            case Status.ENABLED:
                if (mOrientation == HORIZONTAL) {
                    mOpacityPaint.setAlpha(0);
                } else {
                    mOpacityPaint.setAlpha(128);
                }
                mOpacityPaint.setShader(new RadialGradient(mOperationLayerX, mOperationLayerY, mOpacityRadius, mOpacityStartColor, mOpacityEndColor, Shader.TileMode.CLAMP));
                canvas.drawCircle(mOperationLayerX, mOperationLayerY, mOpacityRadius, mOpacityPaint);
                break;
            case Status.SELECTED:
                mOpacityPaint.setAlpha(255);
                mOpacityPaint.setShader(new RadialGradient(mOperationLayerX, mOperationLayerY, mOpacityRadius, mOpacityStartColor, mOpacityEndColor, Shader.TileMode.CLAMP));
                canvas.drawCircle(mOperationLayerX, mOperationLayerY, mOpacityRadius, mOpacityPaint);
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates and starts a new thread and binds the handler to its looper, so
     * mDirectionTask runs off the UI thread.
     */
    private void startHandlerThread() {
        HandlerThread thread = new HandlerThread("CircleDirectionView-HandlerThread");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Called from the constructor after initAttrs; the thread is started here for the first
     * attach, since onAttachedToWindow restarts it only after a detach.
     */
    public void init() {
        startHandlerThread();
        mDirection = Direction.UNKNOWN;
        mStatus = Status.ENABLED;

        // The stick starts at rest on the disc center.
        mCenterX = mRadius;
        mCenterY = mRadius;
        mOperationLayerX = mCenterX;
        mOperationLayerY = mCenterY;

        /*
         * 背景大圆
         */
        mBackgroundPath = new Path();
        mBackgroundPath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setDither(true);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        /*
         * 存放中心操作杆背景的图层
         */
        mOpacityPaint = new Paint();
        mOpacityPaint.setAntiAlias(true);
        mOpacityPaint.setDither(true);
        mOpacityPaint.setStyle(Paint.Style.FILL);

        /*
         * 存放 上下左右 箭头的4个画布
         */
        mArrowUp = new Rect();
        mArrowRight = new Rect();
        mArrowDown = new Rect();
        mArrowLeft = new Rect();

        // Each arrow rectangle sits mArrowDistanceWithCenter from the center on its axis and is
        // centered across it. Example with radius 90, distance 76, width 10 and height 14: the up
        // rectangle spans left 83, top 4, right 97, bottom 14.
        mArrowUp.bottom = (int) (mRadius - mArrowDistanceWithCenter);
        mArrowUp.left = (int) (mRadius - mUpArrowHeight / 2);
        mArrowUp.top = (int) (mArrowUp.bottom - mUpArrowWidth);
        mArrowUp.right = (int) (mArrowUp.left + mUpArrowHeight);

        mArrowRight.top = (int) (mRadius - mUpArrowHeight / 2);
        // Right and left rectangles start at the distance and extend outward by the arrow width,
        // like down does vertically, while up ends at the distance and extends upward.
        mArrowRight.left = (int) (mRadius + mArrowDistanceWithCenter);
        mArrowRight.bottom = (int) (mArrowRight.top + mUpArrowHeight);
        mArrowRight.right = (int) (mArrowRight.left + mUpArrowWidth);

        mArrowDown.top = (int) (mRadius + mArrowDistanceWithCenter);
        mArrowDown.left = (int) (mRadius - mUpArrowHeight / 2);
        mArrowDown.bottom = (int) (mArrowDown.top + mUpArrowWidth);
        mArrowDown.right = (int) (mArrowDown.left + mUpArrowHeight);

        mArrowLeft.top = (int) (mRadius - mUpArrowHeight / 2);
        mArrowLeft.right = (int) (mRadius - mArrowDistanceWithCenter);
        mArrowLeft.bottom = (int) (mArrowLeft.top + mUpArrowHeight);
        mArrowLeft.left = (int) (mArrowLeft.right - mUpArrowWidth);

        mArrowPaint = new Paint();
        mArrowPaint.setDither(true);
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setFilterBitmap(true);

        // The unselected bitmaps are decoded once and kept for the view's lifetime; only the
        // selected overlay is decoded per frame.
        mArrowUpBitmap = BitmapFactory.decodeResource(getResources(), mUpArrowUnSelectedDrawable);
        mArrowRightBitmap = BitmapFactory.decodeResource(getResources(), mRightArrowUnSelectedDrawable);
        mArrowDownBitmap = BitmapFactory.decodeResource(getResources(), mDownArrowUnSelectedDrawable);
        mArrowLeftBitmap = BitmapFactory.decodeResource(getResources(), mLeftArrowUnSelectedDrawable);

        /*
         * 中心可移动的 圆形图层
         */
        mOperationCirclePath = new Path();
        mOperationCirclePath.addCircle(mOperationLayerX, mOperationLayerY, mCenterCircleRadius, Path.Direction.CW);
        mOperationCirclePaint = new Paint();
        mOperationCirclePaint.setAntiAlias(true);
        mOperationCirclePaint.setDither(true);
        mOperationCirclePaint.setStyle(Paint.Style.FILL);
        mOperationCirclePaint.setColor(mOperationCircleColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping to the disc keeps the gradient inside the circle, since its radius reaches past
        // the disc edge when the stick is off center.
        if (null != mBackgroundPath) {
            canvas.clipPath(mBackgroundPath);
        }
        // Layer order matters: background, gradient, arrows, then the stick on top.
        drawBackgroundLayer(canvas);
        drawGradientLayer(canvas);
        drawArrowsLayer(canvas);
        drawCenterCirclePointLayer(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled view still returns true and consumes the gesture, but the stick does not move
        // and nothing is redrawn.
        if (mStatus == Status.UN_ENABLED) {
            return true;
        }
        final int action = event.getAction();
        final float touchX = event.getX();
        final float touchY = event.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            // A press selects the view, jumps the stick to the touch point and starts the
            // repeating direction check.
            case MotionEvent.ACTION_DOWN: {
                mStatus = Status.SELECTED;
                updateOperationLayer(touchX, touchY);
                mHandler.post(mDirectionTask);
                break;
            }

            // Moves only update the stick; the direction is re-evaluated by the next tick of
            // mDirectionTask, not here.
            case MotionEvent.ACTION_MOVE: {
                updateOperationLayer(touchX, touchY);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Pending ticks are removed before the stick is recentred and the status returns
                // to ENABLED.
                mHandler.removeCallbacks(mDirectionTask);
                updateOperationLayer(mCenterX, mCenterY);
                mStatus = Status.ENABLED;
                break;
            }
            default:
                break;
        }
        // Every event that gets this far redraws the view, including actions that no case handles.
        invalidate();
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the thread only if a previous detach quit it; the first attach relies on the
        // thread started in init.
        if (mThreadQuit) {
            startHandlerThread();
            mThreadQuit = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are removed before the looper quits, and the flag lets a later attach
        // create a new thread and handler.
        mHandler.removeCallbacks(mDirectionTask);
        mHandler.getLooper().quit();
        mThreadQuit = true;
        super.onDetachedFromWindow();
    }

    /**
     * Passing null stops events, since triggerWhere checks for a listener before calling it.
     */
    public void setCircleDirectionListener(CircleDirectionListener listener) {
        mListener = listener;
    }

    /**
     * Receives one of UP, DOWN, LEFT or RIGHT, and is called on the handler thread.
     */
    public interface CircleDirectionListener {
        void onDirectionTouchEvent(int direction);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling moves only UN_ENABLED to ENABLED, so a press in progress stays SELECTED;
        // disabling forces UN_ENABLED and recentres the stick at once.
        if (enabled) {
            if (mStatus == Status.UN_ENABLED) {
                mStatus = Status.ENABLED;
            }
        } else {
            mStatus = Status.UN_ENABLED;
            mOperationLayerX = mCenterX;
            mOperationLayerY = mCenterY;
        }
        super.setEnabled(enabled);
    }
}
